/*
 * Callback for a tapped hour row, passing the Hours value that was chosen.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Hours

interface OnHourClickedListener {
    fun onHourClicked(hour: Hours)
}
