/*
 * Abstract subclass of SERTransition.Success that adds no members.
 */
package app.shared.base;

import app.screen.SERTransition;

public abstract class AbstractAdapterBase extends SERTransition.Success {
}
