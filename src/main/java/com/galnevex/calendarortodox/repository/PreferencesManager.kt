/*
 * Wraps one private SharedPreferences file with typed properties for app state and notification
 * settings. Enum settings (Hours, NotificationDay, NotificationFilter) are stored as their int
 * fields and rebuilt with fromInt on each read. Every setter writes through apply(), which updates
 * the in-memory values at once and saves to disk in the background. setStatus and getStatus read
 * and write a boolean under any key name given, defaulting to true.
 */
package com.galnevex.calendarortodox.repository

import android.content.Context
import android.content.SharedPreferences
import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter

class PreferencesManager(context: Context) {

    /**
     * These strings are the stored key names; renaming one makes earlier saved values unreachable
     * under the new key.
     */
    companion object {
        const val PREFERENCES_NAME = "calendarortodoxprefs"

        const val PREFERENCE_OLD_VERSION = "pref:old_version"
        const val PREFERENCE_LAST_UPDATE_TIME = "pref:last_update_time"
        const val PREFERENCE_APP_RATED = "pref:app_rated"
        const val PREFERENCE_CHRISTMAS = "pref:christmas"
        const val PREFERENCE_EASTER = "pref:easter"
        const val PREFERENCE_PARTY_ALLOWED = "pref:party_allowed"
        const val PREFERENCE_PARTY_NOT_ALLOWED = "pref:party_not_allowed"
        const val PREFERENCE_FISH = "pref:fish"
        const val PREFERENCE_WINE_OIL = "pref:wine_oil"
        const val PREFERENCE_EGG_MILK_CHEESE = "pref:egg_milk_cheese"
        const val PREFERENCE_COMMON_POST = "pref:common_post"
        const val PREFERENCE_BLACK_POST = "pref:black_post"
        const val PREFERENCE_LEGAL = "pref:legal"
        const val PREFERENCE_HARTI = "pref:harti"
        const val PREFERENCE_NOTIFICATION_DAY = "pref:notification_day"
        const val PREFERENCE_NOTIFICATION_FILTER = "pref:notification_filter"
        const val PREFERENCE_NOTIFICATION_HOUR = "pref:daily_hour"
        const val PREFERENCE_NOTIFICATION_STATUS = "pref:daily_status"
    }

    private var preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to true, so daily notifications count as on until the user turns them off.
     */
    var dailyNotificationStatus: Boolean
        get() = preferences.getBoolean(PREFERENCE_NOTIFICATION_STATUS, true)
        set(value) = preferences.edit().putBoolean(PREFERENCE_NOTIFICATION_STATUS, value).apply()

    /**
     * Stored as the enum's hour int; with nothing saved the read falls back to Hours.AM_8.hour.
     */
    var dailyNotificationHour: Hours
        get() = Hours.fromInt(preferences.getInt(PREFERENCE_NOTIFICATION_HOUR, Hours.AM_8.hour))
        set(value) = preferences.edit().putInt(PREFERENCE_NOTIFICATION_HOUR, value.hour).apply()

    fun setStatus(preferenceName: String, status: Boolean) {
        preferences.edit().putBoolean(preferenceName, status).apply()
    }

    /**
     * A key never written reads as true, so any such flag is on until set false.
     */
    fun getStatus(preferenceName: String): Boolean {
        return preferences.getBoolean(preferenceName, true)
    }

    /**
     * Reads as 1 when never written.
     */
    var oldVersion: Int
        get() = preferences.getInt(PREFERENCE_OLD_VERSION, 1)
        set(value) = preferences.edit().putInt(PREFERENCE_OLD_VERSION, value).apply()

    /**
     * -1 means no update time has been saved yet.
     */
    var lastUpdateTime: Long
        get() = preferences.getLong(PREFERENCE_LAST_UPDATE_TIME, -1L)
        set(value) = preferences.edit().putLong(PREFERENCE_LAST_UPDATE_TIME, value).apply()

    /**
     * False until set, so the app counts as not rated on a fresh install.
     */
    var isAppRated: Boolean
        get() = preferences.getBoolean(PREFERENCE_APP_RATED, false)
        set(value) = preferences.edit().putBoolean(PREFERENCE_APP_RATED, value).apply()

    /**
     * Stored as the enum id; falls back to SAME_DAY when nothing is saved.
     */
    var notificationDay: NotificationDay
        get() = NotificationDay.fromInt(preferences.getInt(PREFERENCE_NOTIFICATION_DAY, NotificationDay.SAME_DAY.id))
        set(value) = preferences.edit().putInt(PREFERENCE_NOTIFICATION_DAY, value.id).apply()

    /**
     * Stored as the enum id; falls back to ALL, the unfiltered choice, when nothing is saved.
     */
    var notificationFilter: NotificationFilter
        get() = NotificationFilter.fromInt(
            preferences.getInt(
                PREFERENCE_NOTIFICATION_FILTER,
                NotificationFilter.ALL.id
            )
        )
        set(value) = preferences.edit().putInt(PREFERENCE_NOTIFICATION_FILTER, value.id).apply()
}
