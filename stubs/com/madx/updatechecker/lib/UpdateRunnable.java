// Stand-in for the update checker library (com.madx.updatechecker.lib.UpdateRunnable): on a
// background thread it reads the app's store page (jsoup), takes the published version from it
// and, when that differs from the installed versionName, posts a dialog on the handler that offers
// to open the store page.
package com.madx.updatechecker.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class UpdateRunnable implements Runnable {
    private static final String TAG = "UpdateChecker";
    private final Context context;
    private final Handler handler;

    public UpdateRunnable(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void start() {
        new Thread(this, TAG).start();
    }

    @Override
    public void run() {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Element version = Jsoup.connect(storeUrl).timeout(10000).get().selectFirst("[itemprop=softwareVersion]");
            if (version == null || installed == null || version.text().trim().equals(installed)) {
                return;
            }
            String published = version.text().trim();
            handler.post(() -> {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("Update available")
                        .setMessage("Version " + published + " is available; this is " + installed + ".")
                        .setPositiveButton("Update", (d, w) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                        .setNegativeButton("Later", null)
                        .show();
            });
        } catch (Exception e) {
            Log.w(TAG, "update check failed: " + e);
        }
    }
}
