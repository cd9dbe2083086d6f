package search

import com.nordetor.ser.common.entities.SearchProgramEntity

/**
 * Where a tapped search result goes: a podcast opens its podcast screen, a section its section
 * screen, anything else the programme screen.
 */
interface SearchProgramListener {
    fun navigateToPodcast(podcastId: String)
    fun navigateToProgram(programId: String)
    fun navigateToSection(sectionId: String)

    fun onProgramClicked(entity: SearchProgramEntity) {
        when (entity.type.lowercase()) {
            "podcast" -> navigateToPodcast(entity.id)
            "section" -> navigateToSection(entity.id)
            else -> navigateToProgram(entity.id)
        }
    }
}
