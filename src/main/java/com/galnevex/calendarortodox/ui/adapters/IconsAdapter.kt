/*
 * Shows a list of Icons values as images, one row per icon, in whatever layout resource the caller
 * passes, so one adapter serves rows of different sizes. onCreateViewHolder inflates that layout
 * and finds icon_image_view in it. onBindViewHolder turns each icon into a picture through
 * IconUtils.getImageResId and ties a tap to the listener together with that row's icon.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.utils.IconUtils

/**
 * One image per icon, inflated from the given layout (small in the calendar, large in the
 * details); a tap reports the icon.
 */
class IconsAdapter(
    private val icons: List<Icons>,
    private val layoutResId: Int,
    private val listener: OnIconClickedListener
) : RecyclerView.Adapter<IconsAdapter.ViewHolder>() {

    /**
     * Receives the Icons value of the tapped row, not its position.
     */
    interface OnIconClickedListener {
        fun onIconClicked(icon: Icons)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.icon_image_view)
    }

    /**
     * The layout passed in must contain a view with id icon_image_view, or assigning the ImageView
     * in ViewHolder throws when the row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun getItemCount() = icons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val icon = icons[position]
        holder.iconImageView.setImageResource(IconUtils.getImageResId(icon))
        // The listener is set again on every bind, so a recycled row reports the icon it shows
        // now.
        holder.itemView.setOnClickListener { listener.onIconClicked(icon) }
    }
}
