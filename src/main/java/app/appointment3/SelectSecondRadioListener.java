/*
 * Counterpart of the first-list handler for the same pair: any click clears the first radio list
 * and checks the second, so exactly one of the two is checked.
 */
package app.appointment3;

import android.view.View;

import com.orange.ob1.ui.Ob1RadioButtonList;

public final class SelectSecondRadioListener implements View.OnClickListener {
    public final Ob1RadioButtonList firstList;
    public final Ob1RadioButtonList secondList;

    public SelectSecondRadioListener(Ob1RadioButtonList firstList, Ob1RadioButtonList secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onClick(View view) {
        firstList.setChecked(false);
        secondList.setChecked(true);
    }
}
