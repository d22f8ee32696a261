package com.zenvevia.amp.lib.provider

import android.content.Context

import com.zenvevia.amp.lib.LibraryApplication

/**
 * Abstract provider for shared preferences. Implement shared preferences singletons as inherited classes of this
 * object
 */
abstract class PreferenceProvider {

    abstract fun clear()
    abstract fun getPrefsName(): String

    // *** Handled internals
    private val prefs by lazy {
        // Lazy, so the overridden getPrefsName() is not called while the base class is being
        // constructed. LibraryApplication.context must be set before first access.
        LibraryApplication.context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
    }

    /**
     * All removals share one editor and are applied together.
     */
    protected fun clear(vararg elems: Preference<*>) {
        val edit = prefs.edit()
        elems.forEach { edit.remove(it.key) }
        edit.apply()
    }

    operator fun <T> get(p: Preference<T>) = p.get(this.prefs)

    operator fun <T> set(p: Preference<T>, value: T) = p.set(this.prefs, value)

    // ***
}
