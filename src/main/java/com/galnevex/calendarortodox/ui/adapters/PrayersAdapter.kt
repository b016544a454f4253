/*
 * Binds PrayerItem rows from the list it is given and sends two kinds of tap to
 * OnPrayerInteractionListener. The favourite star changes the PrayerItem object itself, redraws
 * that row, and then passes the same object on, so the listener already sees the flipped flag. The
 * fragments here then save it through updatePrayer.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.ui.fragments.prayers.OnPrayerInteractionListener

/**
 * One row per prayer with its title and favourite star. The star flips the flag and reports the
 * changed prayer; the rest of the row reports it as selected.
 */
class PrayersAdapter(
    private val items: List<PrayerItem>,
    private val listener: OnPrayerInteractionListener
) : RecyclerView.Adapter<PrayersAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.prayer_title_text_view)
        val favouriteImageView: ImageView = itemView.findViewById(R.id.favourite_image_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prayer, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleTextView.text = item.title
        // The star drawable is chosen from favourite on every bind; this is why notifyItemChanged
        // below shows the flip.
        holder.favouriteImageView.setImageResource(
            if (item.favourite) R.drawable.ic_star_white_24dp else R.drawable.ic_star_border_white_24dp
        )
        holder.favouriteImageView.setOnClickListener {
            item.favourite = !item.favourite
            // bindingAdapterPosition is read at click time rather than the position captured at
            // bind, so the row that redraws is the one now holding this item.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener.onPrayerChanged(item)
        }
        // Any tap outside the star selects the prayer, with its favourite flag unchanged.
        holder.itemView.setOnClickListener { listener.onPrayerSelected(item) }
    }
}
