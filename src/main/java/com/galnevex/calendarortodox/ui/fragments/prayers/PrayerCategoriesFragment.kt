/*
 * Shows every prayer category in a vertical list with dividers and opens AllPrayersActivity with
 * the tapped category as an extra. onCreate subscribes to the view model's LiveData, and
 * onViewCreated builds the RecyclerView and then asks for the categories. The adapter reports taps
 * back through this fragment, which is its listener. Because the observer is registered before any
 * fetch, the first published list reaches it once the fragment is started.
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
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.ui.activities.AllPrayersActivity
import com.galnevex.calendarortodox.ui.adapters.PrayerCategoriesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrayerCategoriesFragment : Fragment(), OnPrayerCategoryInteractionListener {

    private var items = mutableListOf<PrayerCategory>()
    /**
     * The adapter holds this same list instance, which the observer refills, so its contents must
     * be changed in place and items never reassigned.
     */
    private var adapter = PrayerCategoriesAdapter(items, this)
    private val categoriesViewModel: PrayerCategoriesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        categoriesViewModel.itemsLiveData.observe(this, Observer {
            // Clearing before adding means repeated fetches, such as one per view recreation,
            // replace the rows rather than append duplicates.
            items.clear()
            items.addAll(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prayer_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.prayer_categories_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@PrayerCategoriesFragment.context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@PrayerCategoriesFragment.adapter
        }

        categoriesViewModel.fetchCategories()
    }

    override fun onPrayerCategorySelected(category: PrayerCategory) {
        val intent = Intent(requireActivity(), AllPrayersActivity::class.java)
        intent.putExtra(AllPrayersActivity.EXTRA_CATEGORY, category)
        startActivity(intent)
    }
}
