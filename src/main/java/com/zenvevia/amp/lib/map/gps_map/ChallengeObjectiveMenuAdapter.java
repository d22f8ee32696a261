/*
 * Lists one challenge's objectives as menu cells, each showing the icon for its stored status. The
 * constructor injects navManager through the activity's component, so the activity must implement
 * HasActivityComponent. getView looks up each objective's status on every bind. openObjective
 * records the chosen position under challengeId and then navigates to that objective's item.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDBManager;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;

import java.util.List;

import javax.inject.Inject;

/**
 * The objectives of a challenge, each with the icon of its status (passed, failed, locked or
 * unlocked). Opening an objective takes the user to its item.
 */
public class ChallengeObjectiveMenuAdapter extends BaseAdapter {

    /**
     * Set inside the constructor by the activity's component, so it is ready as soon as the
     * adapter exists.
     */
    @Inject
    NavigationManager navManager;

    private final Activity activity;
    private final int challengeId;
    /**
     * The caller's list is held directly, so later changes to it show in the rows once the list is
     * redrawn.
     */
    private final List<Item> objectives;

    /**
     * The cast below throws ClassCastException if the activity does not implement
     * HasActivityComponent.
     */
    public ChallengeObjectiveMenuAdapter(Activity activity, int challengeId, List<Item> objectives) {
        this.activity = activity;
        this.challengeId = challengeId;
        this.objectives = objectives;
        ((HasActivityComponent) activity).getComponent().inject(this);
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
    public long getItemId(int position) {
        // The item's own id serves as the row id.
        return objectives.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only the name and the image are rewritten below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.cell_menu, parent, false);
        }
        Item objective = objectives.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(objective.getName());
        // The position passed to the icon lookup is the objective's index within this challenge.
        String status = ChallengeObjectiveDBManager.getObjectiveStatusValue(objective.getId());
        ((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(
                ChallengeObjectiveManager.getObjectiveStatusIcon(activity, status, objective.getId(), position));
        return convertView;
    }

    /** Remembers the position in the challenge and opens the objective. */
    public void openObjective(int position) {
        // The position is stored before navigation starts, so it is already recorded when the item
        // screen loads.
        ChallengeObjectiveManager.setPosition(challengeId, position);
        // Opens the objective through the navigation manager, which requires navManager to have
        // been injected.
        navManager.handleItemClickAndLoadActivity(activity, 0, objectives.get(position));
    }
}
