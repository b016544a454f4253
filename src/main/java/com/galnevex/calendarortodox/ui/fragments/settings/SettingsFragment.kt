/*
 * Shows the daily notification settings screen and keeps its widgets in step with the values
 * SettingsViewModel reads from stored preferences. onViewCreated reads the stored status, hour,
 * day and filter to set the switch, the three labels and which rows are shown, then wires each row
 * to open its dialog with this fragment as target. Tapping the switch stores the new status first,
 * then schedules or cancels the periodic work and shows or hides the hour, day and filter rows
 * together with dividers one to three. Each public change method stores its value, refreshes its
 * label from storage, then cancels and schedules the work again.
 */
package com.galnevex.calendarortodox.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.switchmaterial.SwitchMaterial
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Hours
import com.galnevex.calendarortodox.data.local.NotificationDay
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.ui.fragments.hours.HOURS_DIALOG_REQUEST_CODE
import com.galnevex.calendarortodox.ui.fragments.hours.HoursDialogFragment
import com.galnevex.calendarortodox.ui.fragments.notificationdays.DAYS_DIALOG_REQUEST_CODE
import com.galnevex.calendarortodox.ui.fragments.notificationdays.DaysDialogFragment
import com.galnevex.calendarortodox.ui.fragments.notificationfilter.FILTERS_DIALOG_REQUEST_CODE
import com.galnevex.calendarortodox.ui.fragments.notificationfilter.FiltersDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    /**
     * Koin creates this lazily on first access and keeps it for the fragment's lifetime across
     * configuration changes.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * These lateinit views are assigned only in onViewCreated, so calling a change method before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationSwitch: SwitchMaterial
    private lateinit var dividerOne: View
    private lateinit var dividerTwo: View
    private lateinit var dividerThree: View
    private lateinit var dividerFour: View
    private lateinit var hourView: View
    private lateinit var hourTextView: TextView
    private lateinit var dayView: View
    private lateinit var dayTextView: TextView
    private lateinit var filterView: View
    private lateinit var filterTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationSwitch = view.findViewById(R.id.day_switch)
        dividerOne = view.findViewById(R.id.divider_one)
        // With notifications off, the dividers and rows are GONE so they take no space; the same
        // stored status drives every row and divider below.
        dividerOne.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        dividerTwo = view.findViewById(R.id.divider_two)
        dividerTwo.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        dividerThree = view.findViewById(R.id.divider_three)
        dividerThree.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        dividerFour = view.findViewById(R.id.divider_four)
        hourView = view.findViewById(R.id.day_notification_hour_view)
        hourView.setOnClickListener {
            // A new dialog is built on each tap, so its state is never carried over between
            // openings.
            val dialog = HoursDialogFragment()
            // Each dialog has its own request code for this target fragment.
            dialog.setTargetFragment(this, HOURS_DIALOG_REQUEST_CODE)
            // The tag names the dialog inside parentFragmentManager, where this fragment also
            // lives.
            dialog.show(parentFragmentManager, "HoursDialogFragment")
        }
        hourTextView = view.findViewById(R.id.day_hour_value_text_view)
        dayView = view.findViewById(R.id.day_view)
        dayView.setOnClickListener {
            val dialog = DaysDialogFragment()
            dialog.setTargetFragment(this, DAYS_DIALOG_REQUEST_CODE)
            dialog.show(parentFragmentManager, "DaysDialogFragment")
        }
        dayView.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        dayTextView = view.findViewById(R.id.day_value_text_view)
        filterView = view.findViewById(R.id.filter_view)
        filterView.setOnClickListener {
            val dialog = FiltersDialogFragment()
            dialog.setTargetFragment(this, FILTERS_DIALOG_REQUEST_CODE)
            dialog.show(parentFragmentManager, "FiltersDialogFragment")
        }
        filterTextView = view.findViewById(R.id.filter_value_text_view)
        // Setting isChecked here does not start the click listener below, so restoring the switch
        // never schedules or cancels work.
        notificationSwitch.isChecked = settingsViewModel.getDailyNotificationStatus()
        hourView.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        hourTextView.text = settingsViewModel.getDailyNotificationHour().displayName
        // The enum gives a string resource id, so the label follows the device language rather
        // than a fixed text.
        dayTextView.text = getString(settingsViewModel.getNotificationDay().resId)
        filterView.visibility = if (settingsViewModel.getDailyNotificationStatus()) View.VISIBLE else View.GONE
        filterTextView.text = getString(settingsViewModel.getNotificationFilter().resId)
        updateDailyNotificationSwitch()
        // A click listener fires only on user taps, and by then isChecked already holds the new
        // value; for example, tapping an off switch gives true here.
        notificationSwitch.setOnClickListener {
            // The status is saved before work is scheduled or cancelled, so the stored flag
            // matches the switch even if scheduling fails.
            settingsViewModel.setDailyNotificationStatus(notificationSwitch.isChecked)
            if (notificationSwitch.isChecked) {
                settingsViewModel.enableDailyNotification()
                dividerOne.visibility = View.VISIBLE
                dividerTwo.visibility = View.VISIBLE
                dividerThree.visibility = View.VISIBLE
                hourView.visibility = View.VISIBLE
                dayView.visibility = View.VISIBLE
                filterView.visibility = View.VISIBLE

            } else {
                // Hiding the rows while notifications are off leaves no way to open the hour, day
                // or filter dialogs from this screen.
                settingsViewModel.disableDailyNotification()
                dividerOne.visibility = View.GONE
                dividerTwo.visibility = View.GONE
                dividerThree.visibility = View.GONE
                hourView.visibility = View.GONE
                dayView.visibility = View.GONE
                filterView.visibility = View.GONE
            }

        }
    }

    /**
     * Public so code outside the fragment can hand over a chosen day; the label is read back from
     * storage instead of from the argument.
     */
    fun changeNotificationDay(notificationDay: NotificationDay) {
        settingsViewModel.changeNotificationDay(notificationDay)
        dayTextView.text = getString(settingsViewModel.getNotificationDay().resId)
        // Cancelling and then scheduling replaces any existing periodic work with one that is
        // built after the new day was stored.
        settingsViewModel.disableDailyNotification()
        settingsViewModel.enableDailyNotification()
    }
    /**
     * Works the same way as changeNotificationDay, but for the hour, whose label comes from
     * displayName rather than a string resource.
     */
    fun changeDailyNotificationHour(hour: Hours) {
        settingsViewModel.changeDailyNotificationHour(hour)
        hourTextView.text = settingsViewModel.getDailyNotificationHour().displayName
        settingsViewModel.disableDailyNotification()
        settingsViewModel.enableDailyNotification()

    }

    private fun updateDailyNotificationSwitch() {
        notificationSwitch.isChecked = settingsViewModel.getDailyNotificationStatus()
    }

    /**
     * Same pattern for the filter: store it, relabel it from storage, then cancel and schedule the
     * work again.
     */
    fun changeNotificationFilter(notificationFilter: NotificationFilter) {
        settingsViewModel.changeNotificationFilter(notificationFilter)
        filterTextView.text = getString(settingsViewModel.getNotificationFilter().resId)
        settingsViewModel.disableDailyNotification()
        settingsViewModel.enableDailyNotification()
    }
}
