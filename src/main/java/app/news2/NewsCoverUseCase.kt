/*
 * Gives the cover-news invokers the news repository through a public property.
 */
package app.news2

import usecase.CoroutineLauncher
import news.NewsRepository

class NewsCoverUseCase(val repository: NewsRepository) : CoroutineLauncher() {

}
