package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the plain activities that have no view model of their own (alternative home, focus
 * indicators). Views that look for the player fragments reach the fragment manager through it.
 */
abstract class ActivityBase : AppCompatActivity()
