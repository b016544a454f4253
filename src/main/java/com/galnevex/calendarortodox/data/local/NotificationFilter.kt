/*
 * Three notification filters with ids 0 to 2 and label resources; fromInt throws
 * NoSuchElementException for any other id.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

enum class NotificationFilter(val id: Int, val resId: Int) {
    ALL(0,R.string.all_days),
    RED_AND_BLACK(1,R.string.red_and_black),
    RED(2,R.string.only_red);

    companion object {
        fun fromInt(id: Int) = values().first { it.id == id }
    }
}
