/*
 * Static helpers for child app domains stored on the device. Each domain has a SQLite file named
 * getDBName() followed by the domain id in the app's databases folder, and a directory named by
 * the id under the files folder. The helpers test whether a domain is downloaded, delete its
 * database and files, list children with their sizes, and switch back to the parent domain through
 * the host's loading activity.
 */
package com.zenvevia.amp.lib.appdomainaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDomainAccessUtils {

    /**
     * Returns true only when the file exists and can be opened read-only. An open failure is
     * logged and counts as not downloaded. An opened handle is closed at once.
     */
    public static boolean checkIfAppDomainDownloaded(String appDomainId) {

        boolean exists = true;
        // The id is appended to the database name with no separator, so domain 12 maps to
        // getDBName() followed by "12".
        String dbPath = "/data/data/" + LibraryApplication.context.getPackageName() + "/databases/" + getDBName() + appDomainId;

        SQLiteDatabase db = null;
        try{

            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            }
        }catch(SQLiteException e){
            LOG.INSTANCE.d("database does't exist:" + dbPath);
        }

        if (db != null){
            db.close();
        }else {
            exists = false;
        }

        return exists;
    }

    public static String getDBName() {
        // When the app_domain_id resource parses to 0, the English db_name string is used.
        // Otherwise db_name is looked up by name through AppDomain.getResID.
        if (Integer.parseInt(LibraryApplication.context.getResources().getString(R.string.app_domain_id)) == 0) {
            return Utils.getStringFromEnglishRes(R.string.db_name);
        }else {

            int resID = AppDomain.getResID(LibraryApplication.context , "db_name");
            return LibraryApplication.context.getResources().getString(resID);
        }
    }

    public static boolean deleteDatabase(String appDomainId) {

        boolean deleted = false;
        String dbPath = "/data/data/" + LibraryApplication.context.getPackageName() + "/databases/" + getDBName() + appDomainId;

        // Reports true whenever the file existed before the call; a missing file returns false.
        try {
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                SQLiteDatabase.deleteDatabase(dbFile);
                deleted = true;
            }

        } catch (SQLiteException e) {
            LOG.INSTANCE.e("database does't exist:" + dbPath, e);
        }

        return deleted;
    }

    public static boolean deleteChildApp(String appDomainId) {

        // The database and the directory are both processed before the && is evaluated. The result
        // is true only if both existed. For example, a directory without a database still gets
        // deleted, but the call returns false.
        boolean databaseDeleted = deleteDatabase(appDomainId);

        // delete files
        File appDomainDirectory = new File(LibraryApplication.context.getFilesDir() + "/" + appDomainId);
        boolean appDomainDeleted = false;
        if (appDomainDirectory.exists()) {
            deleteRecursive(appDomainDirectory);
            appDomainDeleted = true;
        }

        return databaseDeleted && appDomainDeleted;
    }

    /**
     * Depth-first, so every child is deleted before its directory, since File.delete does not
     * remove a non-empty directory.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    public static void goToParentApp(Activity activity) {

        // The parent id is made current before the loading activity starts.
        AppDomain.setAppDomainID(AppDomain.getParentAppDomainID());

        LibraryApplication amp = (LibraryApplication) LibraryApplication.context;

        Intent intent = new Intent(activity, amp.getLoadingActivityClass());
        // Unlike AppDomainAccessActivity.launchApp, this shows the video, does not force a sync
        // and adds no task-clearing flags.
        intent.putExtra("SHOW_VIDEO_EXTRA", true);
        intent.putExtra("ResetDatabase", false);
        intent.putExtra("ForceSync", false);

        activity.startActivity(intent);

        if (activity != null) {
            activity.finish();
        }
    }

    public static void deleteAppAndGoToParent(Activity activity, String appDomainId) {
        boolean isDeleted = AppDomainAccessUtils.deleteChildApp(appDomainId);
        // A false result leaves the user where they are with a toast. That also happens when
        // either the database or the directory was missing.
        if (isDeleted) {
            goToParentApp(activity);
        } else {
            if (activity != null) {
                Toast.makeText(activity, "Unable to delete app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static List<ChildApp> getChildApps(Context context, EventService eventManager) {

        List<ChildApp> children = new ArrayList<>();
        File filesDir = context.getFilesDir();

        for (File file : filesDir.listFiles()) {
            // Each directory in the files folder counts as a child, except the one matching the
            // parent domain id, compared case-insensitively.
            if (file.isDirectory() && !file.getName().equalsIgnoreCase(AppDomain.getParentAppDomainID())) {

                float size = 0;

                size = dirSize(file);

                // The size adds the database file's length to the directory's total bytes.
                String dbPath = "/data/data/" + LibraryApplication.context.getPackageName() + "/databases/" + getDBName() + file.getName();
                try {
                    File dbFile = new File(dbPath);
                    if (dbFile.exists()) {
                        size += dbFile.length();
                    }

                } catch(Exception error) {

                }

                // Megabytes are 1,000,000 bytes, so 2,500,000 bytes shows as "2.50 MB". Each child
                // starts named "Unknown", and the whole list then goes to populateChildAppNames.
                children.add(new ChildApp("Unknown", file.getName(), String.format("%.2f MB", (size / 1000000f))));
            }
        }

        eventManager.populateChildAppNames(children);

        return children;
    }

    /**
     * Recursively sums file lengths below dir, counting directories only through their contents. A
     * directory that doesn't exist counts as 0.
     */
    private static long dirSize(File dir) {
        if (dir.exists()) {
            long result = 0;

            File[] fileList = dir.listFiles();
            for(int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if(fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                }else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return 0;
    }

}
