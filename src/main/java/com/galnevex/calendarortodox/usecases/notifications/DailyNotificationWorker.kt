/*
 * Runs as a WorkManager job that posts the daily notification. doWork picks today or tomorrow from
 * the notification-day preference and loads that date's DayData through DataProvider. It converts
 * the DayData into a CalendarItem and passes it to NotificationController only if the item's level
 * passes the notification-filter preference.
 */
package com.galnevex.calendarortodox.usecases.notifications

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.usecases.dataprovider.DataProvider

import java.util.Calendar

class DailyNotificationWorker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val preferencesManager = PreferencesManager(context)
        var calendar = Calendar.getInstance()
        // Calendar is lenient by default, so today+1 rolls over: on 31 January this becomes 1
        // February.
        calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1)
        val showForSameDay = when (preferencesManager.notificationDay) {
            NotificationDay.SAME_DAY -> true
            NotificationDay.DAY_BEFORE -> false
        }

        // For SAME_DAY the tomorrow value is discarded and replaced with the current time.
        if (showForSameDay) {
            calendar = Calendar.getInstance()
        }

        val date = calendar.time

        val dataProvider = DataProvider(context)
        val dayData = dataProvider.getDayForDate(date)
        val yearToCalendarItemsConverter = YearToCalendarItemsConverter()
        // The item later goes whole into the notification intent, so it carries these empty
        // indexes.
        val calendarItem =
            yearToCalendarItemsConverter.calendarItemFromDay(day = dayData, monthIndex = "", yearIndex = "")
        val notificationController = NotificationController(context)
        val show = when (preferencesManager.notificationFilter) {
            NotificationFilter.ALL -> true
            // RED_AND_BLACK admits HIGH and MEDIUM, RED only HIGH; any other level is notified
            // only under ALL.
            NotificationFilter.RED_AND_BLACK -> calendarItem.level == ItemLevel.HIGH || calendarItem.level == ItemLevel.MEDIUM
            NotificationFilter.RED -> calendarItem.level == ItemLevel.HIGH
        }
        if (show)
            notificationController.showDailyNotification(calendarItem = calendarItem, isToday = showForSameDay)

        // Success is returned whether or not a notification was shown; an exception from
        // getDayForDate leaves doWork before this line.
        return Result.success()
    }
}
