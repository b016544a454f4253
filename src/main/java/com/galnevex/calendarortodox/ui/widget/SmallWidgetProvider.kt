/*
 * Refreshes the small home-screen widget with today's entry. It follows the same sequence as the
 * big widget: load today's DayData, build the CalendarItem for the tap intent, fill a
 * small_appwidget RemoteViews through WidgetManager.showSmallDay, and push the same views to every
 * id the host passes in.
 */
package com.galnevex.calendarortodox.ui.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.usecases.dataprovider.DataProvider
import java.util.Date

class SmallWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val dataProvider = DataProvider(context)
        val day = dataProvider.getDayForDate(Date())
        val calendarItem = YearToCalendarItemsConverter().calendarItemFromDay(day, "", "")
        val widgetManager = WidgetManager()
        val views = RemoteViews(context!!.applicationContext.packageName, R.layout.small_appwidget)
        views.apply {
            // The tap intent is built with the same request code as the big widget's, so both
            // sizes share one PendingIntent whose extras the latest refresh sets.
            setOnClickPendingIntent(R.id.small_widget_container, widgetManager.getPendingIntent(context, calendarItem))
        }

        // Unlike the big layout, the day string, number and month share the single view
        // day_info_text_view here.
        widgetManager.showSmallDay(
            context, views,
            R.id.day_info_text_view,
            R.id.dayLowTitleTextView,
            R.id.dayMediumTitleTextView,
            R.id.dayHighTitleTextView,
            R.id.day_importance_image_view,
            day
        )


        // Instruct the widget manager to update the widget
        appWidgetManager?.updateAppWidget(appWidgetIds, views)
    }

}
