/*
 * Two shortcut actions, one for the Bible and one for prayers.
 */
package com.galnevex.calendarortodox.data.local

enum class Shortcut {
    ACTION_BIBLE,
    ACTION_PRAYERS
}
