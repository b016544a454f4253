/*
 * Refreshes the large home-screen widget with today's entry. It loads the DayData for the current
 * date and converts it to a CalendarItem for the tap intent. It then fills a big_appwidget
 * RemoteViews through WidgetManager.showBigDay and pushes that to the widget host. The intent and
 * the text are built from the same day object, so both describe the same date.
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

class BigWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val dataProvider = DataProvider(context)
        val day = dataProvider.getDayForDate(Date())
        val calendarItem = YearToCalendarItemsConverter().calendarItemFromDay(day, "", "")
        val widgetManager = WidgetManager()
        val views = RemoteViews(context!!.applicationContext.packageName, R.layout.big_appwidget)
        views.apply {
            // The whole container is the tap target and opens the details screen for today's item.
            setOnClickPendingIntent(R.id.big_widget_container, widgetManager.getPendingIntent(context, calendarItem))
        }

        // The ids passed here must exist in big_appwidget. The single RemoteViews is then sent for
        // every id in appWidgetIds, so all placed big widgets show identical content. A null
        // manager leaves them unchanged.
        widgetManager.showBigDay(
            context, views,
            R.id.day_number_text_view,
            R.id.day_name_text_view,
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
