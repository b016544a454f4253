/*
 * Shows parsed prayer content as a vertical run of item_prayer_content rows, each with three text
 * fields. The adapter has no listener and no state beyond the list it was given. Rows are for
 * display only, and items are read by position at bind time.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.PrayerContentItem

/**
 * One row per entry of a prayer's file: instructions, subtitle and lyrics.
 */
class PrayerContentAdapter(private val items: List<PrayerContentItem>) :
    RecyclerView.Adapter<PrayerContentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val instructionsTextView: TextView = itemView.findViewById(R.id.instructions_text_view)
        val subtitleTextView: TextView = itemView.findViewById(R.id.subtitle_text_view)
        val lyricsTextView: TextView = itemView.findViewById(R.id.lyrics_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prayer_content, parent, false))

    override fun getItemCount() = items.size

    /**
     * All three fields are written on every bind, so a recycled row never keeps text from the item
     * it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.instructionsTextView.text = item.instructions
        holder.subtitleTextView.text = item.subtitle
        holder.lyricsTextView.text = item.lyrics
    }
}
