package com.zenvevia.amp.lib.filter;
public interface SectionItem { String getSectionHeader(); boolean isSectionNeeded(); }
