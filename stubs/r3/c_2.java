/* Stand-in for the Amazon APS SDK internals that SERApplication starts inline (shrunk names kept): plain state, no ads. */
package r3;

import android.content.SharedPreferences;

/** The consent read from the IAB preferences. */
public final class c_2 {
    public static final c_2 f = new c_2();
    public boolean b;
    public final Consent c = new Consent();
    public final SharedPreferences.OnSharedPreferenceChangeListener e = (prefs, key) -> { };

    /** Applies the consent read: nothing to apply here. */
    public void c() {
    }

    public static final class Consent {
        public String tcString;
        public Boolean b;

        public void a(String tcString) {
            this.tcString = tcString;
        }
    }
}
