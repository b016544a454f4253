/*
 * Pairs a Months value with a flag telling whether it is the current month.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.Months

data class MonthItem(val month: Months, val isCurrent: Boolean)
