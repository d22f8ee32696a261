package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import com.zenvevia.amp.lib.LibraryApplication;

import java.io.File;
import java.util.Locale;

/**
 * Items of the item services (eventitems, noneventitems), stored in Item.
 */
public class ItemResponseTO extends AbstractResponseTO<ItemResponseTO.ItemTO> {

	public static class ItemTO extends ObjectTO {
		private String imageFileName;
		private String imageFolderName;
		private int imageId;
		private String imageUrl;
		private String itemType;
		private String name;
		private String content;

		/**
		 * Item types are kept lower-cased, as the content sync stores them.
		 */
		@Override
		public void canonicalize() {
			super.canonicalize();
			if (itemType != null) {
				itemType = itemType.toLowerCase(Locale.US);
			}
		}

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ImageFileName]", imageFileName);
			values.put("[ImageFolderName]", imageFolderName);
			values.put("[ImageId]", imageId);
			values.put("[ImageUrl]", imageUrl);
			values.put("[ItemType]", itemType);
			values.put("[Name]", name);
			values.put("[Content]", content);
			values.put("[Revision]", revision);
			return values;
		}

		/**
		 * The page saved for this item ("<filesDir>/<id>.html") shows the old content, so it is
		 * dropped and the page is built again from the new row.
		 */
		@Override
		public void doExtraDbWork() {
			File cached = new File(LibraryApplication.context.getFilesDir(), id + ".html");
			if (cached.exists() && !cached.delete()) {
				throw new RuntimeException("failed to delete the cached page " + cached);
			}
		}
	}
}
