package com.galnevex.calendarortodox.ui.activities

/**
 * Top-level, so any class in this package reads it unqualified.
 */
const val DELAY = 500L
