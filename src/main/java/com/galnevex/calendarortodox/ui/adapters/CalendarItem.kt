/*
 * Immutable, serializable value object that carries everything shown for one calendar day,
 * including its number, texts, level, uid, related categories, posts, details and a current-day
 * flag.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.data.local.Legal
import com.galnevex.calendarortodox.data.local.Party
import com.galnevex.calendarortodox.data.local.Post
import com.galnevex.calendarortodox.data.local.Special
import java.io.Serializable

/**
 * Java serialization of an instance only succeeds if every contained object, such as Party and
 * each Post, is serializable at runtime.
 */
data class CalendarItem(
    val dayNumber: Int,
    val dayText: String,
    val dayDescription : String,
    val level: ItemLevel,
    val uid: String,
    val party: Party,
    val post: List<Post>,
    val special: Special,
    val legal: Legal,
    val dayDetails: String,
    val isCurrent : Boolean,
) : Serializable
