/*
 * Prayer categories, each holding a string value equal to its name and a title string resource;
 * the enum is Serializable, like the PrayerItem that holds one.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

import java.io.Serializable

enum class PrayerCategory(val value: String, val titleResId: Int) : Serializable {
    STUFF("STUFF", R.string.prayers_stuff),
    FOOD("FOOD", R.string.prayers_food),
    SICK("SICK", R.string.prayers_sick),
    KIDS("KIDS", R.string.prayers_kids),
    DEATH("DEATH", R.string.prayers_death),
    WITCH("WITCH", R.string.prayers_witch),
    OTHERS("OTHERS", R.string.prayers_others)
}
