/*
 * Presents every Hours value in a bottom sheet list and passes the tapped one back to the fragment
 * that opened it. HoursAdapter reports taps through onHourClicked. That method forwards the hour
 * to the target fragment's changeDailyNotificationHour when the target is a SettingsFragment, then
 * closes the sheet.
 */
package com.galnevex.calendarortodox.ui.fragments.hours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.ui.adapters.HoursAdapter
import com.galnevex.calendarortodox.ui.adapters.OnHourClickedListener
import com.galnevex.calendarortodox.ui.fragments.settings.SettingsFragment

const val TAG = "HoursDialogFragment"
const val HOURS_DIALOG_REQUEST_CODE = 102

class HoursDialogFragment : BottomSheetDialogFragment(), OnHourClickedListener {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_hours, container, false)

        val hoursRecyclerView = view.findViewById<RecyclerView>(R.id.hours_recycler_view)
        hoursRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        hoursRecyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        val hours = Hours.values().asList()
        // This dialog is passed as the OnHourClickedListener, so item taps come back to
        // onHourClicked.
        hoursRecyclerView.adapter = HoursAdapter(hours, this)

        return view
    }

    override fun onHourClicked(hour: Hours) {
        (targetFragment as? SettingsFragment)?.changeDailyNotificationHour(hour)
        dismiss()
    }

}
