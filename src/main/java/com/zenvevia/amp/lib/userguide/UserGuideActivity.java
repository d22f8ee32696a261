/*
 * Loads one HTML fragment from the main database, wraps it in a bare html/body document and shows
 * it in a WebView with zoom and JavaScript turned on. If the launching intent carries a "bookmark"
 * extra, the page jumps to that anchor after it first finishes loading. Page script can call
 * amp.playMedia to open an audio URI in another app.
 */
package com.zenvevia.amp.lib.userguide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

public class UserGuideActivity extends AMPActivity 
{
	private String bookmark;
	/**
	 * Set when the jump is issued, so later onPageFinished calls, such as the one after the anchor
	 * navigation itself, do not jump again.
	 */
	private boolean loadedBookmark;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        LOG.INSTANCE.d("Creating UserGuideActivity");
        
        this.setTitle("User Guide");
        this.setContentView(R.layout.page);
        findViewById(R.id.sponsor_bar).setVisibility(View.GONE);
        
        loadedBookmark = false;
        
        final WebView webView = (WebView) findViewById(R.id.webview);
        
        String data = this.getContent();
        
        LOG.INSTANCE.d("data is " + data);
        
        bookmark = this.getIntent().getStringExtra("bookmark");
        
        LOG.INSTANCE.d("Bookmark is " + bookmark);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptInterface(), "amp");
        
        // getContent gives "" when no row matches, which renders as an empty body.
        if (data != null)
        {
            String htmlData = "<html><body>" + data + "</body></html>";
            LOG.INSTANCE.d("html data is " + htmlData);
            data = htmlData;
        }
        
        webView.setWebViewClient(new WebViewClient()
        {
        	public void onPageFinished(WebView view, String url) 
        	{
        		LOG.INSTANCE.d("onPageFinished");
        		
        		if (bookmark != null && !loadedBookmark)
        		{
        			LOG.INSTANCE.d("Setting loaded to true");
        			loadedBookmark = true;
	        		String bookmarkUrl =  "javascript:location.href=" + jsStringLiteral("#" + bookmark);
	        		
	        		LOG.INSTANCE.d("bookmark url is " + bookmarkUrl);
	        		
	        		view.loadUrl(bookmarkUrl);
        		}
        	}
        }); 
        
        // The android_res base lets relative image paths in the content load from the app's
        // drawable resources.
        String baseUrl = "file:///android_res/drawable/";
        String mimeType = "text/html";
        String enc = "UTF8";
        String historyUrl = null;
        
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, enc, historyUrl);
    }
    
    private static String jsStringLiteral(String value)
    {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '#')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.append('"').toString();
    }
    
    /**
     * Returns the Content of the first Item whose extra property maptype equals advancedgps, both
     * compared case-insensitively, or "" when nothing matches. The lock is held for the query and
     * released in finally even if the query throws.
     */
    private String getContent() 
    {
        DatabaseService db = DatabaseManager.getMainDatabase();
        try
        {
            db.lock();
            String content ="";
            Cursor c = db.rawQuery("SELECT i._id, i.Content FROM Item i, ItemExtraProperties iep WHERE LOWER(iep.PropertyName) = 'maptype' AND LOWER(iep.Value) = 'advancedgps' AND iep.ItemId = i._id");

            if(c.moveToNext())
            {
                content = c.getString(1);
                LOG.INSTANCE.d("have content:" + content);
            }
            c.close();

            return content;
        }
        finally
        {
            db.unlock();
        }
    }
    
    final class JavascriptInterface
    {
    	@android.webkit.JavascriptInterface
    	public void playMedia(String fileName)
    	{
    		LOG.INSTANCE.d("Media file clicked. ");
    		
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		// Any app that handles audio/mpeg can take the URI; if no app can, the exception is
    		// only logged.
    		intent.setDataAndType(Uri.parse(fileName), "audio/mpeg");
    		try { startActivity(intent); }
    		catch (ActivityNotFoundException e)
    		{
    			LOG.INSTANCE.e("Error when starting player activity", e);
    		}
    	}
    }
}
