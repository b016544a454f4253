/*
 * Callbacks that CalendarAdapter raises: one for a tapped icon, and one for a tapped calendar row,
 * which carries that row's item.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Icons

interface CalendarAdapterInteractionListener {
    fun onIconClicked(icon: Icons)
    fun onCalendarItemSelected(item: CalendarItem)
}
