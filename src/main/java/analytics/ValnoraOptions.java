/*
 * Holds the settings for one tracked item and how it is reported. Callers fill in the content,
 * user, device and network descriptors, and the constructor fixes the connection, feature and
 * detection defaults. Code reads and writes the public fields directly. The final fields can't be
 * reassigned, but their bundles and lists stay mutable.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;

public final class ValnoraOptions {
    public String contentTitle;
    public String contentId;
    public String username;
    public String email;
    public String deviceCode;
    public String cdnCode;
    public String cdnNode;
    /**
     * Boxed so that null can mean unset, as distinct from an explicit false; the same holds for
     * isLive.
     */
    public Boolean contentIsLive;
    public String cdnType;
    public String cdnNodeHost;
    public String ispSpeed;
    public String manifestUrl;
    public String transportFormat;
    public String contentLanguage;
    /** The fields the player manager sets for each item it tracks. */
    public String accountCode;
    public String playerName;
    public String stationName;
    public String radioStationName;
    public String programName;
    public String sectionName;
    public String deviceType;
    public String contentType;
    public String contentChannel;
    /** The CDN code reported when none is detected, e.g. "TRITON". */
    public String cdn;
    /** The address of the media; null for live streams. */
    public String resource;
    public String userId;
    public String appName;
    public String appVersion;
    public Boolean isLive;
    public String account = "nicetest";
    /**
     * Transient fields are skipped by field-based serializers that honor the modifier, so extra
     * parameters, flags, metrics and ad metadata are not written with the rest.
     */
    public final transient Bundle extraParams = new Bundle();
    public final String authType;
    public final transient Bundle transientFlags;
    public final transient Bundle transientMetrics;
    public final Bundle contentMetadata;
    public final ArrayList<String> cdnHeaders;
    public final String host;
    public final boolean httpSecure;
    public final boolean adsEnabled;
    public final boolean metricsEnabled;
    public final boolean pingEnabled;
    public final int timeoutSeconds;
    public final String cdnHeaderName;
    public final ArrayList<String> cdnNames;
    public final transient Bundle adMetadata;
    public final ArrayList<String> cdnBlacklist;

    /**
     * This is the only constructor, so every instance starts with the same defaults; non-final
     * strings other than account start as null.
     */
    public ValnoraOptions() {
        this.authType = "Bearer";
        this.transientFlags = new Bundle();
        this.transientMetrics = new Bundle();
        this.contentMetadata = new Bundle();
        this.cdnHeaders = new ArrayList<>();
        this.host = "a-fds.youborafds01.com";
        this.httpSecure = true;
        this.adsEnabled = true;
        this.metricsEnabled = true;
        this.pingEnabled = true;
        this.timeoutSeconds = 60;
        this.cdnHeaderName = "x-cdn-forward";
        // Copied into a new ArrayList because Arrays.asList is fixed-size, so entries can be added
        // to or removed from the known names later.
        this.cdnNames = new ArrayList<>(java.util.Arrays.asList("Akamai", "Cloudfront", "Level3", "Fastly", "Highwindws", "Telefonica", "Amazon", "Edgecast", "NosOtt"));
        this.adMetadata = new Bundle();
        this.cdnBlacklist = new ArrayList<>();
    }
}
