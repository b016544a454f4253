/*
 * Holds one prayer's text from JSON; only subtitle has a JSON key matching its property name.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class PrayerDetailsData(
    @SerializedName("instructiuni")
    val instructions: String,

    @SerializedName("subtitle")
    val subtitle: String,

    @SerializedName("versuri")
    val lyrics: String
)
