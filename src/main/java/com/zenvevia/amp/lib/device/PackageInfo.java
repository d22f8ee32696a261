package com.zenvevia.amp.lib.device;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Facts about how this app was installed.
 */
public class PackageInfo {
    /** The installer package of the Amazon Appstore. */
    private static final String AMAZON_APP_STORE_INSTALLER = "com.amazon.venezia";

    private PackageInfo() {
    }

    /**
     * True when the Amazon Appstore installed the app, so store links go there rather than to
     * Google Play.
     */
    public static boolean installedFromAmazonAppStore() {
        String installer = LibraryApplication.context.getPackageManager()
                .getInstallerPackageName(LibraryApplication.context.getPackageName());
        return AMAZON_APP_STORE_INSTALLER.equals(installer);
    }
}
