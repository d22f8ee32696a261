/*
 * Prepares HTML for display in a WebView: it builds a head that links a stylesheet and jQuery,
 * points remote image references at local files, and keeps a local styles.css whose default font
 * size follows the user's text-size preference. The constructor reads the small, medium and large
 * sizes and the chosen option from shared preferences into static fields, picks the size to use
 * and rewrites the css at once. getCssPathName picks the stylesheet in this order: the file in the
 * files dir, then the child app's bundled asset, then the root asset. When the network is up and a
 * remote stylesheet is configured, it also starts a one-time background download. Each call to
 * handleCachedImageOrNewImageDownload adds images without a local copy to a list, and
 * startImageDownloads then fetches that list in one AsyncTask; when the css or image downloads
 * finish, the delegate and any stored WebView are told to reload.
 */
package com.zenvevia.amp.lib.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.res.ResourceUtils;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class WebViewManager extends AbstractWebviewManager {

	/**
	 * Static, so every instance shares this handle and the text size fields below; each
	 * constructor call reloads them, so the last instance created sets the values all instances
	 * use.
	 */
	static SharedPreferences mPrefs;
	
	/**
	 * Pixel sizes kept as strings and inserted verbatim into the css as font-size: <value>px;.
	 */
	static String textSizeSmall;
	static String textSizeMedium;
	static String textSizeLarge;
	/**
	 * Expected to be small, medium or large, compared ignoring case.
	 */
	static String textOption;
	static String textSizeToUse;
	

	/**
	 * Charset name both saveFile overloads use to turn page content into bytes.
	 */
	public static final String ENCODING = "UTF8";
	public static final String MIME_TYPE = "text/html";
	public static final String BASE_URL = "file:///android_res/drawable/";

	private int	mItemId;
	private Resources mResources;

	/**
	 * Images that had no local copy when their element was processed; filled by
	 * handleCachedImageOrNewImageDownload, handed whole to DownloadImageTask by
	 * startImageDownloads, and never cleared here.
	 */
	private List<ImageData> imagesToDownload = new ArrayList<ImageData>();
	/**
	 * Guards getCssPathName so the remote stylesheet is downloaded at most once per instance, even
	 * though the path is looked up many times.
	 */
	protected boolean cssDownloadStarted = false;

	final static String TEXT_SIZE_SOUND_PREFS = "ttt_prefs";
 
	/** The webview to refresh the styles of. */
	private WebView webView;
	
	/**
	 * Order matters: the size fields must be loaded and textSizeToUse chosen before
	 * updateCssWithPrefs writes it into styles.css. With no saved preferences the option is
	 * medium, so 13 is used.
	 */
	public WebViewManager(int itemId) {
		super(itemId);
		this.mItemId = itemId;
		this.mResources = LibraryApplication.context.getResources();
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
		
		/* Fetch user preferences */
		
		mPrefs = LibraryApplication.context.getSharedPreferences(TEXT_SIZE_SOUND_PREFS, Context.MODE_PRIVATE);
		textSizeSmall = mPrefs.getString("savedSmallTextSize", "10");
		textSizeMedium = mPrefs.getString("savedMediumTextSize", "13");
		textSizeLarge = mPrefs.getString("savedLargeTextSize", "16");
		textOption = mPrefs.getString("savedTextOption", "medium");
				
		/* User preferences fetched */
		updateTextSizeToUse();
		updateCssWithPrefs();
	}
	
	/**
	 * An unknown option only logs, leaving textSizeToUse at whatever an earlier instance set, or
	 * null if no instance has set it.
	 */
	private void updateTextSizeToUse() {
		if (textOption.equalsIgnoreCase("small")) {
			textSizeToUse = textSizeSmall;
		} else if (textOption.equalsIgnoreCase("medium")) {
			textSizeToUse = textSizeMedium;
		} else if (textOption.equalsIgnoreCase("large")) {
			textSizeToUse = textSizeLarge;
		} else {
			LOG.INSTANCE.d("text option is invalid: " + textOption);
		}
		
	}

	/**
	 * The public entry points all forward to loadHtmlAndSaveLocally; the reformatHtml variants
	 * always pass primaryPage false.
	 */
	public String getHtmlContent(final WebviewManagerDelegate delegate, String htmlContent, boolean primaryPage, String moduleType) {
		return loadHtmlAndSaveLocally(delegate, htmlContent, primaryPage, moduleType);
	}

	public String reformatHtml(final WebviewManagerDelegate delegate, String htmlContent, String moduleType) {
		return loadHtmlAndSaveLocally(delegate, htmlContent, false, moduleType);
	}

	public String reformatHtml(final WebView webView, String htmlContent, String moduleType) {
		// Kept so DownloadCssTask can reload this view once the stylesheet arrives.
		this.webView = webView;
		return loadHtmlAndSaveLocally(null, htmlContent, false, moduleType);
	}
	
	public String reformatHtml(String htmlContent, String moduleType) {
		return loadHtmlAndSaveLocally(null, htmlContent, false, moduleType);
	}

	@Override
	public Node getBodyBeginning(String moduleType) {
		Node bodyBeginning = null;
		boolean showInvitation = false;
		Resources resources = LibraryApplication.context.getResources();
		// The banner is added only when this string resource parses as true and the module type is
		// event or schedule, ignoring case; otherwise null is returned.
		String stringValue = resources.getString(R.string.show_event_invite);
		if (stringValue != null) {
			showInvitation = Boolean.parseBoolean(stringValue);
		}
		if(showInvitation && moduleType != null && (moduleType.equalsIgnoreCase("event") || moduleType.equalsIgnoreCase("schedule"))) {
			String text = "<table width=\"100%\" height=\"41\" style=\"background-color: #EEEEEE;\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td align=\"center\"><a href=\"invite:\"><img src=\"http://cdn.example/21/Event_invite_ON.png\" border=\"0\"></a></td>";
			text += "</tr></table>";
			text += "<table width=\"100%\" height=\"1\" style=\"background-color: #BBBBBB;\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td></td></tr></table>";
			// Returns the parsed body element holding two tables: the row with the invite link and
			// a one-pixel divider.
			bodyBeginning = Jsoup.parseBodyFragment(text).body();
		}
		return bodyBeginning;
	}
	
	@Override
	public Element getHtmlHead() {
		String htmlHead = "<head>";
		// Uses whatever getCssPathName picks right now, and that call may also start the css
		// download.
		htmlHead += "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + getCssPathName() + "\" />";
		
		// the setting is read, but jQuery is included either way
		SettingsManager.getBooleanSetting(mItemId, "EnableJqueryInWebviews", false);
		
		htmlHead += "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.2.1/jquery.min.js\"></script>";
		
		
		htmlHead += "</head>";
		// Jsoup wraps the fragment in a full document; only its head element is returned.
		Document doc = Jsoup.parse(htmlHead);
		return doc.head();
	}

	/**
	 * Returns true only when the href had to change, so callers save the page only then. An
	 * element without a rel attribute is treated as not a stylesheet and throws.
	 */
	private boolean replaceCss(Element linkRef) {
		boolean update = false;
		String href;
		String cssPathName = getCssPathName();
		if (linkRef.hasAttr("rel")) {
			href = linkRef.attr("href");
			if (!href.equals(cssPathName)) {
				linkRef.attr("href", cssPathName);
				update = true;
			}
		} else {
			throw new RuntimeException("This element does not reference a css stylesheet");
		}
		return update;
	}
	
	/**
	 * Reconstruct the css file using the user's preferred text size, changes the default font in the css element.
	 * Images are also parsed out of the css with paths that may have come from the network and are updates to
	 *  a local android representation of the image file.
	 */
	public void updateCssWithPrefs() {
		String cssUrl = getCssPathName();
		File file;
		if (cssUrl == null) {
			return;
		} else {
			file = new File(cssUrl.replace("file://", ""));
		}
		
		FileInputStream fis = null;
		try {
			// If the file can't be opened, the error is only logged and the stream stays null.
			fis = new FileInputStream(file);
		} catch (IOException e) {
			LOG.INSTANCE.e("updateCssWithPrefs CSS does not exist!", e);
		}
		String fileContent = FileService.getStringForInputStream(fis);
		// With no readable css and no network, the bundled stylesheet is used instead, the child
		// app's own copy when running inside one.
		if (fileContent == null && !ConnectivityService.networkAvailable()) { //no css and no network
			if (AppDomain.amCurrentlyInChildApp()) {
				fileContent = ResourceUtils.loadAssetToString((AppDomain.getAppDomainID() + "/" + "styles.css"));
			} else {
				fileContent = ResourceUtils.loadAssetToString("styles.css");
			}
		}
		
		
		
		try{
			// Each link that contains http and has a bundled drawable under its md5 name is
			// rewritten to that drawable path; if no drawable exists, any earlier rewrite to that
			// path is turned back into the remote url.
			String[] extractedImages = Utils.extractImageLinks(fileContent);
			for (int i = 0; i < extractedImages.length; i++) {
				LOG.INSTANCE.d("extractImageLinks links(" + i + ")=" + extractedImages[i]);
				String url = extractedImages[i];
				String name = ImageFinder.getImageName(url);
				if(!Utils.isNullOrEmpty(name) && url.contains("http")){
					name = name.trim();
					String md5FileName = ImageFinder.getMd5FileName(url, name);
					if(!Utils.isNullOrEmpty(md5FileName)){
						int resourceId = ImageFinder.getResourceId(md5FileName, name);
						if(resourceId > 0){
							fileContent = fileContent.replace(url, "file:///android_res/drawable" + "/" + md5FileName);
							// Collapses any doubled drawable prefix that the replacement above may
							// leave behind.
							fileContent = fileContent.replace("file:///android_res/drawable" + "/" + "file:///android_res/drawable" + "/", "file:///android_res/drawable" + "/");
						} else {//try to clean up what we used to have
							fileContent = fileContent.replace("file:///android_res/drawable" + "/" + md5FileName, url);
						}
					}

				}
			}
		}catch(Exception ex){
			// Any failure while rewriting images is logged, and the content as changed up to that
			// point is kept.
			LOG.INSTANCE.e("updateCasWithPrefs", ex);
		}
		
		LOG.INSTANCE.d("fileContent=" + fileContent);
		
		if (fileContent == null) {
			return;
		}else{			
			// Finds the first font-size after .defaultFont. If .defaultFont is missing, indexOf
			// returns -1, the next search starts from 0, and the first font-size in the file is
			// used instead.
			int startsAt = fileContent.indexOf(".defaultFont");
			startsAt = fileContent.indexOf("font-size:", startsAt);
			int endsAt = fileContent.indexOf(";", startsAt);
			if (startsAt == -1) {
				return;
			} else {
				endsAt++; //to include semicolon in the string
				// Example: with font-size:12px; in the css and medium at 13, every occurrence of
				// that exact text becomes font-size: 13px; and the result is saved as styles.css.
				String sizeString = fileContent.substring(startsAt, endsAt);
				String newSize = "font-size: " + textSizeToUse + "px;";
				String replacedCss = fileContent.replace(sizeString, newSize);
				FileService.save(new ByteArrayInputStream(replacedCss.getBytes()), "styles.css");
			}
		}
	}

	private String getCssPathName() {
		String downloadedFile = null;
		boolean networkAvailable = ConnectivityService.networkAvailable();
		if (networkAvailable) {
			String css = LibraryApplication.getAppDomainSetting("DefaultStyleSheet");
			if (css != null) {
				// Spaces in the configured URL are percent-encoded before the download.
				css = css.replaceAll(" ", "%20");
				if (!cssDownloadStarted) {
					cssDownloadStarted = true;
					new DownloadCssTask().execute(css, "styles.css");
				}

				//this file may already exist
				downloadedFile = "file://" + LibraryApplication.context.getFilesDir() + "/" + "styles.css";
				if (AppDomain.amCurrentlyInChildApp()) {
					downloadedFile = "file://" + LibraryApplication.context.getFilesDir() + "/" + AppDomain.getAppDomainID() + "/" + "styles.css";
				}
				
				LOG.INSTANCE.d("found files dir file:" + downloadedFile);
				
			}
		}
		//look for local file. If it's not found, the asset fallbacks are used
		String s = LibraryApplication.context.getFilesDir() + "/" + "styles.css";
		
		if (AppDomain.amCurrentlyInChildApp()) {
			s = LibraryApplication.context.getFilesDir() + "/" + AppDomain.getAppDomainID() + "/" + "styles.css";
		}
		
		// An existing local file wins, whatever the network state.
		if (new File(s).exists()) {
			LOG.INSTANCE.d("returning file://" + s);
			downloadedFile = "file://" + s;
		}
		String assetString = null;
		//fall back to asset values
		if (downloadedFile == null) {// no file could be downloaded
			try {
				// Stays empty unless the root asset opens, so the method returns an empty string
				// when no css is found anywhere.
				assetString = "";
				LOG.INSTANCE.d("looking for css file in assets" + ":" + "styles.css");
				//First, try child app assets
				if (AppDomain.amCurrentlyInChildApp()) {
					try {
						// Opening and closing only tests whether the asset exists.
						LibraryApplication.context.getAssets().open(AppDomain.getAppDomainID() + "/" + "styles.css").close();
						LOG.INSTANCE.d("returning: " + "file:///android_asset/" + AppDomain.getAppDomainID() + "/" + "styles.css");
						return "file:///android_asset/" + AppDomain.getAppDomainID() + "/" + "styles.css";
					} catch (IOException e) {
						LOG.INSTANCE.e("css not in assets", e);
					}
				}

				//Fallback to root value
				LibraryApplication.context.getAssets().open("styles.css").close();
				LOG.INSTANCE.d("returning: " + "file:///android_asset/" + "styles.css");
				assetString = "file:///android_asset/" + "styles.css";
			} catch (IOException e) {
				LOG.INSTANCE.e("css not in assets");
			}
		}
		return (downloadedFile != null) ? downloadedFile : assetString;
	}

	/**
	 * Points an image element's src, or a primary page element's background style, at a local copy of the image,
	 * queueing a download when no local copy exists yet.
	 */
	@Override
	public void handleCachedImageOrNewImageDownload(Element element, boolean primaryPage) {
		// Primary pages carry the image in a style background; other pages carry it in the src
		// attribute.
		String backgroundStyleString = "background-image:url(";
		ImageData imageData;
		String imageName;
		String url = "";
		String style ="";
		try {
			if (!primaryPage) {
				String src = element.attr("src");
				if ("".equals(src)){
					return;
				}
				// A relative src has no scheme, so toURL throws and the catch below leaves the
				// element unchanged.
				URI uri = new URI(src);
				url = uri.toURL().toString();
			} else {
				style = element.attr("style");
				if (!style.contains("background-image:url(")) {
					// Falls back to the shorthand background:url( when background-image:url( is
					// absent.
					backgroundStyleString = "background:url(";
				}
				int startsAt = style.indexOf(backgroundStyleString) + backgroundStyleString.length();
				int endsAt = style.indexOf(")", startsAt);
				url = style.substring(startsAt, endsAt);
				if ("".equals(url) || url == null) {
					return;
				}
				url = url.replace("\"", "");
			}
		} catch (Exception e) {
			LOG.INSTANCE.e("unable to handle url:" + element.attr("src"), e);
			return;
		}

		// The md5-based name from getMD5ImagePath decides where the local copy lives.
		String cachedImagePath = getMD5ImagePath(url);
		imageData = getLocalImagePathName(cachedImagePath);
		imageName = imageData.getImageName();
		
		// A missing image is queued for download under the cached path. With a delegate, a
		// placeholder picture is saved there first, so the page shows something until the download
		// finishes.
		if (!imageData.isFileExists()) {
			if (delegate != null) {
				InputStream placeholder = getPlaceholder(url);
				FileService.save(placeholder, cachedImagePath);
			}
			ImageData newImageData = new ImageData(cachedImagePath, url);
			imagesToDownload.add(newImageData);


		}

		// The reference is rewritten only when a local file exists or a placeholder was just
		// saved; otherwise the remote url stays, so the image still loads from the network.
		if (imageData.isFileExists() || (delegate != null)) {
			if (primaryPage) {
				if (style.contains(url)) {
					element.attr("style", style.replace(url, imageName));
				} else {
					LOG.INSTANCE.d("error replacing remote url with local image ref");
				}
			} else {
				element.attr("src", imageName);
			}
		}
	}

	private InputStream getPlaceholder(String url) {
		// Takes the text after the last dot; any extension other than gif, png or jpg, for example
		// jpeg, gets null.
		String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
		LOG.INSTANCE.d("getting placeholder for ext:" + ext);
		if (ext.equalsIgnoreCase("gif")) {
			LOG.INSTANCE.d("gif");
			return mResources.openRawResource(R.raw.image_loading_gif);
		} else if (ext.equalsIgnoreCase("png")) {
			LOG.INSTANCE.d("png");
			return mResources.openRawResource(R.raw.image_loading_png);
		} else if (ext.equalsIgnoreCase("jpg")) {
			LOG.INSTANCE.d("jpg");

			return mResources.openRawResource(R.raw.image_loading_jpg);
		}
		return null;
	}

	@Override
	public void startImageDownloads() {
		LOG.INSTANCE.d("begin startImageDownloads");
		// Runs only when something is queued and the connection mode is connected; otherwise the
		// queue is kept for a later call.
		if (imagesToDownload.size() > 0 && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
			LOG.INSTANCE.d("downloading images");
			try {
				// Passes the list itself, so the task works on this instance's queue.
				new DownloadImageTask().execute(imagesToDownload);
			} catch (RejectedExecutionException rex) {
				// If the executor refuses the task, the downloads are skipped and only logged.
				LOG.INSTANCE.e("Spawn new DownloadImageTask Rejected. Too many tasks.", rex);
			}
		} else {
			LOG.INSTANCE.d("not downloading. images size:" + imagesToDownload.size());
		}
	}

	/***
	 * Points the first stylesheet link of the page at the current css file and saves the page if it changed.
	 * Returns null when the page has no link tag.
	 */
	private String replaceCssElement(String htmlData) {
		Document doc = Jsoup.parse(htmlData);
		Element head = doc.head();
		Elements linkTags = head.getElementsByTag("link");
		// getElementsByTag returns an empty list rather than null, so the first() check below is
		// the one that catches a page without link tags.
		if (linkTags == null) {
			return null;
		}
		Element linkRef = linkTags.first();
		if (linkRef == null) {
			return null;
		}
		// Saves only when the href changed. On the main thread the write goes to SaveFileTask, so
		// no disk work blocks the UI; on other threads it runs inline.
		if (replaceCss(linkRef)) {
			htmlData = doc.html();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SaveFileTask task = new SaveFileTask();
				task.execute(htmlData);
			} else {
				saveFile(htmlData);
			}
		}
		// Returns the updated html, or the input unchanged when the href already matched.
		return htmlData;
	}

	/**
	 * Loads <itemId>.html, trying bundled assets first and then the files dir, and returns it with
	 * its stylesheet link refreshed; item 42 looks for 42.html. Returns null for ids of 0 or less,
	 * or when neither copy exists.
	 */
	private String getContentFileData() {
		int itemId = mItemId;
		String filename = null;
		if (itemId > 0) {
			filename = String.format("%d.html", itemId);
			InputStream stream;
			try {
				stream = LibraryApplication.context.getAssets().open(filename);
				LOG.INSTANCE.d("found asset:" + filename);
				String htmlData = FileService.getStringForInputStream(stream);
				return replaceCssElement(htmlData);
			} catch (IOException e) {
				LOG.INSTANCE.e("getContentFileData", e);
				if (itemId != 0) {
					String file = LibraryApplication.context.getFilesDir() + "/" + filename;
					File f = new File(file);
					FileInputStream fis;
					try {
						fis = new FileInputStream(f);
						LOG.INSTANCE.d("found file: " + file);
						String htmlData = FileService.getStringForInputStream(fis);
						return replaceCssElement(htmlData);
					} catch (FileNotFoundException e1) {
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Resolves the local URL for a cached image name: a file in the files dir, else a bundled
	 * asset, else the files-dir path the download will use, with fileExists false. Example:
	 * a&amp;b;.png is looked up as ab.png.
	 */
	private ImageData getLocalImagePathName(String cachedImagePath) {
		boolean fileExists = false;
		String cachedLocalImagePath;
		String cachedImagePathName;

		//strip encoded ampersands and semicolons from the path
		cachedImagePath = cachedImagePath.replace("&amp;", "");
		cachedImagePath = cachedImagePath.replace(";", "");
		cachedImagePathName = LibraryApplication.context.getFilesDir() + "/" + cachedImagePath;
		File f = new File(cachedImagePathName);
		fileExists = f.exists();
		if (fileExists) {
			cachedLocalImagePath = "file://" + LibraryApplication.context.getFilesDir() + "/" + cachedImagePath;
			return new ImageData(cachedLocalImagePath, fileExists);
		} else {
			//look for a bundled asset with the same name
			cachedImagePath = cachedImagePath.replace("&amp;", "");
			cachedImagePath = cachedImagePath.replace(";", "");
			try {
				cachedImagePathName = cachedImagePath;
				LibraryApplication.context.getAssets().open(cachedImagePathName).close();
				fileExists = true;
				cachedLocalImagePath = "file:///android_asset/" + cachedImagePathName;
				return new ImageData(cachedLocalImagePath, fileExists);
			} catch (IOException e1) {
				//not bundled either: point at the files dir path the image will be downloaded to
				cachedLocalImagePath = "file://" + LibraryApplication.context.getFilesDir() + "/" + cachedImagePath;
				return new ImageData(cachedLocalImagePath, fileExists);
			}
		}
	}

	/**
	 * Save the content to a file on the device under the filename \"%d.html\"
	 * if itemId is a positive integer. The file save takes place synchronously.
	 * 
	 * @param itemId
	 *            a positive item id the content is tied to.
	 */
	@Override
	public boolean saveFile(int itemId, String content) {
		if (itemId <= 0) {
			return false;
		}
		String filename = String.format("%d.html", itemId);

		InputStream cachedStream = null;
		try {
			cachedStream = new ByteArrayInputStream(content.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			LOG.INSTANCE.e("UnsupportedEncodingException thrown trying to convert the content to " + ENCODING, e);
		}

		if (itemId != 0) {
			LOG.INSTANCE.d("saving file:" + filename);
			// Returns whether FileService reports that the save succeeded.
			return FileService.save(cachedStream, filename);
		}
		return false;
	}

	/**
	 * Saves under this instance's item id without the positive-id check of the public overload; an
	 * unknown charset returns false.
	 */
	private boolean saveFile(String content) {
		String filename = String.format("%d.html", mItemId);

		InputStream cachedStream = null;
		try {
			cachedStream = new ByteArrayInputStream(content.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}

		return FileService.save(cachedStream, filename);
	}

	/**
	 * Downloads the remote stylesheet in params[0] to params[1] in the files dir, then rebuilds
	 * the css with the text size and reloads whatever shows the page. With fewer than two params
	 * no download happens, but onPostExecute still runs.
	 */
	private class DownloadCssTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params.length < 2) {
				return null;
			}

			String remotePath = params[0];
			String localPath = params[1];

			FileService.save(new HttpAmpService(remotePath).get(), localPath);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so calling the delegate and the WebView here is allowed.
			updateCssWithPrefs();
			if (delegate != null) {
				delegate.reloadWebview(mHtmlContent);
			}
			if (webView != null) {
				webView.reload();
			}
		}
	}
	
	/**
	 * Downloads the queued images one after another to their local names; a failed save is logged
	 * and the rest continue.
	 */
	private class DownloadImageTask extends AsyncTask<List<ImageData>, Integer, Void> {

		@Override
		protected Void doInBackground(List<ImageData>... arg0) {
			List<ImageData> imagesToDownload = arg0[0];
			// Publishes the count first, so the delegate hears of a start only when there is
			// something to fetch.
			publishProgress(imagesToDownload.size());
			for (int i = 0; i < imagesToDownload.size(); i ++) {
				ImageData imageToDownload = imagesToDownload.get(i);
				String remoteUrl = imageToDownload.getRemoteUrl();
				String localName = imageToDownload.getImageName();
				remoteUrl = remoteUrl.replaceAll(" ", "%20");
				boolean fileSaved = FileService.save(new HttpAmpService (remoteUrl).get(), localName);
				if (!fileSaved) {
					LOG.INSTANCE.d("Failed to save " + localName);
				}
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress){
			if (delegate != null && progress[0].intValue() > 0){
				delegate.onStartImageDownload();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			if (delegate != null) {
				// Reloads the page from mHtmlContent so the downloaded images are shown, then
				// reports completion.
				delegate.reloadWebview(mHtmlContent);
				delegate.onCompleteImageDownload();
			}
		}
	}

	/**
	 * Has two shapes: a queued download with a name and a remote url, or a lookup result with a
	 * name and an existence flag, in which case remoteUrl stays null.
	 */
	private static class ImageData {

		/** the filename + extension to save the image as */
		private String imageName;
		/** the full remote url where the image is found on the remote server */
		private String remoteUrl;
		/** flag to record if the image already exists */
		private boolean fileExists;

		public ImageData(String imageName, String remoteUrl) {
			this.imageName = imageName;
			this.remoteUrl = remoteUrl;
		}
		
		public ImageData(String imageName, boolean fileExists) {
			this.imageName = imageName;
			setFileExists(fileExists);
		}

		/**
		 * @return the imageName
		 */
		public String getImageName() {
			return imageName;
		}

		/**
		 * @return the remoteUrl
		 */
		public String getRemoteUrl() {
			return remoteUrl;
		}

		/**
		 * @param fileExists
		 *            the fileExists to set
		 */
		public void setFileExists(boolean fileExists) {
			this.fileExists = fileExists;
		}

		/**
		 * @return the fileExists
		 */
		public boolean isFileExists() {
			return fileExists;
		}
	}

	/**
	 * Writes page html off the main thread through saveFile(String); the result is only logged.
	 */
	private class SaveFileTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return saveFile(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			LOG.INSTANCE.d("file save success?" + result);
		}
	}
}
