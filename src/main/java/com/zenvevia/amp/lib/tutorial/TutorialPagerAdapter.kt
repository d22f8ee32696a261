package com.zenvevia.amp.lib.tutorial

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * The pages of a tutorial, one fragment each, in order.
 */
class TutorialPagerAdapter(fragmentManager: FragmentManager, private val pages: List<Fragment>) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
