package app.news.sections

import com.nordetor.ser.common.entities.NewsSectionEntity

/**
 * Told which news section was tapped in the sections row, with its position in the row.
 */
interface HomeNewsSectionCallback {
    fun onSectionSelected(section: NewsSectionEntity, position: Int)
}
