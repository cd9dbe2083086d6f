// Stand-in for the Airship push SDK: its configuration and the builder the app fills in.
package com.urbanairship;

/** Keys, notification look and allowed URLs of the SDK. Field names are those the app sets. */
public final class AirshipConfigOptions {
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final Boolean inProduction;
    public final int notificationIcon;
    public final int notificationAccentColor;
    public final String[] urlAllowList;

    private AirshipConfigOptions(a_2 builder) {
        developmentAppKey = builder.e;
        developmentAppSecret = builder.f;
        productionAppKey = builder.c;
        productionAppSecret = builder.d;
        inProduction = builder.p;
        notificationIcon = builder.y;
        notificationAccentColor = builder.A;
        urlAllowList = builder.urlAllowList;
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
        private String[] urlAllowList = new String[0];

        /** Sets the URLs the SDK may open. */
        public a_2 c(String[] urls) {
            urlAllowList = urls.clone();
            return this;
        }

        public AirshipConfigOptions b() {
            return new AirshipConfigOptions(this);
        }
    }
}
