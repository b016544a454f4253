/*
 * Fasting kinds whose string values differ from their names; for example, FISH is PESTE.
 */
package com.galnevex.calendarortodox.data.local

enum class Post(val value: String) {
    SIMPLE("POST"),
    HARTI("HARTI"),
    NEGRU("NEGRU"),
    FISH("PESTE"),
    OIL_WINE("ULEI/VIN"),
    EGGS_MILK_CHEESE("OUA/LAPTE/BRANZA")
}
