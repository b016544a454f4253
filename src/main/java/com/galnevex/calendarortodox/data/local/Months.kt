/*
 * Links each month to its name string resource and a zero-based index, from January at 0 to
 * December at 11.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

enum class Months(val nameResId: Int, val index: Int) {
    JANUARY(R.string.january, 0),
    FEBRUARY(R.string.february, 1),
    MARCH(R.string.march, 2),
    APRIL(R.string.april, 3),
    MAY(R.string.may, 4),
    JUNE(R.string.june, 5),
    JULY(R.string.july, 6),
    AUGUST(R.string.august, 7),
    SEPTEMBER(R.string.september, 8),
    OCTOBER(R.string.october, 9),
    NOVEMBER(R.string.november, 10),
    DECEMBER(R.string.december, 11);

    companion object {
        /**
         * first throws NoSuchElementException for any index outside 0..11, for example
         * getByValue(12).
         */
        fun getByValue(index: Int) = values().first { it.index == index }
    }
}
