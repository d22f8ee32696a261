// Stand-in for the Gimbal SDK's privacy manager (com.gimbal.android.PrivacyManager): keeps the
// user's consent; PlaceManager delivers no visits while places consent is refused.
package com.gimbal.android;

import java.util.EnumMap;
import java.util.Map;

public final class PrivacyManager {
    public enum ConsentType { PLACES_CONSENT }

    public enum ConsentState { CONSENT_GRANTED, CONSENT_REFUSED }

    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private final Map<ConsentType, ConsentState> consents = new EnumMap<>(ConsentType.class);

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserConsent(ConsentType type, ConsentState state) {
        consents.put(type, state);
    }

    synchronized boolean isRefused(ConsentType type) {
        return consents.get(type) == ConsentState.CONSENT_REFUSED;
    }
}
