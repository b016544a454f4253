/*
 * Pairs a Years value with a flag telling whether it is the current year.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Years

data class YearItem(val year: Years, val isCurrent: Boolean)
