/*
 * Three levels, LOW to HIGH; ordinal comparison follows this declaration order.
 */
package com.galnevex.calendarortodox.data.local

enum class ItemLevel {
    LOW,
    MEDIUM,
    HIGH
}
