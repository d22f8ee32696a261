/*
 * Shows one image named by a URL argument in a fragment. newInstance stores the URL in the
 * arguments and onCreate reads it back. Once the view exists, loadImage first tries a bundled
 * asset whose path comes from the URL, scaled down by powers of two towards the width of ivImage.
 * If that gives no bitmap, Glide loads either a drawable resource matched by image name or the URL
 * itself, which in one branch is passed through setRequestProperty first.
 */
package com.zenvevia.amp.lib.tutorial

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zenvevia.amp.lib.LibraryApplication
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.image.ImageFinder
import com.zenvevia.amp.lib.web.AbstractWebviewManager
import com.bumptech.glide.Glide

class ImageFragment : Fragment() {

    private var url: String? = null

/**
 * url stays null when the fragment was made without arguments.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
        url = it.getString(URL_EXTRA)
    }
}

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_image, container, false)
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadImage()
}

/**
 * Decodes in two passes: the first reads only the image size, and the second reopens the asset,
 * because the first stream has already been read. Any exception, such as a missing asset, leaves
 * the result null so the caller falls back to Glide.
 */
private fun loadBitmapFromCache(): Bitmap? {

    val imageFilePath = AbstractWebviewManager.getMD5ImagePath(url)
    var mBitmap: Bitmap? = null

    try {
        LibraryApplication.context.assets.open(imageFilePath).use { istr ->
            // Scale bitmap down to the width of the image view
            val opt = BitmapFactory.Options()
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeStream(istr, null, opt)
            var scale = 1
            val viewWidth = requireView().findViewById<ImageView>(R.id.ivImage).width

            // For example, with outWidth 2000 and viewWidth 400, scale goes 1→2→4 and stops there
            // (2000/4/2 = 250 < 400), giving a 500-pixel-wide bitmap. While the view width is
            // still 0, scale stays 1.
            while (viewWidth > 0 && opt.outWidth / scale / 2 >= viewWidth) {
                scale *= 2
            }

            val opts = BitmapFactory.Options()
            opts.inScaled = false
            opts.inSampleSize = scale
            mBitmap = LibraryApplication.context.assets.open(imageFilePath).use { BitmapFactory.decodeStream(it, null, opts) }
        }
    } catch (ignored: Exception) {
    }

    return mBitmap
}

/**
 * A non-zero resId means a matching drawable resource exists, and it is loaded in place of the
 * network URL. callSubClass chooses whether the URL goes to Glide as is or as setRequestProperty's
 * result.
 */
private fun loadBitmap(imageView: ImageView) {
    val imgName = ImageFinder.getImageName(url).trim()
    val trimmedUrl = url?.trim()
    val md5FileName = ImageFinder.getMd5FileName(trimmedUrl, imgName)
    val resId = ImageFinder.getResourceId(md5FileName, imgName)
    val utilRequestPropertyClass = (LibraryApplication.context as LibraryApplication).utilRequestPropertyClass

    if (!utilRequestPropertyClass.callSubClass()) {
        Glide.with(LibraryApplication.context)
            .load(if (resId != 0) resId else trimmedUrl)
            .centerCrop()
            .placeholder(android.R.color.white)
            .into(imageView)
    } else {
        Glide.with(LibraryApplication.context)
            .load(if (resId != 0) resId else utilRequestPropertyClass.setRequestProperty(trimmedUrl))
            .centerCrop()
            .placeholder(android.R.color.white)
            .into(imageView)
    }

}

/**
 * Needs the fragment's view, so it runs only from onViewCreated.
 */
private fun loadImage() {
    val bitmap = loadBitmapFromCache()

    if (bitmap != null) {
        requireView().findViewById<ImageView>(R.id.ivImage).setImageBitmap(bitmap)
    } else {
        val imageView = requireView().findViewById<ImageView>(R.id.ivImage)
        loadBitmap(imageView)
    }
}

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"

        @JvmStatic
        fun newInstance(url: String) =
            ImageFragment().apply {
                arguments = Bundle().apply {
                    putString(URL_EXTRA, url)
                }
            }
    }
}
