/*
 * Shows a social tour's intro page in a WebView above a button that opens SocialTourMenuActivity
 * with this fragment's own arguments. onCreate makes and injects the web client, and onCreateView
 * inflates the layout and wires the button. onActivityCreated, which runs once the view exists,
 * reads the "Content" argument and configures the WebView. The page loaded depends on the
 * arguments: the bundled EULA, an empty page, the content with a parking percentage filled in, or
 * the content rendered by WebViewManager. Every page except the EULA goes through one loader that
 * may swap the page head for a stylesheet stored in the app's files directory.
 */
package com.zenvevia.amp.lib.tour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.PageFragment;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.inject.Inject;

public class SocialTourIntroFragment extends PageFragment {
    /**
     * Raw "Content" argument; used by the web client and as the page source.
     */
    private String content;
    private WebView webview;

    @Inject AmpWebViewClient webClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.social_tour_intro);
        setupStartButton(view);

        return view;
    }

    /** The component injects only PageFragment's members, so this fragment's own client is made here. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webClient = new AmpWebViewClient();
        ((HasActivityComponent) getActivity()).getComponent().inject(webClient);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        content = getArguments().getString("Content");
        setupWebview();
    }

    private void setupWebview() {
        LOG.INSTANCE.d("content: " + content);
        // The WebView is looked up on each setup, as a recreated view holds a new one.
        webview = getView().findViewById(R.id.webview);
        webview.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled so the page can call the object registered under the name amp.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JavascriptInterface(), "amp");
        webview.setWebChromeClient(new WebChromeClient());
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWillNotCacheDrawing(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load bypass the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        LOG.INSTANCE.d("setting ampwebviewclient");
        // The client gets the activity and content before it is attached.
        webClient.init(getActivity(), content);
        webview.setWebViewClient(webClient);
        loadWebviewContent();
    }

    public void loadWebviewContent() {
        String html = getArguments().getString("Html");
        if (html != null) {
            // The match ignores case, so "EULA" also loads the bundled asset; any other Html value
            // shows an empty page.
            if (html.equalsIgnoreCase("eula")) {
                webview.loadUrl("file:///android_asset/eula.html");
            } else {
                String page = "<html><body></body></html>";
                loadWebviewContent(page);
            }
        } else if (getArguments().getString("parkingPercentFull") != null) {
            String percent = getArguments().getString("parkingPercentFull");
            LOG.INSTANCE.d("have capacity:" + percent);
            // "&#37;" is the HTML entity for '%'. For example, "45" becomes "45&#37;" and replaces
            // both the raw and the entity-escaped "%i%" placeholder.
            String replace = percent + "&#37;";
            String page = content.replace("%i%", replace).replace("&#37;i&#37;", replace);
            LOG.INSTANCE.d("replaced parking:" + page);
            page = new WebViewManager(rootId).getHtmlContent(this, page, false, "tour");
            loadWebviewContent(page);
        } else {
            LOG.INSTANCE.d("load standard html");
            // Default path: WebViewManager builds the page from content.
            loadCachedFile(true);
        }
    }

    private void loadCachedFile(boolean isFile) {
        LOG.INSTANCE.d("load cached file");
        WebViewManager webMgr = new WebViewManager(rootId);
        LOG.INSTANCE.d("is content null?" + (content == null));
        String page = webMgr.getHtmlContent(this, content, true, "tour");
        loadWebviewContent(page);
    }

    private void loadWebviewContent(String html) {
        // Looks the WebView up again from the current view rather than using the field.
        WebView webview = getView().findViewById(R.id.webview);
        String path = getActivity().getFilesDir() + "/styles.css";
        LOG.INSTANCE.d("looking for file at " + path);
        File file = new File(path);
        if (file.exists()) {
            LOG.INSTANCE.d("found file:" + path);
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
            } catch (IOException e) {
                LOG.INSTANCE.d("CSS does not exist!");
            }

            String css = FileService.getStringForInputStream(in);
            // replace the page's head with the local stylesheet, if the page has a head
            int headStart = html.indexOf("<head>");
            int headEnd = html.indexOf("</head>");
            if (headStart >= 0 && headEnd >= headStart) {
                // headEnd + 7 takes in the 7 characters of "</head>". For
                // "<p><head><title>T</title></head>" the cut runs from index 3 to the end, so the
                // whole head block is replaced.
                String headers = html.substring(headStart, headEnd + 7);
                // String.replace swaps every copy of that block, not only the first.
                html = html.replace(headers, "<head> <style type=\"text/css\">" + css + "</style> </head>");
            }

        }
        // Transparent so the layout's background shows behind the page.
        webview.setBackgroundColor(Color.TRANSPARENT);
        // The android_res base URL lets relative image names in the page resolve to the app's
        // drawable resources.
        webview.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF8", null);
    }


    private void setupStartButton(View view) {
        Button startButton = view.findViewById(R.id.start_tour_button);
        startButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SocialTourMenuActivity.class);
            // Forwards this fragment's whole argument bundle to the menu screen.
            intent.putExtras(getArguments());
            startActivity(intent);

        });
    }
}
