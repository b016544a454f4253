/*
 * Callback a host implements to learn which prayer category the user picked.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.data.local.PrayerCategory

interface OnPrayerCategoryInteractionListener {

    fun onPrayerCategorySelected(category: PrayerCategory)

}
