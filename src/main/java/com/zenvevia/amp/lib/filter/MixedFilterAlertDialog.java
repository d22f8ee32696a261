package com.zenvevia.amp.lib.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.filter.model.FilterItem;

import java.util.List;

/**
 * Check list of locations and keywords together. The target fragment must implement
 * MixedFilterDialogListener: it supplies the choices and gets them back when OK is pressed. With
 * headers, headers[0] labels the first section and headers[1] the one after the locations. The
 * neutral button clears every check and is enabled only while something is checked.
 */
public class MixedFilterAlertDialog extends DialogFragment implements MixedFilterAdapter.OnFilterStateChangeListener {

    public static final String TAG = "MixedFilterAlertDialog";

    private static final String ARG_TITLE = "title";
    private static final String ARG_HEADERS = "headers";

    private AlertDialog dialog;

    public interface MixedFilterDialogListener {
        void onPositiveButtonClicked(DialogInterface dialog, List<FilterItem> filterItems);

        void onNegativeButtonClicked(DialogInterface dialog);

        List<FilterItem> getFilterItems();
    }

    public static MixedFilterAlertDialog newInstance(String title, String[] headers) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_HEADERS, headers);
        MixedFilterAlertDialog fragment = new MixedFilterAlertDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MixedFilterDialogListener listener = (MixedFilterDialogListener) getTargetFragment();
        String title = getArguments().getString(ARG_TITLE);
        String[] headers = getArguments().getStringArray(ARG_HEADERS);

        final MixedFilterAdapter adapter = new MixedFilterAdapter(title, headers);
        adapter.updateData(listener.getFilterItems());
        adapter.setListener(this);

        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        if (headers != null) {
            // The gap above a section is as tall as the header drawn into it.
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.filter_section_header, list, false);
            header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            list.addItemDecoration(new MixedFilterSectionDecoration(header.getMeasuredHeight()));
        }

        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(list)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> listener.onPositiveButtonClicked(d, adapter.getData()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onNegativeButtonClicked(d))
                .setNeutralButton(R.string.filter_clear_all, null)
                .create();
        // The neutral button gets its listener here, so clearing does not close the dialog.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                adapter.clearAllCheckboxes();
                adapter.updateClearAllButtonState();
            });
            adapter.updateClearAllButtonState();
        });
        return dialog;
    }

    @Override
    public void onFilterEnabled(boolean checked) {
        Button clearAll = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (clearAll != null) {
            clearAll.setEnabled(checked);
        }
    }
}
