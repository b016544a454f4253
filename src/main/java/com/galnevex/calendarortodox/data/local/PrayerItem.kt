/*
 * Serializable prayer entry with a category, a filename and a mutable favourite flag; as a plain
 * class, it compares by reference, not by fields.
 */
package com.galnevex.calendarortodox.data.local

import java.io.Serializable

class PrayerItem(
        val uid: Int,
        val title: String,
        val category: PrayerCategory,
        val filename: String,
        var favourite: Boolean) : Serializable {

    override fun toString(): String {
        return "PrayerItem(uid=$uid, title='$title', category=$category, filename='$filename', favourite=$favourite)"
    }
}
