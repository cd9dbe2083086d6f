package Ci;

import kotlinx.serialization.SerializationException;

public class m_2 extends SerializationException {
    /**
     * Passes the string to SerializationException unchanged and adds no members.
     */
    public m_2(String str) {
        super(str);
    }
}
