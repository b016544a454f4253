package com.galnevex.calendarortodox.converter

import com.google.gson.Gson
import com.galnevex.calendarortodox.data.remote.DayDetailsListData
import com.galnevex.calendarortodox.data.remote.PrayerListData
import com.galnevex.calendarortodox.data.remote.PrayerListDetailsData
import com.galnevex.calendarortodox.data.remote.YearData

class JsonConverter {
    /**
     * Each method maps the whole string onto one class with a fresh Gson; malformed JSON makes
     * fromJson throw JsonSyntaxException.
     */
    fun jsonToYear(json: String) : YearData {
        val gson = Gson()
        val data : YearData = gson.fromJson(json, YearData::class.java)

        return data
    }

    fun jsonToPrayers(json: String): PrayerListData {
        val gson = Gson()
        val data : PrayerListData = gson.fromJson(json, PrayerListData::class.java)

        return data
    }

    fun jsonToPrayerListDetails(json: String): PrayerListDetailsData {
        val gson = Gson()
        val data : PrayerListDetailsData = gson.fromJson(json, PrayerListDetailsData::class.java)

        return data
    }

    fun jsonToDayDetails(json: String): DayDetailsListData {
        val gson = Gson()
        return gson.fromJson(json, DayDetailsListData::class.java)
    }
}
