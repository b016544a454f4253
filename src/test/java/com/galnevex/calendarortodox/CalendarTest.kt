/*
 * Robolectric tests of the calendar month screen and the converters behind it. The UI tests launch
 * MainActivity, move to January 2022 through the years sheet, and check day rows, icons, dialogs
 * and month navigation, waiting for loads with idleUntil. The bound helper builds and binds a
 * holder directly, so a row can be checked whether or not the list has attached it. The last two
 * tests call the converters directly on built DayData to check icon order, the current-day flag
 * and the day count of each February.
 */
package com.galnevex.calendarortodox

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.converter.CalendarItemToIconsConverter
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.remote.DayData
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.activities.MainActivity
import com.galnevex.calendarortodox.ui.fragments.calendar.CalendarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest : AppTest() {

    /**
     * Set by openJanuary2022 at the start of each UI test; every helper below reads it, so calling
     * one earlier throws.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so the RecyclerView is looked up again on each use instead of being kept.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.calendar_recycler_view)
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * Finds the sheet by tag in the calendar fragment's parent manager, taps the row at position
     * in its list, and waits until the sheet has dismissed itself.
     */
    private fun pickInSheet(tag: String, listId: Int, position: Int) {
        val manager = (main.navFragment() as CalendarFragment).parentFragmentManager
        // The sheet is added asynchronously after the tap that opens it, so the lookup only
        // succeeds after waiting.
        idleUntil { manager.findFragmentByTag(tag) != null }
        val sheet = manager.findFragmentByTag(tag) as DialogFragment
        sheet.requireView().findViewById<RecyclerView>(listId).row(position).performClick()
        // Waiting for the sheet to detach keeps the caller's next checks from running while it is
        // still on screen.
        idleUntil { !sheet.isAdded }
    }

    /** Opens the calendar on January 2022 through the years sheet. */
    private fun openJanuary2022() {
        main = launchMain()
        // Waits for the first month to fill the list before opening the years sheet.
        idleUntil { list.childCount > 0 }
        main.findViewById<View>(R.id.years_view).performClick()
        // Row 2 of the years sheet is the one expected to be 2022; the next wait confirms this
        // through the first day's title.
        pickInSheet("YearsDialogFragment", R.id.years_recycler_view, 2)
        // The first bound day showing the 1 January 2022 feast title is the sign that the 2022
        // data is in the adapter.
        idleUntil { bound(0).findViewById<TextView>(R.id.content_high).text == "Sf. Vasile cel Mare" }
        assertEquals("Ianuarie", text(R.id.month_text_view))
    }

    private fun bound(position: Int): View {
        // Builds a new holder of view type 0 and binds the position into it without touching the
        // list's attached rows, so each call reflects the current data and preferences.
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun monthScreenShowsTheLevelsAndTheEnabledIconsOfEachDay() {
        openJanuary2022()
        assertEquals("2022", text(R.id.year_text_view))

        // 1 January 2022: HIGH, Saturday, HARTI, no party, legal holiday
        val high = bound(0)
        assertEquals("1", high.findViewById<TextView>(R.id.day_number_text_view).text)
        assertEquals("S", high.findViewById<TextView>(R.id.day_week_text_view).text)
        // A HIGH day draws its number in red.
        assertEquals(main.getColor(R.color.red), high.findViewById<TextView>(R.id.day_number_text_view).currentTextColor)
        assertEquals(View.VISIBLE, high.findViewById<View>(R.id.content_high).visibility)
        assertEquals(View.GONE, high.findViewById<View>(R.id.content_low).visibility)
        assertEquals(View.VISIBLE, high.findViewById<View>(R.id.cross_image_view).visibility)
        // Three icons: HARTI, NO_PARTY and LEGAL, as in the comment above; the later check drops
        // to 2 once LEGAL is switched off.
        assertEquals(3, high.findViewById<RecyclerView>(R.id.icons_recycler_View).adapter!!.itemCount)

        // 2 January 2022 is a Sunday (MEDIUM), 3 January a LOW day whose cross keeps its space
        assertEquals(View.VISIBLE, bound(1).findViewById<View>(R.id.content_medium).visibility)
        // INVISIBLE rather than GONE keeps the cross's space, so LOW rows stay aligned with rows
        // that show the cross.
        assertEquals(View.INVISIBLE, bound(2).findViewById<View>(R.id.cross_image_view).visibility)

        // A glossary switch turned off hides that icon in the calendar
        PreferencesManager(main).setStatus(Icons.LEGAL.preferenceName, false)
        // bound makes a new holder, so the icon list is built again with the preference just
        // written.
        assertEquals(2, bound(0).findViewById<RecyclerView>(R.id.icons_recycler_View).adapter!!.itemCount)
    }

    @Test
    fun arrowsAndTheMonthsSheetStepWithinTheYear() {
        openJanuary2022()
        // In January the previous arrow is hidden. The click on it that follows must not leave the
        // year; only the next arrow moves on, to February.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.previous_image_view).visibility)
        main.findViewById<View>(R.id.previous_image_view).performClick()
        main.findViewById<View>(R.id.next_image_view).performClick()
        // 28 rows, because February 2022 has 28 days.
        idleUntil { list.adapter!!.itemCount == 28 }
        assertEquals("Februarie", text(R.id.month_text_view))

        main.findViewById<View>(R.id.month_text_view).performClick()
        // Position 11 of the months sheet is the twelfth month, December.
        pickInSheet("MonthsDialogFragment", R.id.months_recycler_view, 11)
        idleUntil { text(R.id.month_text_view) == "Decembrie" }
        // At December the next arrow is hidden, and clicking it keeps the screen on December with
        // its 31 rows.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.next_image_view).visibility)
        main.findViewById<View>(R.id.next_image_view).performClick()
        idleUntil { list.adapter!!.itemCount == 31 }
        assertEquals("Decembrie", text(R.id.month_text_view))
    }

    @Test
    fun tappingAnIconOpensItsDialogAndADayItsDetails() {
        openJanuary2022()
        // Uses a row the list itself has attached, unlike bound, so the taps go through the
        // listeners the screen created.
        val row = list.row(0)
        row.findViewById<RecyclerView>(R.id.icons_recycler_View).row(0).performClick()
        idleUntil { main.supportFragmentManager.findFragmentByTag("IconDialogFragment") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("IconDialogFragment") as DialogFragment
        val view = dialog.requireView()
        // The first icon of 1 January is HARTI, whose dialog shows its title and a visible
        // description.
        assertEquals(main.getString(R.string.icon_hart_title), view.findViewById<TextView>(R.id.icon_title_text_view).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.icon_description_text_view).visibility)
        // The dialog closes when touched outside it.
        assertTrue(shadowOf(dialog.dialog).isCancelableOnTouchOutside)

        // Called straight on the activity, this opens a second dialog over the first; the wait for
        // two dialog fragments checks that the first stays.
        main.onIconClicked(Icons.CHRISTMAS)
        idleUntil { main.supportFragmentManager.fragments.count { it is DialogFragment } == 2 }
        val christmas = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        // The CHRISTMAS dialog hides its description view.
        assertEquals(View.GONE, christmas.findViewById<View>(R.id.icon_description_text_view).visibility)

        row.performClick()
        // Robolectric records the started intent instead of launching it, so the test builds
        // DayDetailsActivity from that intent.
        val intent = shadowOf(main).nextStartedActivity
        val details = Robolectric.buildActivity(DayDetailsActivity::class.java, intent).setup().get()
        // The title is day, month name and year, e.g. "1 Ianuarie 2022".
        assertEquals("1 Ianuarie 2022", details.supportActionBar!!.title)
    }

    /**
     * Builds a LOW day with every field fixed except the fasting text, party, legal and special.
     * The default NOPARTY still yields the NO_PARTY icon, while NO for legal and special adds no
     * icon.
     */
    private fun day(untying: String, party: String? = null, legal: String? = null, special: String? = null) =
        DayData("7", "L", "LOW", "t", "", "", untying, party ?: "NOPARTY", special ?: "NO", "", "1", legal ?: "NO", "1")

    /**
     * Runs the real path: DayData to a calendar item for month "1" of 2022, then that item to its
     * icon list.
     */
    private fun icons(day: DayData) =
        CalendarItemToIconsConverter().toIcons(YearToCalendarItemsConverter().calendarItemFromDay(day, "1", "2022"))

    @Test
    fun iconListFollowsTheFastingRulesInAFixedOrder() {
        // Each case checks both the set of icons and their order: fasting icons, then party, then
        // legal, then the special day.
        assertEquals(listOf(Icons.POST_SIMPLE, Icons.NO_PARTY), icons(day("POST PESTE ULEI/VIN")))
        assertEquals(listOf(Icons.POST_BLACK, Icons.NO_PARTY), icons(day("NEGRU HARTI")))
        assertEquals(listOf(Icons.HARTI, Icons.PARTY), icons(day("HARTI PESTE", party = "PARTY")))
        // The fasting icons come out as milk-eggs-cheese, fish, oil-wine even though the text
        // names oil first, so the converter sets the order, not the text.
        assertEquals(
            listOf(Icons.MILK_EGGS_CHEESE, Icons.FISH, Icons.OIL_WINE, Icons.NO_PARTY, Icons.LEGAL, Icons.EASTER),
            icons(day("ULEI/VIN PESTE OUA/LAPTE/BRANZA", legal = "YES", special = "EASTER"))
        )
        // An empty fasting text gives no fasting icon.
        assertEquals(listOf(Icons.PARTY, Icons.CHRISTMAS), icons(day("", party = "PARTY", special = "CHRISTMAS")))
    }

    @Test
    fun onlyTodayIsFlaggedAsTheCurrentDay() {
        val now = Calendar.getInstance()
        // Only dayNumber is set to today's day, so month and year decide the flag in the checks
        // that follow.
        val today = day("").copy(dayNumber = now.get(Calendar.DAY_OF_MONTH).toString())
        val converter = YearToCalendarItemsConverter()
        val month = (now.get(Calendar.MONTH) + 1).toString()
        val year = now.get(Calendar.YEAR).toString()
        assertTrue(converter.calendarItemFromDay(today, month, year).isCurrent)
        assertFalse(converter.calendarItemFromDay(today, month, "2022").isCurrent)
        // Day 32 matches no real date, so the flag is false.
        assertFalse(converter.calendarItemFromDay(today.copy(dayNumber = "32"), month, year).isCurrent)

        // Every day of each year file is read, one item a day
        val json = JsonConverter()
        // Parses each year file from the app's assets and counts its February: 29 items for 2020,
        // a leap year, and 28 for the others.
        for (file in listOf("year2020.json", "year2021.json", "year2022.json")) {
            val yearData = json.jsonToYear(RuntimeEnvironment.getApplication().assets.open(file).reader().readText())
            assertEquals(if (file == "year2020.json") 29 else 28,
                converter.calendarItemsFromYear(yearData, com.galnevex.calendarortodox.data.local.Months.FEBRUARY).size)
        }
    }
}
