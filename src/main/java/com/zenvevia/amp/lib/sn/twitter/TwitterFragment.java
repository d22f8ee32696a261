/*
 * Shows a Twitter user's timeline as a styled list. After the view is created, the fragment picks
 * a handle from its "Content" argument, falling back to the root item's content, and starts a
 * background task that fetches the timeline through a lazily built, cached Twitter client. The
 * result comes back on the UI thread, where the list header is built and the tweets are handed to
 * the nested adapter together with the colors read in onCreateView. The adapter turns each tweet
 * into colored HTML with links for hashtags, mentions, URLs and media, and wires taps on the
 * avatar, name, handle and action buttons to browser intents.
 */
package com.zenvevia.amp.lib.sn.twitter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.TweetEntity;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterFragment extends AmpListFragment {
	/**
	 * Created in onCreate and reused each time a download finishes; showTweets re-inits it rather
	 * than replacing it.
	 */
	TwitterAdapter twitterAdapter;
	private Twitter twitter;
	/**
	 * Keys looked up in the app domain settings to get the OAuth credentials that getTwitter
	 * passes to the client builder.
	 */
	protected static final String ADS_TWITTER_CONSUMER_KEY = "twitterconsumerkey";
	protected static final String ADS_TWITTER_CONSUMER_SECRET = "twitterconsumersecret";
	protected static final String ADS_TWITTER_ACCESS_TOKEN = "twitteraccesstoken";
	protected static final String ADS_TWITTER_ACCESS_SECRET = "twitteraccesssecret";
	/**
	 * Fallback color setting strings used when the fragment arguments carry none; they are parsed
	 * by ColorService in the same way as configured values.
	 */
	private static final String DEFAULT_TEXT_COLOR = "51,51,51,1";
	private static final String DEFAULT_ENTITY_COLOR = "15,141,206,1";
	private static final String TEXT_COLOR_SETTING = "TweetTextColor";
	private static final String ENTITY_COLOR_SETTING = "TweetEntityColor";
	/**
	 * The int colors are applied directly to TextViews, and the hex strings are embedded in the
	 * HTML font tags that the adapter builds.
	 */
	private int textColor;
	private int entityColor;
	private String textColorHex;
	private String entityColorHex;
	private Item headerItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	twitterAdapter = new TwitterAdapter(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootId must be set here because startTwitterDownload uses it to find a fallback handle
		// when the "Content" argument is empty.
		rootId=getArguments().getInt("Id");
		View v = super.onCreateView(inflater, container, savedInstanceState, R.layout.twitter);
		
		// read the configured text and entity colors
		String textColorSetting = SettingsManager.getStringSetting(getArguments(), TEXT_COLOR_SETTING, DEFAULT_TEXT_COLOR);
		String entityColorSetting = SettingsManager.getStringSetting(getArguments(), ENTITY_COLOR_SETTING, DEFAULT_ENTITY_COLOR);
		// Each setting is parsed twice, once as an int for TextView.setTextColor and once as a hex
		// string for HTML markup.
		textColor = ColorService.getColorInt(textColorSetting);
		entityColor = ColorService.getColorInt(entityColorSetting);
		textColorHex = ColorService.getColorHex(textColorSetting, true);
		entityColorHex = ColorService.getColorHex(entityColorSetting, true);
		LOG.INSTANCE.d("-onCreateView(): textColorHex0="+textColorHex);
		
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The download starts only after the view exists, because its result is rendered through
		// getListView and getView.
		setupBackground(getView());
		startTwitterDownload(getArguments().getString("Content"));
	}
	
	protected void startTwitterDownload(String twitterName) {
		// The connection check runs before the handle is resolved, but the task starts only if it
		// passed. When it fails, no adapter is set and the list stays empty.
		boolean connected = ConnectionModeService.isOperationAllowedAndShowAlert(getActivity(), "Viewing a twitter feed");
		
		// An empty "Content" argument means the handle is read from the content of the item whose
		// id is rootId.
		if (twitterName.equalsIgnoreCase("")) {
			twitterName = ItemManager.getItemForId(rootId).getContent();
		}
		if (connected) new DownloadTwitterTask().execute(twitterName);
	}
	
	
	/**
	 * Fetches the timeline off the UI thread. onPostExecute runs on the UI thread, so it is where
	 * the list views are touched.
	 */
	public class DownloadTwitterTask extends AsyncTask<String, Void, List<twitter4j.Status>> {
		@Override
		protected List<twitter4j.Status> doInBackground(String... params) {
			// Any failure leaves result null. showTweets then inits the adapter with null, and
			// getCount reports zero rows.
			List<twitter4j.Status> result = null;
			try {
				result = getResponse(params[0]);
			} catch (Exception e) {
				LOG.INSTANCE.e("unable to download and parse twitter input stream. unable to continue.", e);
			}
			return result;
		} 
		
		@Override
		protected void onPostExecute(List<twitter4j.Status> tweets) {
			showTweets(tweets);
		}
	}
	
	public TweetHandler getHandler() {
		return new RssHandler();
	}
	
	/**
	 * Builds the header before setting the adapter, because older platform versions accept header
	 * views only before the adapter is set.
	 */
	private void showTweets(List<twitter4j.Status> tweets) {
		LOG.INSTANCE.d("tweets null?"+(tweets==null));
		
		TweetColors tweetColors = new TweetColors(textColor, entityColor, textColorHex, entityColorHex);
		
		setupHeaderI();
		
		twitterAdapter.init(tweets, getRootItem(), tweetColors, null);
		setListAdapter(twitterAdapter);
	}
	
	@Override
	public void setupHeaderI() {
		// The list view can be missing if the fragment has no view yet, so header setup is skipped
		// in that case.
		ListView lv = getListView();
    	
    	if (lv==null) {
    		LOG.INSTANCE.d("-setupHeaderI(): lv=NULL");
    		return;
    	}
    	
		Item headerItem = getHeaderItem();
		if (headerItem==null) {
			return;
		}
    	
		else {
			// Adds the header first and then calls removeHeaderItem with the same item, in that
			// order.
			addHeaderItem(headerItem);
			removeHeaderItem(headerItem);
		}
    		
	}
	
	@Override
	public void addHeaderItem(Item headerItem) {
		ListView lv = getListView();
		// headertype chooses the kind of header (image, rotatingimage, or HTML for anything else,
		// including null). isStatic chooses between the fixed container and the scrolling list
		// header.
		String headerType = headerItem.getItemExtraProps().get("headertype");
    	
		boolean isStatic = headerItem.getItemExtraPropertyBool("isStatic", false);
		
		LinearLayout lH;
		LinearLayout lHS = (LinearLayout)getView().findViewById(R.id.l_header_static);
		
    	// An existing list header is reused and emptied, so repeated calls do not stack header
    	// views. getChildAt(0) is taken to be that header.
    	if (lv.getHeaderViewsCount()>0) {
    		LOG.INSTANCE.d("-setupHeaderI(): using EXISTING lv.header");
			lH = (LinearLayout)lv.getChildAt(0);
			lH.removeAllViews();
    	}
    	else {
    		LOG.INSTANCE.d("-setupHeaderI(): creating NEW lv.header");
    		lH = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
    		// add the linear layout for the item content
    		lv.addHeaderView(lH);
    		lH.setBackgroundColor(Color.BLUE);
    	}
    	
    	// Only one of the two containers is visible at a time. Content is added below to the
    	// visible one.
    	if (isStatic) {
    		LOG.INSTANCE.d("-setupHeaderI(): using STATIC header");
    		lHS.setVisibility(View.VISIBLE);
    		lH.setVisibility(View.GONE);
    	}
    	else {
    		LOG.INSTANCE.d("-setupHeaderI(): using SCROLL header");
    		lH.setVisibility(View.VISIBLE);
    		lHS.setVisibility(View.GONE);
    	}
    	
    	if (headerType != null && headerType.equalsIgnoreCase("image")) {
    		FrameLayout headerImageLayout = (FrameLayout)getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
    		headerFactory.setupImageHeader(getActivity(), headerImageLayout, headerItem);
    		if (isStatic) lHS.addView(headerImageLayout);
    		else lH.addView(headerImageLayout);
    	}
    	else if (headerType != null && headerType.equalsIgnoreCase("rotatingimage")) {
    		LOG.INSTANCE.d("-setupHeaderI(): rotatingimage header");
			LinearLayout listContainer = (LinearLayout)getView().findViewById(R.id.linear_list_container);
			View v = staticHeaderManager.setupRotatingImageHeader3(listContainer, getActivity(), headerItem);
			if (isStatic) lHS.addView(v);
    		else lH.addView(v);
    	}
    	else {
    		LOG.INSTANCE.d("-setupHeaderI(): html header");
    		WebView webview = (WebView)getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
    		
    		WebView headerWebView = headerFactory.setupHtmlHeader(getActivity(), webview, headerItem);
    		// The HTML header is given full width and a fixed height of 40 pixels, since
    		// LayoutParams sizes are in pixels.
    		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
    		LOG.INSTANCE.d("-setupHeaderI(): adding content to SCROLL l_header");
	    	if (isStatic) { 
	    		LOG.INSTANCE.d("-setupHeaderI(): adding content to STATIC l_header");
	    		lHS.addView(headerWebView, webParams);
	    	}
	    	else {
	    		LOG.INSTANCE.d("-setupHeaderI(): adding content to SCROLL l_header");
	    		lH.addView(headerWebView, webParams);
	    	}
    	}
    	
	
	}
	
	/**
	 * Builds the client once from the four app domain settings and caches it in the field, so
	 * later downloads reuse the same instance. It runs on the background thread of
	 * DownloadTwitterTask.
	 */
	public Twitter getTwitter() {
		if (twitter != null) return twitter;
		
		String consumerKey = LibraryApplication.getAppDomainSetting(ADS_TWITTER_CONSUMER_KEY);
		String consumerSecret = LibraryApplication.getAppDomainSetting(ADS_TWITTER_CONSUMER_SECRET);
		String accessToken = LibraryApplication.getAppDomainSetting(ADS_TWITTER_ACCESS_TOKEN);
		String accessTokenSecret = LibraryApplication.getAppDomainSetting(ADS_TWITTER_ACCESS_SECRET);
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setDebugEnabled(false)
			.setOAuthConsumerKey(consumerKey)
			.setOAuthConsumerSecret(consumerSecret)
			.setOAuthAccessToken(accessToken)
			.setOAuthAccessTokenSecret(accessTokenSecret);
		TwitterFactory tf = new TwitterFactory(cb.build());
		twitter = tf.getInstance();
		return twitter;
	}
	
	/**
	 * Returns the user's timeline as the library reports it. A TwitterException is logged and
	 * turned into null, and other exceptions reach doInBackground.
	 */
	public List<twitter4j.Status> getResponse(String userName) {
		LOG.INSTANCE.d("get twitter feed for handle:"+userName);

		Twitter twitter = getTwitter();
		
		try {
			List<twitter4j.Status> tweets = twitter.getUserTimeline(userName);
			LOG.INSTANCE.d("number of statuses:" + tweets.size());
			return tweets;
		} catch (TwitterException e) {
			LOG.INSTANCE.e("getResponse", e);
			return null;
		}
	}
	
	/**
	 * Immutable bundle of the fragment's colors, built on each showTweets call so that the static
	 * adapter can read them without a reference to the fragment.
	 */
	private static class TweetColors {
		private int textColor;
		private int entityColor;
		private String textColorHex;
		private String entityColorHex;
		
		public TweetColors(int textColor, int entityColor, String textColorHex, String entityColorHex) {
			this.textColor = textColor;
			this.entityColor = entityColor;
			this.textColorHex = textColorHex;
			this.entityColorHex = entityColorHex;
			LOG.INSTANCE.d("-TweetColors(): textColorHex="+textColorHex);
		}
	}
	
	static class TwitterAdapter extends AmpAdapter {
		/**
		 * The base for every link the adapter builds: profiles, hashtags, and the reply, retweet
		 * and favorite intents with the status id appended.
		 */
		private static final String TWITTER_URL = "http://twitter.com/";
		private static final String HASHTAG_URL = TWITTER_URL + "hashtag/";
		private static final String REPLY_URL = TWITTER_URL + "intent/tweet?in_reply_to=";
		private static final String RETWEET_URL = TWITTER_URL + "intent/retweet?tweet_id=";
		private static final String FAVORITE_URL = TWITTER_URL + "intent/favorite?tweet_id=";
		private static final String FONT_HTML_PREFIX = "<font color=\"";
		private static final String FONT_HTML_POSTFIX = "</font>";
		
		private static final String ANCHOR_HTML_PREFIX = "<a href=\"";
		private static final String CLOSE_HTML_TAG = "\">";
		private static final String ANCHOR_HTML_POSTFIX = "</a>";
		
		private SimpleDateFormat format;
		private List<twitter4j.Status> tweets;
		private Activity activity;
		private LayoutInflater inflater;
		private TweetColors colors;

		public TwitterAdapter(Activity a) {
			super(a);
			activity = a;
			inflater = LayoutInflater.from(a);
		}
		
		/**
		 * Replaces the tweet list and colors. The date format is recreated on each call with the
		 * device's default locale. The last parameter is not used here.
		 */
		public void init(List<twitter4j.Status> tweets, Item rootItem, TweetColors colors, Item item) {
			super.init(rootItem);
			this.tweets = tweets;
			format = new SimpleDateFormat("d MMM yy", Locale.getDefault());
			this.colors = colors;
		}

		@Override
		public int getCount() {
			return tweets == null ? 0 : tweets.size();
		}

		@Override
		public Object getItem(int index) {
			// Assumes a non-null list. When tweets is null, getCount is zero, so the list does not
			// ask for items.
			return tweets.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The position doubles as the id, so ids are not stable across reloads of the list.
			return index;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			TweetHolder holder;
			
			// Reuses a recycled row only when its tag is a TweetHolder. Otherwise it inflates a
			// new row and caches its child views in the tag, so findViewById runs once per row.
			if (convertView != null && convertView.getTag() instanceof TweetHolder) {
				holder = (TweetHolder)convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.cell_twitter, parent, false);
				holder = new TweetHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.authorName);
				holder.handleView = (TextView)convertView.findViewById(R.id.authorHandle);
				holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
				holder.dateView = (TextView)convertView.findViewById(R.id.tweetDate);
				holder.tweetView = (TextView)convertView.findViewById(R.id.tweetText);
				holder.replyButton = (Button)convertView.findViewById(R.id.replyButton);
				holder.retweetButton = (Button)convertView.findViewById(R.id.retweetButton);
				holder.favoriteButton = (Button)convertView.findViewById(R.id.favoriteButton);
				holder.mediaView = (ImageView)convertView.findViewById(R.id.mediaEntity);
				convertView.setTag(holder);
			}
			
			twitter4j.Status status = tweets.get(index);
			User user = status.getUser();
			
			holder.nameView.setText(user.getName());
			holder.handleView.setText("@" + user.getScreenName());
			holder.dateView.setText(format.format(status.getCreatedAt()));
			
			// render the linked tweet text without underlines
			String formattedText = getFormattedText(status);
			// Html.fromHtml turns the generated markup into spans. The font tags become color
			// spans, and the anchors become URLSpans.
			Spannable spannable = (Spannable)Html.fromHtml(formattedText);
			URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
			for (URLSpan span : spans) {
				// URLSpan draws an underline by default. This second span over the same range
				// switches underlining off while keeping the link clickable.
				UnderlineSpan underlineSpan = new UnderlineSpan() {
					@Override
					public void updateDrawState(TextPaint p) {
						p.setUnderlineText(false);
					}
				};
				spannable.setSpan(underlineSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
			}
			
			holder.tweetView.setText(spannable);
			// Without LinkMovementMethod, the URLSpans would render but would not respond to taps.
			holder.tweetView.setMovementMethod(LinkMovementMethod.getInstance());
			
			holder.nameView.setTextColor(colors.textColor);
			holder.handleView.setTextColor(colors.entityColor);
			holder.dateView.setTextColor(colors.entityColor);
			
			// The avatar's current width is passed as the target size. On a freshly inflated row
			// that has not been laid out yet, this width can be zero.
			getFormatter().loadIcon(index, user.getProfileImageURL(), holder.avatarView.getWidth(), holder.avatarView);
			
			setupViewProfileViews(holder, user);
			
			setupActionButtons(holder, status);
			
			handleMediaEntity(index, status, holder.mediaView);
			
			getFormatter().setBackground(null, convertView);
			
			return convertView;
		}
		
		/**
		 * Merges all four entity kinds into one list sorted by start index, then walks the tweet
		 * text once. Plain stretches go into text-color font tags, and each entity becomes an
		 * entity-color font tag wrapping a link. For example, with "Hi #foo bar" and a hashtag at
		 * 3–7, the output is "Hi " in the text color, then a link to twitter.com/hashtag/foo
		 * labeled "#foo", then " bar".
		 */
		private String getFormattedText(twitter4j.Status status) {
			URLEntity[] urlEntities = status.getURLEntities();
			HashtagEntity[] hashtagEntities = status.getHashtagEntities();
			UserMentionEntity[] userMentionEntities = status.getUserMentionEntities();
			MediaEntity[] mediaEntities = status.getMediaEntities();
			
			List<TweetEntity> entities = new ArrayList<TweetEntity>();
			Collections.addAll(entities, urlEntities);
			Collections.addAll(entities, hashtagEntities);
			Collections.addAll(entities, userMentionEntities);
			Collections.addAll(entities, mediaEntities);
			
			Collections.sort(entities, (TweetEntity e1, TweetEntity e2) -> {
				if (e1.getStart() < e2.getStart()) return -1;
				if (e1.getStart() > e2.getStart()) return 1;
				return 0;
			});
			
			String statusText = status.getText();
			StringBuilder builder = new StringBuilder();
			
			int endText = 0;
			// endText marks how far the text has been consumed. An entity whose start is not
			// beyond endText gets no gap text before it.
			for (TweetEntity e : entities) {
				int start = e.getStart();
				
				String url;
				String titleText;

				// Hashtags and mentions get both a built URL and a prefixed label. URL and media
				// entities use their own text as both link and label.
				if (e instanceof HashtagEntity) {
					url = HASHTAG_URL + e.getText();
					titleText = "#" + e.getText();
				} else if (e instanceof UserMentionEntity) {
					url = TWITTER_URL + e.getText();
					titleText = "@" + e.getText();
				} else {
					url = e.getText();
					titleText = e.getText();
				}
				
				// add custom format for entity HTML span
				String entityStr = getFontTag(colors.entityColorHex) + getAnchorTag(url)
							+ TextUtils.htmlEncode(titleText) + ANCHOR_HTML_POSTFIX
							+ FONT_HTML_POSTFIX;
				
				// If there's a gap between entities then we need to interleave with text HTML span
				if (start > endText) {
					builder.append(getFontTag(colors.textColorHex));
					appendNonEntityString(builder, statusText.substring(endText, start));
					builder.append(FONT_HTML_POSTFIX);
				}
				builder.append(entityStr);
				
				endText = e.getEnd();
			}
			
			// Appends any text after the last entity. For a tweet with no entities, this covers
			// the whole text, because endText is still 0.
			if (endText < statusText.length()) {
				appendNonEntityString(builder, statusText.substring(endText));
			}
			LOG.INSTANCE.d("-getFormattedText(): builder.toString()="+builder.toString());
			return builder.toString();
		}
		
		private String getFontTag(String hexColor) {
			return FONT_HTML_PREFIX + hexColor + CLOSE_HTML_TAG;
		}
		
		private String getAnchorTag(String url) {
			return ANCHOR_HTML_PREFIX + TextUtils.htmlEncode(url) + CLOSE_HTML_TAG;
		}
		
		private void appendNonEntityString(StringBuilder sb, String text) {
			sb.append(getFontTag(colors.textColorHex));
			sb.append(TextUtils.htmlEncode(text));
			sb.append(FONT_HTML_POSTFIX);
		}
		
		/**
		 * Each lambda captures the user of the row being bound. Because of this, rebinding a
		 * recycled row replaces the old listeners and stale profiles are not opened.
		 */
		private void setupViewProfileViews(TweetHolder holder, User user) {
			holder.avatarView.setOnClickListener(v -> viewTwitterProfile(user));
			holder.nameView.setOnClickListener(v -> viewTwitterProfile(user));
			holder.handleView.setOnClickListener(v -> viewTwitterProfile(user));
		}
		
		private void setupActionButtons(TweetHolder holder, twitter4j.Status status) {
			// Builds a web intent URL from the status id for each action. The action itself
			// happens in the browser, not through the API client.
			holder.replyButton.setOnClickListener(v -> navigateToTwitterUrl(REPLY_URL + status.getId()));
			holder.retweetButton.setOnClickListener(v -> navigateToTwitterUrl(RETWEET_URL + status.getId()));
			holder.favoriteButton.setOnClickListener(v -> navigateToTwitterUrl(FAVORITE_URL + status.getId()));
		}
		
		private void handleMediaEntity(int index, twitter4j.Status status, ImageView imageView) {
			MediaEntity[] mediaEntities = status.getMediaEntities();
			// Hidden first so a recycled row never shows the previous tweet's image. It is shown
			// again only when the first media entity has the type "photo".
			imageView.setVisibility(View.GONE);
			if (mediaEntities.length > 0) {
				// Currently only handling single photos that display inline
				MediaEntity entity = mediaEntities[0];
				if (entity.getType().equalsIgnoreCase("photo")) {
					imageView.setVisibility(View.VISIBLE);
					getFormatter().loadIcon(index, entity.getMediaURL(), imageView.getWidth(), imageView);
				}
			}
		}

		private void viewTwitterProfile(User user) {
			navigateToTwitterUrl(TWITTER_URL + user.getScreenName());
		}

		/**
		 * Opens the URL with ACTION_VIEW from the adapter's activity, so the system picks the
		 * handler, typically a browser or a Twitter app.
		 */
		private void navigateToTwitterUrl(String url) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		}

		/**
		 * Row view cache stored in each row's tag. Its fields are filled once per inflated row and
		 * read on every bind.
		 */
		private class TweetHolder {
			private TextView nameView;
			private TextView handleView;
			private ImageView avatarView;
			private TextView dateView;
			private TextView tweetView;
			private ImageView mediaView;
			private Button replyButton;
			private Button retweetButton;
			private Button favoriteButton;
		}
	}
}
