/*
 * Builds its rows from the NotificationFilter enum itself, so callers pass no list. Each label is
 * the string behind the filter's resId, and a tap passes the filter to
 * OnNotificationFilterClickListener.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import com.galnevex.calendarortodox.data.local.NotificationFilter

interface OnNotificationFilterClickListener {
    fun onNotificationFilterClicked(notificationFilter: NotificationFilter)
}

/**
 * Lists every NotificationFilter value, in declaration order.
 */
class NotificationFilterAdapter(context: Context, listener: OnNotificationFilterClickListener) :
    TextRowAdapter<NotificationFilter>(
        NotificationFilter.values().asList(),
        { _, filter -> context.getString(filter.resId) },
        listener::onNotificationFilterClicked
    )
