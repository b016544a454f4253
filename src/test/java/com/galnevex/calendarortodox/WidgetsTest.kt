/*
 * Robolectric tests that place the app's two home-screen widgets through the shadow
 * AppWidgetManager and compare their views with today's entry, read from year2020.json through
 * JsonConverter and MonthUtils. They also check that a date-change broadcast redraws every placed
 * widget, that a click on the big widget starts DayDetailsActivity, and that both the Bible tab
 * and an ACTION_BIBLE intent show PdfFragment with its PDF loaded.
 */
package com.galnevex.calendarortodox

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.activities.MainActivity
import com.galnevex.calendarortodox.ui.fragments.pdf.PdfFragment
import com.galnevex.calendarortodox.ui.widget.BigWidgetProvider
import com.galnevex.calendarortodox.ui.widget.SmallWidgetProvider
import com.galnevex.calendarortodox.utils.DayUtils
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.MonthUtils
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetsTest : AppTest() {

    /**
     * Getters, not stored values, so each use reads the current application and its widget manager
     * shadow.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Fixed once per test instance; Calendar.MONTH is zero-based, so March gives 2.
     */
    private val month = Months.getByValue(Calendar.getInstance().get(Calendar.MONTH))

    /** Today's day as the widgets read it from the data. */
    private fun today(): DayData {
        val year = JsonConverter().jsonToYear(JsonReader(app).fromJson("year2020.json"))
        // DAY_OF_MONTH starts at 1, so the 15th reads index 14 of the month's list.
        return MonthUtils.getDaysForMonth(year, month.index)[Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1]
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * single() fails unless exactly one of the three title views is visible.
     */
    private fun visibleTitle(view: View) = listOf(R.id.dayLowTitleTextView, R.id.dayMediumTitleTextView, R.id.dayHighTitleTextView)
        .map { view.findViewById<TextView>(it) }.single { it.visibility == View.VISIBLE }.text.toString()

    @Test
    fun widgetsShowTodayAndOpenItsDetails() {
        val day = today()
        val weekday = app.getString(DayUtils.getResIdForDay(day.dayText))
        val small = widgets.getViewFor(widgets.createWidget(SmallWidgetProvider::class.java, R.layout.small_appwidget))
        assertEquals("$weekday, ${day.dayNumber} ${app.getString(month.nameResId)}", text(small, R.id.day_info_text_view))
        assertEquals(day.title, visibleTitle(small))
        // The importance icon is expected hidden only for importance "LOW"; any other value must
        // show it.
        assertEquals(if (day.importance == "LOW") View.GONE else View.VISIBLE,
            small.findViewById<View>(R.id.day_importance_image_view).visibility)

        val big = widgets.getViewFor(widgets.createWidget(BigWidgetProvider::class.java, R.layout.big_appwidget))
        assertEquals(weekday, text(big, R.id.day_name_text_view))
        assertEquals("${day.dayNumber} ${app.getString(month.nameResId)}", text(big, R.id.day_number_text_view))
        assertEquals(day.title, visibleTitle(big))

        big.findViewById<View>(R.id.big_widget_container).performClick()
        // Takes the intent started by the click; the assertion below fails if that intent has no
        // component.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DayDetailsActivity::class.java.name, opened.component!!.className)

        val declared = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA)
        // Counts receivers in this package that handle widget updates and carry provider metadata;
        // getInt gives 0 when that key is absent, so exactly two must declare it.
        assertEquals(2, declared.count { it.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) != 0 })
    }

    @Test
    fun dateChangeRedrawsEveryPlacedWidget() {
        val small = widgets.createWidget(SmallWidgetProvider::class.java, R.layout.small_appwidget)
        val big = widgets.createWidget(BigWidgetProvider::class.java, R.layout.big_appwidget)
        // Titles are blanked first, so the later asserts pass only if the broadcast rewrote both
        // widgets.
        for (id in listOf(small, big)) widgets.getViewFor(id).findViewById<TextView>(R.id.dayLowTitleTextView).text = ""

        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        idleUntil { true }
        assertEquals(today().title, text(widgets.getViewFor(small), R.id.dayLowTitleTextView))
        assertEquals(today().title, text(widgets.getViewFor(big), R.id.dayLowTitleTextView))
    }

    @Test
    fun bibleTabAndShortcutShowThePdf() {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = R.id.nav_bible
        idleUntil { main.navFragment() is PdfFragment }
        // The safe call lets this wait go on while the progress bar is not yet in the layout.
        idleUntil { main.findViewById<ProgressBar>(R.id.pdf_progress_bar)?.visibility == View.GONE }
        // The Bible asset is expected to load with exactly two pages.
        assertEquals(2, main.findViewById<PDFView>(R.id.pdf_view).pageCount)

        // A second launch, with the shortcut's action, must reach the same fragment without any
        // tab selection.
        val shortcut = launchMain(Intent(app, MainActivity::class.java).setAction("ACTION_BIBLE"))
        idleUntil { shortcut.navFragment() is PdfFragment }
    }
}
