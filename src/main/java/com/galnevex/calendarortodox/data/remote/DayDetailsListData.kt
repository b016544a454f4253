/*
 * Wraps the JSON object whose "Form Responses 1" array holds detail entries.
 */
package com.galnevex.calendarortodox.data.remote

import com.google.gson.annotations.SerializedName

data class DayDetailsListData(
    @SerializedName("Form Responses 1")
    val details: List<DayDetailsData>
)
