package com.galnevex.calendarortodox.data.local

enum class Years(val title: String, val value: Int, val fileName: String) {
    YEAR_2020("2020", 2020, "year2020.json"),
    YEAR_2021("2021", 2021, "year2021.json"),
    YEAR_2022("2022", 2022, "year2022.json");

    companion object {
        /**
         * A year with no data file, such as any year after 2022, gives the last year, the way
         * MonthUtils.getMonth falls back to December.
         */
        fun getByValue(value: Int) = values().firstOrNull { it.value == value } ?: values().last()
    }
}
