/*
 * Fills a RecyclerView with Others entries from a fixed list, one item_more row each. Binding
 * reads the icon and title resources straight from the entry. The title is resolved through the
 * Context given at construction, not through the row's own. Taps are forwarded through
 * OnMoreItemInteractionListener.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Others

/**
 * Receives the Others entry of the tapped row, not its position.
 */
interface OnMoreItemInteractionListener {
    fun onMoreItemClicked(item: Others)
}

/**
 * One row per item with its icon and title; a tap reports the item.
 */
class MoreAdapter(
    private val context: Context,
    private val items: List<Others>,
    private val listener: OnMoreItemInteractionListener
) : RecyclerView.Adapter<MoreAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.icon_image_view)
        val titleTextView: TextView = itemView.findViewById(R.id.icon_title_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.iconImageView.setImageResource(item.iconResId)
        // titleResId must name a string resource, or getString throws Resources.NotFoundException.
        holder.titleTextView.text = context.getString(item.titleResId)
        // Set again on every bind, so a recycled row reports the entry it shows now.
        holder.itemView.setOnClickListener { listener.onMoreItemClicked(item) }
    }
}
