package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.image.ImageFinder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Turns an item's HTML content into the page a WebView shows: the head of the subclass (style
 * sheet and scripts) goes in front of the page's own head, the subclass's body beginning in front
 * of the body, and every image is pointed at a local copy, with the missing ones downloaded
 * afterwards. The delegate hears when those downloads start and end and gets the page again to
 * reload.
 */
public abstract class AbstractWebviewManager {

	/**
	 * Receives the reformatted page again once its images or style sheet have been downloaded.
	 */
	public interface WebviewManagerDelegate {
		void reloadWebview(String html);

		void onStartImageDownload();

		void onCompleteImageDownload();
	}

	private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/v/|/p/|/embed/)([A-Za-z0-9_-]+)");

	protected final int itemId;
	/** Null when the page is only reformatted, as for headers. */
	protected WebviewManagerDelegate delegate;
	/** The page as last built by loadHtmlAndSaveLocally. */
	protected String mHtmlContent;

	public AbstractWebviewManager(int itemId) {
		this.itemId = itemId;
	}

	/**
	 * The element to put at the start of the body for the module type, null for none.
	 */
	public abstract Node getBodyBeginning(String moduleType);

	/**
	 * A head element whose children go in front of the page's own head.
	 */
	public abstract Element getHtmlHead();

	/**
	 * Points the element at a local copy of its image: its src, or for a primary page its
	 * background style.
	 */
	public abstract void handleCachedImageOrNewImageDownload(Element element, boolean primaryPage);

	/**
	 * Downloads the images that handleCachedImageOrNewImageDownload found missing.
	 */
	public abstract void startImageDownloads();

	public abstract boolean saveFile(int itemId, String content);

	/**
	 * Builds the page for the content. Images of img tags, and for a primary page also background
	 * images in style attributes, are pointed at local copies; a primary page is saved as the
	 * item's page file. A null content gives an empty page.
	 */
	protected String loadHtmlAndSaveLocally(WebviewManagerDelegate delegate, String htmlContent, boolean primaryPage, String moduleType) {
		this.delegate = delegate;
		Document doc = Jsoup.parse(htmlContent == null ? "" : htmlContent);
		// The page keeps its own spacing.
		doc.outputSettings().prettyPrint(false);

		Element head = getHtmlHead();
		if (head != null) {
			doc.head().insertChildren(0, new ArrayList<Node>(head.childNodes()));
		}
		Node bodyBeginning = getBodyBeginning(moduleType);
		if (bodyBeginning != null) {
			doc.body().insertChildren(0, new ArrayList<Node>(bodyBeginning.childNodes()));
		}

		for (Element image : doc.body().getElementsByTag("img")) {
			handleCachedImageOrNewImageDownload(image, false);
		}
		if (primaryPage) {
			for (Element element : doc.body().getElementsByAttribute("style")) {
				String style = element.attr("style");
				if (style.contains("background-image:url(") || style.contains("background:url(")) {
					handleCachedImageOrNewImageDownload(element, true);
				}
			}
		}
		startImageDownloads();

		mHtmlContent = doc.outerHtml();
		if (primaryPage) {
			saveFile(itemId, mHtmlContent);
		}
		return mHtmlContent;
	}

	/**
	 * The name of the local copy of the image at url, in the files directory or the assets: the
	 * same MD5 name that ImageFinder and ImageManager save images under. Null for a null url.
	 */
	public static String getMD5ImagePath(String url) {
		if (url == null) {
			return null;
		}
		return ImageFinder.getMd5FileName(url.trim(), ImageFinder.getImageName(url).trim());
	}

	/**
	 * The video id of a YouTube link: "watch?v=ID", "youtu.be/ID", "/v/ID", "/p/ID" or
	 * "/embed/ID". Null when the url names none.
	 */
	public static String getYouTubeVideoId(String url) {
		if (url == null) {
			return null;
		}
		Matcher matcher = YOUTUBE_ID.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}
}
