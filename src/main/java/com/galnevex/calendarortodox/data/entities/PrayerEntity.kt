package com.galnevex.calendarortodox.data.entities

/**
 * A plain class, so equality is by reference; toString lists every field.
 */
class PrayerEntity(
        val uid: Int,
        val title: String,
        val category: String,
        val filename: String,
        val favourite: Int
) {
        override fun toString(): String {
                return "PrayerEntity(uid=$uid, title='$title', category='$category', filename='$filename', favourite=$favourite)"
        }
}
