/*
 * Shows Hours as text rows labelled by displayName, and TextRowAdapter routes each row click to
 * listener.onHourClicked.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Hours

class HoursAdapter(hours: List<Hours>, listener: OnHourClickedListener) :
    TextRowAdapter<Hours>(hours, { _, hour -> hour.displayName }, listener::onHourClicked)
