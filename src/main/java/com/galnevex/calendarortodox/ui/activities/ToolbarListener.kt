/*
 * Contract by which a caller asks its host to set the toolbar title from a string resource id.
 */
package com.galnevex.calendarortodox.ui.activities

import androidx.annotation.StringRes

interface ToolbarListener {
    fun setToolbarTitle(@StringRes titleResId: Int)
}
