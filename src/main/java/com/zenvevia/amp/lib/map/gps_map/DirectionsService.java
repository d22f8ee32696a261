/*
 * Fetches routes from the Google Directions web service and turns the first leg of the first route
 * into a Track. getDirections builds the request URL from a mode argument, the origin coordinates
 * and a URL-encoded destination, then fetches the JSON through HttpAmpService. On failure it shows
 * an error dialog and returns null; otherwise it hands the response to processDirectionsJson,
 * which decodes each step's polyline with decodePoly. The fetch runs on the calling thread, so
 * GetDirectionsTask calls it from doInBackground while a progress dialog is shown and passes the
 * Track to a delegate. getTextDirections and getDirectionInstruction render a finished Track as
 * text, with the mode choosing walk, bike or drive wording.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.util.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsService {
    /**
     * Integer mode codes used by the adapter, the task and getDirectionInstruction; the *_MODE_ARG
     * strings are the query parameters sent for each mode.
     */
    public static final int NO_MODE = -1;
    public static final int WALKING_MODE = 1;
    public static final int BIKING_MODE = 2;
    public static final int DRIVING_MODE = 3;
    public static final String DIR_DOMAIN = "http://maps.googleapis.com";
    /**
     * Fixed query prefix requesting imperial units. It ends in & so that a mode argument can
     * follow it directly.
     */
    public static final String DIR_ARGS = "/maps/api/directions/json?sensor=true&units=imperial&";
    public static final String WALKING_MODE_ARG = "mode=walking";
    public static final String BIKING_MODE_ARG = "mode=bicycling";
    public static final String DRIVING_MODE_ARG = "mode=driving";

    public static Track getWalkingDirections(final Activity activity, final AmpLocation startLocation, AmpLocation ending) {
        LOG.INSTANCE.d("start getWalkingDirections");
        // Turns the destination into a "lat,lng" string, which getDirections then URL-encodes like
        // any place name.
        final String endName = ending.getLatitude() + "," + ending.getLongitude();
        return getWalkingDirections(activity, startLocation, endName);
    }

    public static Track getWalkingDirections(final Activity activity, final AmpLocation startLocation, String endName) {
        return getDirections(activity, startLocation, endName, WALKING_MODE_ARG);
    }

    public static Track getDrivingDirections(final Activity activity, final AmpLocation startLocation, String endName) {
        return getDirections(activity, startLocation, endName, DRIVING_MODE_ARG);
    }

    public static Track getBikingDirections(final Activity activity, final AmpLocation startLocation, String endName) {
        return getDirections(activity, startLocation, endName, BIKING_MODE_ARG);
    }

    /**
     * Makes the HTTP request on the calling thread. Returns null, after posting an error dialog,
     * when there is no response or the routes array is empty.
     */
    public static Track getDirections(final Activity activity, final AmpLocation startLocation, String endName, String mode) {
        final String startName = startLocation.getLatitude() + "," + startLocation.getLongitude();
        String unsignedDirUrl = null;

        try {
            // Only the destination is URL-encoded; the origin is always a plain "lat,lng" pair,
            // for example ...&mode=walking&origin=40.1,-75.2&destination=...
            unsignedDirUrl = DIR_DOMAIN + DIR_ARGS + mode + "&origin=" + startName
                    + "&destination=" + URLEncoder.encode(endName, "UTF-8");
            LOG.INSTANCE.d("unsigned dir url is " + unsignedDirUrl);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        HttpAmpService s1 = new HttpAmpService(unsignedDirUrl);
        final JSONObject response = s1.getJsonForGet();
        if (response == null) {
            LOG.INSTANCE.d("response was null try again");
        }
        boolean emptyRoute = false;
        try {
            if (response != null) {
                // A response without a routes array throws here and leaves emptyRoute false.
                // processDirectionsJson is then still called, fails on the same key, and returns a
                // Track with no points.
                JSONArray routes = response.getJSONArray("routes");
                if (routes.length() <= 0) {
                    emptyRoute = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (response == null || emptyRoute == true) {
            // The dialog is posted to the UI thread, so this call can run on a background thread;
            // the caller still receives null.
            showDirectionsErrorAlert(activity, response);
            return null;
        } else {
            return processDirectionsJson(response);
        }
    }

    private static void showDirectionsErrorAlert(final Activity activity,
                                                 final JSONObject response) {
        // Does nothing if there is no activity or the activity is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    String status = "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    try {
                        if (response != null) {
                            // The status stays empty when the response is null or has no status
                            // field, which selects the generic network message below.
                            status = response.getString("status");
                        }
                    } catch (JSONException e) {
                    }

                    builder.setTitle("Error");
                    if (status.length() > 0 && status.equalsIgnoreCase("ZERO_RESULTS")) {
                        builder.setMessage("We're sorry, but we were unable to find a route from your location.");
                    } else {
                        builder.setMessage("The application encountered an error while attempting to download the walking directions.  Please confirm that you have a good network connection and try again.");
                    }

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Checked again because the activity may start finishing between posting the
                    // runnable and running it.
                    if (activity != null && !activity.isFinishing()) {
                        builder.show();
                    }
                }

            });
        }
    }

    /**
     * Reads only the first leg of the first route. It adds a point at the first step's start, then
     * one point per step at that step's end location, each with the step's decoded polyline and
     * its instructions stripped of HTML. Parsing stops at the first missing key or null, and the
     * points added up to then are returned.
     */
    private static Track processDirectionsJson(final JSONObject response) {

        Track track = new Track();

        try {
            JSONObject firstRoute = response.getJSONArray("routes").getJSONObject(0);
            JSONObject entireDistanceLeg = firstRoute.getJSONArray("legs").getJSONObject(0);

            String entireDistance = entireDistanceLeg.getJSONObject("distance").getString("text");
            String entireDuration = entireDistanceLeg.getJSONObject("duration").getString("text");
            // The duration in seconds is stored on the track; the text forms of distance and
            // duration are only logged.
            int totalDuration = entireDistanceLeg.getJSONObject("duration").getInt("value");


            LOG.INSTANCE.d("distance:" + entireDistance + " duration:" + entireDuration);

            JSONArray steps = entireDistanceLeg.getJSONArray("steps");
            JSONObject firstStep = steps.getJSONObject(0);
            JSONObject startDetails = firstStep.getJSONObject("start_location");
            String distLegStartString = firstStep.getJSONObject("distance").getString("text");

            double startLat = startDetails.getDouble("lat");
            double startLng = startDetails.getDouble("lng");
            TrackPoint firstPoint = new TrackPoint(new LatLngPair(startLat, startLng));
            // Prefixes each nested div with ". " before all tags are removed, so "Turn
            // <b>left</b><div>Destination</div>" becomes "Turn left. Destination".
            String legInstructionsString = firstStep.getString("html_instructions")
                    .replaceAll("<div", ". <div").replaceAll("<(.|\n)*?>", "");

            JSONObject endDetails = firstStep.getJSONObject("end_location");
            double endLat = endDetails.getDouble("lat");
            double endLng = endDetails.getDouble("lng");
            TrackPoint secondPoint = new TrackPoint(new LatLngPair(endLat, endLng));
            secondPoint.setInstructions(legInstructionsString);
            secondPoint.setDistanceString(distLegStartString);

            // Only the start point is added here; the step loop below adds the rest, beginning
            // with the first step.
            track.addNewPoint(firstPoint);
            track.setDurationSeconds(totalDuration);

            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                JSONObject currentLegDetails = step.getJSONObject("end_location");
                String legInstructions = step.getString("html_instructions")
                        .replaceAll("<div", ". <div").replaceAll("<(.|\n)*?>", "");

                double currentLat = currentLegDetails.getDouble("lat");
                double currentLong = currentLegDetails.getDouble("lng");
                List<LatLngPair> jsonPoly = decodePoly(step.getJSONObject("polyline").getString("points"));

                TrackPoint currentPoint = new TrackPoint(new LatLngPair(currentLat, currentLong));

                currentPoint.addSubTrack(jsonPoly);
                // Uses the previous step's distance, so the point reads as "travel that far, then
                // do this". The first step point gets its own distance, because the variable was
                // seeded from step 0.
                currentPoint.setDistanceString(distLegStartString);
                currentPoint.setInstructions(legInstructions);
                track.addNewPoint(currentPoint);
                // Advanced only after the point is added, so the next step's point receives this
                // step's distance.
                distLegStartString = step.getJSONObject("distance").getString("text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        return track;
    }

    /**
     * Decodes the encoded polyline format. Each value is a signed delta in units of 1e-5 degrees,
     * written as 5-bit groups offset by 63, with 0x20 marking that another group follows. Latitude
     * and longitude deltas alternate, and each is added to a running total. The input must be well
     * formed: reading a value that is cut short runs past the end of the string.
     */
    private static List<LatLngPair> decodePoly(String encoded) {

        List<LatLngPair> poly = new ArrayList<LatLngPair>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit selects the sign. For example, 'A' is 65, so b is 2 with no
            // continuation bit, the result is 2 and the delta is +1; '@' gives result 1, so the
            // delta is ~0, which is -1.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;


            // Totals are in 1e-5 degree units, so a running total of 3850000 becomes 38.5.
            double lat1 = lat / 100000.0;

            double lng1 = lng / 100000.0;
            LatLngPair p = new LatLngPair(lat1, lng1);
            poly.add(p);
        }

        return poly;
    }

    /**
     * Renders the same layout as DirectionsMenuAdapter, as HTML. Point 0 is skipped, and point 1's
     * instruction appears bold on its own. Each later point gets its distance line followed by its
     * bold instruction, with a blank line between steps. A track of one point or fewer gives an
     * empty string.
     */
    public static String getTextDirections(Track track, int mode) {
        StringBuilder directionsInfo = new StringBuilder();
        List<TrackPoint> trackPoints = track.getPoints();
        for (int i = 1; i < trackPoints.size(); i++) {
            TrackPoint point = trackPoints.get(i);
            if (i == 1) {
                directionsInfo.append("<b>");
                directionsInfo.append(point.getInstructions());
                directionsInfo.append("</b>");
                directionsInfo.append("<br/>");
                directionsInfo.append("<br/>");
            } else {
                directionsInfo.append(getDirectionInstruction(point, mode));
                directionsInfo.append("<br/>");
                directionsInfo.append("<b>");
                directionsInfo.append(point.getInstructions());
                directionsInfo.append("</b>");
                directionsInfo.append("<br/>");
                directionsInfo.append("<br/>");
            }
        }
        return directionsInfo.toString();
    }

    /**
     * Any mode other than walking or biking, including NO_MODE, gets the driving wording. The
     * wording and the point's distance text are passed as the two arguments of the
     * directions_instruction format string, with resources read through the static
     * LibraryApplication.context.
     */
    public static String getDirectionInstruction(TrackPoint point, int mode) {
        String distanceSmall = point.getDistanceString();
        Resources r = LibraryApplication.context.getResources();
        String howTo = null;
        if (mode == WALKING_MODE) {
            howTo = r.getString(R.string.walk_instruction);
        } else if (mode == BIKING_MODE) {
            howTo = r.getString(R.string.bike_instruction);
        } else {
            howTo = r.getString(R.string.drive_instruction);
        }
        String format = r.getString(R.string.directions_instruction);
        return String.format(format, howTo, distanceSmall);
    }

    public interface DirectionsDelegate {
        public void finishedLoading();
    }

    /**
     * Must be executed with the mode as its first parameter; an empty parameter list fails in
     * doInBackground. Any mode other than walking or biking fetches driving directions.
     */
    public static class GetDirectionsTask extends AsyncTask<Integer, Void, Track> {

        private Activity mActivity;
        private DirectionsLoadedDelegate delegate;
        private AmpLocation startLocation;
        private String destination;
        private ProgressDialog dialog;

        public GetDirectionsTask(DirectionsLoadedDelegate delegate, AmpLocation start, String dest,Activity activity) {
            this.delegate = delegate;
            this.startLocation = start;
            this.destination = dest;
            this.mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows an indeterminate dialog on the UI thread before the fetch; it cannot be
            // cancelled and stays up until onPostExecute dismisses it.
            this.dialog = ProgressDialog.show(mActivity, "", "Loading Directions...", true);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Track doInBackground(Integer... params) {
            int mode = params[0];

            if (mode == WALKING_MODE) {
                return getWalkingDirections(mActivity, startLocation, destination);
            } else if (mode == BIKING_MODE) {
                return getBikingDirections(mActivity, startLocation, destination);
            } else {
                return getDrivingDirections(mActivity, startLocation, destination);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Track result) {
            super.onPostExecute(result);
            // The result is null when the fetch failed and the error dialog was shown, so the
            // delegate has to accept null.
            delegate.directionsLoaded(result);
            dialog.dismiss();
        }

        public interface DirectionsLoadedDelegate {
            public void directionsLoaded(Track track);
        }

    }
}
