/*
 * Numbered item with a title and a description; data class equality compares all three fields.
 */
package com.galnevex.calendarortodox.data.local

data class Term(val number: Int, val title: String, val description: String)
