/*
 * Maps one details entry from JSON, reading uid as an Int from the "ID" key; @SerializedName lets
 * keys containing spaces bind.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class DayDetailsData(
    @SerializedName("ID")
    val uid: Int,

    @SerializedName("Pomenire")
    val mention: String,

    @SerializedName("Descriere")
    val description: String,

    @SerializedName("Titlu pomelnic")
    val troparTitle: String,

    @SerializedName("Continut pomelnic")
    val troparContent: String
)
