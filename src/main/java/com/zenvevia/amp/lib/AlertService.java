/*
 * Static helper that shows a dialog with a title, a message and a single OK button that cancels
 * it. The context must be able to host a dialog window, such as an Activity.
 */
package com.zenvevia.amp.lib;

import android.app.AlertDialog;
import android.content.Context;

//NOTE: this is not a service despite the name
public class AlertService {

    public static void presentAlert(final Context context, CharSequence title, CharSequence message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.ok, 
                (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.show();
    }
}
