/*
 * Room entity for the day_details table, keyed by uid, holding a day's mention and tropar title
 * and description text. The ColumnInfo names are the database column names, which differ from the
 * property names.
 */
package com.galnevex.calendarortodox.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "day_details")
class DayDetailsEntity(
    @PrimaryKey val uid: Int,
    @ColumnInfo(name = "mention_title") val mentionTitle: String,
    @ColumnInfo(name = "mention_description") val mentionDescription: String,
    @ColumnInfo(name = "tropar_title") val troparTitle: String,
    @ColumnInfo(name = "tropar_description") val troparDescription: String,
) {
    /**
     * Prints all five fields, so logging an entity outputs the full description texts.
     */
    override fun toString(): String {
        return "DayDetailsEntity(uid=$uid, mentionTitle='$mentionTitle', mentionDescription='$mentionDescription', troparTitle='$troparTitle', troparDescription=$troparDescription)"
    }
}
