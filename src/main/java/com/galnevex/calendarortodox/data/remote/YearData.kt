/*
 * Holds one year of calendar data as read by Gson, with the JSON's Romanian month keys mapped onto
 * English property names, each month a list of DayData entries.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields by the SerializedName keys, so the source JSON must use exactly "Year" and
 * these month spellings; the year stays a String as read.
 */
data class YearData(
        @SerializedName("Year")
        val year: String,

        @SerializedName("Ianuarie")
        val january: List<DayData>,

        @SerializedName("Februarie")
        val february: List<DayData>,

        @SerializedName("Martie")
        val march: List<DayData>,

        @SerializedName("Aprilie")
        val april: List<DayData>,

        @SerializedName("Mai")
        val may: List<DayData>,

        @SerializedName("Iunie")
        val june: List<DayData>,

        @SerializedName("Iulie")
        val july: List<DayData>,

        @SerializedName("August")
        val august: List<DayData>,

        @SerializedName("Septembrie")
        val september: List<DayData>,

        @SerializedName("Octombrie")
        val october: List<DayData>,

        @SerializedName("Noiembrie")
        val november: List<DayData>,

        @SerializedName("Decembrie")
        val december: List<DayData>
)
