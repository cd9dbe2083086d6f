/*
 * These are the events a SER screen receives: a Failure carrying an error entity, or a
 * screen-specific Success subclass.
 */
package app.screen

import base.ui.UiTransition
import com.nordetor.serdata.entities.ErrorEntity

sealed class SERTransition : UiTransition() {
    data class Failure(val error: ErrorEntity) : SERTransition()

    abstract class Success : SERTransition()
}
