package permission2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.chat.ui.BundleFactory;
import app.map.PermissionDialogFragment;
import androidx.core.app.ActivityCompat;
import com.orange.care.core.ui.BottomNavigationActivity;
import com.orange.mysosh.R;
import service.locator.AppServices;

import java.util.ArrayList;

/**
 * Activity that asks for the phone state and fine location permissions.
 */
public class PermissionActivity extends BottomNavigationActivity implements DialogInterface.OnClickListener {

	/**
	 * Starts true and turns false only once a check finds a missing permission.
	 */
	public boolean permissionGranted = true;
	/**
	 * Set when a denial came with no rationale to show, meaning the system will not ask again and
	 * only the settings screen can grant it.
	 */
	public boolean permissionLocked = false;
	public boolean initialMessageDisplayed = false;
	public boolean permissionWarning = false;
	public boolean allowPermissionDialogDisplayed = false;
	public boolean settingsDialogDisplayed = false;

	// set after a denial, so that onResume shows the matching dialog
	public boolean settingsDialogPending = false;
	public boolean allowDialogPending = false;

	// the list of current missing permission for request and display purpose
	public ArrayList missingPermissions = null;

	/**
	 * Asks all missing permissions to the user.
	 * Displays a dialog if required.
	 */
	public final void requestMissingPermissions() {
		// Rebuilt on every call from the current grants, so a permission granted in the settings
		// screen drops out.
		missingPermissions = new ArrayList();
		if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
			missingPermissions.add("android.permission.READ_PHONE_STATE");
		}
		if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
			missingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
		}
		// With nothing missing, clearing the warning is the only change and no dialog appears.
		if (!missingPermissions.isEmpty()) {
			permissionGranted = false;
			// The explanatory dialog is shown once; after the user continues past it, later calls
			// go straight to the system request.
			if (initialMessageDisplayed) {
				permissionWarning = true;
				// Request code 1 is the only code onRequestPermissionsResult handles.
				requestPermissions((String[]) missingPermissions.toArray(new String[missingPermissions.size()]), 1);
			} else {
				// onResume can call this repeatedly, so the tag check keeps a second copy of the
				// dialog off the screen.
				if (getSupportFragmentManager().findFragmentByTag("alert_info_permissions_dialog") == null) {
					String title = getString(R.string.app_name);
					String msg = getString(R.string.dialog_info_permissions);
					PermissionDialogFragment dialogF = new PermissionDialogFragment();
					dialogF.setCancelable(false);
					Bundle args = BundleFactory.newBundle("title", title, "message", msg);
					args.putInt("positive_text", R.string.btn_continue);
					args.putInt("negative_text", R.string.dialog_button_cancel);
					dialogF.setArguments(args);
					dialogF.show(getSupportFragmentManager(), "alert_info_permissions_dialog");
					dialogF.listener = this;
				}
			}
		} else {
			permissionWarning = false;
		}
	}

	/**
	 * Shows dialog warning asking to allow permission or quit the application
	 */
	public final void showAllowPermissionDialog() {
		String title = getString(R.string.app_name);
		String msg = getString(R.string.dialog_allow_permission);
		PermissionDialogFragment dialogF = new PermissionDialogFragment();
		dialogF.setCancelable(false);
		Bundle args = BundleFactory.newBundle("title", title, "message", msg);
		args.putInt("positive_text", R.string.btn_continue);
		args.putInt("negative_text", R.string.dialog_button_cancel);
		dialogF.setArguments(args);
		dialogF.show(getSupportFragmentManager(), "alert_allow_permissions_dialog");
		// The displayed flag lets onResume show the dialog again after recreation and tells
		// onClick which dialog was answered.
		permissionWarning = true;
		allowPermissionDialogDisplayed = true;
		allowDialogPending = false;
		dialogF.listener = this;
	}

	/**
	 * Shows dialog warning requiring missing permission or quit the application
	 */
	public final void showSettingsDialog() {
		String title = getString(R.string.app_name);
		String msg = getString(R.string.dialog_locked_permissions);
		PermissionDialogFragment dialogF = new PermissionDialogFragment();
		dialogF.setCancelable(false);
		Bundle args = BundleFactory.newBundle("title", title, "message", msg);
		args.putInt("positive_text", R.string.btn_param);
		args.putInt("negative_text", R.string.dialog_button_cancel);
		dialogF.setArguments(args);
		dialogF.show(getSupportFragmentManager(), "alert_settings_dialog");
		permissionWarning = true;
		settingsDialogDisplayed = true;
		settingsDialogPending = false;
		dialogF.listener = this;
	}

	/**
	 * Handles the buttons of the permission dialogs.
	 * <li>Negative: finishes the activity</li>
	 * <li>Positive: opens the application settings, asks the permissions again,
	 * or requests the missing permissions</li>
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling any of the dialogs ends the activity.
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				this.permissionWarning = false;
				finish();
				return;
			case DialogInterface.BUTTON_POSITIVE:
				// The displayed flags are checked before the initial-message case because the
				// explanatory dialog sets neither of them.
				if (this.settingsDialogDisplayed) {
					// Clearing the warning makes onResume re-check the permissions on return from
					// settings.
					this.permissionWarning = false;
					this.settingsDialogDisplayed = false;
					Intent settingsIntent = new Intent();
					settingsIntent
							.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					settingsIntent.setData(Uri.fromParts("package",
							getPackageName(), null));
					// on return, onResume checks the permissions again
					startActivity(settingsIntent);
				} else if (this.allowPermissionDialogDisplayed) {
					this.permissionWarning = false;
					this.allowPermissionDialogDisplayed = false;
					requestMissingPermissions();
				} else {
					this.initialMessageDisplayed = true;
					this.permissionWarning = true;
					// The list is empty when everything was granted meanwhile, and then no request
					// is made.
					if (this.missingPermissions.size() > 0) {
						ActivityCompat.requestPermissions(this,
								(String[]) this.missingPermissions
										.toArray(new String[this.missingPermissions
												.size()]), 1);
					}
				}
		}
	}

	@Override
	public final void onPointerCaptureChanged(boolean hasCapture) {
	}

	/**
	 * Records whether the requested permissions were granted, denied, or denied for good.
	 *
	 * @param requestCode  the request code
	 * @param permissions  the requested permissions
	 * @param grantResults the result for each permission
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for any other request code are ignored.
		if (requestCode != 1) {
			return;
		}
		// An empty array means the request was interrupted, so the previous state is kept.
		if (permissions.length != 0) {
			this.permissionGranted = true;
			for (int i = 0; i < permissions.length; i++) {
				// 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; each denial overwrites
				// permissionLocked, so the last denied permission decides.
				if (grantResults[i] == 0) {
					String strPermission = permissions[i];
					continue;
				}
				if (grantResults[i] == -1) {
					String strPermission = permissions[i];
					this.permissionGranted = false;
					this.permissionLocked = !shouldShowRequestPermissionRationale(strPermission);
				}
			}
			if (this.permissionGranted) {
				// The pending flags are not cleared here, so onResume must reach them only while a
				// warning is set.
				this.permissionWarning = false;
			} else {
				if (this.permissionLocked) {
					this.settingsDialogPending = true;
				} else {
					this.allowDialogPending = true;
				}
			}
		}
	}

	/**
	 * Restores the permission state of the activity.
	 *
	 * @param savedInstanceState the previous instance of the state
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Keys must match the ones written in onSaveInstanceState; an absent key reads as false.
		this.permissionWarning = savedInstanceState.getBoolean("permission_warning");
		this.initialMessageDisplayed = savedInstanceState.getBoolean("initial_permission_message_displayed");
		this.permissionLocked = savedInstanceState.getBoolean("permission_locked");
		this.permissionGranted = savedInstanceState.getBoolean("permission_granted");
		this.allowPermissionDialogDisplayed = savedInstanceState.getBoolean("allow_permission_dialog_displayed");
		this.settingsDialogDisplayed = savedInstanceState.getBoolean("settings_dialog_displayed");
	}

	/**
	 * Checks the permissions or shows the pending permission dialog.
	 */
	@Override
	public void onResume() {
		setTabItemSelected(0);
		super.onResume();
		// With no services available the activity cannot continue and closes.
		if (AppServices.getInstance() == null) {
			finish();
		} else if (!this.permissionWarning) {
			requestMissingPermissions();
		} else if (this.allowPermissionDialogDisplayed) {
			if (!reattachDialog("alert_allow_permissions_dialog")) {
				showAllowPermissionDialog();
			}
		} else if (this.settingsDialogDisplayed) {
			if (!reattachDialog("alert_settings_dialog")) {
				showSettingsDialog();
			}
		} else if (this.settingsDialogPending) {
			showSettingsDialog();
		} else if (this.allowDialogPending) {
			showAllowPermissionDialog();
		}
	}

	/**
	 * Sets this activity as listener of the dialog already shown under the given tag.
	 *
	 * @param tag the dialog tag
	 * @return true if such a dialog exists
	 */
	private boolean reattachDialog(String tag) {
		PermissionDialogFragment existing = (PermissionDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		if (existing == null) {
			return false;
		}
		existing.listener = this;
		return true;
	}

	/**
	 * Saves the permission state of the activity.
	 *
	 * @param outState the state to keep in case of destroy
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("permission_warning", this.permissionWarning);
		outState.putBoolean("permission_granted", this.permissionGranted);
		outState.putBoolean("permission_locked", this.permissionLocked);
		outState.putBoolean(
				"initial_permission_message_displayed",
				this.initialMessageDisplayed);
		outState.putBoolean("allow_permission_dialog_displayed",
				this.allowPermissionDialogDisplayed);
		outState.putBoolean("settings_dialog_displayed",
				this.settingsDialogDisplayed);
	}
}
