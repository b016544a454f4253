/*
 * Lists months as TextRowAdapter rows, each labelled with the string behind its nameResId, and
 * passes a tapped month to OnMonthClickedListener.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import com.galnevex.calendarortodox.data.local.Months

interface OnMonthClickedListener {
    fun onMonthClicked(month: Months)
}

class MonthsAdapter(context: Context, months: List<Months>, listener: OnMonthClickedListener) :
    TextRowAdapter<Months>(months, { _, month -> context.getString(month.nameResId) }, listener::onMonthClicked)
