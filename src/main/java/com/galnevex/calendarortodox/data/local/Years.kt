package com.galnevex.calendarortodox.data.local

enum class Years(val title: String, val value: Int, val fileName: String) {
    YEAR_2020("2020", 2020, "year2020.json"),
    YEAR_2021("2021", 2021, "year2021.json"),
    YEAR_2022("2022", 2022, "year2022.json");

    companion object {
        /**
         * Throws NoSuchElementException for any year outside 2020..2022.
         */
        fun getByValue(value: Int) = values().first { it.value == value }
    }
}
