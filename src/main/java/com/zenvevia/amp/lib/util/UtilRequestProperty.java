package com.zenvevia.amp.lib.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * The hook through which an app signs its server requests. The library signs nothing: an app
 * that signs its requests installs a subclass (LibraryApplication.mUtilRequestProperty) whose
 * getRequestProperty returns its token. The token is then sent as "X-AmpSync-Auth: AUTH0
 * &lt;token&gt;" by HttpAmpService and with every image Glide loads.
 */
public class UtilRequestProperty
{
    private static final String AUTH_HEADER = "X-AmpSync-Auth";
    private static final String AUTH_SCHEME = "AUTH0 ";

    /**
     * True when the app installed its own subclass, whose token the requests then carry.
     */
    public boolean callSubClass()
    {
        return getClass() != UtilRequestProperty.class;
    }

    /**
     * The token requests are signed with; the library has none.
     */
    public String getRequestProperty()
    {
        return null;
    }

    /**
     * The image URL for Glide, with the auth header when there is a token.
     */
    public GlideUrl setRequestProperty(String url)
    {
        String token = getRequestProperty();
        if (Utils.isNullOrEmpty(token))
        {
            return new GlideUrl(url);
        }
        return new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader(AUTH_HEADER, AUTH_SCHEME + token)
                .build());
    }
}
