package app.news.ui

/**
 * Clicks on a news list: one article, or the "more news" link. Lists call the on… methods; each
 * hands on to the screen's action, which the screen overrides.
 */
interface NewsCallback {
    fun onNewsItemClick(newsId: String, title: String) = openNewsDetail(newsId, title)

    fun onNewsClick(newsId: String, title: String) = onNewsItemClick(newsId, title)

    fun onNewsMore() = openNews()

    fun openNewsDetail(newsId: String, title: String) {}
    fun openNews() {}
}
