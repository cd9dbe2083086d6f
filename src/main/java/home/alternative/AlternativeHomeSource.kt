package home.alternative

import app.home2.AlternativeHomeHolder

/**
 * Only keeps an AlternativeHomeHolder reference; no members are declared.
 */
class AlternativeHomeSource(
    private val alternativeHomeRepository: AlternativeHomeHolder
)
