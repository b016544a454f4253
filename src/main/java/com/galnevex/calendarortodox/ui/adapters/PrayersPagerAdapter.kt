/*
 * Gives a ViewPager2 in the given activity its two pages, creating a new fragment each time the
 * pager asks for one. FragmentStateAdapter keeps and restores page state.
 */
package com.galnevex.calendarortodox.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnevex.calendarortodox.ui.fragments.prayers.FavoritePrayersFragment
import com.galnevex.calendarortodox.ui.fragments.prayers.PrayerCategoriesFragment

/**
 * Page 0 ("all") lists the prayer categories, page 1 ("favourite") the favourite prayers.
 */
class PrayersPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) PrayerCategoriesFragment() else FavoritePrayersFragment()
}
