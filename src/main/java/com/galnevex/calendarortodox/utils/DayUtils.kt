/*
 * Maps short day codes to weekday string resource ids.
 */
package com.galnevex.calendarortodox.utils

import com.galnevex.calendarortodox.R

class DayUtils {
    companion object {
        fun getResIdForDay(day: String): Int {
            // Matching is exact and case-sensitive, so any unlisted code, such as "l" or "Mo",
            // falls back to Sunday.
            return when (day) {
                "L" -> R.string.monday
                "Ma" -> R.string.tuesday
                "Mi" -> R.string.wednesday
                "J" -> R.string.thursday
                "V" -> R.string.friday
                "S" -> R.string.saturday
                else -> R.string.sunday
            }
        }
    }
}
