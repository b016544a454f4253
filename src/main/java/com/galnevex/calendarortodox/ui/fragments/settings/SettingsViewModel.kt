/*
 * Passes the settings screen's reads and writes through to PreferencesManager and its scheduling
 * requests to WorkController, and keeps no state of its own. As a result, each getter returns
 * whatever the preferences hold at the time of the call.
 */
package com.galnevex.calendarortodox.ui.fragments.settings

import androidx.lifecycle.ViewModel

import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.usecases.work.WorkController

class SettingsViewModel(
    private val workController: WorkController,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Only schedules the work and leaves the stored status unchanged, so callers must save the
     * status themselves, as the fragment's switch handler does.
     */
    fun enableDailyNotification() {
        workController.scheduleDailyPeriodicWork()
    }

    fun disableDailyNotification() {
        workController.cancelDailyPeriodicWork()
    }

    /**
     * Only writes the flag and neither schedules nor cancels work.
     */
    fun setDailyNotificationStatus(status: Boolean) {
        preferencesManager.dailyNotificationStatus = status
    }

    fun getDailyNotificationStatus() = preferencesManager.dailyNotificationStatus

    fun changeDailyNotificationHour(hour: Hours) {
        preferencesManager.dailyNotificationHour = hour
    }

    fun getDailyNotificationHour() = preferencesManager.dailyNotificationHour

    fun getNotificationDay() = preferencesManager.notificationDay

    fun changeNotificationDay(notificationDay: NotificationDay) {
        preferencesManager.notificationDay = notificationDay
    }

    fun getNotificationFilter() = preferencesManager.notificationFilter

    fun changeNotificationFilter(notificationFilter: NotificationFilter) {
        preferencesManager.notificationFilter = notificationFilter
    }

}
