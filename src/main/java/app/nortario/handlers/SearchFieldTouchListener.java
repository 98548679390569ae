/*
 * On a touch of the search input, shows the synonym list on the owning fragment. It does this only
 * when the input holds no text. If the field or its text is null, String.valueOf gives "null",
 * which has length four, so the list is not shown then.
 */
package app.nortario.handlers;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment;

import app.cache.ContractManagerHub;
import app.contract.SynonymManager;

public final class SearchFieldTouchListener implements View.OnTouchListener {

    public final O2NortaRioSearchFragment owner;

    public SearchFieldTouchListener(O2NortaRioSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        CharSequence text;
        EditText editText = owner.autoCompleteInput;
        // Only reacts while the input is still empty
        if (String.valueOf((editText == null || (text = editText.getText()) == null) ? null : text).length() == 0) {
            ContractManagerHub.INSTANCE.getDefaultManager().getClass();
            owner.showSynonyms(SynonymManager.Companion.synonymResult(), Boolean.TRUE);
        }
        // Returning false lets the field go on with its own touch handling, such as focus and
        // cursor placement.
        return false;
    }
}
