// Stand-in for kotlinx.serialization's SerializationException under the shrunk name Ci/m_2 extends (wi.f_2): hands on to the served class.
package wi;

import kotlinx.serialization.SerializationException;

public class f_2 extends SerializationException {
    public f_2(String message) {
        super(message);
    }
}
