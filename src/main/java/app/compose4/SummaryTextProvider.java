/*
 * Builds a summary line from a label and a time formatted by DateUtils2.formatTimeWithH. It
 * appends the technician position text only when the observed state currently holds text.
 */
package app.compose4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.util5.DateUtils2;

import kotlin.jvm.functions.Function0;

public final class SummaryTextProvider implements Function0 {
    public final String detail;
    public final String label;
    public final MutableState textState;

    public SummaryTextProvider(MutableState summaryText, String label, String detail) {
        this.textState = summaryText;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        State text = textState;
        // The value is cast to CharSequence, so a null value throws here. Empty text gives only
        // "label : time", with no position suffix.
        if (((CharSequence) text.getValue()).length() > 0) {
            return label + " : " + DateUtils2.formatTimeWithH(detail) + " Position du technicien " + text.getValue();
        }
        return label + " : " + DateUtils2.formatTimeWithH(detail);
    }
}
