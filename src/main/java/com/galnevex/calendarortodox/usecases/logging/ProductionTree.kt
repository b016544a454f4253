package com.galnevex.calendarortodox.usecases.logging

import timber.log.Timber

class ProductionTree : Timber.Tree() {
    /**
     * Timber routes every message of every priority here, and any throwable is dropped along with
     * the message.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // All log output is discarded
    }
}
