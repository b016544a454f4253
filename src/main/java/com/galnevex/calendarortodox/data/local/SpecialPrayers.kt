/*
 * Maps the fast and each weekday to an integer id; the ids follow no weekday order.
 */
package com.galnevex.calendarortodox.data.local

enum class SpecialPrayers(val id:Int) {
    POST(17),
    MONDAY(43),
    TUESDAY(47),
    WEDNESDAY(44),
    THURSDAY(39),
    FRIDAY(46),
    SATURDAY(42),
    SUNDAY(48)
}
