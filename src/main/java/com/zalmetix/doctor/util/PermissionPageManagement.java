package com.zalmetix.doctor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can grant permissions that were
 * refused for good.
 */
public class PermissionPageManagement {

    /** The screens check the permissions again when a result with this code comes back. */
    public static final int REQUEST_CODE_SETTING = 16061;

    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
    }
}
