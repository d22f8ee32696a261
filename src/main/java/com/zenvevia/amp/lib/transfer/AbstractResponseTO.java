package com.zenvevia.amp.lib.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a revision-based sync service: the records added or updated since the requested
 * revision, and the ids of the records deleted since then. Gson fills it from
 * {"AddedOrUpdated": [...], "Deleted": [ids]}; a missing list reads as empty.
 */
public abstract class AbstractResponseTO<T extends ObjectTO> {

	private List<T> addedOrUpdated;
	private List<Integer> deleted;

	public List<T> getAddedOrUpdated() {
		return addedOrUpdated != null ? addedOrUpdated : new ArrayList<T>();
	}

	public void setAddedOrUpdated(List<T> addedOrUpdated) {
		this.addedOrUpdated = addedOrUpdated;
	}

	public List<Integer> getDeleted() {
		return deleted != null ? deleted : new ArrayList<Integer>();
	}

	public void setDeleted(List<Integer> deleted) {
		this.deleted = deleted;
	}
}
