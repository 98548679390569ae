/*
 * Adapts two unrelated callbacks to Kotlin's one-argument function type, and caseIndex, fixed at
 * construction, picks which body runs. Case 0 takes the plain text from a Compose TextFieldValue,
 * forwards it to a wrapped Function1 and returns that function's result. Any other index treats
 * target as a ProfileFragment and value as an avatar ApiResult2. It then marks the avatar load as
 * finished on either success or failure, so the fragment can recompute its loading state.
 */
package com.orange.ob1.compose.components;

import com.orange.care.account.model.AvatarResponse;

import app.account.ui.ProfileFragment;
import app.appointment.model.ApiResult2;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextInputOrAvatarHandler implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;
    /**
     * Its type depends on caseIndex: a Function1 taking a String for case 0, and the
     * ProfileFragment for every other index. A mismatch fails with ClassCastException inside
     * invoke.
     */
    public final Object target;

    public TextInputOrAvatarHandler(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                return ((Function1) this.target).invoke(((TextFieldValue) value).getText());
            default:
                {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    ApiResult2 result = (ApiResult2) value;
                    if (result instanceof ApiResult2.Success) {
                        AvatarResponse avatar = (AvatarResponse) ((ApiResult2.Success) result).data;
                        if (avatar != null) {
                            avatar.getAvatarId();
                        }
                        // The flag is set before updateLoadingState so that call already sees the
                        // avatar as done.
                        fragment.avatarLoaded = true;
                        fragment.updateLoadingState();
                    } else if (result instanceof ApiResult2.Failure) {
                        fragment.avatarLoaded = true;
                        fragment.updateLoadingState();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
