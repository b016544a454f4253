/*
 * Robolectric tests of the prayers tab, its category and favourites pages, the prayer text screen
 * and the shortcut that opens the tab. openPrayersTab switches the bottom navigation, and page
 * turns the ViewPager2 and waits until that page's RecyclerView is shown, because page views and
 * their data arrive on later looper turns. Favourites are stored in CalendarDatabase, so a star
 * set in AllPrayersActivity appears on MainActivity's favourites page without a relaunch. The
 * shared tabText helper reads each tab's custom text view to check its colour.
 */
package com.galnevex.calendarortodox

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.repository.CalendarDatabase
import com.galnevex.calendarortodox.ui.activities.AllPrayersActivity
import com.galnevex.calendarortodox.ui.activities.MainActivity
import com.galnevex.calendarortodox.ui.activities.PrayerDetailsActivity
import com.galnevex.calendarortodox.ui.fragments.prayers.PrayersWrapperFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayersTest : AppTest() {

    /**
     * A getter, so each use asks RuntimeEnvironment for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openPrayersTab(): MainActivity {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = R.id.nav_prayers
        idleUntil { main.navFragment() is PrayersWrapperFragment }
        return main
    }

    /**
     * Page 0 holds the category list and any other position the favourite prayers list.
     */
    private fun page(main: MainActivity, position: Int): RecyclerView {
        val pager = main.findViewById<ViewPager2>(R.id.prayers_view_pager)
        pager.currentItem = position
        val id = if (position == 0) R.id.prayer_categories_recycler_view else R.id.prayers_recycler_view
        // The safe call covers a page whose view is not created yet, and isShown waits until the
        // pager has actually moved there.
        idleUntil { main.findViewById<RecyclerView>(id)?.isShown == true }
        return main.findViewById(id)
    }

    /**
     * Tabs carry a custom view, so their text is read from its tab_text view and not from the tab
     * itself.
     */
    private fun tabText(tabs: TabLayout, position: Int) = tabs.getTabAt(position)!!.view.findViewById<TextView>(R.id.tab_text)

    @Test
    fun prayersTabShowsStyledTabsOverAPagerOfOneScrollDirection() {
        val main = openPrayersTab()
        val tabs = main.findViewById<TabLayout>(R.id.tabs_layout)
        assertEquals(2, tabs.tabCount)
        assertEquals("Toate", tabText(tabs, 0).text)
        // The selected tab's text is white and the other uses textColor, and selecting tab 1 swaps
        // the two.
        assertEquals(main.getColor(R.color.white), tabText(tabs, 0).currentTextColor)
        assertEquals(main.getColor(R.color.textColor), tabText(tabs, 1).currentTextColor)
        tabs.getTabAt(1)!!.select()
        assertEquals(main.getColor(R.color.white), tabText(tabs, 1).currentTextColor)
        assertEquals(main.getColor(R.color.textColor), tabText(tabs, 0).currentTextColor)

        // A drag mostly across the pager does not turn its page; one along it does
        val pagerList = main.findViewById<ViewPager2>(R.id.prayers_view_pager).getChildAt(0) as RecyclerView
        // Presses at (100, 100), moves by dx and dy, and reads the scroll state before cancelling.
        // stopScroll then leaves the pager idle for the next drag.
        fun drag(dx: Float, dy: Float): Int {
            val t = SystemClock.uptimeMillis()
            pagerList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            pagerList.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f + dx, 100f + dy, 0))
            val state = pagerList.scrollState
            pagerList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100f + dx, 100f + dy, 0))
            pagerList.stopScroll()
            return state
        }
        // Moving 50 across and 120 down is mostly vertical, so the horizontal pager stays idle.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, drag(50f, 120f))
        // Moving 80 across and 10 down is mostly horizontal, so the pager starts dragging.
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, drag(80f, 10f))
    }

    @Test
    fun categoryOpensItsPrayersAndAStarShowsInFavourites() {
        val main = openPrayersTab()
        val categories = page(main, 0)
        // Seven categories, each row being itself a TextView.
        assertEquals(7, categories.adapter!!.itemCount)
        assertEquals(app.getString(R.string.prayers_witch), (categories.row(5) as TextView).text)
        // Row 5, titled by R.string.prayers_witch, starts AllPrayersActivity.
        categories.row(5).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AllPrayersActivity::class.java.name, intent.component!!.className)

        val all = Robolectric.buildActivity(AllPrayersActivity::class.java, intent).setup().get()
        // The opened screen takes the category's title for its action bar.
        assertEquals(app.getString(R.string.prayers_witch), all.supportActionBar!!.title)
        val prayers = all.findViewById<RecyclerView>(R.id.prayers_recycler_view)
        // The category's prayers load off the main thread, so the test waits for both to be bound.
        idleUntil { prayers.adapter!!.itemCount == 2 }

        val favourites = page(main, 1)
        // A fresh database has no favourites.
        assertEquals(0, favourites.adapter!!.itemCount)
        // Starring row 1 in the other activity must reach the favourites page of MainActivity.
        prayers.row(1).findViewById<View>(R.id.favourite_image_view).performClick()
        idleUntil { favourites.adapter!!.itemCount == 1 }
        assertEquals("Rugăciune când ești ispitit de vrăjmași",
            favourites.row(0).findViewById<TextView>(R.id.prayer_title_text_view).text)

        // Unstarring from the favourites row itself removes it from that list.
        favourites.row(0).findViewById<View>(R.id.favourite_image_view).performClick()
        idleUntil { favourites.adapter!!.itemCount == 0 }
    }

    @Test
    fun prayerTextShowsItsEntriesAndTheStarSavesTheFlag() {
        // The whole item travels in EXTRA_PRAYER, and its id 17 is what the DAO is queried with
        // later.
        val item = PrayerItem(17, "Rugăciune în zi de post", PrayerCategory.OTHERS, "rugaciune_17.json", false)
        val intent = Intent(app, PrayerDetailsActivity::class.java).putExtra(PrayerDetailsActivity.EXTRA_PRAYER, item)
        val details = Robolectric.buildActivity(PrayerDetailsActivity::class.java, intent).setup().get()
        assertEquals(item.title, details.findViewById<TextView>(R.id.prayer_title).text)
        val content = details.findViewById<RecyclerView>(R.id.prayer_content_recycler_view)
        // The entries are read from the item's json file asynchronously, and this one has two.
        idleUntil { content.adapter?.itemCount == 2 }
        assertEquals("Amin", content.row(1).findViewById<TextView>(R.id.subtitle_text_view).text)
        // The header image is also set after loading, so its drawable is awaited.
        idleUntil { details.findViewById<ImageView>(R.id.prayer_header_image_view).drawable != null }

        val menu = details.findViewById<Toolbar>(R.id.toolbar).menu
        // The favourite item is awaited because the toolbar menu may be filled after setup.
        idleUntil { menu.findItem(R.id.action_favourite) != null }
        val star = menu.findItem(R.id.action_favourite)
        // createdFromResId tells which drawable the icon was made from: the empty star while not
        // favourite.
        assertEquals(R.drawable.ic_star_border_white_24dp, shadowOf(star.icon).createdFromResId)
        // The handler is called directly instead of clicking the toolbar item.
        details.onOptionsItemSelected(star)
        val dao = CalendarDatabase.getInstance(app).prayerDao()
        // The item is looked up again on each check, so the filled star is seen even if the menu
        // was rebuilt.
        idleUntil { shadowOf(menu.findItem(R.id.action_favourite).icon).createdFromResId == R.drawable.ic_star_white_24dp }
        // blockingFirst takes the DAO stream's current row, whose favourite flag is now stored as
        // 1.
        assertEquals(1, dao.fetchById(17).blockingFirst().favourite)

        details.onSupportNavigateUp()
        // Up navigation finishes the details screen.
        assertTrue(details.isFinishing)
    }

    @Test
    fun prayersShortcutOpensThePrayersTab() {
        // The intent action alone selects the prayers tab at launch, with no navigation click.
        val main = launchMain(Intent(app, MainActivity::class.java).setAction("ACTION_PRAYERS"))
        idleUntil { main.navFragment() is PrayersWrapperFragment }
    }
}
