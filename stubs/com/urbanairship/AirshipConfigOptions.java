// Stand-in for the Airship push SDK: its configuration and the builder the app fills in.
package com.urbanairship;

/** Keys, notification look and allowed URLs of the SDK; the stand-in reads none of them. */
public final class AirshipConfigOptions {

    private AirshipConfigOptions() {
    }

    /** The builder: c/d the production key and secret, e/f the development ones, p in production, y the icon, A the accent colour. */
    public static final class a_2 {
        public String c;
        public String d;
        public String e;
        public String f;
        public Boolean p;
        public int y;
        public int A;

        /** Sets the URLs the SDK may open. */
        public a_2 c(String[] urls) {
            return this;
        }

        public AirshipConfigOptions b() {
            return new AirshipConfigOptions();
        }
    }
}
