package com.galnevex.calendarortodox

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.repository.CalendarDatabase
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.ui.activities.MainActivity
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, frames included, until the condition holds: RxJava's io thread posts its
 * results there.
 */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/**
 * The row at position, scrolled to and laid out.
 */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    idleUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * The fragment shown by the activity's NavHostFragment.
 */
fun FragmentActivity.navFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

/**
 * The calendar item of one day of a year file, as the calendar screen makes it.
 */
fun calendarItem(year: Years, month: Months, day: Int): CalendarItem {
    val json = JsonReader(RuntimeEnvironment.getApplication()).fromJson(year.fileName)
    return YearToCalendarItemsConverter().calendarItemsFromYear(JsonConverter().jsonToYear(json), month)[day - 1]
}

fun launchMain(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/**
 * Each test starts the app anew: Koin, the database singleton (a fresh file, seeded again) and
 * WorkManager are let go after it.
 */
abstract class AppTest {
    companion object {
        private val instanceField = CalendarDatabase.Companion::class.java.superclass.getDeclaredField("instance").apply { isAccessible = true }
        private val creatorField = CalendarDatabase.Companion::class.java.superclass.getDeclaredField("creator").apply { isAccessible = true }
        private val creator: Any? = creatorField.get(CalendarDatabase.Companion)
    }

    @After
    fun closeApp() {
        stopKoin()
        (instanceField.get(CalendarDatabase.Companion) as CalendarDatabase?)?.close()
        instanceField.set(CalendarDatabase.Companion, null)
        creatorField.set(CalendarDatabase.Companion, creator)
        for (name in listOf("sDelegatedInstance", "sDefaultInstance"))
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
