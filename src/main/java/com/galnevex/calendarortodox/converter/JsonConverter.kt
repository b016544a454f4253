/*
 * Parses JSON text into the remote data classes with Gson, one method per target type. Each call
 * creates its own Gson instance, so the methods share no state and can be called in any order.
 */
package com.galnevex.calendarortodox.converter

import com.google.gson.Gson
import com.galnevex.calendarortodox.data.remote.DayDetailsListData
import com.galnevex.calendarortodox.data.remote.PrayerListData
import com.galnevex.calendarortodox.data.remote.PrayerListDetailsData
import com.galnevex.calendarortodox.data.remote.YearData

class JsonConverter {
    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here and reaches
     * the caller.
     */
    fun jsonToYear(json: String) : YearData {
        return Gson().fromJson(json, YearData::class.java)
    }

    fun jsonToPrayers(json: String): PrayerListData {
        return Gson().fromJson(json, PrayerListData::class.java)
    }

    fun jsonToPrayerListDetails(json: String): PrayerListDetailsData {
        return Gson().fromJson(json, PrayerListDetailsData::class.java)
    }

    fun jsonToDayDetails(json: String): DayDetailsListData {
        return Gson().fromJson(json, DayDetailsListData::class.java)
    }
}
