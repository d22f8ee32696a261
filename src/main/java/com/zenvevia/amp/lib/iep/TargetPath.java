package com.zenvevia.amp.lib.iep;

import android.net.Uri;

/**
 * The TargetPath item extra property of a header: where a tap on it leads. It is one of
 * <ul>
 * <li>"internal://&lt;treeItemId&gt;", optionally with "?LocationItemId=&lt;id&gt;" to show that
 * location on the target;</li>
 * <li>a YouTube video: "youtube://&lt;videoId&gt;" or a youtube.com / youtu.be link;</li>
 * <li>any other http(s) URL, opened in a web view.</li>
 * </ul>
 * A null, empty or unknown value leads nowhere.
 */
public class TargetPath {
    private static final String INTERNAL_SCHEME = "internal";
    private static final String YOUTUBE_SCHEME = "youtube";
    private static final String LOCATION_ITEM_ID = "LocationItemId";

    private final String targetPath;
    public String treeItemId;
    public String selectedLocationItemId;
    public String youTubeVideoId;

    public TargetPath(String targetPath) {
        this.targetPath = targetPath == null ? "" : targetPath.trim();
        if (this.targetPath.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(this.targetPath);
        String scheme = uri.getScheme();
        if (INTERNAL_SCHEME.equalsIgnoreCase(scheme)) {
            treeItemId = uri.getHost();
            for (String name : uri.getQueryParameterNames()) {
                if (LOCATION_ITEM_ID.equalsIgnoreCase(name)) {
                    selectedLocationItemId = uri.getQueryParameter(name);
                }
            }
        } else if (YOUTUBE_SCHEME.equalsIgnoreCase(scheme)) {
            youTubeVideoId = uri.getHost();
        } else if (hasPlainOldUrl()) {
            youTubeVideoId = getYouTubeVideoId(uri);
        }
    }

    /**
     * youtube.com/watch?v=ID, youtube.com/v/ID, youtube.com/embed/ID and youtu.be/ID.
     */
    private static String getYouTubeVideoId(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        if (host.endsWith("youtu.be")) {
            return uri.getLastPathSegment();
        }
        if (!host.endsWith("youtube.com")) {
            return null;
        }
        String id = uri.getQueryParameter("v");
        if (id == null && uri.getPathSegments().size() == 2) {
            String kind = uri.getPathSegments().get(0);
            if (kind.equals("v") || kind.equals("embed")) {
                id = uri.getPathSegments().get(1);
            }
        }
        return id;
    }

    public boolean hasTreeItemId() {
        return !isEmpty(treeItemId);
    }

    public boolean hasLocationItemId() {
        return !isEmpty(selectedLocationItemId);
    }

    public boolean hasYouTubeVideoId() {
        return !isEmpty(youTubeVideoId);
    }

    public boolean hasPlainOldUrl() {
        String lower = targetPath.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
