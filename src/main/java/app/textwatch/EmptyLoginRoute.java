package app.textwatch;

import app.screen.ScreenTransition;

/**
 * A Success transition that adds no state, so only its type is carried.
 */
public final class EmptyLoginRoute extends ScreenTransition.Success {
}
