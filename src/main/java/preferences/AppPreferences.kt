package preferences

import app.prefs.PreferencesStore

/**
 * The home shell's own settings in the app's shared preferences: "tutorialCalreRio" (the cover
 * tutorial was shown), "playOnInit", "sessionCount", "firstLaunch"/"updatedVersion" and "v2Cont"
 * (logged-out podcast visits, which decide when onboarding is offered).
 */
class AppPreferences(val store: PreferencesStore)
