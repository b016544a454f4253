/*
 * Holds one prayer entry from JSON: an Int uid plus title, category and filename strings.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class PrayerData(
    @SerializedName("uid")
    val uid: Int,

    @SerializedName("titlu")
    val title: String,

    @SerializedName("categorie")
    val category: String,

    @SerializedName("fisier")
    val filename: String
)
