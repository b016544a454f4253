/*
 * Callback a host implements to receive the tapped Others item.
 */
package com.galnevex.calendarortodox.ui.fragments.more

import com.galnevex.calendarortodox.data.local.Others

interface OnMoreFragmentInteractionListener {

    fun onMoreItemSelected(item: Others)

}
