package app.ui.base;

import app.screen.SERTransition;

/**
 * Base for view states; every view state is also a SERTransition.Success.
 */
public abstract class AbstractViewState extends SERTransition.Success {
}
