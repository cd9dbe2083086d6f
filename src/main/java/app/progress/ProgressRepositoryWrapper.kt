/*
 * Holds a ProgressRepository as repository, with no other state or behavior.
 */
package app.progress

import app.progress2.ProgressRepository

class ProgressRepositoryWrapper(val repository: ProgressRepository) {
}
