/*
 * Gives prayer-list screens a shared shape. The fragment inflates fragment_prayers, puts one
 * PrayersAdapter on its RecyclerView, and acts as that adapter's listener. Subclasses connect a
 * BasePrayersViewModel through showPrayersOf and supply onPrayerChanged. Row taps are handled here
 * by opening PrayerDetailsActivity with the tapped item.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.ui.activities.PrayerDetailsActivity
import com.galnevex.calendarortodox.ui.adapters.PrayersAdapter

/**
 * A list of prayers. Subclasses fill items and notify adapter; a tapped prayer opens its text.
 */
abstract class BasePrayersFragment : Fragment(), OnPrayerInteractionListener {

    /**
     * The adapter holds this same list, so it is refilled in place.
     */
    protected val items: MutableList<PrayerItem> = mutableListOf()
    /**
     * Built with the fragment instance, before any view exists, so the same adapter and list
     * outlive a destroyed view and are attached again in onViewCreated.
     */
    protected val adapter = PrayersAdapter(items, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_prayers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.prayers_recycler_view).apply {
            // The context of the fragment is used for the layout manager, while the decoration
            // uses the RecyclerView's own context from apply.
            layoutManager = LinearLayoutManager(this@BasePrayersFragment.context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // The qualified name is needed because inside apply plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@BasePrayersFragment.adapter
        }
    }

    /**
     * Shows the view model's prayers, refilling the list in place on each change.
     */
    protected fun showPrayersOf(viewModel: BasePrayersViewModel) {
        // Observes with the fragment as lifecycle owner. Both subclasses call this from onCreate,
        // and each call adds another observer, which would refill the list once per observer on
        // every change.
        viewModel.itemsLiveData.observe(this, Observer {
            items.clear()
            items.addAll(it)
            // A full refresh, because the list is replaced as a whole and no per-item difference
            // is computed.
            adapter.notifyDataSetChanged()
        })
    }

    override fun onPrayerSelected(item: PrayerItem) {
        val intent = Intent(requireActivity(), PrayerDetailsActivity::class.java)
        // PrayerDetailsActivity reads the prayer back under EXTRA_PRAYER, as DayDetailsTest checks
        // with getSerializableExtra.
        intent.putExtra(PrayerDetailsActivity.EXTRA_PRAYER, item)
        startActivity(intent)
    }
}
