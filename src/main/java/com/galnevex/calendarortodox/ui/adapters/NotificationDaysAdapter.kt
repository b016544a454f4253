/*
 * Shows NotificationDay values as TextRowAdapter rows in the order given, each labelled with the
 * string behind its resId, and passes a tapped day to OnNotificationDayClickListener.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import com.galnevex.calendarortodox.data.local.NotificationDay

interface OnNotificationDayClickListener {
    fun onNotificationDayClicked(notificationDay: NotificationDay)
}

class NotificationDaysAdapter(
    context: Context,
    days: List<NotificationDay>,
    listener: OnNotificationDayClickListener
) : TextRowAdapter<NotificationDay>(days, { _, day -> context.getString(day.resId) }, listener::onNotificationDayClicked)
