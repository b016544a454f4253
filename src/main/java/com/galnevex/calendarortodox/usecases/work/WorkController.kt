package com.galnevex.calendarortodox.usecases.work

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.usecases.notifications.DailyNotificationWorker
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

const val DAILY_WORK_NAME = "work_name:daily"

class WorkController(
    val context: Context,
    private val preferencesManager: PreferencesManager
) {
    fun scheduleDailyPeriodicWork() {
        // The first run waits for the initial delay; after that the worker repeats every day.
        val dailyWorkRequest =
            PeriodicWorkRequest.Builder(DailyNotificationWorker::class.java, 1, TimeUnit.DAYS)
                .setInitialDelay(
                    getInitialDelay(preferencesManager.dailyNotificationHour),
                    TimeUnit.MILLISECONDS
                )
                .build()

        // REPLACE cancels any pending daily request under this name, so calling this again after
        // the hour preference changes reschedules with the new delay.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            DAILY_WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            dailyWorkRequest
        )
    }

    fun cancelDailyPeriodicWork() {
        WorkManager.getInstance(context).cancelUniqueWork(DAILY_WORK_NAME)
    }

    // Calculate the initial delay for the work request based on the target time
    private fun getInitialDelay(hour: Hours): Long {
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val calendar = Calendar.getInstance()

        // If the target hour has already begun or passed, schedule for the next day
        if (currentHour >= hour.hour) {
            // The day is added before the hour is set, and adding to DAY_OF_MONTH rolls over into
            // the next month or year.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Set the time to the exact start of the target hour
        calendar.set(Calendar.HOUR_OF_DAY, hour.hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // The delay is in milliseconds, matching the TimeUnit passed to setInitialDelay.
        return getTimeDifference(calendar.time)
    }

    // Calculate the difference between the current time and the target time
    private fun getTimeDifference(scheduledTime: Date): Long {
        val currentTime = System.currentTimeMillis()
        return scheduledTime.time - currentTime
    }
}
