/*
 * Holds one shared Options.Values, built by Options.Factory at class load.
 */
package config;

import presets.Options;

public final class Defaults {

    public static final Options.Values options = Options.Factory.create();
}
