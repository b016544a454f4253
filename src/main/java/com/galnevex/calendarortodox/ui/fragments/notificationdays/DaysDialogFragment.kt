/*
 * Bottom sheet listing every NotificationDay value; a tap hands the chosen day to the settings
 * screen and closes the sheet. The result goes through targetFragment, so the caller must set a
 * SettingsFragment as target before showing it. With any other target or no target, a tap only
 * dismisses.
 */
package com.galnevex.calendarortodox.ui.fragments.notificationdays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.ui.adapters.NotificationDaysAdapter
import com.galnevex.calendarortodox.ui.adapters.OnNotificationDayClickListener
import com.galnevex.calendarortodox.ui.fragments.settings.SettingsFragment

const val TAG = "DaysDialogFragment"

const val DAYS_DIALOG_REQUEST_CODE = 103

class DaysDialogFragment : BottomSheetDialogFragment(), OnNotificationDayClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the hours dialog layout and its hours_recycler_view id to hold the days list.
        val view = inflater.inflate(R.layout.dialog_hours, container, false)
        view.findViewById<RecyclerView>(R.id.hours_recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            // Days are listed in enum declaration order.
            adapter = NotificationDaysAdapter(requireContext(), NotificationDay.values().asList(), this@DaysDialogFragment)
        }
        
        return view
    }

    override fun onNotificationDayClicked(notificationDay: NotificationDay) {
        (targetFragment as? SettingsFragment)?.changeNotificationDay(notificationDay)
        // Dismisses after the callback, whether or not a target took the value.
        dismiss()
    }

}
