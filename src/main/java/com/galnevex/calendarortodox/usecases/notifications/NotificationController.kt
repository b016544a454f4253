package com.galnevex.calendarortodox.usecases.notifications

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.icu.util.Calendar
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.adapters.CalendarItem

class NotificationController(val context: Context) {

    companion object {
        /**
         * A single fixed id means each daily notification replaces the previous one rather than
         * stacking.
         */
        const val DAILY_NOTIFICATION_ID = 100
        const val NOTIFICATION_CHANNEL_ID = "com.galnevex.calendarortodox"
        const val NOTIFICATION_CHANNEL_NAME = "Calendar Ortodox"
    }

    fun showDailyNotification(calendarItem: CalendarItem, isToday: Boolean) {
        val intent = Intent(context, DayDetailsActivity::class.java)
        val calendar = Calendar.getInstance()
        // A notification for tomorrow opens tomorrow's month and year.
        if (!isToday) calendar.add(Calendar.DAY_OF_MONTH, 1)

        intent.apply {
            putExtra(DayDetailsActivity.EXTRA_CALENDAR_ITEM, calendarItem)
            // Year and month are those of the notified day, and getByValue must know its year.
            putExtra(DayDetailsActivity.EXTRA_YEAR, Years.getByValue(calendar.get(Calendar.YEAR)).title)
            putExtra(
                DayDetailsActivity.EXTRA_MONTH_RES_ID,
                Months.getByValue(calendar.get(Calendar.MONTH)).nameResId
            )
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras each time.
        val pendingIntent = TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val title = if (isToday)
            context.getString(R.string.today_notification)
        else
            context.getString(R.string.toomorrow_notification)

        val text = calendarItem.dayDescription
        showNotification(
            title,
            text,
            pendingIntent!!,
            DAILY_NOTIFICATION_ID
        )
    }

    private fun showNotification(title: String, text: String, pendingIntent: PendingIntent, notificationId: Int) {
        // On API 26+ the channel with this id must already be created, or the notification is not
        // shown.
        val builder =
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_cross_white)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent) // Set the intent that will fire when the user taps the notification
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            notify(notificationId, builder.build())
        }
    }

    /**
     * After a channel exists, calling this again with the same id cannot change its importance,
     * lights or vibration.
     */
    fun createNotificationChannel(id: String, name: String) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(NotificationManagerCompat.from(context)) {
                // Low importance posts the notification without sound.
                val importance = NotificationManagerCompat.IMPORTANCE_LOW
                val channel = NotificationChannel(id, name, importance).apply {
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    // Values alternate off and on durations in milliseconds, starting with a 100
                    // ms wait.
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 100)
                }
                // Register the channel with the system
                createNotificationChannel(channel)
            }
        }
    }
}
