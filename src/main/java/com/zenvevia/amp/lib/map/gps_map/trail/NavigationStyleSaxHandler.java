/*
 * Builds NavigationStyle objects from the Style elements of KML text as a SAX parser streams it.
 * The color, width and href end tags fill the style opened by the last Style start tag, and
 * getParsedData returns the map once parsing ends.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the Style elements of KML text, keyed as placemarks refer to them ("#" and the id).
 */
public class NavigationStyleSaxHandler extends DefaultHandler {

    private final Map<String, NavigationStyle> styles = new HashMap<String, NavigationStyle>();
    private NavigationStyle style;
    /**
     * Cleared at every start and end tag, so it holds only the text since the last tag, which for
     * a leaf element is its value.
     */
    private final StringBuilder text = new StringBuilder();

    public Map<String, NavigationStyle> getParsedData() {
        return styles;
    }

    private static String name(String localName, String qName) {
        // Parsers that don't process namespaces may leave localName empty, so the qName is used
        // instead.
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (name(localName, qName).equals("Style")) {
            style = new NavigationStyle();
            // A Style without an id is stored under "#null", and a repeated id replaces the
            // earlier style.
            styles.put("#" + attributes.getValue("id"), style);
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
        // Once a Style has closed, style is null and every tag up to the next Style is ignored.
        if (style != null) {
            try {
                if (tag.equals("color")) {
                    style.setKmlLineColor(value);
                } else if (tag.equals("width")) {
                    style.setLineWidth(Float.parseFloat(value));
                } else if (tag.equals("href")) {
                    style.setIconUrl(value);
                } else if (tag.equals("Style")) {
                    style = null;
                }
            } catch (NumberFormatException e) {
                // a value that does not parse keeps the default
            }
        }
        text.setLength(0);
    }
}
