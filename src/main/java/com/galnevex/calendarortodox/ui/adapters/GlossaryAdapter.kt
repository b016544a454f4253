/*
 * Shows each Icons entry as a row with an image, a title and an optional description, all resolved
 * to resources through IconUtils. Each row also has an on/off switch that is backed by
 * PreferencesManager under the item's preferenceName. The switch is read on bind and written on
 * every toggle.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.utils.IconUtils

class GlossaryAdapter(val context: Context, private val preferencesManager : PreferencesManager, val items: List<Icons>) :
    RecyclerView.Adapter<GlossaryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_glossary, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * Detaching the listener before the holder is reused stops the next bind's isChecked
     * assignment from firing the old row's listener. Without this, the previous item's preference
     * would be overwritten.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.iconEnabledSwitch.setOnCheckedChangeListener(null)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.iconImageView.setImageResource(IconUtils.getImageResId(items[position]))
        holder.titleTextView.text =
            context.getString(IconUtils.getTitleResId(items[position]))

        // The checked state is set before the new listener is attached, so restoring the stored
        // value does not write it back.
        holder.iconEnabledSwitch.isChecked =
            preferencesManager.getStatus(items[position].preferenceName)

        // The lambda captures the position at bind time and writes that item's preference whenever
        // the user flips the switch.
        holder.iconEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            preferencesManager.setStatus(items[position].preferenceName, isChecked)
        }

        val descriptionResId = IconUtils.getDescriptionResId(items[position])

        // A value of -1 means the icon has no description, so the text view is hidden.
        if (descriptionResId == -1) {
            holder.descriptionTextView.visibility = View.GONE
        } else {
            holder.descriptionTextView.visibility = View.VISIBLE
            holder.descriptionTextView.text = context.getString(descriptionResId)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.icon_image_view)
        val titleTextView: TextView = itemView.findViewById(R.id.icon_title_text_view)
        val iconEnabledSwitch: SwitchMaterial = itemView.findViewById(R.id.icon_switch)
        val descriptionTextView: TextView = itemView.findViewById(R.id.icon_description_text_view)

    }
}
