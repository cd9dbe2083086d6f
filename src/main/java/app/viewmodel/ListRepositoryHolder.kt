/*
 * Gives a PreferencesStore to a CoroutineLauncher subclass as its repository.
 */
package app.viewmodel

import app.prefs.PreferencesStore
import usecase.CoroutineLauncher

class ListRepositoryHolder(val repository: PreferencesStore) : CoroutineLauncher()
