package com.zenvevia.amp.lib.sn.twitter;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import twitter4j.Query;
import twitter4j.TwitterException;

/**
 * A Twitter item whose "twittertype" is hashtag: the recent tweets with the hashtag of the item's
 * content, shown like a timeline.
 */
public class TwitterHashTagActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new HashTagFragment());
	}

	/**
	 * A timeline of the tweets found for a hashtag, given with or without its "#".
	 */
	public static class HashTagFragment extends TwitterFragment {

		@Override
		public List<twitter4j.Status> getResponse(String hashtag) {
			String tag = hashtag.trim();
			if (!tag.startsWith("#")) {
				tag = "#" + tag;
			}
			LOG.INSTANCE.d("search tweets for " + tag);
			try {
				return getTwitter().search(new Query(tag)).getTweets();
			} catch (TwitterException e) {
				LOG.INSTANCE.e("getResponse", e);
				return null;
			}
		}
	}
}
