/*
 * Click handler that makes a pair of radio lists act as one choice: any click checks the first
 * list and clears the second, whichever view was clicked.
 */
package app.appointment3;

import android.view.View;

import com.orange.ob1.ui.Ob1RadioButtonList;

public final class SelectFirstRadioListener implements View.OnClickListener {
    public final Ob1RadioButtonList firstList;
    public final Ob1RadioButtonList secondList;

    public SelectFirstRadioListener(Ob1RadioButtonList firstList, Ob1RadioButtonList secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onClick(View view) {
        firstList.setChecked(true);
        secondList.setChecked(false);
    }
}
