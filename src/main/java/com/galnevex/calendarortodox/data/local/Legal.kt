/*
 * Two legal states, each carrying the exact string YES or NO.
 */
package com.galnevex.calendarortodox.data.local

enum class Legal(val value: String) {
    YES("YES"), NO("NO")
}
