/*
 * Special day kinds CHRISTMAS, EASTER and NO, each with a value equal to its name.
 */
package com.galnevex.calendarortodox.data.local

enum class Special(val value: String) {

    CHRISTMAS("CHRISTMAS"),
    EASTER("EASTER"),
    NO("NO")
}
