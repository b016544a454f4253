/*
 * Shows one calendar day, passed in as a serialized CalendarItem argument. The screen has an
 * importance marker, a description, the icons enabled in preferences, a link to recommended
 * prayers, and a list of detail entries. onViewCreated reads the argument, builds these views and
 * asks the view model for details using the ids encoded in the item. The view model's LiveData,
 * observed from onCreate, refills the shared dayDetails list that DayDetailsAdapter displays.
 * Tapping an icon opens a dialog for that icon.
 */
package com.galnevex.calendarortodox.ui.fragments.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.converter.CalendarItemToIconsConverter
import com.galnevex.calendarortodox.data.local.DayDetails
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.ItemLevel
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.RecommendedPrayersActivity
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.adapters.DayDetailsAdapter
import com.galnevex.calendarortodox.ui.adapters.IconsAdapter
import com.galnevex.calendarortodox.ui.fragments.icon.IconDialogFragment

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class DayDetailsFragment : Fragment(), IconsAdapter.OnIconClickedListener {

    companion object {
        const val ARG_CALENDAR_ITEM = "arg:calendar_item"
    }

    /**
     * The view model is resolved through Koin on first access. The NONE mode is used because only
     * the main thread touches it.
     */
    private val dayDetailsViewModel: DayDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<DayDetailsViewModel>() }
    /**
     * This same list instance is handed to the adapter, which is why the observer changes it in
     * place instead of replacing it.
     */
    private val dayDetails: MutableList<DayDetails> = mutableListOf()
    private lateinit var adapter: DayDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers only while the fragment is started, which comes after onViewCreated
        // has assigned the lateinit adapter. Delivering earlier would throw.
        dayDetailsViewModel.dayDetailsLiveData.observe(this, Observer {
            dayDetails.clear()
            dayDetails.addAll(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_day_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is required: if the bundle or the entry is missing, the non-null cast
        // throws.
        val calendarItem = arguments?.getSerializable(ARG_CALENDAR_ITEM) as CalendarItem

        val levelView = view.findViewById<ImageView>(R.id.level_image_view)
        // HIGH shows a red marker, MEDIUM a text-colored one, and every other level hides the
        // marker.
        when (calendarItem.level) {
            ItemLevel.HIGH -> {
                levelView.visibility = View.VISIBLE
                levelView.setColorFilter(requireContext().getColor(R.color.red))
            }
            ItemLevel.MEDIUM -> {
                levelView.visibility = View.VISIBLE
                levelView.setColorFilter(requireContext().getColor(R.color.textColor))
            }
            else -> levelView.visibility = View.GONE
        }

        val descriptionView = view.findViewById<TextView>(R.id.details_title_text_view)
        descriptionView.text = calendarItem.dayDescription
        // Only HIGH days get red description text.
        descriptionView.setTextColor(
            resources.getColor(
                if (calendarItem.level == ItemLevel.HIGH) R.color.red else R.color.textColor
            )
        )

        val iconsConverter = CalendarItemToIconsConverter()
        val preferencesManager = PreferencesManager(requireContext())
        view.findViewById<RecyclerView>(R.id.prayers_icons_recycler_view).apply {
            // An icon is listed only when its stored preference status is on. Icon clicks come
            // back to onIconClicked.
            adapter = IconsAdapter(
                iconsConverter.toIcons(calendarItem)
                    .filter { preferencesManager.getStatus(it.preferenceName) },
                R.layout.item_icon_large,
                this@DayDetailsFragment
            )
            layoutManager = LinearLayoutManager(this@DayDetailsFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }

        view.findViewById<View>(R.id.prayer_wrapper_view).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    RecommendedPrayersActivity::class.java
                ).apply {
                    // The same serialized item is forwarded unchanged to the prayers screen.
                    putExtra(
                        RecommendedPrayersActivity.EXTRA_CALENDAR_ITEM,
                        arguments?.getSerializable(ARG_CALENDAR_ITEM)
                    )
                })
        }

        view.findViewById<RecyclerView>(R.id.details_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DayDetailsFragment.context, LinearLayoutManager.VERTICAL, false)
            // The adapter is kept in the field so the observer can notify it when the list
            // changes.
            adapter = DayDetailsAdapter(requireContext(), dayDetails)
                .also { this@DayDetailsFragment.adapter = it }
        }

        // dayDetails holds slash-separated ids, so "3/17" becomes [3, 17]. A part that is not a
        // number throws NumberFormatException.
        dayDetailsViewModel.fetchDayDetails(calendarItem.dayDetails
            .split("/")
            .map { it.toInt() })
    }

    override fun onIconClicked(icon: Icons) {
        val dialog = IconDialogFragment()
        // The icon goes to the dialog as a serializable argument.
        dialog.arguments = Bundle().apply { putSerializable(IconDialogFragment.ARG_ICON, icon) }
        // Using the child fragment manager ties the dialog to this fragment.
        dialog.show(childFragmentManager, IconDialogFragment.TAG)
    }
}
