/*
 * Lets a holder push a likes count to a single subscribed listener, or none.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.support.annotation.Nullable;

public interface LikesHolder {
    interface LikesListener {
        void onLikesUpdate(final int likesCount);
    }

    void subscribeOnLikesUpdate(@Nullable final LikesListener listener);
}
