package Ci;

public final class JsonDecodingException extends JsonException {
    /**
     * Passes the string to JsonException unchanged and adds nothing else.
     */
    public JsonDecodingException(String str) {
        super(str);
    }
}
