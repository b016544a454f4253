/*
 * Refreshes the home-screen widgets with the current day's entry when a broadcast arrives.
 * onReceive parses the bundled year JSON, finds today's entry in the current month's list and
 * passes it to updateWidgets. For each placed widget instance, updateWidgets builds a fresh
 * RemoteViews, has WidgetManager fill it from the DayData and pushes it through AppWidgetManager.
 * Small widgets are handled first, then big ones, each with its own layout and view ids.
 */
package com.galnevex.calendarortodox.usecases.datechange

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.ui.widget.BigWidgetProvider
import com.galnevex.calendarortodox.ui.widget.SmallWidgetProvider
import com.galnevex.calendarortodox.ui.widget.WidgetManager
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.MonthUtils

import java.util.Calendar
import java.util.Date

class DateChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context nothing happens and no widget is touched.
        context?.let {
            val jsonReader = JsonReader(it)
            val calendarItemsString = jsonReader.fromJson("year2020.json")
            val jsonConverter = JsonConverter()
            val year = jsonConverter.jsonToYear(calendarItemsString)
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // Same matching as DataProvider, with the zero-based month. Here a missing day is
            // silent, and the widgets are redrawn once for every entry whose number matches today.
            MonthUtils.getDaysForMonth(year, calendar.get(Calendar.MONTH)).forEach { data ->
                if (data.dayNumber.toInt() == calendar.get(Calendar.DAY_OF_MONTH))
                    updateWidgets(it, data)
            }
        }
    }

    /**
     * Redraws both the small and the big widgets for the given day.
     */
    private fun updateWidgets(context: Context, day: DayData) {
        val widgetManager = WidgetManager()
        var appWidgetManager = AppWidgetManager.getInstance(context)
        var thisWidget = ComponentName(
            context.applicationContext,
            SmallWidgetProvider::class.java
        )
        // getAppWidgetIds lists the instances placed for this provider class; a null or empty
        // result skips the loop.
        var allWidgetIds: IntArray? = appWidgetManager.getAppWidgetIds(thisWidget)
        if (allWidgetIds != null && allWidgetIds.isNotEmpty()) {
            for (widgetId in allWidgetIds) {
                // Each instance gets its own RemoteViews inflated from the small layout.
                val remoteViews = RemoteViews(context.packageName, R.layout.small_appwidget)
                // The ids passed all belong to small_appwidget; showSmallDay writes the day's text
                // and importance image into them.
                widgetManager.showSmallDay(
                    context,
                    remoteViews,
                    R.id.day_info_text_view,
                    R.id.dayLowTitleTextView,
                    R.id.dayMediumTitleTextView,
                    R.id.dayHighTitleTextView,
                    R.id.day_importance_image_view,
                    day
                )

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
            }
        }

        // Repeats the steps for the big provider, reusing the same variables.
        appWidgetManager = AppWidgetManager.getInstance(context)
        thisWidget = ComponentName(
            context.applicationContext,
            BigWidgetProvider::class.java
        )
        allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        if (allWidgetIds != null && allWidgetIds.isNotEmpty()) {
            for (widgetId in allWidgetIds) {
                val remoteViews = RemoteViews(context.packageName, R.layout.big_appwidget)
                // showBigDay takes separate number and name views where showSmallDay takes a
                // single info view.
                widgetManager.showBigDay(
                    context,
                    remoteViews,
                    R.id.day_number_text_view,
                    R.id.day_name_text_view ,
                    R.id.dayLowTitleTextView,
                    R.id.dayMediumTitleTextView,
                    R.id.dayHighTitleTextView,
                    R.id.day_importance_image_view,
                    day
                )

                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
            }
        }
    }

}
