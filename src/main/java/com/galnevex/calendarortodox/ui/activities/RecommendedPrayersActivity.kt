/*
 * Hosts a navigation graph for prayer screens. onCreate installs the toolbar with an up arrow and
 * passes the serializable extra from the launching intent to the graph's start destination. Up
 * navigation is sent to back handling, so it leaves by the back path rather than moving within the
 * graph.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.ui.fragments.prayers.RecommendedPrayersFragment

class RecommendedPrayersActivity : AppCompatActivity() {

    companion object{
        const val EXTRA_CALENDAR_ITEM = "extra:calendar_item"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommended_prayers)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val bundle = Bundle().apply {
            // If the intent lacks the extra, null is stored under the argument key and the
            // fragment receives no item.
            putSerializable(RecommendedPrayersFragment.ARG_CALENDAR_ITEM, intent.getSerializableExtra(EXTRA_CALENDAR_ITEM))
        }
        // The bundle becomes the start destination's arguments, so it must be built before the
        // graph is set.
        navController.setGraph(R.navigation.navigation_recommended_prayers, bundle)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
