package com.zenvevia.amp.lib.transfer;

/**
 * The beacon notifications, wrapped by the syncer from the service's bare array.
 */
public class BeaconResponseTO extends AbstractResponseTO<BeaconTO> {
}
