// Stand-in for the Airship SDK's contact operation (under its shrunk name): a type and its payload, queued on the contact.
package bg;

/** One contact operation, e.g. "RESET" with no payload. */
public final class n_2 {
    public final String type;
    public final Object payload;

    public n_2(String type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
