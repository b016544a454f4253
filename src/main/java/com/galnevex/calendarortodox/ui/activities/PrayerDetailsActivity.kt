/*
 * Shows one prayer's text. It reads the PrayerItem from the launch intent, then shows its title,
 * the header and footer images and a banner ad, and lists the prayer's content sections in a
 * vertical RecyclerView. PrayerDetailsViewModel fills that list through itemLiveData once
 * fetchPrayerContent runs. The toolbar star flips the favourite flag and sends the item to update.
 * When the view model posts the prayer it read back from the database, the activity swaps in that
 * copy and invalidates the menu so the star is redrawn from the stored flag.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.PrayerContentItem
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.ui.adapters.PrayerContentAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrayerDetailsActivity : AppCompatActivity() {

    private val prayerDetailsViewModel: PrayerDetailsViewModel by viewModel()

    /**
     * Set in onCreate from the intent and later replaced by the copy posted through
     * prayerLiveData, so the favourite toggle and the menu icon work from the last state read
     * back.
     */
    private lateinit var prayerItem: PrayerItem

    // #############################################################################################
    // Lifecycle
    // #############################################################################################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer_details)

        // The activity must be started with a PrayerItem under EXTRA_PRAYER; the cast throws if
        // the extra is missing or of another type.
        prayerItem = intent.getSerializableExtra(EXTRA_PRAYER) as PrayerItem

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.prayer_toolbar_title)

        // Shows the up arrow, which is routed to onSupportNavigateUp and so acts like Back.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<TextView>(R.id.prayer_title).text = prayerItem.title

        // Load the header and footer images and set them into the header and footer views
        Glide.with(this).load(R.drawable.prayers_header).into(findViewById<ImageView>(R.id.prayer_header_image_view))
        Glide.with(this).load(R.drawable.prayers_footer).into(findViewById<ImageView>(R.id.prayer_footer_image_view))

        // Initialize the RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.prayer_content_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val adView = findViewById<AdView>(R.id.ad_view)
        adView.loadAd(AdRequest.Builder().build())

        // Every content list builds a new adapter instead of updating the old one, so the reload
        // that follows a favourite toggle replaces the whole list.
        prayerDetailsViewModel.itemLiveData.observe(this, object : Observer<List<PrayerContentItem>> {
            override fun onChanged(items: List<PrayerContentItem>) {
                val adapter = PrayerContentAdapter(items)
                recyclerView.adapter = adapter
            }
        })

        // Arrives after update() has saved and re-read the row; invalidateOptionsMenu makes the
        // framework prepare the menu again, so onPrepareOptionsMenu picks the icon from the new
        // flag.
        prayerDetailsViewModel.prayerLiveData.observe(this, object : Observer<PrayerItem> {
            override fun onChanged(prayer: PrayerItem) {
                prayerItem = prayer
                invalidateOptionsMenu()
            }
        })

        // Starts the load whose result reaches the itemLiveData observer registered above.
        prayerDetailsViewModel.fetchPrayerContent(prayerItem)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_prayer_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The flag is flipped locally and then saved, and the icon changes only when the re-read
        // prayer comes back. Example: favourite false becomes true, is stored as 1, is read back
        // as true, and the filled star is shown.
        return if (item.itemId == R.id.action_favourite) {
            prayerItem.favourite = !prayerItem.favourite
            prayerDetailsViewModel.update(prayerItem)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Filled star for a favourite, outlined star otherwise.
        menu?.findItem(R.id.action_favourite)?.setIcon(when (prayerItem.favourite) {
            true -> R.drawable.ic_star_white_24dp
            else -> R.drawable.ic_star_border_white_24dp
        })
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {

        /**
         * Intent extra key under which callers pass the serialized PrayerItem.
         */
        const val EXTRA_PRAYER = "extra:prayer"
    }
}
