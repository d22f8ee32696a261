/*
 * Checks whether a URL answers a GET with HTTP 200. Redirects are turned off for the whole
 * process, so a 3xx response counts as missing, and any exception returns false.
 */
package com.zenvevia.amp.lib.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils
{
    public static boolean fileExistsAtUrl(String urlString)
    {
        boolean exists = false;
        HttpURLConnection con = null;
        try 
        {
            HttpURLConnection.setFollowRedirects(false);
            con =  (HttpURLConnection) new URL(urlString).openConnection();
            con.setRequestMethod("GET");
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) exists = true;
        }
        catch (Exception ex) { LOG.INSTANCE.e("fileExistsAtUrl", ex); }
        finally { if (con != null) con.disconnect(); }
        return exists;
    }
}
