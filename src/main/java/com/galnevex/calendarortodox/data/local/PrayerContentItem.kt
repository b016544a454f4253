/*
 * Serializable value holding instructions, subtitle and lyrics text; data class equality compares
 * all three.
 */
package com.galnevex.calendarortodox.data.local

import java.io.Serializable

data class PrayerContentItem(
        val instructions : String,
        val subtitle: String,
        val lyrics: String): Serializable
