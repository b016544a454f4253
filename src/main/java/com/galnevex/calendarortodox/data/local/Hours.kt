/*
 * Maps each hour of the day, 0 to 23, to a 24-hour display label, and looks up the entry for a
 * stored hour number.
 */
package com.galnevex.calendarortodox.data.local

enum class Hours(val hour: Int, val displayName: String) {
    AM_0(0, "00:00"),
    AM_1(1, "01:00"),
    AM_2(2, "02:00"),
    AM_3(3, "03:00"),
    AM_4(4, "04:00"),
    AM_5(5, "05:00"),
    AM_6(6, "06:00"),
    AM_7(7, "07:00"),
    AM_8(8, "08:00"),
    AM_9(9, "09:00"),
    AM_10(10, "10:00"),
    AM_11(11, "11:00"),
    AM_12(12, "12:00"),
    PM_1(13, "13:00"),
    PM_2(14, "14:00"),
    PM_3(15, "15:00"),
    PM_4(16, "16:00"),
    PM_5(17, "17:00"),
    PM_6(18, "18:00"),
    PM_7(19, "19:00"),
    PM_8(20, "20:00"),
    PM_9(21, "21:00"),
    PM_10(22, "22:00"),
    PM_11(23, "23:00");

    companion object {
        fun fromInt(hour: Int): Hours {
            // first throws NoSuchElementException for any hour outside 0..23, for example
            // fromInt(24).
            return values().first { it.hour == hour }
        }
    }
}
