/*
 * Callbacks for a prayer item being changed or selected by the user.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.data.local.PrayerItem

interface OnPrayerInteractionListener {

    fun onPrayerChanged(item: PrayerItem)

    fun onPrayerSelected(item: PrayerItem)

}
