/*
 * Robolectric tests of the day details screen, the recommended prayers flow and the Room
 * CalendarDatabase behind them. Screens are built from intents that carry a CalendarItem for
 * January 2022, and DAO results are read with blockingFirst or blockingGet. One test writes to
 * day_details from another thread and counts how many live queries deliver again. The last test
 * writes a version 1 database file by hand to check the upgrade path.
 */
package com.galnevex.calendarortodox

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.data.entities.PrayerEntity
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.data.local.SpecialPrayers
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.repository.CalendarDatabase
import com.galnevex.calendarortodox.ui.activities.DayDetailsActivity
import com.galnevex.calendarortodox.ui.activities.PrayerDetailsActivity
import com.galnevex.calendarortodox.ui.activities.RecommendedPrayersActivity
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.fragments.details.DayDetailsViewModel
import com.galnevex.calendarortodox.ui.fragments.prayers.RecommendedPrayersViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DayDetailsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Asks getInstance on each use, so the tests read and write the database the screens get from
     * the same call.
     */
    private val prayerDao get() = CalendarDatabase.getInstance(app).prayerDao()

    /**
     * setup takes the activity through create, start and resume, so the controller holds a visible
     * screen that can later be recreated or destroyed.
     */
    private fun detailsController(item: CalendarItem): ActivityController<DayDetailsActivity> {
        val intent = Intent(app, DayDetailsActivity::class.java)
            .putExtra(DayDetailsActivity.EXTRA_CALENDAR_ITEM, item)
            .putExtra(DayDetailsActivity.EXTRA_MONTH_RES_ID, R.string.january)
            .putExtra(DayDetailsActivity.EXTRA_YEAR, "2022")
        return Robolectric.buildActivity(DayDetailsActivity::class.java, intent).setup()
    }

    /**
     * Returns only the activity, for tests that never recreate or destroy the screen.
     */
    private fun openDetails(item: CalendarItem): DayDetailsActivity = detailsController(item).get()

    @Test
    fun detailsScreenShowsTheDayAndItsDetailsFromTheDatabase() {
        // 1 January 2022 is HIGH; details 15 has neither description nor tropar
        val item = calendarItem(Years.YEAR_2022, Months.JANUARY, 1).copy(dayDetails = "15/2")
        val details = openDetails(item)
        // A HIGH day shows the level image; the LOW day checked at the end hides it.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.level_image_view).visibility)
        val title = details.findViewById<TextView>(R.id.details_title_text_view)
        assertEquals("Sf. Vasile cel Mare", title.text)
        assertEquals(details.getColor(R.color.red), title.currentTextColor)
        // Three prayer icons for 1 January.
        assertEquals(3, details.findViewById<RecyclerView>(R.id.prayers_icons_recycler_view).adapter!!.itemCount)

        val list = details.findViewById<RecyclerView>(R.id.details_recycler_view)
        // dayDetails "15/2" asks for details 15 and 2, and the rows come back in uid order, 2 then
        // 15, as fetchByIds returns them in the database test below.
        idleUntil { list.adapter!!.itemCount == 2 }
        val second = list.row(0)
        assertEquals("Sf. Grigorie (2)", second.findViewById<TextView>(R.id.mention_title_text_view).text)
        assertEquals(View.GONE, second.findViewById<View>(R.id.tropar_title_text_view).visibility)
        // The tap on show opens the tropar and turns the button into show less; the wait looks the
        // row up again instead of reusing the earlier view.
        second.findViewById<View>(R.id.show_text_view).performClick()
        idleUntil { list.row(0).findViewById<View>(R.id.tropar_title_text_view).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.show_less), list.row(0).findViewById<TextView>(R.id.show_text_view).text)

        val fifteen = list.row(1)
        // Detail 15 has no description or tropar, so both its description and its show button are
        // GONE.
        assertEquals(View.GONE, fifteen.findViewById<View>(R.id.mention_description_text_view).visibility)
        assertEquals(View.GONE, fifteen.findViewById<View>(R.id.show_text_view).visibility)

        // 3 January 2022 is a LOW day, so its details hide the level image.
        val low = openDetails(calendarItem(Years.YEAR_2022, Months.JANUARY, 3))
        assertEquals(View.GONE, low.findViewById<View>(R.id.level_image_view).visibility)
    }

    @Test
    fun detailsQueriesAreDisposedWhenTheScreenIsRecreatedOrLeft() {
        val controller = detailsController(calendarItem(Years.YEAR_2022, Months.JANUARY, 1))
        // recreate destroys the first activity and builds a new one; the view model fetched
        // afterwards belongs to the new screen's fragment.
        controller.recreate()
        val viewModel = controller.get().navFragment().getViewModel<DayDetailsViewModel>()
        var deliveries = 0
        // observeForever counts every delivery whatever the lifecycle, so it sees each new run of
        // the query.
        viewModel.dayDetailsLiveData.observeForever { deliveries++ }
        val database = CalendarDatabase.getInstance(app)
        // Resets the count, writes one day_details row from a separate thread inside a
        // transaction, then gives every live query time to deliver on the main looper.
        fun changeDetails() {
            deliveries = 0
            thread {
                database.runInTransaction {
                    database.openHelper.writableDatabase.execSQL("UPDATE day_details SET mention_title = ? WHERE uid = ?", arrayOf<Any>("x", 2))
                }
            }.join()
            // Time for every query still running to deliver again
            repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        }
        changeDetails()
        idleUntil { deliveries > 0 }
        // Only the query of the recreated view is still running
        assertEquals(1, deliveries)
        // Tearing the screen down completely must stop the query: after the next write nothing is
        // delivered.
        controller.pause().stop().destroy()
        changeDetails()
        assertEquals(0, deliveries)
    }

    @Test
    fun recommendedPrayersOfADayAreListedMarkedAndOpened() {
        // 1 January 2022: a Saturday with a fasting icon
        val details = openDetails(calendarItem(Years.YEAR_2022, Months.JANUARY, 1))
        // The prayer area of the details screen starts RecommendedPrayersActivity; the intent is
        // captured and the activity is built from it.
        details.findViewById<View>(R.id.prayer_wrapper_view).performClick()
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(RecommendedPrayersActivity::class.java.name, intent.component!!.className)

        val prayers = Robolectric.buildActivity(RecommendedPrayersActivity::class.java, intent).setup().get()
        val list = prayers.findViewById<RecyclerView>(R.id.prayers_recycler_view)
        // For a Saturday with a fasting icon there are two prayers: the fasting prayer first, then
        // the Saturday prayer.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals("Rugăciune în zi de post", list.row(0).findViewById<TextView>(R.id.prayer_title_text_view).text)
        assertEquals("Rugăciune de sâmbătă", list.row(1).findViewById<TextView>(R.id.prayer_title_text_view).text)

        // Starring the second row saves it; the wait reads the database until the Saturday prayer
        // is the only favourite.
        list.row(1).findViewById<View>(R.id.favourite_image_view).performClick()
        idleUntil { prayerDao.fetchFavorites().blockingFirst().map { it.uid } == listOf(SpecialPrayers.SATURDAY.id) }

        // The opened details get the same item with favourite already true, because the star
        // flipped that object in place.
        list.row(1).performClick()
        val opened = shadowOf(prayers).nextStartedActivity
        val prayer = opened.getSerializableExtra(PrayerDetailsActivity.EXTRA_PRAYER) as PrayerItem
        assertEquals(SpecialPrayers.SATURDAY.id, prayer.uid)
        assertTrue(prayer.favourite)
    }

    @Test
    fun weekdayPrayerIsChosenWithTheFastingPrayerOnFastDays() {
        // Builds the view model directly, without a screen, binds a day and waits for its first
        // published list.
        fun recommended(item: CalendarItem): List<Int> {
            val viewModel = RecommendedPrayersViewModel(prayerDao)
            viewModel.bind(item)
            idleUntil { viewModel.itemsLiveData.value != null }
            return viewModel.itemsLiveData.value!!.map { it.uid }
        }
        // 5 January 2022 is a Wednesday; post is emptied so that only the weekday decides.
        val wednesday = calendarItem(Years.YEAR_2022, Months.JANUARY, 5).copy(post = emptyList())
        assertEquals(listOf(SpecialPrayers.WEDNESDAY.id), recommended(wednesday))
        // Any fasting entry puts the fasting prayer before the weekday one.
        assertEquals(listOf(SpecialPrayers.POST.id, SpecialPrayers.WEDNESDAY.id),
            recommended(wednesday.copy(post = listOf(com.galnevex.calendarortodox.data.local.Post.SIMPLE))))
        // With dayText "?" the result is the Sunday prayer alone although the date is a Wednesday,
        // so the choice follows dayText, not the date.
        assertEquals(listOf(SpecialPrayers.SUNDAY.id), recommended(wednesday.copy(dayText = "?")))
    }

    @Test
    fun databaseIsSeededAndQueriedByIdsCategoryAndFavourite() {
        val dayDetailsDao = CalendarDatabase.getInstance(app).dayDetailsDao()
        // The seeded database holds 40 day_details rows.
        assertEquals(40, dayDetailsDao.fetchAll().blockingFirst().size)
        val details = dayDetailsDao.fetchByIds(listOf(40, 5)).blockingFirst()
        // fetchByIds returns rows in uid order, not in the order the ids were given.
        assertEquals(listOf(5, 40), details.map { it.uid })
        // A missing description is stored as the text "null", not as SQL NULL.
        assertEquals("null", details[0].mentionDescription)

        // The WITCH category holds uids 6 and 18.
        assertEquals(listOf(6, 18), prayerDao.fetchByCategory("WITCH").blockingFirst().map { it.uid })
        // Ids with no row, such as 99, are left out without an error.
        assertEquals(listOf(17, 43), prayerDao.fetchByIds(listOf(43, 17, 99)).blockingFirst().map { it.uid })
        assertEquals("rugaciune_ispitit_vrajmasi.json", prayerDao.fetchById(18).blockingFirst().filename)
        // No prayer is a favourite right after seeding.
        assertTrue(prayerDao.fetchFavorites().blockingFirst().isEmpty())

        val prayer = prayerDao.fetchById(3).blockingFirst()
        // update returns the number of rows changed, 1 here, and prayer 3 then becomes the only
        // favourite.
        assertEquals(1, prayerDao.update(PrayerEntity(3, prayer.title, prayer.category, prayer.filename, 1)).blockingGet())
        assertEquals(listOf(3), prayerDao.fetchFavorites().blockingFirst().map { it.uid })
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        // Writes the database file by hand at the path of calendarortodox.db: both tables, with
        // one WITCH prayer under an old filename.
        val file = app.getDatabasePath("calendarortodox.db").apply { parentFile!!.mkdirs() }
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `prayer` (`uid` INTEGER NOT NULL, `title` TEXT NOT NULL, `category` TEXT NOT NULL, `filename` TEXT NOT NULL, `favourite` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
            db.execSQL("CREATE TABLE `day_details` (`uid` INTEGER NOT NULL, `mention_title` TEXT NOT NULL, `mention_description` TEXT NOT NULL, `tropar_title` TEXT NOT NULL, `tropar_description` TEXT NOT NULL, PRIMARY KEY(`uid`))")
            db.execSQL("INSERT INTO prayer VALUES (?, ?, ?, ?, ?)", arrayOf<Any>(18, "t", "WITCH", "old.json", 0))
            // Marking the file as version 1 means the app runs the upgrade when it opens it.
            db.version = 1
        }
        // After the upgrade, prayer 18 has the seeded filename instead of old.json.
        assertEquals("rugaciune_ispitit_vrajmasi.json", prayerDao.fetchById(18).blockingFirst().filename)
        // An upgraded database is not seeded again
        assertEquals(1, prayerDao.fetchByCategory("WITCH").blockingFirst().size)
    }
}
