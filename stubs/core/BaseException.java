// Stand-in for the library base exception that error/MessageException extends (core.BaseException): an unchecked exception with a message.
package core;

public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
