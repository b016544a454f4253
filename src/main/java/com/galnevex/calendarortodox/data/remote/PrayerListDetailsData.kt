/*
 * Wraps the JSON object whose "rugaciune" array holds prayer text entries.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class PrayerListDetailsData(
    @SerializedName("rugaciune")
    val list: List<PrayerDetailsData>
)
