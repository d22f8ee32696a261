/*
 * Wraps android.util.Log so each priority can be called with only a message, tagged with the
 * simple name of the calling class. The one- and two-argument overloads build that tag with
 * callerTag(1) and pass it to the three-argument form. The three-argument form writes only when
 * isDebug() allows. callerTag finds the caller by reading a fresh stack trace and records that
 * caller's file and line in callerLocation.
 */
package com.zenvevia.amp.lib.util

import android.os.Build
import android.util.Log
import java.util.regex.Pattern

/**
 * Provides logging functionality while controlling access based on build type
 * Logging will only occur if in a Debug build
 */
object LOG {

    /**
     * Android limited tags to 23 characters before API 24, so callerTag trims names to this length
     * only on those versions.
     */
    private const val MAX_TAG_LENGTH = 23
    private const val CALL_STACK_INDEX = 1
    /**
     * Matches trailing groups of $ plus digits, as in Foo$1$2, so anonymous classes are tagged
     * with their enclosing class name.
     */
    private const val PATTERN = "(\\$\\d+)+$"
    /**
     * Holds the file and line of the last frame callerTag inspected, such as (Foo.kt:42), and the
     * loop in callerTag reads it to decide whether to climb further.
     */
    private var callerLocation: String = ""

    fun e(message: String?) {
        // Frame 0 is callerTag and frame 1 is this overload, so level 1 makes frame 2, the code
        // that called e, supply the tag.
        e(callerTag(1), message, null)
    }

    fun e(message: String?, t: Throwable?) {
        e(callerTag(1), message, t)
    }

    /**
     * Nothing is written when both message and throwable are null. A null message with a throwable
     * present falls back to the throwable's own message.
     */
    fun e(tag: String = callerTag(1), message: String? = "", throwable: Throwable? = null) {
        if (isDebug()) {
            if (throwable != null) {
                if (message != null) {
                    Log.e(tag, message, throwable)
                } else {
                    Log.e(tag, throwable.message, throwable)
                }
            } else if (message != null) {
                Log.e(tag, message)
            }
        }
    }

    fun d(message: String?) {
        // The tag is computed here, before isDebug is checked, so the stack is captured even when
        // nothing gets logged.
        d(callerTag(1), message, null)
    }

    fun d(message: String?, t: Throwable?) {
        d(callerTag(1), message, t)
    }

    fun d(tag: String = callerTag(1), message: String? = "", throwable: Throwable? = null) {
        if (isDebug()) {
            if (throwable != null) {
                if (message != null) {
                    Log.d(tag, message, throwable)
                } else {
                    Log.d(tag, throwable.message, throwable)
                }
            } else if (message != null) {
                Log.d(tag, message)
            }
        }
    }

    fun w(message: String?) {
        w(callerTag(1), message, null)
    }

    fun w(message: String?, t: Throwable?) {
        w(callerTag(1), message, t)
    }

    fun w(tag: String = callerTag(1), message: String? = "", throwable: Throwable? = null) {
        if (isDebug()) {
            if (throwable != null) {
                if (message != null) {
                    Log.w(tag, message, throwable)
                } else {
                    Log.w(tag, throwable.message, throwable)
                }
            } else if (message != null) {
                Log.w(tag, message)
            }
        }
    }

    fun i(message: String?) {
        i(callerTag(1), message, null)
    }

    fun i(message: String?, t: Throwable?) {
        i(callerTag(1), message, t)
    }

    fun i(tag: String = callerTag(1), message: String? = "", throwable: Throwable? = null) {
        if (isDebug()) {
            if (throwable != null) {
                if (message != null) {
                    Log.i(tag, message, throwable)
                } else {
                    Log.i(tag, throwable.message, throwable)
                }
            } else if (message != null) {
                Log.i(tag, message)
            }
        }
    }

    fun v(message: String?) {
        v(callerTag(1), message, null)
    }

    fun v(message: String?, t: Throwable?) {
        v(callerTag(1), message, t)
    }

    fun v(tag: String = callerTag(1), message: String? = "", throwable: Throwable? = null) {
        if (isDebug()) {
            if (throwable != null) {
                if (message != null) {
                    Log.v(tag, message, throwable)
                } else {
                    Log.v(tag, throwable.message, throwable)
                }
            } else if (message != null) {
                Log.v(tag, message)
            }
        }
    }

    /**
     * Determine whether or not logging is enabled; currently always disabled
     *
     * @return false
     */
    private fun isDebug(): Boolean {
        return false
    }

    // Builds the tag from the simple class name of the caller, skipping frames from AnyExtensions
    private fun callerTag(callStackLevel: Int = 0): String {
        var tag: String
        var callStackLevel = callStackLevel
        do {
            val stackTraceElements = Throwable().stackTrace
            // Frame 0 is this method, so CALL_STACK_INDEX skips it and
            // callStackLevel adds the logging frames above it.
            val callerMethodIndex = callStackLevel + CALL_STACK_INDEX

            var classWithoutPackage = stackTraceElements[callerMethodIndex].className
            // For example, com.app.ui.Foo$1$2 becomes com.app.ui.Foo here. A name such as Foo$Bar
            // keeps its $Bar, because the pattern requires digits after the $.
            classWithoutPackage = Pattern.compile(PATTERN).matcher(classWithoutPackage)
                .replaceAll("")
            // lastIndexOf gives -1 for a class in the default package, so the +1 keeps the whole
            // name.
            classWithoutPackage =
                classWithoutPackage.substring(classWithoutPackage.lastIndexOf('.') + 1)
            tag = classWithoutPackage

            callerLocation = "(" + stackTraceElements[callerMethodIndex].fileName + ":" +
                    stackTraceElements[callerMethodIndex].lineNumber + ")"
            // When the frame's file name contains AnyExtensions, the loop retries one level higher
            // and captures the stack again.
            callStackLevel++
        } while (callerLocation.contains("AnyExtensions"))

        // For example, a 30-character class name is cut to its first 23 characters on API 23 but
        // kept whole on API 24 and later.
        if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tag = tag.substring(0, MAX_TAG_LENGTH)
        }
        return tag
    }
}
