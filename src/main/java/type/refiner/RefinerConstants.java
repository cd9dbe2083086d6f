/*
 * Holds one shared timing key, named for the type refiner.
 */
package type.refiner;

import app.timing.TimingKey;

public final class RefinerConstants {
    public static final TimingKey refinerKey = new TimingKey("KotlinTypeRefiner", 2);
}
