/*
 * Callbacks a host implements to receive calendar events: a chosen day item with its month and
 * year, or a tapped icon.
 */
package com.galnevex.calendarortodox.ui.fragments.calendar

import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.ui.adapters.CalendarItem

interface OnCalendarFragmentInteractionListener {
    fun onCalendarItemSelected(item: CalendarItem, month: Months, year: Years)
    fun onIconClicked(icon: Icons)
}
