/*
 * Shows a YouTube embed player for a URL passed in the fragment arguments. newInstance stores the
 * URL in a Bundle, onCreate copies it into url, and onViewCreated calls loadVideo. loadVideo turns
 * the extracted video id into an embed link and loads it into the layout's WebView.
 */
package com.zenvevia.amp.lib.tutorial

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.util.LOG

class VideoFragment : Fragment() {


    private var url: String? = null


    companion object {

        private const val URL_EXTRA: String = "URL_EXTRA"
        private const val VIDEO_ID_PARAM = "v="
        private const val DIVIDER = "/"
        private const val YOUTUBE_LINK = "http://www.youtube.com/embed/"

        @JvmStatic
        fun newInstance(url: String) = VideoFragment().apply {
            arguments = Bundle().apply {
                putString(URL_EXTRA, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Without arguments url stays null, and getVideoId then yields an empty id.
            url = getString(URL_EXTRA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because loadVideo reads the fragment's view, which exists only after
        // onCreateView.
        loadVideo()
    }

    /**
     * Returning false lets the WebView load every link itself instead of handing it to another
     * app.
     */
    private val webClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }

    // Uses the part after "v=" if present, otherwise the last path segment.
    private fun getVideoId() : String {


        // substringAfterLast returns the whole string when "v=" is absent, so takeIf turns that
        // case into null; "…watch?v=abc" gives "abc".
        var videoId = url?.substringAfterLast(VIDEO_ID_PARAM).takeIf { it!= url }

        if (videoId != null) return videoId


        // For "…youtu.be/abc" this gives "abc"; with no "/" the default is "".
        videoId = url?.substringAfterLast(DIVIDER,"")



        return videoId ?: ""
    }

    private fun loadVideo() {
         var embedUrl: String = YOUTUBE_LINK + getVideoId()
        LOG.d("loadVideo item--$embedUrl")

        view!!.findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        view!!.findViewById<WebView>(R.id.webView).apply {
            webViewClient = webClient
            loadUrl(embedUrl)
        }

    }
}
