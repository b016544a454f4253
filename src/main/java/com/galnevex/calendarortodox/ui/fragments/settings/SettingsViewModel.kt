package com.galnevex.calendarortodox.ui.fragments.settings

import androidx.lifecycle.ViewModel

import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.usecases.work.WorkController

/**
 * Passes settings reads and writes straight to PreferencesManager and scheduling to
 * WorkController. The change setters only store values and never touch the scheduled work, so
 * callers must reschedule themselves.
 */
class SettingsViewModel(
    private val workController: WorkController,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Does not cancel existing work first. The fragment calls disableDailyNotification beforehand
     * when a setting changes.
     */
    fun enableDailyNotification() {
        workController.scheduleDailyPeriodicWork()
    }

    fun disableDailyNotification() {
        workController.cancelDailyPeriodicWork()
    }

    fun setDailyNotificationStatus(status: Boolean) {
        preferencesManager.setDailyNotificationStatus(status)
    }

    /**
     * Read from PreferencesManager on every call; nothing is cached here.
     */
    fun getDailyNotificationStatus() = preferencesManager.getDailyNotificationStatus()

    fun changeDailyNotificationHour(hour: Hours) {
        preferencesManager.setDailyNotificationHour(hour)
    }

    fun getDailyNotificationHour() = preferencesManager.getDailyNotificationHour()

    fun getNotificationDay() = preferencesManager.getNotificationDay()

    fun changeNotificationDay(notificationDay: NotificationDay) {
        preferencesManager.setNotificationDay(notificationDay)
    }

    fun getNotificationFilter() = preferencesManager.getNotificationFilter()

    fun changeNotificationFilter(notificationFilter: NotificationFilter) {
        preferencesManager.setNotificationFilter(notificationFilter)
    }

}
