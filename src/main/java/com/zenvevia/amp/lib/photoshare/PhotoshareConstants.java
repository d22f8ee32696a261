package com.zenvevia.amp.lib.photoshare;

/**
 * Marks the screens whose pages can be shared as photos (an item's "photoshare" property). The
 * pages of this app take no constants from it.
 */
public interface PhotoshareConstants {
}
