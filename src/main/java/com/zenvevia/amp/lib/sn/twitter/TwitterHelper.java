/*
 * Wraps twitter4j OAuth login and status posting behind one process-wide instance obtained through
 * sharedHelper. The constructor builds the client from the app-domain consumer key and secret and
 * restores any saved access token and screen name from private preferences. Login runs in two
 * steps: login fetches a request token in the background and opens its authentication URL in
 * UrlActivity for a result, then the caller passes the callback Uri to handleLoginCallback, which
 * exchanges the verifier for an access token, saves it and reports through a Handler message.
 * Posts go through processPost, either on a TweetTask whose result reaches the TweetDelegate, or
 * synchronously on the caller's thread.
 */
package com.zenvevia.amp.lib.sn.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.UrlActivity;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterHelper
{

	/**
	 * Looked up with LibraryApplication.getAppDomainSetting; if either value is null, twitter
	 * stays null, so request-token fetches return null and login shows its error toast.
	 */
	private static final String	ADS_TWITTER_CONSUMER_KEY			= "twitterconsumerkey";
	private static final String	ADS_TWITTER_CONSUMER_SECRET		    = "twitterconsumersecret";
	/**
	 * Private preferences file holding the token, token secret and screen name below; logout
	 * removes all three.
	 */
	private static final String	TWITTER_PREFS						= "TwitterPrefs";
	private static final String	TOKEN_SHARED_SETTING				= "twitterToken";
	private static final String	TOKEN_SECRET_SHARED_SETTING		    = "twitterTokenSecret";
	private static final String	SCREENNAME_SHARED_SETTING			= "twitterScreenName";

	/**
	 * Put in Message.arg1 by GetAccessTokenTask.onPostExecute for the Handler passed to
	 * handleLoginCallback.
	 */
	public static final int	LOGIN_SUCCESS    = 1;
	public static final int	LOGIN_FAILED	 = 0;

	private Context 		context;
	private String			username;
	/**
	 * Created on the first sharedHelper call; later calls ignore their Activity, so context stays
	 * the first one passed.
	 */
	private static TwitterHelper	ref;
	/**
	 * True when a screen name is known: set by the constructor and a successful token exchange,
	 * cleared by logout. promptToTweet shows nothing while it is false.
	 */
	public boolean loggedIn;
	/**
	 * Sent with the request-token fetch; the login result comes back on a Uri carrying the
	 * oauth_verifier parameter read by handleLoginCallback.
	 */
	public static final String	      OAUTH_CALLBACK_URL				    = "amp://twitter";
	public static final int	          LOGIN_REQUEST_CODE     			        = 8933;
	static final String	IEXTRA_OAUTH_VERIFIER				= "oauth_verifier";

	// OAuth stuff
	private RequestToken	requestToken;
	/**
	 * processPost returns false without calling Twitter while this is null.
	 */
	private AccessToken 	accessToken;
	private Twitter 		twitter;
	private ConfigurationBuilder configurationBuilder;
	private TweetDelegate	tweetDelegate;
	/**
	 * Latest TweetTask started by postTweet; each post replaces it, so stopTweet can only cancel
	 * the newest one.
	 */
	private TweetTask		currentTask;

	/**
	 * Called on the main thread from TweetTask.onPostExecute with the outcome of processPost.
	 */
	public interface TweetDelegate {
		void handleTweetResult(boolean tweetResult);
	}

	/**
	 * Reached only through sharedHelper, which keeps the single instance.
	 */
	private TwitterHelper(final Activity context)
	{
		this.context = context;

		// Get consumer and secret keys from the app domain settings
		final String twitterConsumerKey = LibraryApplication.getAppDomainSetting(ADS_TWITTER_CONSUMER_KEY);
		final String twitterSecret = LibraryApplication.getAppDomainSetting(ADS_TWITTER_CONSUMER_SECRET);


		// If no key and/or secret, disable all twitter methods
		if (twitterConsumerKey != null && twitterSecret != null) {
			LOG.INSTANCE.d("have key:"+twitterConsumerKey);
			LOG.INSTANCE.d("have secret");
			// Init twitter4j
			configurationBuilder = new ConfigurationBuilder();
			configurationBuilder.setOAuthConsumerKey(twitterConsumerKey);
			configurationBuilder.setOAuthConsumerSecret(twitterSecret);
			final Configuration configuration = configurationBuilder.build();
			twitter = new TwitterFactory(configuration).getInstance();

			// Restore the screen name if it exists
			final SharedPreferences settings = context.getSharedPreferences(TWITTER_PREFS, Context.MODE_PRIVATE);
			username = settings.getString(SCREENNAME_SHARED_SETTING, null);
			final String token = settings.getString(TOKEN_SHARED_SETTING, null);
			final String tokenSecret = settings.getString(TOKEN_SECRET_SHARED_SETTING, null);
			// The token is restored only when both parts are saved; otherwise the client has no
			// access token until a login completes.
			if (token != null && tokenSecret != null) {
				accessToken = new AccessToken(token, tokenSecret);
				twitter.setOAuthAccessToken(accessToken);
			}

		} else {
			LOG.INSTANCE.d("twitter consumer and/or secret key not found");
		}

		// Login state is inferred from the saved screen name alone; without consumer keys username
		// is never read, so this is false.
		if (username == null) {
			LOG.INSTANCE.d("not currently authorized by Twitter");
			loggedIn = false;
		} else {
			LOG.INSTANCE.d("Authorized by Twitter as " + username);
			loggedIn = true;
		}
	}

	/**
	 * Creates the helper lazily on first call; the Activity argument matters only then.
	 */
	public static TwitterHelper sharedHelper(final Activity context)
	{
		if (ref == null) {
			LOG.INSTANCE.d("initing twitterhelper");
			ref = new TwitterHelper(context);
		}

		LOG.INSTANCE.d("returning twitter helper.");
		return ref;
	}

	/**
	 * Always throws, so the single shared instance cannot be duplicated by cloning.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	/**
	 * Fetches the request token on a background thread, then runs the next step on the main
	 * thread; when the fetch yields null, the previously stored request token stays cleared.
	 */
	@SuppressWarnings("unchecked")
	private void askOAuth(final String screenName, final Runnable then)
	{
		final AskOAuthTask task = new AskOAuthTask() {
			@Override
			protected void onPostExecute(final RequestToken requestToken) {
				if (requestToken != null) {
					TwitterHelper.this.requestToken = requestToken;
				}
				then.run();
			}
		};
		// Cleared before the fetch starts, so the callback only ever sees a token from this fetch.
		this.requestToken = null;
		task.execute();
	}

	public void login(final Fragment fragment, final String screenName)
	{
		askOAuth(screenName, new Runnable() {
			@Override
			public void run() {
				// The callback runs on the main thread after a network round trip; if the fragment
				// was detached meanwhile, getActivity would return null, so it returns early.
				if (!fragment.isAdded()) {
					return;
				}
				if (requestToken != null) {
					final Intent intent = new Intent(fragment.getActivity(), UrlActivity.class);
					// The authentication URL already has a query string, so the extra parameter is
					// joined with an ampersand.
					final String requestUrl = requestToken.getAuthenticationURL() + "&force_login=true";
					LOG.INSTANCE.d("requestUrl:" + requestUrl);
					intent.putExtra("Content", requestUrl);
					intent.putExtra("Name", "Twitter Login");
					fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
				} else {
					Toast.makeText(fragment.getActivity(), "There was an error logging you in.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Depends on the requestToken stored by an earlier login call on this same instance;
	 * GetAccessTokenTask pairs it with the verifier.
	 */
	public void handleLoginCallback(final Uri uri, final Handler handler)
	{
		final String oauthVerifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);
		new GetAccessTokenTask(handler).execute(oauthVerifier);
	}

	/**
	 * Clears in-memory state and the three saved values; apply writes the preference changes
	 * asynchronously.
	 */
	public void logout()
	{
		username = null;
		loggedIn = false;
		if (twitter != null) {
			twitter.setOAuthAccessToken(null);
		}
		final SharedPreferences settings = context.getSharedPreferences(
				TWITTER_PREFS,
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = settings.edit();
        edit.remove(SCREENNAME_SHARED_SETTING);
        edit.remove(TOKEN_SHARED_SETTING);
        edit.remove(TOKEN_SECRET_SHARED_SETTING);
        edit.apply();
	}

	/**
	 * Does nothing when objectTitle is null or the user is not logged in. The dialog cannot be
	 * cancelled by back or outside touch; its negative button, labelled Tweet!, posts the title,
	 * while the positive Not now. only dismisses.
	 */
	public void promptToTweet(final Context context, final String objectTitle, final TweetDelegate tweetDelegate)
	{
        if(objectTitle!=null) {
            if (loggedIn) {
                // Prompt user to twitter
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Would you like to post to twitter?");
                builder.setMessage(objectTitle);
                builder.setCancelable(false);
                builder.setPositiveButton("Not now.", (dialogInterface, i) -> dialogInterface.cancel());
                builder.setNegativeButton("Tweet!", (arg0, arg1) -> postTweet(objectTitle, tweetDelegate));
                builder.setIcon(context.getResources().getDrawable(R.drawable.icon));
                builder.show();
            }
        }
	}

	/**
	 * The delegate is kept in a shared field, so a second call before the first task finishes
	 * makes both results go to the newer delegate.
	 */
	public void postTweet(final String message, final TweetDelegate tweetDelegate)
	{
		LOG.INSTANCE.d("attempt to post tweet");
		this.tweetDelegate = tweetDelegate;
		currentTask = new TweetTask();
		currentTask.execute(message);
	}

	public void stopTweet()
	{
		if (currentTask != null) {
			currentTask.cancel(true);
		}
	}

	/**
	 * Makes the network call on the calling thread, so on Android it must not be called from the
	 * main thread.
	 */
	public boolean postTweetSync(final String message)
	{
		LOG.INSTANCE.d("post tweet synchronously");
		return processPost(message);
	}

	class TweetTask extends AsyncTask<String, Void, Boolean>
	{

		public TweetTask() {}

		@Override
		protected Boolean doInBackground(final String... params)
		{
			// Called with no arguments, the task reports false without posting.
			if (params.length < 1) {
				return false;
			}

			return processPost(params[0]);
		}

		/**
		 * AsyncTask skips this after cancel, so a post stopped by stopTweet never notifies the
		 * delegate.
		 */
		@Override
		protected void onPostExecute(final Boolean result)
		{
			LOG.INSTANCE.d("Start onPostExecute");
			// Notify delegate
			if (tweetDelegate != null) {
				tweetDelegate.handleTweetResult(result);
			}
		}
	}

	public String getUsername()
	{
		return username;
	}

	private class GetAccessTokenTask extends AsyncTask<String, Void, Boolean>
	{
		private Handler handler;

		public GetAccessTokenTask(final Handler handler)
		{
			this.handler = handler;
		}

		@Override
		protected Boolean doInBackground(final String... params)
		{
			boolean loginSuccess = false;
			try {
				// If either caught exception is thrown, nothing is saved and loggedIn ends false;
				// on success the token, secret and screen name are written together in one apply.
				accessToken = twitter.getOAuthAccessToken(requestToken, params[0]);
				final SharedPreferences settings = context.getSharedPreferences(TWITTER_PREFS, Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = settings.edit();
				editor.putString(TOKEN_SHARED_SETTING, accessToken.getToken());
				editor.putString(TOKEN_SECRET_SHARED_SETTING, accessToken.getTokenSecret());
				// The screen name is saved so the constructor can restore login state on the next
				// start.
				username = twitter.getScreenName();
				editor.putString(SCREENNAME_SHARED_SETTING, username);
				editor.apply();
				loginSuccess = true;
				loggedIn = true;
			} catch (final IllegalStateException e) {
				LOG.INSTANCE.e("doInBackground", e);
				loggedIn = loginSuccess;
			} catch (final TwitterException e) {
				LOG.INSTANCE.e("doInBackground", e);
				loggedIn = loginSuccess;
			}
			// Equals loginSuccess on every path, since each catch copies it into loggedIn.
			return loggedIn;
		}

		@Override
		protected void onPostExecute(final Boolean result)
		{
			final Message message = new Message();
			if (result) {
				message.arg1 = LOGIN_SUCCESS;
			} else {
				message.arg1 = LOGIN_FAILED;
			}
			handler.sendMessage(message);
		}
	}


	//	get the OAuth request token on a background thread
	class AskOAuthTask extends AsyncTask<Void, Void, RequestToken> {

		/**
		 * Stays null when twitter is null or the fetch throws, so askOAuth keeps requestToken
		 * cleared and login shows an error toast.
		 */
		RequestToken response;

		@Override
		protected RequestToken doInBackground(Void... voids) {

			try {
				if (twitter != null) {
					response = twitter.getOAuthRequestToken(OAUTH_CALLBACK_URL);
				}
			}
			catch (TwitterException tEx) {
				tEx.printStackTrace();

			}

			return response;
		}
	}

	/**
	 * Returns true only when updateStatus yields a status with a non-zero id; any exception is
	 * logged and gives false.
	 */
	private boolean processPost(final String message)
	{
		boolean success = false;

		if (accessToken == null) {
			LOG.INSTANCE.d("Not logged in");
			return false;
		}

		try {
			LOG.INSTANCE.d("logged in");
			final Status status = twitter.updateStatus(message);
			if (status.getId() == 0) {
				LOG.INSTANCE.d("Error occured while posting tweets to twitter");
			} else {
				LOG.INSTANCE.d("posted tweet");
				success = true;
			}
		} catch (final Exception e) {
			LOG.INSTANCE.e("processPost", e);
		}
		LOG.INSTANCE.d("Post successful?" + success);
		return success;
	}

}
