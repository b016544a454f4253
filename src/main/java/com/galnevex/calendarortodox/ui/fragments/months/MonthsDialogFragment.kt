/*
 * Presents all Months values in a bottom sheet list and sends the chosen month to the calendar
 * screen that opened it. MonthsAdapter reports taps through onMonthClicked. That method calls
 * changeMonth on the target fragment when it is a CalendarFragment, then dismisses the sheet.
 */
package com.galnevex.calendarortodox.ui.fragments.months

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.ui.adapters.MonthsAdapter
import com.galnevex.calendarortodox.ui.adapters.OnMonthClickedListener
import com.galnevex.calendarortodox.ui.fragments.calendar.CalendarFragment

class MonthsDialogFragment : BottomSheetDialogFragment(), OnMonthClickedListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_months, container, false)

        val monthsRecyclerView = view.findViewById<RecyclerView>(R.id.months_recycler_view)
        monthsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        monthsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL
            )
        )
        // Passing this dialog as the OnMonthClickedListener routes item taps back to
        // onMonthClicked.
        monthsRecyclerView.adapter = MonthsAdapter(requireContext(), Months.values().asList(), this)

        return view
    }

    override fun onMonthClicked(month: Months) {
        (targetFragment as? CalendarFragment)?.changeMonth(month)
        dismiss()
    }

    companion object {
        const val TAG = "MonthsDialogFragment"
        const val REQUEST_CODE = 105
    }
}
