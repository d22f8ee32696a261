package com.zenvevia.amp.lib.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

/**
 * Shows the check list of a FilterArrayAdapter as soon as it is built. Tapping a row toggles it;
 * the positive button hands the adapter's choices to the caller's listener, which also dismisses
 * the dialog.
 */
public class FilterAlertDialog {

    public FilterAlertDialog(Context context, final FilterArrayAdapter adapter,
                             DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.toggle(position));

        new AlertDialog.Builder(context)
                .setTitle(adapter.getName())
                .setView(listView)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }
}
