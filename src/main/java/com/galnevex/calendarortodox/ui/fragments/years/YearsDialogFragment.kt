/*
 * Shows a bottom sheet listing every Years constant and passes the chosen one back to the fragment
 * that opened it. onCreateView builds a vertical, divided list whose adapter reports taps to this
 * fragment. onYearClicked forwards the pick to the target fragment only when that target is a
 * CalendarFragment, then closes the sheet.
 */
package com.galnevex.calendarortodox.ui.fragments.years

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.ui.adapters.OnYearClickedListener
import com.galnevex.calendarortodox.ui.adapters.YearsAdapter
import com.galnevex.calendarortodox.ui.fragments.calendar.CalendarFragment

class YearsDialogFragment : BottomSheetDialogFragment(), OnYearClickedListener {
    companion object {
        const val TAG = "YearsDialogFragment"
        const val REQUEST_CODE = 106
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_years, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.years_recycler_view)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            // The fragment itself is the click listener, so each row tap comes back through
            // onYearClicked below.
            adapter = YearsAdapter(Years.values().asList(), this@YearsDialogFragment)
        }
        return view
    }

    override fun onYearClicked(year: Years) {
        // The caller must set the target fragment before showing the sheet. With no target, or a
        // target of another type, the year is dropped but the sheet still closes.
        val fragment = targetFragment
        if(fragment is CalendarFragment){
            fragment.changeYear(year)
        }
        dismiss()
    }
}
