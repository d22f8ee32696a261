package com.zenvevia.amp.lib.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * The image loader's network access. Requests go through HttpAmpService, so they carry the app's
 * auth header, and ask the image server for the size in the display options' ImageParams.
 * Files, assets and drawables load as in the base downloader.
 */
public class AmpImageDownloader extends BaseImageDownloader {

    @Inject HttpAmpService httpAmpService;

    public AmpImageDownloader(Context context) {
        super(context);
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        String url = imageUri;
        if (extra instanceof ImageParams) {
            ImageParams params = (ImageParams) extra;
            url = ImageFinder.getExtendedUrl(context, params.getWidth(), params.getHeight(), params.isCrop(), imageUri);
        }
        InputStream stream;
        // One service object serves all loader threads; each request opens its own connection.
        synchronized (httpAmpService) {
            httpAmpService.setUrl(url);
            stream = httpAmpService.get();
        }
        if (stream == null) {
            throw new IOException("no image at " + url);
        }
        return stream;
    }
}
