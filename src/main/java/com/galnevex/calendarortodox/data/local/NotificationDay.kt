/*
 * Notification timing choices with ids 0 and 1; fromInt throws NoSuchElementException for any
 * other id.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

enum class NotificationDay(val id: Int, val resId: Int) {
    SAME_DAY(0, R.string.same_day),
    DAY_BEFORE(1, R.string.day_before);

    companion object {
        fun fromInt(id: Int) = values().first { it.id == id }
    }
}
