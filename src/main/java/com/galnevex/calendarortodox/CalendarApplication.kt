/*
 * Sets up the app process: on creation it starts the ads SDK, installs a logging tree, creates the
 * notification channel, schedules or reschedules the daily background work from stored
 * preferences, and then starts Koin dependency injection. handleAppUpdate builds its own
 * PreferencesManager and WorkController directly, because Koin is only started after it runs. Koin
 * then registers separate single instances of those same classes for the rest of the app. The
 * class also supplies WorkManager's configuration through Configuration.Provider.
 */
package com.galnevex.calendarortodox

import android.app.Application
import androidx.work.Configuration
import com.google.android.gms.ads.MobileAds
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.repository.CalendarDatabase
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.PrayerDetailsViewModel
import com.galnevex.calendarortodox.ui.fragments.calendar.CalendarViewModel
import com.galnevex.calendarortodox.ui.fragments.details.DayDetailsViewModel
import com.galnevex.calendarortodox.ui.fragments.prayers.AllPrayersViewModel
import com.galnevex.calendarortodox.ui.fragments.prayers.FavoritePrayersViewModel
import com.galnevex.calendarortodox.ui.fragments.prayers.PrayerCategoriesViewModel
import com.galnevex.calendarortodox.ui.fragments.prayers.RecommendedPrayersViewModel
import com.galnevex.calendarortodox.ui.fragments.settings.SettingsViewModel
import com.galnevex.calendarortodox.usecases.logging.ProductionTree
import com.galnevex.calendarortodox.usecases.notifications.NotificationController
import com.galnevex.calendarortodox.usecases.work.WorkController
import com.galnevex.calendarortodox.utils.JsonReader
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

class CalendarApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this)
        handleLogging()
        handleAppNotifications()
        handleAppUpdate()
        // Koin starts last, so none of the earlier steps in onCreate can resolve dependencies from
        // it.
        setupKoin()
    }

    private fun handleLogging() {
        Timber.plant(ProductionTree())
    }

    private fun handleAppNotifications() {
        NotificationController(this).createNotificationChannel(
            NotificationController.NOTIFICATION_CHANNEL_ID,
            NotificationController.NOTIFICATION_CHANNEL_NAME
        )
    }

    private fun handleAppUpdate() {
        val preferencesManager = PreferencesManager(this)
        val workController = WorkController(this, preferencesManager)

        // A stored value of -1L is treated as never recorded, so this block records the current
        // time and schedules the daily work once.
        if (preferencesManager.lastUpdateTime == -1L) {
            preferencesManager.lastUpdateTime = System.currentTimeMillis()
            workController.scheduleDailyPeriodicWork()
        }

        // Coming from an older stored version: reschedule the daily work and reset the rating flag
        if (8 > preferencesManager.oldVersion) {
            // Cancelling first means the new schedule starts from a clear state. On a launch where
            // lastUpdateTime is -1L and oldVersion is also below 8, both blocks run, so the work
            // is scheduled, cancelled and scheduled again.
            workController.cancelDailyPeriodicWork()
            workController.scheduleDailyPeriodicWork()
            preferencesManager.lastUpdateTime = System.currentTimeMillis()
            // Storing 8 makes the block run once per upgrade. For example, a stored oldVersion of
            // 7 enters the block, while every later launch reads 8 and skips it.
            preferencesManager.oldVersion = 8
            preferencesManager.isAppRated = false
        }
    }

    /**
     * WorkManager starts on its first use with this configuration, as the manifest declares no
     * startup provider for it.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun setupKoin() {
        startKoin {
            androidContext(this@CalendarApplication)
            // Koin resolves get() calls lazily when an instance is created, so a module may depend
            // on a module listed after it.
            modules(
                getViewModelsModule(),
                getJsonReaderModule(),
                getJsonConverterModule(),
                getNotificationModule(),
                getWorkModule(),
                getRepositoryModule(),
            )
        }
    }

    private fun getViewModelsModule(): Module {
        return module {
            // Each get() is resolved by its parameter type from the definitions registered in the
            // modules passed to startKoin.
            viewModel { CalendarViewModel(get(), get(), get()) }
            viewModel { SettingsViewModel(get(), get()) }
            viewModel { FavoritePrayersViewModel(get()) }
            viewModel { AllPrayersViewModel(get()) }
            viewModel { PrayerCategoriesViewModel() }
            viewModel { PrayerDetailsViewModel(get(), get()) }
            viewModel { RecommendedPrayersViewModel(get()) }
            viewModel { DayDetailsViewModel(get()) }
        }
    }

    private fun getJsonReaderModule(): Module {
        return module {
            single { JsonReader(androidContext()) }
        }
    }

    private fun getNotificationModule(): Module {
        return module {
            single { NotificationController(androidContext()) }
        }
    }

    private fun getWorkModule(): Module {
        return module {
            // The PreferencesManager passed in here comes from the single defined in the
            // repository module, not from the instance built in handleAppUpdate.
            single {
                WorkController(
                    androidContext(),
                    preferencesManager = get()
                )
            }
        }
    }

    private fun getJsonConverterModule(): Module {
        return module {
            single { JsonConverter() }
            single { YearToCalendarItemsConverter() }
        }
    }

    private fun getRepositoryModule(): Module {
        return module {
            single { PreferencesManager(androidContext()) }
            // The DAO definitions below call getInstance themselves rather than calling get() on
            // this database definition.
            single { CalendarDatabase.getInstance(androidContext()) }
            single { CalendarDatabase.getInstance(androidContext()).prayerDao() }
            single { CalendarDatabase.getInstance(androidContext()).dayDetailsDao() }
        }
    }
}
