/*
 * Shows a titleless rating prompt with two buttons. Either choice sets the isAppRated preference
 * to true and closes the dialog, so accepting and declining are recorded the same way. The accept
 * button first opens the app's store listing.
 */
package com.galnevex.calendarortodox.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.repository.PreferencesManager
import org.koin.android.ext.android.inject

class RateDialogFragment : DialogFragment() {

    private val preferencesManager: PreferencesManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog title bar, so only the inflated layout shows, drawn
        // with the transparent theme.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_rate, container, false)

        view.findViewById<Button>(R.id.yes_button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.galnevex.calendarortodox")
            // Limiting the intent to this package makes startActivity open the store app directly
            // instead of offering a chooser.
            intent.setPackage("com.android.vending")
            startActivity(intent)

            preferencesManager.isAppRated = true

            dismiss()
        }

        view.findViewById<Button>(R.id.no_button).setOnClickListener {
            preferencesManager.isAppRated = true

            dismiss()
        }

        return view
    }

    companion object {
        const val TAG = "IconDialogFragment"

        /**
         * This equals 604,800,000 ms, which fits in an Int, whose maximum is about 2.147 billion.
         */
        const val SEVEN_DAYS_MILLIS: Int = 7 * 24 * 60 * 60 * 1000
    }
}
