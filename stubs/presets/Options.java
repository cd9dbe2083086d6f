// Stand-in for the library option set that config/Defaults creates (presets.Options): Factory.create gives a fresh Values.
package presets;

public final class Options {
    private Options() {
    }

    /** A set of option values. */
    public static final class Values {
    }

    public static final class Factory {
        private Factory() {
        }

        public static Values create() {
            return new Values();
        }
    }
}
