package com.zenvevia.amp.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests for fragments. The answer arrives in the fragment's
 * onRequestPermissionsResult with the request code given.
 */
public class PermissionsUtil
{
    private PermissionsUtil()
    {
    }

    public static boolean checkPermissionGranted(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode)
    {
        fragment.requestPermissions(permissions, requestCode);
    }
}
