package com.zenvevia.amp.lib.sn.twitter;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that reads a feed of tweets; each subclass knows one feed format.
 */
public abstract class TweetHandler extends DefaultHandler {
}
