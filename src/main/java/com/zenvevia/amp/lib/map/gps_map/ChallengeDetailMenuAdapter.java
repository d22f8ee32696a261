/*
 * Builds the list of rows for a challenge's detail screen: init merges an optional header and the
 * objectives into one list, and getCount, getItem and getView all read that list. Header rows are
 * drawn by the base adapter's setupHeader. Objective rows use the menu cell and look up their
 * stored status on every bind. getView shifts each objective's position past the header, so status
 * icons are numbered by objective alone.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDBManager;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveManager;
import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a challenge's detail screen: the challenge's header item first when it is a
 * "Header", then each objective styled like the menu's rows, with its status icon.
 */
public class ChallengeDetailMenuAdapter extends AmpAdapter {

    /**
     * Starts empty, so the adapter reports zero rows until init is called.
     */
    private List<Item> objectives = new ArrayList<Item>();

    public ChallengeDetailMenuAdapter(Activity activity) {
        super(activity);
    }

    public void init(Item challenge, List<Item> objectives) {
        super.init(challenge);
        // A fresh list on each call means a repeated init replaces the rows instead of appending
        // to them, and the caller's list is never kept. The objectives argument must not be null,
        // because addAll would throw.
        this.objectives = new ArrayList<Item>();
        if (challenge != null && "Header".equalsIgnoreCase(challenge.getItemType())) {
            this.objectives.add(challenge);
        }
        this.objectives.addAll(objectives);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objectives.size();
    }

    @Override
    public Item getItem(int position) {
        return objectives.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = objectives.get(position);
        // Any row typed "Header", not only the first one, is built by setupHeader and skips the
        // cell layout entirely.
        if ("Header".equalsIgnoreCase(item.getItemType())) {
            return setupHeader(convertView, item);
        }
        // A recycled header view has no R.id.name, so it is inflated anew rather than reused as a
        // cell.
        if (convertView == null || convertView.findViewById(R.id.name) == null) {
            convertView = getInflater().inflate(R.layout.cell_menu, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(item.getName());
        getFormatter().setTextColor(item, name);
        // The status is read from ChallengeObjectiveDBManager on each bind, so a changed status
        // shows the next time the row is drawn. With a header, row 3 is objective index 2.
        String status = ChallengeObjectiveDBManager.getObjectiveStatusValue(item.getId());
        // The objective's own position, not counting the header row.
        int objectivePosition = "Header".equalsIgnoreCase(objectives.get(0).getItemType()) ? position - 1 : position;
        ((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(
                ChallengeObjectiveManager.getObjectiveStatusIcon(activity, status, item.getId(), objectivePosition));
        // The formatter sets the row background and returns the view that the list shows.
        return getFormatter().setBackground(item, convertView);
    }
}
