package com.zenvevia.amp.lib.sn.twitter;

/**
 * The handler of a feed of tweets given as RSS.
 */
public class RssHandler extends TweetHandler {
}
