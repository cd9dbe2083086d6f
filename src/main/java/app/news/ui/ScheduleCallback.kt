package app.news.ui

/**
 * The schedule row of the home cover: its header opens the latest programmes.
 */
interface ScheduleCallback {
    fun onScheduleClick() = openLatestPrograms()

    fun openLatestPrograms() {}
}
