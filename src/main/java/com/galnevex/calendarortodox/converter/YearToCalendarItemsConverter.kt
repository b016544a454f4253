/*
 * Turns one month of a YearData into CalendarItems for display. It picks that month's day list and
 * converts each day by mapping its raw string fields onto the local enums. It also flags the day
 * that matches the device's current date. The month is passed on as a 1-based string so
 * isCurrentDay can compare it with the formatted current date.
 */
package com.galnevex.calendarortodox.converter

import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.data.local.Legal
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Party
import com.galnevex.calendarortodox.data.local.Post
import com.galnevex.calendarortodox.data.local.Special
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.data.remote.YearData
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class YearToCalendarItemsConverter {
    fun calendarItemsFromYear(
        yearData: YearData,
        month: Months
    ): List<CalendarItem> {
        // The when covers every Months constant, so no else branch is needed.
        val monthList: List<DayData> = when(month) {
            Months.JANUARY -> yearData.january
            Months.FEBRUARY -> yearData.february
            Months.MARCH -> yearData.march
            Months.APRIL -> yearData.april
            Months.MAY -> yearData.may
            Months.JUNE -> yearData.june
            Months.JULY -> yearData.july
            Months.AUGUST -> yearData.august
            Months.SEPTEMBER -> yearData.september
            Months.OCTOBER -> yearData.october
            Months.NOVEMBER -> yearData.november
            Months.DECEMBER -> yearData.december
        }

        val calendarItems: MutableList<CalendarItem> = mutableListOf()
        // Items keep the same order as the days in the source list.
        monthList.forEach {
            // Adding 1 turns an index of 0 into "1", which getFormattedIndex later pads to "01" to
            // match the "MM" format.
            calendarItems.add(
                calendarItemFromDay(it, (month.index + 1).toString(), yearData.year)
            )
        }

        return calendarItems
    }

    /**
     * SIMPLE, NEGRU and HARTI are exclusive and checked in that priority. Only when none of them
     * is present can EGGS_MILK_CHEESE, FISH and OIL_WINE be combined. For example, untying holding
     * both the SIMPLE and FISH values yields only SIMPLE.
     */
    fun calendarItemFromDay(day: DayData, monthIndex: String, yearIndex: String): CalendarItem {
        val posts = ArrayList<Post>()
        if (day.untying.contains(Post.SIMPLE.value)) {
            posts.add(Post.SIMPLE)
        } else {
            if (day.untying.contains(Post.NEGRU.value)) {
                posts.add(Post.NEGRU)
            } else {
                if (day.untying.contains(Post.HARTI.value)) {
                    posts.add(Post.HARTI)
                } else {
                    if (day.untying.contains(Post.EGGS_MILK_CHEESE.value)) {
                        posts.add(Post.EGGS_MILK_CHEESE)
                    }

                    if (day.untying.contains(Post.FISH.value)) {
                        posts.add(Post.FISH)
                    }

                    if (day.untying.contains(Post.OIL_WINE.value)) {
                        posts.add(Post.OIL_WINE)
                    }
                }
            }
        }

        // toInt throws NumberFormatException for a non-numeric dayNumber. ItemLevel.valueOf throws
        // IllegalArgumentException unless importance exactly equals a constant name.
        return CalendarItem(day.dayNumber.toInt(),
            day.dayText,
            day.title,
            ItemLevel.valueOf(day.importance),
            day.uid,
            if (day.partyAllowed == Party.PARTY.value) Party.PARTY else Party.NO_PARTY,
            posts,
            when(day.special) {
                // Specials are matched by value, and any unrecognised value maps to Special.NO.
                Special.CHRISTMAS.value -> Special.CHRISTMAS
                Special.EASTER.value -> Special.EASTER
                else -> Special.NO
            },
            if (day.legal == Legal.YES.value) {
                Legal.YES
            } else {
                Legal.NO
            },
            day.dayDetailsIds,
            isCurrentDay(day.dayNumber, monthIndex, yearIndex),
        )
    }

    /**
     * Compares strings, so yearIndex must equal the four-digit "yyyy" output. Month and day are
     * padded first, so day "5" becomes "05" before comparison.
     */
    private fun isCurrentDay(dayOfTheMonth: String, monthIndex: String, yearIndex: String): Boolean {
        // Calendar.getInstance uses the default time zone, so "current" means the device's local
        // date.
        val calendarInstance = Calendar.getInstance()
        val currentDate = calendarInstance.time

        val currentDayFormat = SimpleDateFormat("dd", Locale.getDefault())
        val currentMonthFormat = SimpleDateFormat("MM", Locale.getDefault())
        val currentYearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

        return yearIndex == currentYearFormat.format(currentDate)
                && getFormattedIndex(monthIndex) == currentMonthFormat.format(currentDate)
                && getFormattedIndex(dayOfTheMonth) == currentDayFormat.format(currentDate)
    }

    /**
     * Pads only one-character strings; a value like "12" is returned unchanged.
     */
    private fun getFormattedIndex(index: String) =
        if (index.length == 1) "0$index" else index

}
