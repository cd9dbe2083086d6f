package app.ui.base;

import app.screen.ScreenTransition;

/**
 * Base for view states; every view state is also a ScreenTransition.Success.
 */
public abstract class AbstractViewState extends ScreenTransition.Success {
}
