package com.zenvevia.amp.lib.tutorial

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view; it must exist, as between onCreateView and onDestroyView.
 */
internal fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
