package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * Links between items and keywords, stored in ItemKeywords. The keyword services name their keys
 * ID, ItemID and KeywordID (or Id, ItemId and KeywordId).
 */
public class ItemKeywordResponseTO extends AbstractResponseTO<ItemKeywordResponseTO.ItemKeywordTO> {

	public static class ItemKeywordTO extends ObjectTO {
		@SerializedName("ID")
		private int keywordLinkId;
		@SerializedName(value = "ItemID", alternate = { "ItemId" })
		private int itemId;
		@SerializedName(value = "KeywordID", alternate = { "KeywordId" })
		private int keywordId;

		@Override
		public void canonicalize() {
			super.canonicalize();
			if (keywordLinkId != 0) {
				id = keywordLinkId;
			}
		}

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ItemId]", itemId);
			values.put("[KeywordId]", keywordId);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
