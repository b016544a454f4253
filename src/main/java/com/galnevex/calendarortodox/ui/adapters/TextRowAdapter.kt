/*
 * Shared base for the single-text lists. Subclasses pass the items, a function that turns an item
 * into its label, and an optional tap callback, and this class does all the inflating and binding.
 * Every subclass therefore gets the item_hour layout and must keep hour_text_view as its text
 * view.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R

/**
 * One text row per item, on the item_hour layout of the hours sheet; a tap reports the item.
 */
open class TextRowAdapter<T>(
    private val items: List<T>,
    private val text: (Context, T) -> String,
    private val onClick: (T) -> Unit = {}
) : RecyclerView.Adapter<TextRowAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.hour_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_hour, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The label function is given the row's context: PrayerCategoriesAdapter resolves strings
        // with it, while adapters that hold their own Context ignore it.
        holder.textView.text = text(holder.itemView.context, item)
        // With the default empty onClick, as in SourceAdapter, a tap does nothing.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
