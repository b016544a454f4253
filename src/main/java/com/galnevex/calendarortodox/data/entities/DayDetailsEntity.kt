package com.galnevex.calendarortodox.data.entities

/**
 * A plain class rather than a data class, so equality is by reference.
 */
class DayDetailsEntity(
    val uid: Int,
    val mentionTitle: String,
    val mentionDescription: String,
    val troparTitle: String,
    val troparDescription: String,
) {
    override fun toString(): String {
        return "DayDetailsEntity(uid=$uid, mentionTitle='$mentionTitle', mentionDescription='$mentionDescription', troparTitle='$troparTitle', troparDescription=$troparDescription)"
    }
}
