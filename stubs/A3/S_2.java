/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package A3;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads an asset of the app. */
public final class S_2 {
    public static String g(String name) throws IOException {
        try (InputStream in = d_2.d.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
