/*
 * Room entity for the prayer table, keyed by uid. Without ColumnInfo, each property name is also
 * its column name, and favourite is stored as an Int.
 */
package com.galnevex.calendarortodox.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "prayer")
class PrayerEntity(
        @PrimaryKey val uid: Int,
        val title: String,
        val category: String,
        val filename: String,
        val favourite: Int
) {
        /**
         * Prints all five stored fields, including favourite's raw Int value.
         */
        override fun toString(): String {
                return "PrayerEntity(uid=$uid, title='$title', category='$category', filename='$filename', favourite=$favourite)"
        }
}
