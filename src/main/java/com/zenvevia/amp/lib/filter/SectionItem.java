package com.zenvevia.amp.lib.filter;

/**
 * A list row that may start a section; MixedFilterSectionDecoration draws the header above it.
 */
public interface SectionItem {
    String getSectionHeader();

    boolean isSectionNeeded();
}
