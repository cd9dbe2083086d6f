/*
 * A login success transition that adds no state or behavior.
 */
package app.textwatch;

import app.screen.SERTransition;

public final class EmptyLoginRoute extends SERTransition.Success {
}
