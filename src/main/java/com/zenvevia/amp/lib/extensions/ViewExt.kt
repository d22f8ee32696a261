/*
 * Runs a callback only after a view has been held down for a set time, five seconds by default. A
 * touch listener schedules the action when the press starts and drops it on release or cancel.
 */
package com.zenvevia.amp.lib.extensions

import android.os.Handler
import android.view.MotionEvent
import android.view.View

const val LONG_CLICK_DURATION = 5000L

fun View.setOnVeryLongClickListener(
    listener: () -> Unit,
    clickDuration: Long = LONG_CLICK_DURATION
) {

    this.setOnTouchListener(object : View.OnTouchListener {

        private val handler = Handler()

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when {
                event?.action == MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed({
                        listener()
                        v?.performClick()
                    }, clickDuration)
                }
                event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacksAndMessages(null)
                }
            }

            // Returning true consumes every touch event, so the view is clicked only through the
            // delayed performClick.
            return true
        }

    })
}
