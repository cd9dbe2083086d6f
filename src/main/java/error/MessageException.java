/*
 * Final BaseException subtype that only forwards its message string to the superclass.
 */
package error;

import core.BaseException;

public final class MessageException extends BaseException {
	public MessageException(String string) {
		super(string);
	}
}
