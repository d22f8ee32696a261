package com.zenvevia.amp.lib.sn;

/**
 * The profile screen of PBN builds (ProfilePostModActivity).
 */
public class ProfilePostModFragment extends AbstractProfileFragment {
}
