/*
 * Converts a zero-based month number (0 is January, 11 is December) into either that month's days
 * from YearData or the matching Months constant.
 */
package com.galnevex.calendarortodox.utils

import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.remote.YearData

class MonthUtils {
    companion object {
        /**
         * There is no range check, so any value outside 0..10, such as 11, 12 or -1, returns
         * yearData.december.
         */
        fun getDaysForMonth(yearData: YearData, monthNo: Int) = when(monthNo) {
            0 -> yearData.january
            1 -> yearData.february
            2 -> yearData.march
            3 -> yearData.april
            4 -> yearData.may
            5 -> yearData.june
            6 -> yearData.july
            7 -> yearData.august
            8 -> yearData.september
            9 -> yearData.october
            10 -> yearData.november
            else -> yearData.december
        }

        /**
         * Uses the same fallback, so out-of-range numbers map to DECEMBER.
         */
        fun getMonth(monthNo: Int) = when(monthNo) {
            0 -> Months.JANUARY
            1 -> Months.FEBRUARY
            2 -> Months.MARCH
            3 -> Months.APRIL
            4 -> Months.MAY
            5 -> Months.JUNE
            6 -> Months.JULY
            7 -> Months.AUGUST
            8 -> Months.SEPTEMBER
            9 -> Months.OCTOBER
            10 -> Months.NOVEMBER
            else -> Months.DECEMBER
        }
    }
}
