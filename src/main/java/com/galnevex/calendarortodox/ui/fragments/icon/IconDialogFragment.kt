/*
 * Shows one Icons entry in a title-less dialog: its image, its title and, when one exists, its
 * description. The icon comes from the fragment arguments under ARG_ICON, and IconUtils maps it to
 * the image, title and description resources. onResume then lets a tap outside the dialog close
 * it.
 */
package com.galnevex.calendarortodox.ui.fragments.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.utils.IconUtils

class IconDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The caller must store an Icons value under ARG_ICON; without it the cast to the non-null
        // Icons type throws.
        val icon = arguments?.getSerializable(ARG_ICON) as Icons

        val root = inflater.inflate(R.layout.dialog_icon, container, false)

        val imageImageView = root.findViewById<ImageView>(R.id.icon_image_view)
        imageImageView.setImageResource(IconUtils.getImageResId(icon))

        val titleTextView = root.findViewById<TextView>(R.id.icon_title_text_view)
        titleTextView.text = getString(IconUtils.getTitleResId(icon))

        val descriptionTextView = root.findViewById<TextView>(R.id.icon_description_text_view)
        val descriptionResId = IconUtils.getDescriptionResId(icon)
        // A description id of -1 marks an icon with no description, so the text view is removed
        // from the layout instead of being left empty.
        if (descriptionResId == -1) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = getString(descriptionResId)
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        dialog!!.setCanceledOnTouchOutside(true)
    }

    companion object {
        const val ARG_ICON = "arg:icon"
        const val TAG = "IconDialogFragment"
    }
}
