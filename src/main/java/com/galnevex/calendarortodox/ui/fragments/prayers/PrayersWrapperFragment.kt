/*
 * Hosts the prayers pager: a ViewPager2 filled by PrayersPagerAdapter, with a TabLayout bound to
 * it whose tabs use a custom chip view. onViewCreated finds both views, sets the adapter, limits
 * the inner RecyclerView's scrolling, then wires up the tabs. Tab styling is kept in step by hand:
 * the mediator callback styles the first tab as current, and a selection listener swaps the styles
 * after that. When the host activity implements ToolbarListener, it gets the toolbar title on
 * every resume.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.ui.activities.ToolbarListener
import com.galnevex.calendarortodox.ui.adapters.PrayersPagerAdapter
import com.galnevex.calendarortodox.utils.enforceSingleScrollDirection

class PrayersWrapperFragment : Fragment() {

    /**
     * Held only between onAttach and onDetach, and only if the host implements ToolbarListener;
     * otherwise it stays null and the title call is skipped.
     */
    private var toolbarListener: ToolbarListener? = null

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    // ViewPager2 keeps its pages in an internal RecyclerView, its first child
    private fun getRecyclerView(viewPager: ViewPager2): RecyclerView = viewPager[0] as RecyclerView

    override fun onResume() {
        super.onResume()
        toolbarListener?.setToolbarTitle(R.string.menu_prayers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prayers_wrapper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.prayers_view_pager)
        tabLayout = view.findViewById(R.id.tabs_layout)

        val adapter = PrayersPagerAdapter(requireActivity())
        viewPager.adapter = adapter
        // getRecyclerView casts the pager's first child, so this throws if that child is absent or
        // is not a RecyclerView.
        getRecyclerView(viewPager).enforceSingleScrollDirection()
        // Must come after setting the adapter, because TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter yet.
        setupTabs()
    }

    private fun setupTabs() {
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.view.setBackgroundColor(Color.TRANSPARENT)
            tab.setCustomView(R.layout.item_tab)
            val tabText = tab.view.findViewById<TextView>(R.id.tab_text)
            // Position 0 reads all and every later position reads favourite, so with three pages,
            // positions 1 and 2 would both say favourite.
            tabText.text = getString(if (position == 0) R.string.all else R.string.favourite)
            // setPadding takes raw pixels, so this is 8px on every side regardless of screen
            // density.
            tab.view.setPadding(8, 8, 8, 8)
            tab.view.clipToPadding = false
            // The selection listener is added only after attach, so the first tab gets its current
            // style here instead.
            if (position == 0) {
                val tabLayout = tab.view.findViewById<ConstraintLayout>(R.id.tab_layout)
                setCurrentTab(tabLayout, tabText)
            }
        }.attach()

        // The selected and unselected callbacks flip the chip background and text style so that
        // only the chosen tab looks current.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectedTabLayout = tab.view.findViewById<ConstraintLayout>(R.id.tab_layout)
                val selectedTabText = tab.view.findViewById<TextView>(R.id.tab_text)
                setCurrentTab(selectedTabLayout, selectedTabText)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val unselectedTabLayout = tab.view.findViewById<ConstraintLayout>(R.id.tab_layout)
                val unselectedTabText = tab.view.findViewById<TextView>(R.id.tab_text)
                setDefaultTab(unselectedTabLayout, unselectedTabText)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })
    }

    private fun setCurrentTab(layout: ConstraintLayout, text: TextView) {
        layout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_chip_selected)
        text.setTextAppearance(R.style.CurrentTabStyle)
    }

    private fun setDefaultTab(layout: ConstraintLayout, text: TextView) {
        layout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_chip_default)
        text.setTextAppearance(R.style.DefaultTabStyle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarListener) {
            toolbarListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        toolbarListener = null
    }
}
