/*
 * Wraps the JSON object whose "Rugaciuni" array Gson reads into prayers.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

class PrayerListData(
    @SerializedName("Rugaciuni")
    val prayers: List<PrayerData>
)
