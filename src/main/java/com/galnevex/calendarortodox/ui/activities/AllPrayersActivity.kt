/*
 * Shows the prayers of one category. The category arrives as an intent extra, sets the toolbar
 * title, and is handed to the prayers navigation graph as its start argument.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation

import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.ui.fragments.prayers.AllPrayersFragment

class AllPrayersActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CATEGORY = "extra:category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_prayers)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Callers must put a PrayerCategory under EXTRA_CATEGORY, because a missing extra makes
        // this cast throw.
        val category: PrayerCategory = intent.getSerializableExtra(EXTRA_CATEGORY)as PrayerCategory

        supportActionBar?.title = getString(category.titleResId)

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val args = Bundle()
        args.putSerializable(AllPrayersFragment.ARG_CATEGORY, category)
        // Passing args to setGraph lets the start fragment read the category under ARG_CATEGORY.
        navController.setGraph(R.navigation.navigation_all_prayers, args)
    }

}
