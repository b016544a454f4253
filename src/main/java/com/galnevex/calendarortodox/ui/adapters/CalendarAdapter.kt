/*
 * Binds a fixed list of CalendarItem values to calendar rows, colours each row by its level and
 * marks the current day. Each row also holds a nested horizontal list of icons, derived from the
 * item and filtered by per-icon on/off values read from PreferencesManager. Row clicks and icon
 * clicks both go out through the single CalendarAdapterInteractionListener. Icon clicks first
 * reach this adapter as IconsAdapter.OnIconClickedListener and are passed on unchanged.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.converter.CalendarItemToIconsConverter
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.repository.PreferencesManager

/**
 * values is only read by index and size here.
 */
class CalendarAdapter(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val values: List<CalendarItem>,
    val listener: CalendarAdapterInteractionListener
) :
    RecyclerView.Adapter<CalendarAdapter.ViewHolder>(), IconsAdapter.OnIconClickedListener {
    /**
     * The class is inner so that bind can use the outer context, preferencesManager and listener,
     * and can pass the adapter itself as the receiver of icon clicks.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val dayCurrentView: View = view.findViewById(R.id.current_day_view)
        private val dayNumberTextView: TextView = view.findViewById(R.id.day_number_text_view)
        private val dayWeekTextView: TextView = view.findViewById(R.id.day_week_text_view)
        private val contentLowTextView: TextView = view.findViewById(R.id.content_low)
        private val contentMediumTextView: TextView = view.findViewById(R.id.content_medium)
        private val contentHighTextView: TextView = view.findViewById(R.id.content_high)
        private val crossImageView: ImageView = view.findViewById(R.id.cross_image_view)
        private val recyclerView: RecyclerView = view.findViewById(R.id.icons_recycler_View)

        fun bind(item: CalendarItem) {
            dayNumberTextView.text = item.dayNumber.toString()
            dayWeekTextView.text = item.dayText
            // All three text views get the same description, and only the one chosen by level
            // below is made visible.
            contentHighTextView.text = item.dayDescription
            contentMediumTextView.text = item.dayDescription
            contentLowTextView.text = item.dayDescription

            // Each branch sets every colour and visibility it touches because a recycled holder
            // keeps the previous item's state. For example, a LOW row reused from a HIGH row must
            // get its red text reset.
            when (item.level) {
                ItemLevel.HIGH -> {
                    dayNumberTextView.setTextColor(context.getColor(R.color.red))
                    dayWeekTextView.setTextColor(context.getColor(R.color.red))
                    contentHighTextView.visibility = View.VISIBLE
                    contentMediumTextView.visibility = View.GONE
                    contentLowTextView.visibility = View.GONE
                    crossImageView.setImageResource(R.drawable.ic_cross_red_512)
                    crossImageView.visibility = View.VISIBLE
                }
                ItemLevel.MEDIUM -> {
                    dayNumberTextView.setTextColor(context.getColor(R.color.textColor))
                    dayWeekTextView.setTextColor(context.getColor(R.color.textColor))
                    contentHighTextView.visibility = View.GONE
                    contentMediumTextView.visibility = View.VISIBLE
                    contentLowTextView.visibility = View.GONE
                    crossImageView.setImageResource(R.drawable.ic_cross_black_512)
                    crossImageView.visibility = View.VISIBLE
                }
                ItemLevel.LOW -> {
                    dayNumberTextView.setTextColor(context.getColor(R.color.textColor))
                    dayWeekTextView.setTextColor(context.getColor(R.color.textColor))
                    contentHighTextView.visibility = View.GONE
                    contentMediumTextView.visibility = View.GONE
                    contentLowTextView.visibility = View.VISIBLE
                    // INVISIBLE keeps the space the cross occupies in the layout, while GONE would
                    // remove it.
                    crossImageView.visibility = View.INVISIBLE
                }
            }

            // Both branches set a colour so that a recycled row never keeps the current-day
            // highlight.
            if (item.isCurrent) {
                dayCurrentView.setBackgroundColor(context.getColor(R.color.colorPrimary))
            } else {
                dayCurrentView.setBackgroundColor(context.getColor(android.R.color.transparent))
            }

            // A new converter is made on each bind. Icons whose preference status is false are
            // dropped, so an item with no enabled icons shows an empty icon row.
            val icons = CalendarItemToIconsConverter().toIcons(item)
                .filter {
                    preferencesManager.getStatus(it.preferenceName)
                }

            // The nested adapter and layout manager are replaced on every bind, which rebuilds the
            // icon row for the item now shown.
            recyclerView.adapter = IconsAdapter(icons, R.layout.item_icon_small, this@CalendarAdapter)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // The click listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                listener.onCalendarItemSelected(item)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_calendar, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(values[position])
    }

    override fun getItemCount(): Int = values.size

    /**
     * Receives clicks from every row's IconsAdapter. The callback carries only the icon, not the
     * row's item.
     */
    override fun onIconClicked(icon: Icons) {
        listener.onIconClicked(icon)
    }
}
