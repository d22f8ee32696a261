/*
 * Builds request URLs for a weather service and turns its XML reply into a severe-weather alert
 * intent. buildNdfdUrl adds latitude, longitude and a time window running from now to a
 * resource-set number of hours ahead. getCurrentAlertDetails fetches that URL and findAlert walks
 * the XML: buildAlert makes an intent from the first usable hazard element, and buildDetails pulls
 * the preformatted text from each distinct hazard text page into the details extra. setLastAlert
 * and isNewWeatherAlert keep a record of the last alert so that repeats can be filtered out.
 */
package com.zenvevia.amp.lib.weather;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.http.HttpClientHelper;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeatherHelper {
    /**
     * Alert intents carry this action and a data URI of the form alert:<significance>, and the
     * fragment's IntentFilter matches on both.
     */
    public static final String WEATHER_ALERT_SCHEME = "alert";
    public static final String ACTION_WEATHER_ALERT = "com.zenvevia.amp.lib.weather.ALERT";

    public static final String EXTRA_PHENOMENA = "com.zenvevia.amp.lib.weather.ALERT_PHENOMENA";
    public static final String EXTRA_DETAILS = "com.zenvevia.amp.lib.weather.ALERT_DETAILS";

    /**
     * Formats the start and end of the alert window with a numeric zone offset; the US locale
     * keeps the digits ASCII.
     */
    public static final DateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    public static final String NDFD_BASE_URL = "http://www.weather.gov/forecasts/xml/sample_products/browser_interface/ndfdXMLclient.php?product=time-series&wwa=wwa&";
    public static final String NDFD_PARAM_LATITUTDE = "lat=";
    public static final String NDFD_PARAM_LONGITUDE = "lon=";
    public static final String NDFD_PARAM_BEGIN = "begin=";
    public static final String NDFD_PARAM_END = "end=";
    public static final String NOAA_FORECAST = "http://forecast.weather.gov/MapClick.php?";
    public static final String NOAA_WEBSITE = "http://www.weather.gov/";

    private Uri lastAlertData;
    private String lastAlertDetails;
    private Intent currentAlert;

    @Inject
    public WeatherHelper() {}

    /**
     * All three overloads build the same URL from strings, doubles or a Location: the base, then
     * lat=..&lon=..&begin=..&end=.., with begin set to now and end set by getEndDate.
     */
    public String buildNdfdUrl(String latitude, String longitude) {
        StringBuilder builder = new StringBuilder(NDFD_BASE_URL);
        builder.append(NDFD_PARAM_LATITUTDE).append(latitude).append("&");
        builder.append(NDFD_PARAM_LONGITUDE).append(longitude).append("&");
        builder.append(NDFD_PARAM_BEGIN).append(getStartDate()).append("&");
        builder.append(NDFD_PARAM_END).append(getEndDate());
        return builder.toString();
    }

    public String buildNdfdUrl(double latitude, double longitude) {
        StringBuilder builder = new StringBuilder(NDFD_BASE_URL);
        builder.append(NDFD_PARAM_LATITUTDE).append(latitude).append("&");
        builder.append(NDFD_PARAM_LONGITUDE).append(longitude).append("&");
        builder.append(NDFD_PARAM_BEGIN).append(getStartDate()).append("&");
        builder.append(NDFD_PARAM_END).append(getEndDate());
        return builder.toString();
    }

    public String buildNdfdUrl(Location location) {
        StringBuilder builder = new StringBuilder(NDFD_BASE_URL);
        builder.append(NDFD_PARAM_LATITUTDE).append(location.getLatitude()).append("&");
        builder.append(NDFD_PARAM_LONGITUDE).append(location.getLongitude()).append("&");
        builder.append(NDFD_PARAM_BEGIN).append(getStartDate()).append("&");
        builder.append(NDFD_PARAM_END).append(getEndDate());
        return builder.toString();
    }

    /**
     * @param location the Location to get the weather for
     * @return the Uri String to open a Browser to the NOAA weather forecast
     */
    public String getWeatherUrlForLocation(Location location) {
        StringBuilder builder = new StringBuilder(NOAA_FORECAST);
        builder.append(NDFD_PARAM_LATITUTDE).append(location.getLatitude()).append("&");
        builder.append(NDFD_PARAM_LONGITUDE).append(location.getLongitude());
        return builder.toString();
    }

    public String getStartDate() {
        Date now = new Date();
        return DATE_FORMATTER.format(now);
    }

    /**
     * The window ends now plus the hours_of_alerts_to_display integer resource, so a value of 12
     * gives a twelve-hour window; LibraryApplication.context must already be set.
     */
    public String getEndDate() {
        Calendar calendar = Calendar.getInstance();
        int hours = LibraryApplication.context.getResources().getInteger(R.integer.hours_of_alerts_to_display);
        calendar.add(Calendar.HOUR, hours);
        return DATE_FORMATTER.format(calendar.getTime());
    }

    /**
     * Returns null early when the text has no hazardTextURL tag or no parser can be made.
     * Otherwise the first hazard element with a significance attribute becomes the alert, and each
     * distinct hazardTextURL is fetched once, its text joined into EXTRA_DETAILS.
     */
    public Intent findAlert(String xml) throws IOException {
        Intent alert = null;
        if (!xml.contains("<hazardTextURL>"))
            return alert;

        XmlPullParser parser = createParser(xml);
        if (parser == null) {
            return null;
        }

        int eventType = XmlPullParser.START_DOCUMENT;
        try {
            // If reading the first event fails, eventType stays START_DOCUMENT and the loop simply
            // advances past it.
            eventType = parser.getEventType();
        } catch (XmlPullParserException e) {
            LOG.INSTANCE.e("Problem parsing weather data: " + e.getMessage(), e);
        }
        StringBuilder buffer = new StringBuilder();
        List<String> urls = new ArrayList<String>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (alert == null && parser.getName().equals("hazard")) {
                    alert = buildAlert(parser);
                } else if (parser.getName().equals("hazardTextURL")) {
                    try {
                        String url = parser.nextText();
                        // Repeated text links are fetched and appended only once.
                        if (!urls.contains(url)) {
                            buffer.append(buildDetails(url));
                            urls.add(url);
                        }
                    } catch (XmlPullParserException e) {
                        LOG.INSTANCE.e("Error getting URL: " + e.getMessage(), e);
                    }
                }
            }
            // A parse error ends the walk by forcing END_DOCUMENT, which keeps whatever alert and
            // details were gathered so far; the inner loop always exits after one pass.
            boolean nextEventFound = false;
            while (!nextEventFound) {
                try {
                    eventType = parser.next();
                    nextEventFound = true;
                } catch (XmlPullParserException e) {
                    LOG.INSTANCE.e("Error parsing weather data: " + e.getMessage(), e);
                    eventType = XmlPullParser.END_DOCUMENT;
                    nextEventFound = true;
                }
            }
        }

        // Details are attached only after the whole document is read, since text links may come
        // before or after the hazard element.
        if (alert != null) {
            alert.putExtra(EXTRA_DETAILS, buffer.toString());
        }

        return alert;
    }

    private XmlPullParser createParser(String xml) {
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(false);
            parser = parserFactory.newPullParser();
            parser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            LOG.INSTANCE.e("Could not create parser for XML", e);
        }
        return parser;
    }

    /**
     * Returns null when the hazard has no significance attribute, which lets findAlert try the
     * next hazard; phenomena is optional. A significance of W gives the data URI alert:W.
     */
    private Intent buildAlert(XmlPullParser parser) {
        Intent alert = null;

        String significance = parser.getAttributeValue(null, "significance");
        if (significance != null) {
            Uri uri = Uri.parse(WEATHER_ALERT_SCHEME + ":" + significance);
            alert = new Intent(ACTION_WEATHER_ALERT, uri);

            String phenomena = parser.getAttributeValue(null, "phenomena");
            if (phenomena != null) {
                alert.putExtra(EXTRA_PHENOMENA, phenomena);
            }
        }

        return alert;
    }

    /**
     * Collects the text between each <pre> and the next </pre>, and an unclosed last <pre> runs to
     * the end of the page: a<pre>X</pre>b<pre>Y yields XY. start + 5 skips the five characters of
     * <pre>; HTTP exceptions reach the caller.
     */
    public String buildDetails(String url) throws ClientProtocolException, IOException {
        String response = null;
        response = HttpClientHelper.callHttpGET(url);
        StringBuilder buffer = new StringBuilder();
        int start = response.indexOf("<pre>");
        while (start >= 0) {
            int end = response.indexOf("</pre>", start);
            if (end < 0) {
                end = response.length();
            }
            buffer.append(response.substring(start + 5, end));
            start = response.indexOf("<pre>", end);
        }
        return buffer.toString();
    }

    /**
     * Returns only the details text of the alert for the location, or null when the request fails,
     * returns nothing or holds no alert; errors are printed, not thrown.
     */
    public String getCurrentAlertDetails(Location location) {
        String url = buildNdfdUrl(location);
        String response = null;
        Intent alert = null;

        try {
            response = HttpClientHelper.callHttpGET(url);
            if (response != null) {
                alert = findAlert(response);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return alert != null ? alert.getStringExtra(EXTRA_DETAILS) : null;
    }

    public void setLastAlert(Uri alertData, String details, Intent intent) {
        this.lastAlertData = alertData;
        this.lastAlertDetails = details;
        this.currentAlert = intent;
    }

    /**
     * An intent is new unless it matches the current alert in both data URI and details, or
     * matches both the last recorded data and details; with nothing recorded, every intent is new.
     */
    public boolean isNewWeatherAlert(Intent intent) {
        String details = intent.getStringExtra(EXTRA_DETAILS);
        boolean isCurrentAlert = currentAlert != null && currentAlert.getData().equals(intent.getData())
                && Objects.equals(currentAlert.getStringExtra(EXTRA_DETAILS), details);
        boolean isLastAlertData = lastAlertData != null && lastAlertData.equals(intent.getData());
        boolean isLastAlertDetails = lastAlertDetails != null && lastAlertDetails.equals(details);
        return !isCurrentAlert && (!isLastAlertData || !isLastAlertDetails);
    }
}
