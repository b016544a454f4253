/*
 * Robolectric test of the launch path from SplashActivity to MainActivity's calendar screen. The
 * splash starts MainActivity only after DELAY milliseconds, so the looper is advanced by that long
 * before the started intent is read and handed to launchMain. The calendar list is then awaited,
 * checked against 2022, and its laid-out rows printed as text.
 */
package com.galnevex.calendarortodox

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.ui.activities.DELAY
import com.galnevex.calendarortodox.ui.activities.MainActivity
import com.galnevex.calendarortodox.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.YearMonth
import java.util.Calendar

/**
 * The start as the launcher makes it; it prints the calendar screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherOpensTheCalendarOfTheCurrentMonth() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the clock by DELAY runs the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DELAY))
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The splash finishes itself after starting MainActivity.
        assertTrue(splash.isFinishing)

        val main = launchMain(started)
        val list = main.findViewById<RecyclerView>(R.id.calendar_recycler_view)
        // Rows appear only after the month is loaded, so the test waits for the first one.
        idleUntil { list.childCount > 0 }

        // No data file for today's year: the screen shows the current month of 2022.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val monthName = main.findViewById<TextView>(R.id.month_text_view).text
        val year = main.findViewById<TextView>(R.id.year_text_view).text
        assertEquals("2022", year)
        // One row per day: February gives 28 and March 31.
        assertEquals(YearMonth.of(2022, month + 1).lengthOfMonth(), list.adapter!!.itemCount)

        println("Calendar: $monthName $year")
        // Prints each laid-out row as its day number, weekday and only the visible content texts,
        // separated by spaces.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("  " + listOf(R.id.day_number_text_view, R.id.day_week_text_view, R.id.content_low,
                R.id.content_medium, R.id.content_high).map { row.findViewById<TextView>(it) }
                .filter { it.visibility == android.view.View.VISIBLE }.joinToString(" ") { it.text })
        }
        // The first laid-out row is day 1, so the list opens at the start of the month.
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.day_number_text_view).text)
    }
}
