/*
 * Callback for the result of a permission change on the communication preferences screen, built
 * with the permission and the state it had before the change. Empty and Loading results return
 * without touching anything. Success hands the permission to applyPermissionChange as it is.
 * Failure marks it with an error and puts its old state back before handing it over, so the
 * rollback shows on screen.
 */
package app.compref;

import app.appointment.model.ApiResult2;

import com.orange.care.compref.model.Permission;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionStateUpdater implements Function1 {
    public final CommunicationPreferencesFragment viewModel;
    public final Permission permission;
    public final Permission.State state;

    public PermissionStateUpdater(CommunicationPreferencesFragment communicationPreferencesFragment, Permission permission, Permission.State state) {
        this.viewModel = communicationPreferencesFragment;
        this.permission = permission;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2 apiResult2 = (ApiResult2) obj;
        if (apiResult2 instanceof ApiResult2.Empty || apiResult2 == ApiResult2.Loading.INSTANCE) {
            return Unit.INSTANCE;
        }
        if (apiResult2 instanceof ApiResult2.Success) {
            this.viewModel.applyPermissionChange(this.permission);
            return Unit.INSTANCE;
        } else if (apiResult2 instanceof ApiResult2.Failure) {
            CommunicationPreferencesFragment communicationPreferencesFragment = this.viewModel;
            Permission failedPermission = this.permission;
            Permission.State previousState = this.state;
            communicationPreferencesFragment.getClass();
            failedPermission.setError(true);
            // previousState is the state captured when this updater was created, so a failed
            // change restores whatever the permission held before the request.
            failedPermission.setState(previousState);
            this.viewModel.applyPermissionChange(this.permission);
            return Unit.INSTANCE;
        } else {
            // Any ApiResult2 subtype other than these four throws, just as an exhaustive Kotlin
            // when would.
            throw new NoWhenBranchMatchedException();
        }
    }
}
