/*
 * Turns SAX callbacks into a list of NavigationDataSet. startElement opens a new data set at each
 * Document, or at the first Placemark when no set is open, and starts a new Placemark at each
 * Placemark tag. characters collects text, and endElement stores that text in the open placemark
 * according to its tag. At the Placemark end tag it hands the placemark to the current data set.
 * The current data set, the open placemark and the text buffer are shared across calls, and the
 * buffer is cleared at every start and end tag.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the placemarks of KML text: one data set per Document (or one for the whole text when it
 * has none). Coordinates are "longitude,latitude[,altitude]" tuples separated by white space.
 */
public class NavigationSaxHandler extends DefaultHandler {

    /**
     * Kept in document order; getParsedData returns this same list, which grows while parsing.
     */
    private final List<NavigationDataSet> dataSets = new ArrayList<NavigationDataSet>();
    private NavigationDataSet current;
    private Placemark placemark;
    private final StringBuilder text = new StringBuilder();

    public List<NavigationDataSet> getParsedData() {
        return dataSets;
    }

    private static String name(String localName, String qName) {
        // Without namespace processing a SAX parser may pass an empty localName, so the qualified
        // name is used instead.
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = name(localName, qName);
        // Cleared at each start tag, so the buffer holds only the innermost element's text; any
        // text before a child element is dropped.
        text.setLength(0);
        // A Placemark outside any Document gets one data set, and later Placemarks reuse it
        // because current is no longer null.
        if (tag.equals("Document") || (current == null && tag.equals("Placemark"))) {
            current = new NavigationDataSet();
            dataSets.add(current);
        }
        if (tag.equals("Placemark")) {
            placemark = new Placemark();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = name(localName, qName);
        String value = text.toString().trim();
        // Tags outside a placemark, such as a Document's own name, are ignored.
        if (placemark != null) {
            if (tag.equals("name")) {
                placemark.setTitle(value);
            } else if (tag.equals("description")) {
                placemark.setDescription(value);
            } else if (tag.equals("styleUrl")) {
                placemark.setStyleUrl(value);
            } else if (tag.equals("coordinates")) {
                // Example: "10.5,47.2,0 11,48" gives two points, (lat 47.2, lon 10.5) and (lat 48,
                // lon 11), because KML lists longitude first. An empty value or a one-part tuple
                // is skipped, and a non-numeric part throws NumberFormatException.
                for (String tuple : value.split("\\s+")) {
                    String[] parts = tuple.split(",");
                    if (parts.length >= 2) {
                        placemark.getCoordinates().add(new LatLngPair(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
                    }
                }
            } else if (tag.equals("Placemark")) {
                // NavigationDataSet.addPlacemark separates out the route placemark; resetting
                // placemark to null ends tag handling until the next Placemark.
                current.addPlacemark(placemark);
                placemark = null;
            }
        }
        // Cleared so that text following this end tag inside the parent does not merge with it.
        text.setLength(0);
    }
}
