/*
 * Shows one month's days as a vertical list under month and year headers, driven by
 * CalendarViewModel. Observers registered in onCreate redraw the list, the headers and the
 * progress bar from the view model's LiveData. Each onResume asks the view model to fetch items,
 * years and months again. The arrow buttons and the month and year dialogs change the selection
 * through the view model, and the dialogs report back through changeMonth and changeYear. Item
 * selections and icon taps are passed on to the host activity when it implements
 * OnCalendarFragmentInteractionListener.
 */
package com.galnevex.calendarortodox.ui.fragments.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.ToolbarListener
import com.galnevex.calendarortodox.ui.adapters.CalendarAdapter
import com.galnevex.calendarortodox.ui.adapters.CalendarAdapterInteractionListener
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.fragments.months.MonthsDialogFragment
import com.galnevex.calendarortodox.ui.fragments.years.YearsDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * Fragment for displaying the calendar days of the selected month and year
 */
class CalendarFragment : Fragment(), CalendarAdapterInteractionListener {

    private val preferencesManager: PreferencesManager by inject()

    private var toolbarListener: ToolbarListener? = null
    private var listener: OnCalendarFragmentInteractionListener? = null
    /**
     * This list is passed to CalendarAdapter in onViewCreated. The items observer refills it in
     * place and then calls notifyDataSetChanged.
     */
    private val items: MutableList<CalendarItem> = mutableListOf()

    private lateinit var yearTextView: TextView
    private lateinit var monthTextView: TextView
    private lateinit var previousImageView: ImageView
    private lateinit var nextImageView: ImageView
    private lateinit var itemsRecyclerView: RecyclerView
    private lateinit var itemsAdapter: CalendarAdapter
    private lateinit var progressBar: ProgressBar

    private val calendarViewModel: CalendarViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is the lifecycle owner here, so updates arrive only once it is started. By
        // then onViewCreated has set the lateinit views this callback uses.
        calendarViewModel.itemsLiveData.observe(this, Observer { calendarItems ->
            progressBar.visibility = View.GONE
            itemsRecyclerView.visibility = View.VISIBLE

            items.clear()
            items.addAll(calendarItems)
            itemsAdapter.notifyDataSetChanged()

            // Calendar.MONTH is zero-based, so selectedMonth.index is compared on the same 0 to 11
            // scale.
            val isCurrentMonth = calendarViewModel.selectedMonth.index == Calendar.getInstance()[Calendar.MONTH]
            val isCurrentYear = calendarViewModel.selectedYear.value == Calendar.getInstance().get(Calendar.YEAR)
            // For the current month and year, the list scrolls to today's position; on the 15th
            // that is index 14. For any other month it starts at the top.
            val index = if (isCurrentMonth && isCurrentYear) {
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH).minus(1)
            } else {
                0
            }
            itemsRecyclerView.scrollToPosition(index)
        })

        // Every emission, whatever its value, shows the progress bar and hides the list. The items
        // observer reverses this when data arrives.
        calendarViewModel.loadingLiveData.observe(this, Observer { isLoading ->
            progressBar.visibility = View.VISIBLE
            itemsRecyclerView.visibility = View.GONE
        })

        // Shows the year flagged as current. If several are flagged the last one wins, and if none
        // is flagged the header stays unchanged.
        calendarViewModel.yearsLiveData.observe(this, Observer { yearItems ->
            yearItems.forEach { if (it.isCurrent) updateYearView(it.year) }
        })

        // Same rule as for years: the last month flagged as current sets the header and the arrow
        // visibility.
        calendarViewModel.monthsLiveData.observe(this, Observer { monthItems ->
            monthItems.forEach { if (it.isCurrent) updateMonthViews(it.month) }
        })
    }

    override fun onResume() {
        super.onResume()

        toolbarListener?.run {
            setToolbarTitle(R.string.menu_calendar)
        }

        // These fetches run on every resume, including a return from another screen, so the list
        // and headers reload each time.
        calendarViewModel.fetchCalendarItems()
        calendarViewModel.fetchYears()
        calendarViewModel.fetchMonths()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_calendar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monthTextView = view.findViewById<TextView>(R.id.month_text_view).apply {
            setOnClickListener {
                val dialogFragment = MonthsDialogFragment()
                // changeMonth and changeYear apply whatever the dialogs pick.
                dialogFragment.setTargetFragment(this@CalendarFragment, MonthsDialogFragment.REQUEST_CODE)
                dialogFragment.show(parentFragmentManager, MonthsDialogFragment.TAG)
            }
        }

        previousImageView = view.findViewById<ImageView>(R.id.previous_image_view).apply {
            setOnClickListener {
                val monthNumber = calendarViewModel.selectedMonth.index

                // Index 0 is the lowest month, so stepping back stops there and never moves into
                // the previous year.
                if (monthNumber > 0) {
                    calendarViewModel.changeMonth(Months.getByValue(monthNumber - 1))
                }
            }
        }
        nextImageView = view.findViewById<ImageView>(R.id.next_image_view).apply {
            setOnClickListener {
                val monthNumber = calendarViewModel.selectedMonth.index

                // Index 11 is the highest month, so stepping forward stops there and never moves
                // into the next year.
                if (monthNumber < 11) {
                    calendarViewModel.changeMonth(Months.getByValue(monthNumber + 1))
                }
            }
        }
        // Sets the header and the arrows from the current selection before any LiveData value
        // arrives.
        updateMonthViews(calendarViewModel.selectedMonth)

        yearTextView = view.findViewById(R.id.year_text_view)
        // The year header is likewise filled right away from the view model's current selection.
        updateYearView(calendarViewModel.selectedYear)
        view.findViewById<View>(R.id.years_view).setOnClickListener {
            val dialogFragment = YearsDialogFragment()
            dialogFragment.setTargetFragment(this@CalendarFragment, YearsDialogFragment.REQUEST_CODE)
            dialogFragment.show(parentFragmentManager, YearsDialogFragment.TAG)
        }

        itemsRecyclerView = view.findViewById(R.id.calendar_recycler_view)
        itemsRecyclerView.addItemDecoration(DividerItemDecoration(itemsRecyclerView.context, DividerItemDecoration.VERTICAL))
        itemsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The fragment is passed as the interaction listener, so adapter clicks come back through
        // onCalendarItemSelected and onIconClicked.
        itemsAdapter = CalendarAdapter(requireContext(), preferencesManager, items, this)
        itemsRecyclerView.adapter = itemsAdapter

        progressBar = view.findViewById(R.id.calendar_progress_bar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host may implement either interface, both or neither. Without them, the safe calls
        // below drop selections, icon taps and toolbar titles.
        if (context is OnCalendarFragmentInteractionListener) {
            listener = context
        }
        if (context is ToolbarListener) {
            toolbarListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // These are cleared so the fragment keeps no reference to a detached activity.
        listener = null
        toolbarListener = null
    }

    override fun onCalendarItemSelected(item: CalendarItem) {
        // Adds the currently selected month and year to the item before handing it to the host.
        listener?.onCalendarItemSelected(item, calendarViewModel.selectedMonth, calendarViewModel.selectedYear)
    }

    override fun onIconClicked(icon: Icons) {
        listener?.onIconClicked(icon)
    }

    /**
     * Receives the years dialog's pick and forwards it to the view model. Any resulting emissions
     * reach the views through the observers in onCreate.
     */
    fun changeYear(year: Years) {
        calendarViewModel.changeYear(year)
    }

    fun changeMonth(month: Months) {
        calendarViewModel.changeMonth(month)
    }

    private fun updateMonthViews(month: Months) {
        monthTextView.text = getString(month.nameResId)
        // INVISIBLE keeps the arrow's space, unlike GONE, so the month title does not shift when
        // it reaches index 0 or 11.
        previousImageView.visibility =
            if (month.index == 0) View.INVISIBLE
            else View.VISIBLE
        nextImageView.visibility =
            if (month.index == 11) View.INVISIBLE
            else View.VISIBLE
    }

    private fun updateYearView(year: Years) {
        yearTextView.text = year.title
    }
}
