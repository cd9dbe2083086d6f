// Stand-in for the checked failure that reflect/api/KCallable.callBy declares (failure.CallFailedException).
package failure;

public class CallFailedException extends Exception {
    public CallFailedException(String message) {
        super(message);
    }
}
