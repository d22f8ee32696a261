package com.zenvevia.amp.lib.analytics.event;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics event with name, category, action, label, ads and optional extra fields. Values are
 * normalized at construction only when asked to.
 */
public class AmpEvent {

    /**
     * When normalizing, the name and extra-field keys are cut to 40 characters. Category, action,
     * label and extra-field values are cut to 100.
     */
    private static final int NAME_MAX_LENGTH = 40;
    private static final int VALUE_MAX_LENGTH = 100;

    private static final String UNDERSCORE = "_";
    private static final String DASH = "-";
    private static final String SPACE = " ";
    private static final String EMPTY = "";

    private String name;
    private String category;
    private String action;
    private String label;
    private String ads;
    private Map<String, String> payloadExtraFields;

    /**
     * Constructor without normalization
     *
     * @param name               Name of event
     * @param category           Category of event
     * @param action             Action of event
     * @param label              Label of event (can be null)
     * @param payloadExtraFields Map of extra fields (can be null)
     */
    protected AmpEvent(String name, String category, String action, String label, String ads, @Nullable Map<String, String> payloadExtraFields) {
        this(name, category, action, label, ads, payloadExtraFields, false);
    }

    /**
     * Full constructor
     *
     * @param name               Name of event
     * @param category           Category of event
     * @param action             Action of event
     * @param label              Label of event (can be null)
     * @param payloadExtraFields Map of extra fields (can be null)
     * @param normalize          whether or not to normalize the values
     */
    protected AmpEvent(String name, String category, String action, String label, String ads, @Nullable Map<String, String> payloadExtraFields, boolean normalize) {
        this.name = normalizeString(name, NAME_MAX_LENGTH, normalize);
        this.category = normalizeString(category, VALUE_MAX_LENGTH, normalize);
        this.action = normalizeString(action, VALUE_MAX_LENGTH, normalize);
        this.label = normalizeString(label, VALUE_MAX_LENGTH, normalize);
        // ads is stored exactly as given and is never normalized.
        this.ads = ads;
        this.payloadExtraFields = normalizeMap(payloadExtraFields, normalize);
    }

    /**
     * Replaces "-" and " " characters with "_" or ""
     * Also enforces that string is below max length
     *
     * @param value     string to normalize
     * @param maxLength max size for normalized string
     * @param normalize whether or not to normalize string
     * @return null if value is null, otherwise normalized string
     */
    @Nullable
    protected String normalizeString(@Nullable String value, int maxLength, boolean normalize) {
        if (value == null) {
            return null;
        } else if (normalize) {
            // Dashes become underscores and spaces are removed before truncation, so "My-Event
            // Name" becomes "My_EventName". Normalizing an already normalized value gives the same
            // value back.
            value = value.replaceAll(DASH, UNDERSCORE).replaceAll(SPACE, EMPTY);
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        }
        return value;
    }

    /**
     * Normalizes a map of String:String
     * Null if param was null
     *
     * @param effectedMap map to maybe normalize
     * @param normalize   whether or not to normalize
     * @return map normalized (can be null)
     */
    @Nullable
    private Map<String, String> normalizeMap(@Nullable Map<String, String> effectedMap, boolean normalize) {
        if (effectedMap == null) {
            return null;
        }

        // Always copies the entries into a new HashMap, even when normalize is false, so later
        // changes to the caller's map do not reach this event. If two keys normalize to the same
        // string, the entry iterated last wins.
        Map<String, String> normalized = new HashMap<>();
        for (Map.Entry<String, String> entry : effectedMap.entrySet())
            normalized.put(
                    normalizeString(entry.getKey(), NAME_MAX_LENGTH, normalize),
                    normalizeString(entry.getValue(), VALUE_MAX_LENGTH, normalize));

        return normalized;
    }

    /**
     * True whenever a map was supplied, even an empty one.
     */
    public boolean hasExtras() {
        return this.payloadExtraFields != null;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getAds() {
        return ads;
    }

    public Map<String, String> getPayloadExtraFields() {
        return payloadExtraFields;
    }

    /**
     * Returns a new, normalized event and leaves this one unchanged.
     */
    public AmpEvent getNormalizeEvent() {
        return new AmpEvent(name, category, action, label, ads, payloadExtraFields, true);
    }

    @Override
    public String toString() {
        return "AmpEvent{" +
                "name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", payloadExtraFields=" + payloadExtraFields +
                '}';
    }

    /**
     * build() never normalizes. Call getNormalizeEvent() on the result when normalized values are
     * needed.
     */
    public static class Builder {
        private String name;
        private String category;
        private String action;
        private String label;
        private String ads;
        private Map<String, String> payloadExtraFields;

        public Builder() {
        }

        /**
         * Copies only name, category and action. Label, ads and extras stay null until they are
         * set.
         */
        public Builder(AmpEventConfig configEvent) {
            this.name = configEvent.getName();
            this.category = configEvent.getCategory();
            this.action = configEvent.getAction();
        }

        public Builder(EventDescription eventDescription) {
            this.name = eventDescription.getEventName();
            this.category = eventDescription.getCategory();
            this.action = eventDescription.getAction();
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setAds(String ads) {
            this.ads = ads;
            return this;
        }

        public Builder setPayloadExtraFields(Map<String, String> payloadExtraFields) {
            this.payloadExtraFields = payloadExtraFields;
            return this;
        }

        /**
         * Builds the event
         * @return event to log
         */
        public AmpEvent build() {
            return new AmpEvent(this.name, this.category, this.action, this.label, this.ads, this.payloadExtraFields, false);
        }
    }
}
