/*
 * Holds one day's mention and tropar titles and descriptions, with a mutable isExpanded flag;
 * toString prints all six fields.
 */
package com.galnevex.calendarortodox.data.local

class DayDetails(val uid: Int, val mentionTitle: String, val mentionDescription: String, val troparTitle: String, val troparDescription: String, var isExpanded: Boolean) {
    override fun toString(): String {
        return "DayDetails(uid=$uid, mentionTitle='$mentionTitle', mentionDescription='$mentionDescription', troparTitle='$troparTitle', troparDescription='$troparDescription', isExpanded=$isExpanded)"
    }
}
