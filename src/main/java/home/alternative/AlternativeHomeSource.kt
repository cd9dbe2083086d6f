package home.alternative

import app.home2.AlternativeHomeHolder

/**
 * The alternative home's settings for its view model, through the holder of their source.
 */
class AlternativeHomeSource(
    val repository: AlternativeHomeHolder
)
