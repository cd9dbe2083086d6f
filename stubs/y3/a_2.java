/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package y3;

import org.json.JSONObject;

/** A metrics configuration override. */
public final class a_2 {
    public final JSONObject json;

    private a_2(JSONObject json) {
        this.json = json;
    }

    public static a_2 a(JSONObject json) {
        return new a_2(json);
    }
}
