/*
 * Shows the details of one calendar day. The title is built from the day number plus the month and
 * year extras sent by the caller. The calendar item is forwarded as the start argument of the
 * details navigation graph, and a banner ad is loaded.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.fragments.details.DayDetailsFragment

class DayDetailsActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CALENDAR_ITEM = "extra:calendar_item"
        const val EXTRA_MONTH_RES_ID = "extra_month"
        const val EXTRA_YEAR = "extra:year"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_day_details)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The cast throws if the intent has no CalendarItem under EXTRA_CALENDAR_ITEM.
        val calendarItem: CalendarItem = intent.getSerializableExtra(EXTRA_CALENDAR_ITEM) as CalendarItem
        // The month extra must be a string resource id, as MainActivity sends month.nameResId.
        val monthTitle = getString(intent.getIntExtra(EXTRA_MONTH_RES_ID, -1))
        val yearTitle = intent.getStringExtra(EXTRA_YEAR)

        // For dayNumber 7 with month text M and year text Y, the title reads "7 M Y".
        supportActionBar?.title = "${calendarItem.dayNumber} $monthTitle $yearTitle"

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val args = Bundle()
        // The item goes in as the start argument, so DayDetailsFragment can read it under
        // ARG_CALENDAR_ITEM.
        args.putSerializable(DayDetailsFragment.ARG_CALENDAR_ITEM, intent.getSerializableExtra(EXTRA_CALENDAR_ITEM))
        navController.setGraph(R.navigation.navigation_details, args)

        //Banner Ad
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.ad_view).loadAd(adRequest)
    }

}
