/*
 * Party states with string values; the value for NO_PARTY is NOPARTY, with no underscore.
 */
package com.galnevex.calendarortodox.data.local

enum class Party(val value: String) {
    PARTY("PARTY"), NO_PARTY("NOPARTY")
}
