package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: the plain ones that have no view model of their own (alternative
 * home, focus indicators) and, through base.ui.BaseActivity, the screen activities. Views that
 * look for the player fragments (PlayerView) reach the fragment manager through it.
 */
abstract class ActivityBase : AppCompatActivity()
