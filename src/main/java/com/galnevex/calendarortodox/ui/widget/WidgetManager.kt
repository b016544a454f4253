/*
 * Fills the two home-screen widget layouts from one DayData and builds the tap intent that opens
 * that day's details. Each provider calls getPendingIntent, then showSmallDay or showBigDay on the
 * same RemoteViews, before pushing it. The class holds no state, so a fresh instance per update is
 * enough. The two show methods differ only in how they lay out the day string, number and month.
 * The title and importance handling is the same in both.
 */
package com.galnevex.calendarortodox.ui.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.utils.DayUtils
import com.galnevex.calendarortodox.utils.MonthUtils
import java.util.Calendar

class WidgetManager {

    /**
     * Builds an intent for DayDetailsActivity carrying the calendar item, the current year's title
     * and the current month's name resource. TaskStackBuilder adds the parent activities declared
     * for DayDetailsActivity beneath it, so Back walks through them.
     */
    fun getPendingIntent(context: Context, calendarItem: CalendarItem): PendingIntent? {
        val dayDetailsIntent = Intent(context, DayDetailsActivity::class.java)
        // Year and month come from the device clock when the intent is built, not from
        // calendarItem. Calendar.MONTH is zero-based, so March yields 2.
        val calendar = Calendar.getInstance()
        dayDetailsIntent.putExtra(DayDetailsActivity.EXTRA_CALENDAR_ITEM, calendarItem)
        dayDetailsIntent.putExtra(DayDetailsActivity.EXTRA_YEAR, Years.getByValue(calendar[Calendar.YEAR]).title)
        dayDetailsIntent.putExtra(DayDetailsActivity.EXTRA_MONTH_RES_ID, Months.getByValue(calendar[Calendar.MONTH]).nameResId)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(dayDetailsIntent)
       // Request code 0 with FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and
       // replaces its extras, so each refresh overwrites the previously attached item.
       return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Writes the header line into dayInfoTextView, then shows the title in the view matching the
     * day's importance. The int parameters are view ids inside remoteViews. For example, dayNumber
     * "12" yields "<day string>, 12 <month name>".
     */
    fun showSmallDay(
        context: Context,
        remoteViews: RemoteViews,
        dayInfoTextView: Int,
        dayLowTitleTextView: Int,
        dayMediumTitleTextView: Int,
        dayHighTitleTextView: Int,
        dayImportanceImageView: Int,
        day: DayData
    ) {
        remoteViews.setTextViewText(
            dayInfoTextView, context.getString((DayUtils.getResIdForDay(day.dayText)))
                    + ", " +
                    day.dayNumber + " " +
                    context.getString((MonthUtils.getMonth(Calendar.getInstance().get(Calendar.MONTH)).nameResId))
        )
        // All three title views get the same text. Visibility alone decides which one is seen, so
        // each branch below sets all four visibilities explicitly rather than relying on layout
        // defaults.
        val title = day.title
        remoteViews.setTextViewText(dayLowTitleTextView, title)
        remoteViews.setTextViewText(dayMediumTitleTextView, title)
        remoteViews.setTextViewText(dayHighTitleTextView, title)
        // valueOf needs day.importance to equal an ItemLevel constant name exactly, case included,
        // and throws IllegalArgumentException otherwise. Any level other than HIGH or MEDIUM falls
        // to the plain branch.
        when (ItemLevel.valueOf(day.importance)) {
            ItemLevel.HIGH -> {
                remoteViews.setViewVisibility(dayHighTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, GONE)
                remoteViews.setViewVisibility(dayLowTitleTextView, GONE)
                remoteViews.setViewVisibility(dayImportanceImageView, VISIBLE)
                remoteViews.setImageViewResource(dayImportanceImageView, R.drawable.ic_cross_red_512)
            }

            ItemLevel.MEDIUM -> {
                remoteViews.setViewVisibility(dayHighTitleTextView, GONE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayLowTitleTextView, GONE)
                remoteViews.setViewVisibility(dayImportanceImageView, VISIBLE)
                remoteViews.setImageViewResource(dayImportanceImageView, R.drawable.ic_cross_black_512)

            }
            else -> {
                // Any other level shows the plain title with no icon. The image resource is not
                // reset because the view is hidden.
                remoteViews.setViewVisibility(dayHighTitleTextView, GONE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, GONE)
                remoteViews.setViewVisibility(dayLowTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayImportanceImageView, GONE)
            }
        }
    }

    /**
     * Works like showSmallDay but splits the header: the day string goes to dayNameTextView and
     * "number month" to dayNumberTextView. getText keeps any styling in the string resources,
     * whereas getString in showSmallDay returns plain text.
     */
    fun showBigDay(
        context: Context,
        remoteViews: RemoteViews,
        dayNumberTextView: Int,
        dayNameTextView: Int,
        dayLowTitleTextView: Int,
        dayMediumTitleTextView: Int,
        dayHighTitleTextView: Int,
        dayImportanceImageView: Int,
        day: DayData
    ) {
        remoteViews.setTextViewText(
            dayNameTextView, context.getText(DayUtils.getResIdForDay(day.dayText))
        )
        // The month again comes from the device's current month, for example 0 for January, not
        // from day.
        remoteViews.setTextViewText(
            dayNumberTextView,
            day.dayNumber + " " +
                    context.getText((MonthUtils.getMonth(Calendar.getInstance().get(Calendar.MONTH)).nameResId))
        )
        val title = day.title
        remoteViews.setTextViewText(dayLowTitleTextView, title)
        remoteViews.setTextViewText(dayMediumTitleTextView, title)
        remoteViews.setTextViewText(dayHighTitleTextView, title)
        // Uses the same importance mapping as showSmallDay. A change to one branch should be
        // mirrored there to keep both widget sizes consistent.
        when (ItemLevel.valueOf(day.importance)) {
            ItemLevel.HIGH -> {
                remoteViews.setViewVisibility(dayHighTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, GONE)
                remoteViews.setViewVisibility(dayLowTitleTextView, GONE)
                remoteViews.setViewVisibility(dayImportanceImageView, VISIBLE)
                remoteViews.setImageViewResource(dayImportanceImageView, R.drawable.ic_cross_red_512)
            }

            ItemLevel.MEDIUM -> {
                remoteViews.setViewVisibility(dayHighTitleTextView, GONE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayLowTitleTextView, GONE)
                remoteViews.setViewVisibility(dayImportanceImageView, VISIBLE)
                remoteViews.setImageViewResource(dayImportanceImageView, R.drawable.ic_cross_black_512)

            }
            else -> {
                remoteViews.setViewVisibility(dayHighTitleTextView, GONE)
                remoteViews.setViewVisibility(dayMediumTitleTextView, GONE)
                remoteViews.setViewVisibility(dayLowTitleTextView, VISIBLE)
                remoteViews.setViewVisibility(dayImportanceImageView, GONE)
            }
        }
    }
}
