package com.galnevex.calendarortodox.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Hours

class HoursAdapter(
    private val hours: List<Hours>,
    val listener: OnHourClickedListener
) :
    RecyclerView.Adapter<HoursAdapter.HourViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hour, parent, false)
        return HourViewHolder(view)
    }

    override fun getItemCount() = hours.size

    override fun onBindViewHolder(holder: HourViewHolder, position: Int) {
        holder.bind(hours[position])
    }

    /**
     * The click listener is replaced on every bind, so a tap always reports the Hours currently
     * shown in this row, not one from an earlier bind.
     */
    inner class HourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val hourTextView: TextView = itemView.findViewById(R.id.hour_text_view)

        fun bind(hour: Hours) {
            hourTextView.setText(hour.displayName)
            itemView.setOnClickListener { listener.onHourClicked(hour) }
        }
    }
}
