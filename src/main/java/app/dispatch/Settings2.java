/*
 * Holds a setting whose value is exposed only while the platform flag is enabled; otherwise
 * getValue returns null.
 */
package app.dispatch;

import flags.PlatformFlags;

public final class Settings2 {
    public static final class Setting {
        public Boolean enabled;
        public String value;

        public final String getValue() {
            if (PlatformFlags.current.isEnabled()) {
                return this.value;
            }
            return null;
        }
    }
}
