package com.zenvevia.amp.lib.di;

/**
 * Implemented by the activities that own an activity component, so that their fragments, adapters
 * and helpers can inject themselves through it.
 */
public interface HasActivityComponent {

    ActivityComponent getComponent();
}
