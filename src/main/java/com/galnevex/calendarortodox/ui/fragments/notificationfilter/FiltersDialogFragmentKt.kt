@file:JvmName("FiltersDialogFragmentKt")

package com.galnevex.calendarortodox.ui.fragments.notificationfilter

const val TAG = "FiltersDialogFragment"

/**
 * Request code for this dialog; kept apart from the days dialog's 103.
 */
const val FILTERS_DIALOG_REQUEST_CODE = 104
