/*
 * Holds one day's calendar record as Gson reads it from JSON, with every value kept as a String,
 * even numeric-looking ones like dayNumber and uid. Several properties are bound to JSON keys with
 * different names, such as partyAllowed from "party", service from "preach" and dayDetailsIds from
 * "ID".
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class DayData(
    @SerializedName("dayNumber")
    val dayNumber: String,

    @SerializedName("dayText")
    val dayText: String,

    @SerializedName("importance")
    val importance: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("lectures")
    val lectures: String,

    @SerializedName("post")
    val post: String,

    @SerializedName("untying")
    val untying: String,

    @SerializedName("party")
    val partyAllowed: String,

    @SerializedName("special")
    val special: String,

    @SerializedName("preach")
    val service: String,

    @SerializedName("uid")
    val uid: String,

    @SerializedName("legal")
    val legal: String,

    @SerializedName("ID")
    val dayDetailsIds: String
) {
    /**
     * Prints all thirteen properties under their Kotlin names rather than their JSON keys, each
     * value wrapped in single quotes.
     */
    override fun toString(): String {
        return "DayData(dayNumber='$dayNumber', dayText='$dayText', importance='$importance', title='$title', " +
            "lectures='$lectures', post='$post', untying='$untying', partyAllowed='$partyAllowed', " +
            "special='$special', service='$service', uid='$uid', legal='$legal', dayDetailsIds='$dayDetailsIds')"
    }
}
