/*
 * Click listener that calls its stored two-argument callback with the captured family member and
 * list position on each click; the constructor stores a MemberSelectListener as a Function2, so
 * that listener must be one.
 */
package app.account.ui;

import android.view.View;

import com.orange.care.family.model.FamilyMember;

import kotlin.jvm.functions.Function2;

public final class MemberClickListener implements View.OnClickListener {
    public final Function2 action;
    public final FamilyMember member;
    public final int position;

    public MemberClickListener(MemberSelectListener memberSelectListener, FamilyMember familyMember, int i) {
        this.action = memberSelectListener;
        this.member = familyMember;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Function2 callback = this.action;
        FamilyMember familyMember = this.member;
        int i = this.position;
        // The position is boxed to an Integer before the call.
        callback.invoke(familyMember, Integer.valueOf(i));
    }
}
