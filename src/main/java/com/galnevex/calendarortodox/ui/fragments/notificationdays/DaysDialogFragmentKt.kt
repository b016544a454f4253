@file:JvmName("DaysDialogFragmentKt")

package com.galnevex.calendarortodox.ui.fragments.notificationdays

const val TAG = "DaysDialogFragment"

/**
 * Request code for this dialog; kept apart from the filters dialog's 104.
 */
const val DAYS_DIALOG_REQUEST_CODE = 103
