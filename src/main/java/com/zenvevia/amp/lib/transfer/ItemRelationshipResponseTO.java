package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * The item tree, stored in ItemSubItem: one row per child under a parent, with its rank among its
 * siblings and the path of its ancestors ("/12/34/").
 */
public class ItemRelationshipResponseTO extends AbstractResponseTO<ItemRelationshipResponseTO.ItemRelationshipTO> {

	public static class ItemRelationshipTO extends ObjectTO {
		private int childId;
		private Integer parentId;
		private int rank;
		private String path;

		/**
		 * A root item has no parent; it is stored under parent 0, as the content sync stores it.
		 */
		@Override
		public void canonicalize() {
			super.canonicalize();
			if (parentId == null) {
				parentId = 0;
			}
		}

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ChildId]", childId);
			values.put("[ParentId]", parentId);
			values.put("[Rank]", rank);
			values.put("[Path]", path);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
