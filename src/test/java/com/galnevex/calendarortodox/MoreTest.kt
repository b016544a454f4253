/*
 * Robolectric tests of the glossary and more tabs, the sources screen and the rate prompt, each
 * run against a fresh app as AppTest arranges. openTab launches MainActivity, selects a bottom
 * navigation item and runs the main looper until the tab's fragment is resumed. Preferences are
 * read and written through PreferencesManager over the same application, so a value set before a
 * launch is what the activity reads, and a value the UI stores can be checked afterwards. Started
 * activities are taken one at a time from the activity's Robolectric shadow, in the order they
 * were started.
 */
package com.galnevex.calendarortodox

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.MainActivity
import com.galnevex.calendarortodox.ui.activities.SettingsActivity
import com.galnevex.calendarortodox.ui.activities.SourcesActivity
import com.galnevex.calendarortodox.ui.activities.TermsActivity
import com.galnevex.calendarortodox.ui.fragments.RateDialogFragment
import com.galnevex.calendarortodox.ui.fragments.glossary.GlossaryFragment
import com.galnevex.calendarortodox.ui.fragments.more.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MoreTest : AppTest() {

    /**
     * A getter, so each use asks RuntimeEnvironment for the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built anew on each access over the current application rather than held across launches.
     */
    private val preferences get() = PreferencesManager(app)

    private fun openTab(itemId: Int): MainActivity {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = itemId
        // CalendarFragment is excluded from the wait, so a resumed calendar screen left over from
        // launch does not end it before the selected tab's fragment is resumed.
        idleUntil { main.navFragment().isResumed && main.navFragment() !is com.galnevex.calendarortodox.ui.fragments.calendar.CalendarFragment }
        return main
    }

    @Test
    fun glossaryRowsShowAndStoreEachIconsSwitch() {
        // Christmas is switched off before launch, so the list starts with one stored false status
        // that the rows must show.
        preferences.setStatus(Icons.CHRISTMAS.preferenceName, false)
        val main = openTab(R.id.nav_glossary)
        assertTrue(main.navFragment() is GlossaryFragment)
        val list = main.findViewById<RecyclerView>(R.id.icons_recycler_view)
        // One row per Icons value.
        assertEquals(Icons.values().size, list.adapter!!.itemCount)

        val party = list.row(0)
        assertEquals(app.getString(R.string.icon_party_title), party.findViewById<TextView>(R.id.icon_title_text_view).text)
        // The party row shows its description, while the Christmas row checked below has it gone.
        assertEquals(View.VISIBLE, party.findViewById<View>(R.id.icon_description_text_view).visibility)
        // The click stores false for PARTY at once, so the preference is read without idling.
        party.findViewById<SwitchMaterial>(R.id.icon_switch).performClick()
        assertFalse(preferences.getStatus(Icons.PARTY.preferenceName))

        // Scrolling to the end and back recycles rows: each keeps its own icon's status
        val christmas = list.row(Icons.CHRISTMAS.ordinal)
        assertFalse(christmas.findViewById<SwitchMaterial>(R.id.icon_switch).isChecked)
        assertEquals(View.GONE, christmas.findViewById<View>(R.id.icon_description_text_view).visibility)
        // Row 0 is bound again after the scroll back and must take its switch state from the
        // stored status.
        assertFalse(list.row(0).findViewById<SwitchMaterial>(R.id.icon_switch).isChecked)
        // Only these two icons read false: party from the click and Christmas from the setup,
        // while every other icon keeps true.
        assertEquals(listOf(Icons.PARTY, Icons.CHRISTMAS), Icons.values().filter { !preferences.getStatus(it.preferenceName) })
    }

    @Test
    fun moreRowsOpenSettingsTermsFacebookAndMail() {
        val main = openTab(R.id.nav_more)
        assertTrue(main.navFragment() is MoreFragment)
        assertEquals("Versiunea 1.3.2", main.findViewById<TextView>(R.id.version_text_view).text)
        val list = main.findViewById<RecyclerView>(R.id.more_recycler_view)
        // Clicks a row and pops the next started intent from the shadow, so each call sees only
        // the start caused by its own click.
        fun open(position: Int): Intent {
            list.row(position).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(app.getString(R.string.follow_us), list.row(2).findViewById<TextView>(R.id.icon_title_text_view).text)
        // Row 0 starts SettingsActivity.
        assertEquals(SettingsActivity::class.java.name, open(0).component!!.className)

        // TermsActivity is built from the intent row 1 started, so the screen under test is the
        // one that row opens.
        val terms = Robolectric.buildActivity(TermsActivity::class.java, open(1)).setup().get()
        val termsList = terms.findViewById<RecyclerView>(R.id.terms_recycler_view)
        assertEquals(3, termsList.adapter!!.itemCount)
        assertEquals("1. Utilizarea aplicației", termsList.row(0).findViewById<TextView>(R.id.term_title_text_view).text)

        // While no app answers to that package, row 2 opens the page by its web address.
        assertEquals("https://www.facebook.com/123456789012345", open(2).data.toString())
        // Once the shadow package manager knows that package, the next click on row 2 uses the app
        // scheme for the same page id.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        assertEquals("fb://page/123456789012345", open(2).data.toString())

        // Row 3 starts an intent that carries the mail intent in Intent.EXTRA_INTENT, as a chooser
        // does, so the test unwraps it first.
        val mail = open(3).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // For a mailto-style URI the scheme-specific part is the address itself.
        assertEquals("support@mail.example", mail.data!!.schemeSpecificPart)
    }

    @Test
    fun sourcesActivityListsTheSources() {
        // SourcesActivity is started directly, with no intent.
        val sources = Robolectric.buildActivity(SourcesActivity::class.java).setup().get()
        assertEquals(3, sources.findViewById<RecyclerView>(R.id.sources_recycler_view).adapter!!.itemCount)
        // getActivityInfo throws for a component that is not declared, so this also checks the
        // manifest entry.
        assertEquals(SourcesActivity::class.java.name,
            app.packageManager.getActivityInfo(android.content.ComponentName(app, SourcesActivity::class.java), 0).name)
    }

    private fun rateDialog(main: MainActivity): RateDialogFragment? {
        // Runs pending main looper work so a dialog shown during launch is added before the
        // lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Null when no RateDialogFragment is among the activity's top-level fragments.
        return main.supportFragmentManager.fragments.filterIsInstance<RateDialogFragment>().firstOrNull()
    }

    @Test
    fun ratePromptShowsAWeekAfterTheUpdateUntilAnswered() {
        // On a fresh install no prompt appears.
        assertNull(rateDialog(launchMain()))

        // Eight days back is past the one-week mark, so the next launch shows the prompt.
        preferences.lastUpdateTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        val main = launchMain()
        val dialog = rateDialog(main)!!
        // The dialog is not cancelable, so only its buttons dismiss it.
        assertFalse(dialog.isCancelable)
        dialog.requireView().findViewById<View>(R.id.yes_button).performClick()
        // Yes starts an activity in the package the test expects for the store.
        assertEquals("com.android.vending", shadowOf(main).nextStartedActivity.`package`)
        assertTrue(preferences.isAppRated)
        // The stored rated flag keeps the prompt away both in this activity and in a new launch.
        assertNull(rateDialog(main))
        assertNull(rateDialog(launchMain()))

        // Clearing the flag brings the prompt back, since lastUpdateTime is still eight days old.
        preferences.isAppRated = false
        val again = launchMain()
        rateDialog(again)!!.requireView().findViewById<View>(R.id.no_button).performClick()
        // No also sets isAppRated, so declining ends the prompting just as rating does.
        assertTrue(preferences.isAppRated)
        assertNull(rateDialog(again))
    }
}
