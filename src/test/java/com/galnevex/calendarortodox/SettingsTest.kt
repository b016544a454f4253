/*
 * Robolectric tests of the daily notification settings, the worker that posts the notification and
 * the scheduling done at application start. The schedule is observed through WorkManager's unique
 * work named DAILY_WORK_NAME: dailyWork picks its enqueued entry, and enqueuedAfter waits for a
 * different id, so a reschedule can be told apart from the request it replaced. pick drives each
 * settings bottom sheet, found by its fragment tag, from the row click to its dismissal. Worker
 * tests enqueue DailyNotificationWorker once, wait for SUCCEEDED and read the posted notification
 * from the shadow NotificationManager. Expected titles come from the bundled year2020.json.
 */
package com.galnevex.calendarortodox

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.activities.SettingsActivity
import com.galnevex.calendarortodox.usecases.notifications.DailyNotificationWorker
import com.galnevex.calendarortodox.usecases.work.DAILY_WORK_NAME
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.MonthUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = PreferencesManager(app)

    /** The enqueued daily work, else the last one under its name. */
    private fun dailyWork(): WorkInfo? = WorkManager.getInstance(app).getWorkInfosForUniqueWork(DAILY_WORK_NAME).get()
        .let { works -> works.firstOrNull { it.state == WorkInfo.State.ENQUEUED } ?: works.lastOrNull() }

    /** Waits until the daily work is enqueued under another id than the given one. */
    private fun enqueuedAfter(before: java.util.UUID?): WorkInfo {
        // A null before accepts any enqueued work, while a given id waits for a replacement
        // request.
        idleUntil { dailyWork()?.let { it.id != before && it.state == WorkInfo.State.ENQUEUED } == true }
        return dailyWork()!!
    }

    /**
     * Reads the stored initial delay of the current daily work in milliseconds.
     */
    private fun initialDelay(): Long {
        val id = dailyWork()!!.id.toString()
        var delay = 0L
        // The query runs on a separate thread, and join makes the assigned delay visible before it
        // is returned.
        thread { delay = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id)!!.initialDelay }.join()
        return delay
    }

    /**
     * Waits for the sheet to be added before clicking its row, then for it to be removed, so
     * callers read preferences only after the choice is handled.
     */
    private fun pick(activity: SettingsActivity, rowId: Int, tag: String, listId: Int, position: Int) {
        activity.findViewById<View>(rowId).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        sheet.requireView().findViewById<RecyclerView>(listId).row(position).performClick()
        idleUntil { !sheet.isAdded }
    }

    @Test
    fun switchStoresTheStatusSchedulesOrCancelsAndShowsTheRows() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchMaterial>(R.id.day_switch)
        // Notifications start enabled, with the hour row shown.
        assertTrue(switch.isChecked)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.day_notification_hour_view).visibility)

        // Switching off stores false, hides four rows and cancels the daily work, whose state is
        // awaited because WorkManager updates it asynchronously.
        switch.performClick()
        assertEquals(false, preferences.dailyNotificationStatus)
        for (id in listOf(R.id.day_notification_hour_view, R.id.day_view, R.id.filter_view, R.id.divider_one))
            assertEquals(View.GONE, settings.findViewById<View>(id).visibility)
        idleUntil { dailyWork()?.state == WorkInfo.State.CANCELLED }

        // Switching on again stores true, shows the rows and enqueues the work anew.
        switch.performClick()
        assertEquals(true, preferences.dailyNotificationStatus)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.filter_view).visibility)
        enqueuedAfter(null)
    }

    @Test
    fun sheetsStoreTheHourDayAndFilterAndReschedule() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The next full hour, wrapping 23 to 0. At 14:35 it is 15, and the hours list has one row
        // per hour, so the row position equals the hour.
        val hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24
        val before = enqueuedAfter(null).id
        pick(settings, R.id.day_notification_hour_view, "HoursDialogFragment", R.id.hours_recycler_view, hour)
        assertEquals(Hours.fromInt(hour), preferences.dailyNotificationHour)
        assertEquals(Hours.fromInt(hour).displayName, settings.findViewById<TextView>(R.id.day_hour_value_text_view).text)
        // Picking an hour replaces the daily work with a request under a new id.
        val after = enqueuedAfter(before).id
        // The next hour is less than an hour away
        assertTrue(initialDelay() in 1..TimeUnit.HOURS.toMillis(1))

        // The hour just gone comes tomorrow
        pick(settings, R.id.day_notification_hour_view, "HoursDialogFragment", R.id.hours_recycler_view, (hour + 22) % 24)
        enqueuedAfter(after)
        assertTrue(initialDelay() > TimeUnit.HOURS.toMillis(22))

        // The days sheet reuses the hours_recycler_view id, and its row 1 is DAY_BEFORE.
        pick(settings, R.id.day_view, "DaysDialogFragment", R.id.hours_recycler_view, 1)
        assertEquals(NotificationDay.DAY_BEFORE, preferences.notificationDay)
        assertEquals(app.getString(R.string.day_before), settings.findViewById<TextView>(R.id.day_value_text_view).text)

        // Row 2 of the filters sheet is RED.
        pick(settings, R.id.filter_view, "FiltersDialogFragment", R.id.filters_recycler_view, 2)
        assertEquals(NotificationFilter.RED, preferences.notificationFilter)
        assertEquals(app.getString(R.string.only_red), settings.findViewById<TextView>(R.id.filter_value_text_view).text)
        enqueuedAfter(after)
    }

    /** Runs the worker through WorkManager and returns the notification it posted, if any. */
    private fun runWorker(): android.app.Notification? {
        // Earlier notifications are cleared, so the first one left afterwards is this run's.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        // A one-time request runs the worker apart from the unique daily work.
        val request = OneTimeWorkRequest.Builder(DailyNotificationWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        idleUntil { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED }
        // Null when the worker ended without posting.
        return shadowOf(manager).allNotifications.firstOrNull()
    }

    /** The level and title the worker reads for today plus the given days. */
    private fun day(plusDays: Int): Pair<ItemLevel, String> {
        // Only the month and the day of today plus plusDays are used; they are looked up in the
        // 2020 file.
        val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plusDays) }
        val year = JsonConverter().jsonToYear(JsonReader(app).fromJson("year2020.json"))
        // Days are numbered from 1 and the list from 0, so the 5th is index 4, and the day's
        // importance string names an ItemLevel.
        val day = MonthUtils.getDaysForMonth(year, calendar.get(Calendar.MONTH))[calendar.get(Calendar.DAY_OF_MONTH) - 1]
        return ItemLevel.valueOf(day.importance) to day.title
    }

    @Test
    fun workerPostsTheDayThatPassesTheFilter() {
        val notification = runWorker()!!
        // The channel id equals the app's package name.
        assertEquals("com.galnevex.calendarortodox", notification.channelId)
        assertEquals(app.getString(R.string.today_notification), shadowOf(notification).contentTitle)
        assertEquals(day(0).second, shadowOf(notification).contentText)
        // The content intent's last saved intent opens DayDetailsActivity.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(DayDetailsActivity::class.java.name, opened.component!!.className)

        // DAY_BEFORE makes the worker post tomorrow's title under the tomorrow heading.
        preferences.notificationDay = NotificationDay.DAY_BEFORE
        val tomorrow = runWorker()!!
        assertEquals(app.getString(R.string.toomorrow_notification), shadowOf(tomorrow).contentTitle)
        assertEquals(day(1).second, shadowOf(tomorrow).contentText)
    }

    @Test
    fun filterKeepsTheLevelsItNames() {
        // RED posts only on HIGH days, and RED_AND_BLACK on any day not LOW. A MEDIUM day gives no
        // notification, then one.
        val level = day(0).first
        preferences.notificationFilter = NotificationFilter.RED
        assertEquals(level == ItemLevel.HIGH, runWorker() != null)
        preferences.notificationFilter = NotificationFilter.RED_AND_BLACK
        assertEquals(level != ItemLevel.LOW, runWorker() != null)
    }

    @Test
    fun applicationStartSchedulesTheWorkAndAnOldVersionResetsIt() {
        // The application start already stored an update time and version 8.
        assertNotEquals(-1L, preferences.lastUpdateTime)
        assertEquals(8, preferences.oldVersion)
        val first = enqueuedAfter(null)

        // An older stored version and a rated flag mimic an upgrade. stopKoin lets onCreate start
        // Koin again.
        preferences.oldVersion = 7
        preferences.isAppRated = true
        stopKoin()
        app.onCreate()
        // The restart stores version 8, clears the rated flag and enqueues new daily work, leaving
        // exactly one enqueued entry under the name.
        assertEquals(8, preferences.oldVersion)
        assertEquals(false, preferences.isAppRated)
        enqueuedAfter(first.id)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(DAILY_WORK_NAME).get()
            .count { it.state == WorkInfo.State.ENQUEUED })
    }
}

