/*
 * Hosts the main screen. It wires the toolbar, links the bottom navigation bar to the nav host,
 * loads a banner ad, and routes a shortcut launch action to the bible or prayers screen. As the
 * calendar, toolbar and more-screen listener, it turns fragment callbacks into a day-details
 * activity start, an icon dialog, a toolbar title change or an outside intent. On each resume it
 * may show a rate dialog, based on values read from the injected PreferencesManager.
 */
package com.galnevex.calendarortodox.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.findNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Others
import com.galnevex.calendarortodox.data.local.Shortcut
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.fragments.RateDialogFragment
import com.galnevex.calendarortodox.ui.fragments.calendar.OnCalendarFragmentInteractionListener
import com.galnevex.calendarortodox.ui.fragments.icon.IconDialogFragment
import com.galnevex.calendarortodox.ui.fragments.more.OnMoreFragmentInteractionListener

import org.koin.android.ext.android.inject

const val FACEBOOK_ID = "123456789012345"

class MainActivity : AppCompatActivity(), OnCalendarFragmentInteractionListener, ToolbarListener, OnMoreFragmentInteractionListener {

    /**
     * Koin resolves this lazily on first access, which happens in showRateDialog during onResume.
     */
    private val preferencesManager: PreferencesManager by inject()

    /**
     * Both views are set in onCreate, and setToolbarTitle and handleShortcut depend on that having
     * run first.
     */
    private lateinit var toolbarTitleTextView: TextView
    private lateinit var navHostView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        toolbarTitleTextView = findViewById(R.id.toolbar_title)
        navHostView = findViewById(R.id.nav_host_fragment)

        val navigationView = findViewById<BottomNavigationView>(R.id.navigation_view)
        navigationView.setupWithNavController(findNavController(R.id.nav_host_fragment))


        //Banner Ad
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.ad_view).loadAd(adRequest)


        // A normal launch also carries an action, but handleShortcut ignores any action that is
        // not one of the two shortcut names.
        intent?.action?.let {
            handleShortcut(it)
        }
    }

    /**
     * The action string is compared with the enum constant names. Both navigation actions are
     * defined from the calendar destination.
     */
    private fun handleShortcut(action: String) {
        if (action == Shortcut.ACTION_BIBLE.name) {
            Navigation.findNavController(navHostView).navigate(R.id.action_nav_calendar_to_nav_bible)
        } else if (action == Shortcut.ACTION_PRAYERS.name) {
            Navigation.findNavController(navHostView).navigate(R.id.action_nav_calendar_to_nav_prayers)
        }
    }

    override fun onResume() {
        super.onResume()
        showRateDialog()
    }

    /**
     * Sends the day as a Serializable, the month as its string resource id and the year as its
     * title text, matching the three extras DayDetailsActivity reads.
     */
    override fun onCalendarItemSelected(item: CalendarItem, month: Months, year: Years) {
        val intent = Intent(this, DayDetailsActivity::class.java)
        intent.putExtra(DayDetailsActivity.EXTRA_CALENDAR_ITEM, item)
        intent.putExtra(DayDetailsActivity.EXTRA_MONTH_RES_ID, month.nameResId)
        intent.putExtra(DayDetailsActivity.EXTRA_YEAR, year.title)
        startActivity(intent)
    }

    override fun onIconClicked(icon: Icons) {
        val bundle = Bundle()
        bundle.putSerializable(IconDialogFragment.ARG_ICON, icon)
        val fragment = IconDialogFragment()
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, IconDialogFragment.TAG)
    }

    override fun setToolbarTitle(titleResId: Int) {
        toolbarTitleTextView.text = getString(titleResId)
    }

    override fun onMoreItemSelected(item: Others) {
        when (item) {
            Others.SETTINGS -> startActivity(Intent(this, SettingsActivity::class.java))
            Others.TERMS -> startActivity(Intent(this, TermsActivity::class.java))
            Others.FACEBOOK -> {
                // getPackageInfo throws when the Facebook app is not installed, so the catch falls
                // back to opening the page in a browser. Any other exception also ends up there.
                val intent = try {
                    packageManager.getPackageInfo("com.facebook.katana", 0)
                    Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/$FACEBOOK_ID"))

                } catch (e: Exception) {
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/$FACEBOOK_ID"))
                }
                startActivity(intent)
            }
            Others.CONTACT_US -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
            }
        }
    }

    /**
     * The dialog is shown only when the app is not rated yet and more than SEVEN_DAYS_MILLIS have
     * passed since the stored lastUpdateTime. Because onResume calls this every time, the dialog
     * can return on later resumes until isAppRated becomes true.
     */
    private fun showRateDialog() {
        val isAppRated = preferencesManager.isAppRated
        val lastUpdateTime = preferencesManager.lastUpdateTime

        // A dialog still shown, or restored after rotation, is not added again.
        if (!isAppRated && (System.currentTimeMillis() - lastUpdateTime > RateDialogFragment.SEVEN_DAYS_MILLIS)
            && supportFragmentManager.findFragmentByTag(RateDialogFragment.TAG) !is RateDialogFragment) {
            val fragment = RateDialogFragment()
            // Back presses and outside touches do not dismiss it, so the user must choose inside
            // the dialog.
            fragment.isCancelable = false
            fragment.show(supportFragmentManager, RateDialogFragment.TAG)
        }
    }
}
