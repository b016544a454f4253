package com.galnevex.calendarortodox.utils

import android.content.Context

/**
 * Helper class to read json files.
 * @param context Context is needed in order to open the file.
 */
class JsonReader(val context: Context) {

    /**
     * Reads the file given by the filename and returns it as a string in json format.
     * @param filename The file name to be read.
     * @return String in json format from the given file.
     */
    fun fromJson(filename: String): String {
        // use closes the reader and the asset stream even if reading throws. A missing asset makes
        // open throw an IOException, and the whole file is held in memory.
        return context.assets.open(filename).bufferedReader().use {
            it.readText()
        }
    }
}
