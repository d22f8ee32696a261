package com.zenvevia.amp.lib.sn;

/**
 * The profile screen of apps that are not PBN builds (PbnProfileActivity).
 */
public class PbnProfileFragment extends AbstractProfileFragment {
}
