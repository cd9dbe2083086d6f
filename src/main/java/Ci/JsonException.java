package Ci;

import kotlinx.serialization.SerializationException;

public class JsonException extends SerializationException {
    /**
     * Passes the string to SerializationException unchanged and adds no members.
     */
    public JsonException(String str) {
        super(str);
    }
}
