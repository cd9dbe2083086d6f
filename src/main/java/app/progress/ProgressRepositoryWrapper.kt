package app.progress

import app.progress2.ProgressRepository

/**
 * Only carries the repository it was built with; no behaviour of its own.
 */
class ProgressRepositoryWrapper(val repository: ProgressRepository) {
    /** The repository under the name the home player callback (LambdaCallback kind 27) uses. */
    val tracker: ProgressRepository get() = repository
}
