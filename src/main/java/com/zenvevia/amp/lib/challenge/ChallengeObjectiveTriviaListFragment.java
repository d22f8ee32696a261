package com.zenvevia.amp.lib.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.gps_map.ChallengeObjectiveMenuAdapter;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;

import java.util.List;

/**
 * The objectives of a challenge without a map, as a list with each objective's status and the
 * number completed. When the challenge requires its objectives in order, one that is not yet
 * unlocked does not open.
 */
public class ChallengeObjectiveTriviaListFragment extends AmpFragment {

	private int challengeId;
	private ListView listView;
	private TextView progress;
	private ChallengeObjectiveMenuAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.challenge_trivia_list);
		challengeId = getArguments().getInt("ChallengeRootId", rootId);
		setupBackground(view);
		progress = (TextView) view.findViewById(R.id.challenge_progress);
		setTextColor(progress);
		listView = (ListView) view.findViewById(R.id.challenge_objective_list);
		listView.setOnItemClickListener((parent, row, position, id) -> openObjective(position));
		return view;
	}

	/**
	 * Reloaded on every resume, so statuses set on an objective's screen show on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		List<Item> objectives = ItemManager.getMenuItemsNoHeaders(challengeId);
		ChallengeObjectiveManager.setObjectivesItemArray(challengeId, objectives);
		int completed = 0;
		for (Item objective : objectives) {
			if (isFinished(ChallengeObjectiveDBManager.getObjectiveStatusValue(objective.getId()))) {
				completed++;
			}
		}
		ChallengeObjectiveManager.setCompletedObjectives(challengeId, completed);
		progress.setText(getString(R.string.challenge_progress, completed, objectives.size()));
		adapter = new ChallengeObjectiveMenuAdapter(getActivity(), challengeId, objectives);
		listView.setAdapter(adapter);
	}

	private void openObjective(int position) {
		Item objective = adapter.getItem(position);
		String status = ChallengeObjectiveDBManager.getObjectiveStatusValue(objective.getId());
		if (isLocked(status, position)) {
			Toast.makeText(getActivity(), R.string.challenge_objective_locked, Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.openObjective(position);
	}

	/**
	 * Locked as ChallengeObjectiveManager.getObjectiveStatusIcon draws it: marked locked, or, in an
	 * ordered challenge, never reached and not the first.
	 */
	static boolean isLocked(String status, int position) {
		if (ChallengeObjectiveDBManager.OBJECTIVE_STATUS_LOCKED.equalsIgnoreCase(status)) {
			return true;
		}
		return status == null && position > 0 && NavigationManagerImpl.ObjectiveCompletionOrderingRequired;
	}

	static boolean isFinished(String status) {
		return ChallengeObjectiveDBManager.OBJECTIVE_STATUS_PASSED.equalsIgnoreCase(status)
				|| ChallengeObjectiveDBManager.OBJECTIVE_STATUS_FAILED.equalsIgnoreCase(status);
	}
}
