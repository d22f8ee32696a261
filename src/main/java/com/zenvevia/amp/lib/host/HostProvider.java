package com.zenvevia.amp.lib.host;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

import javax.inject.Inject;

/**
 * The base URLs of the app's servers. Every URL ends with "/" (the topic feed with "?"), so
 * callers append paths directly. The build's host_environment_prefix picks the servers: "uat"
 * gives the "uat-" hosts, as in NetworkProvider; any other value gives the production hosts.
 */
public class HostProvider {
    private static final String HTTPS = "https://";
    private static final String DOMAIN = ".backend.example/";
    private static final String UAT = "uat";
    private static final String PRODUCTION = "prod";
    private static final String DATA_SERVICE = "data";
    private static final String SCORING_SERVICE = "scoring";
    private static final String FRIEND_FINDER_SERVICE = "friendfinder.svc/";
    private static final String TOPIC_RSS_HOST = "rss.feeds.example/app/";
    private static final String TOPIC_RSS_PATH = "/rss/feeds/?";

    private final String environment;

    @Inject
    public HostProvider() {
        environment = LibraryApplication.context.getString(R.string.host_environment_prefix);
    }

    /**
     * True unless the build names an environment other than "prod", such as "uat".
     */
    public boolean isProduction() {
        return environment.isEmpty() || PRODUCTION.equalsIgnoreCase(environment);
    }

    /**
     * The base URL of a service by its host name: "messagehistory" gives
     * "https://messagehistory.backend.example/".
     */
    public String getUrl(String service) {
        return HTTPS + getEnvironmentPrefix() + service + DOMAIN;
    }

    /** The data service: content, surveys, sponsors, devices, messaging registration. */
    public String getDataServiceUrl() {
        return getUrl(DATA_SERVICE);
    }

    /** Followed by "app/&lt;id&gt;/session/". */
    public String getFFServiceUrl() {
        return getDataServiceUrl() + FRIEND_FINDER_SERVICE;
    }

    public String getScoringServiceUrl() {
        return getUrl(SCORING_SERVICE);
    }

    /**
     * The feed of the current app domain's topics, waiting for its query parameters.
     */
    public String getTopicRSSUrl() {
        return HTTPS + getEnvironmentPrefix() + TOPIC_RSS_HOST + AppDomain.getAppDomainID()
                + TOPIC_RSS_PATH;
    }

    private String getEnvironmentPrefix() {
        return UAT.equalsIgnoreCase(environment) ? UAT + "-" : "";
    }
}
