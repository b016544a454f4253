/*
 * Looks up the DayData for one date: it parses the bundled year JSON into a year model, takes the
 * days of the date's month and returns the entry whose day number equals the date's day of month.
 */
package com.galnevex.calendarortodox.usecases.dataprovider

import android.content.Context

import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.MonthUtils

import java.util.Calendar
import java.util.Date

class DataProvider(val context: Context?) {

    fun getDayForDate(date: Date): DayData {
        // A null context fails here with a NullPointerException before anything is read.
        val jsonReader = JsonReader(context!!)
        val calendarItemsString = jsonReader.fromJson("year2020.json")
        val jsonConverter = JsonConverter()
        val year = jsonConverter.jsonToYear(calendarItemsString)
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Calendar.MONTH is zero-based, so a date in March passes 2 to getDaysForMonth.
        MonthUtils.getDaysForMonth(year, calendar.get(Calendar.MONTH)).forEach { data ->
            if (data.dayNumber.toInt() == calendar.get(Calendar.DAY_OF_MONTH))
                return data
        }

        // Reached only when no entry in the month's list has the requested day number.
        throw Exception("Invalid calendar date.")
    }
}
