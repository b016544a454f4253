/*
 * Lists years as text rows labelled with their title string, with no resource lookup, and reports
 * a tapped year to OnYearClickedListener.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Years

interface OnYearClickedListener {
    fun onYearClicked(year: Years)
}

class YearsAdapter(years: List<Years>, listener: OnYearClickedListener) :
    TextRowAdapter<Years>(years, { _, year -> year.title }, listener::onYearClicked)
