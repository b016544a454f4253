/*
 * Adapts a list of DayDetails to RecyclerView rows built from item_details, each of which can be
 * expanded and collapsed. The expanded state is not kept in the adapter: it lives in each
 * DayDetails object's mutable isExpanded flag. bind reads that flag to decide visibility and line
 * limits, and the show toggle flips it and then redraws the list.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.DayDetails

class DayDetailsAdapter(
    private val context: Context,
    private val detailsList: List<DayDetails>
) : RecyclerView.Adapter<DayDetailsAdapter.DetailsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_details, parent, false)
        return DetailsViewHolder(view)
    }

    override fun getItemCount() = detailsList.size

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        holder.bind(detailsList[position])
    }

    /**
     * Declared inner so that bind can reach the adapter's context for strings and call
     * notifyDataSetChanged.
     */
    inner class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mentionTitleTextView: TextView = itemView.findViewById(R.id.mention_title_text_view)
        private val mentionDescriptionTextView: TextView = itemView.findViewById(R.id.mention_description_text_view)
        private val troparTitleTextView: TextView = itemView.findViewById(R.id.tropar_title_text_view)
        private val troparDescriptionTextView: TextView = itemView.findViewById(R.id.tropar_description_text_view)
        private val showTextView: TextView = itemView.findViewById(R.id.show_text_view)

        fun bind(dayDetails: DayDetails) {
            // Absent fields arrive as the literal text "null", not a Kotlin null, and are hidden
            // with GONE so they take no space.
            mentionTitleTextView.visibility = if (dayDetails.mentionTitle == "null") View.GONE else View.VISIBLE
            mentionTitleTextView.text = dayDetails.mentionTitle
            mentionDescriptionTextView.visibility = if (dayDetails.mentionDescription == "null") View.GONE else View.VISIBLE
            // Collapsed rows clip the mention description to four lines, and expanded rows show it
            // in full.
            mentionDescriptionTextView.maxLines = if (dayDetails.isExpanded) Int.MAX_VALUE else 4
            mentionDescriptionTextView.text = dayDetails.mentionDescription
            // The troparion title and text appear only when the row is expanded and the value is
            // present.
            troparTitleTextView.visibility = if  (dayDetails.troparTitle == "null"  || !dayDetails.isExpanded) View.GONE else View.VISIBLE
            troparTitleTextView.text = dayDetails.troparTitle
            troparDescriptionTextView.visibility = if (dayDetails.troparDescription == "null" || !dayDetails.isExpanded) View.GONE else View.VISIBLE
            troparDescriptionTextView.text = dayDetails.troparDescription
            showTextView.text = if (dayDetails.isExpanded) context.getString(R.string.show_less) else context.getString(R.string.show_more)
            // If the description and both troparion fields are all "null", expanding would change
            // nothing, so the toggle is hidden.
            showTextView.visibility = if (dayDetails.mentionDescription == "null" &&  dayDetails.troparTitle == "null"  && dayDetails.troparDescription == "null") View.GONE else View.VISIBLE

            // Flipping the flag changes the shared list element itself, so the new state survives
            // later rebinds and recycling. notifyDataSetChanged then rebinds every row, not only
            // this one.
            showTextView.setOnClickListener {
                dayDetails.isExpanded = !dayDetails.isExpanded
                notifyDataSetChanged()
            }
        }
    }
}
