/*
 * Defines the app's Room database over the day-details and prayer tables and hands out one shared
 * instance, built through SingletonHolder from a Context. When the database file is first created,
 * a callback reads prayers.json and details.json, converts them with JsonConverter, and inserts
 * every entry with raw SQL, so both tables start filled. Opening a version 1 database runs one
 * migration to version 2, which changes the filename of the prayer with uid 18.
 */
package com.galnevex.calendarortodox.repository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.entities.DayDetailsEntity
import com.galnevex.calendarortodox.data.entities.PrayerEntity
import com.galnevex.calendarortodox.repository.dao.DayDetailsDao
import com.galnevex.calendarortodox.repository.dao.PrayerDao
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.SingletonHolder

/**
 * With exportSchema false Room writes no schema file; raising version needs a matching Migration
 * added below, or Room fails to open an older database.
 */
@Database(
        entities = [DayDetailsEntity::class, PrayerEntity::class],
        version = 2,
        exportSchema = false
)
abstract class CalendarDatabase : RoomDatabase() {

    abstract fun dayDetailsDao(): DayDetailsDao
    abstract fun prayerDao(): PrayerDao

    companion object : SingletonHolder<CalendarDatabase, Context>({ context ->
            Room.databaseBuilder(context, CalendarDatabase::class.java, "calendarortodox.db")
                    .addCallback(object : Callback() {
                        // Runs only when the database file is first created, not on later opens or
                        // after a migration, so databases upgraded from version 1 keep their
                        // original rows.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)

                            val reader = JsonReader(context)
                            val converter = JsonConverter()

                            // prayers
                            converter.jsonToPrayers(reader.fromJson("prayers.json")).prayers.forEach {
                                // Column names must match the PrayerEntity table; favourite is
                                // always seeded as 0, and the string templates bind each text
                                // value as a String.
                                db.execSQL("INSERT INTO prayer " +
                                        "(uid, title, category, filename, favourite) " +
                                        "VALUES (?, ?, ?, ?, 0)",
                                        arrayOf<Any?>(it.uid, "${it.title}", "${it.category}", "${it.filename}")
                                )
                            }

                            // details
                            converter.jsonToDayDetails(reader.fromJson("details.json")).details.forEach {
                                // Each details entry becomes one day_details row keyed by its uid;
                                // mention and troparContent land in mention_title and
                                // tropar_description.
                                db.execSQL("INSERT INTO day_details " +
                                        "(uid, mention_title, mention_description, " +
                                        "tropar_title, tropar_description) " +
                                        "VALUES (?, ?, ?, ?, ?)",
                                        arrayOf<Any?>(it.uid, "${it.mention}", "${it.description}", "${it.troparTitle}", "${it.troparContent}")
                                )
                            }
                        }
                    })
                    .addMigrations(object: Migration(1, 2) {
                        override fun migrate(db: SupportSQLiteDatabase) {
                            // Touches only the row with uid 18; all other prayer rows stay as they
                            // were in version 1.
                            db.execSQL("UPDATE prayer SET filename = 'rugaciune_ispitit_vrajmasi.json' WHERE uid = 18")
                        }
                    })
                    .build()
    })
}
