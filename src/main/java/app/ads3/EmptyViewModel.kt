package app.ads3

import usecase.CoroutineLauncher

/**
 * The ads observer of a screen that shows no ads: Koin hands it out where another screen gets its
 * ads observer, and it has nothing to observe.
 */
class EmptyViewModel : CoroutineLauncher()
