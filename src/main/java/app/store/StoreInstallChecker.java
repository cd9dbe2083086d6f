/*
 * Reports whether a store package is installed by trying two package names in turn, and caches the
 * answer in a static field for every later call.
 */
package app.store;

import android.content.Context;
import android.content.pm.PackageManager;

public final class StoreInstallChecker {
    public static Boolean cachedStoreInstalled;
    public static Boolean cachedVendingResult;

    public static boolean isPlayStoreInstalled(Context context) {
        // The lookup runs only while the cache is null, so a package installed or removed
        // afterwards is not seen until the process restarts.
        if (cachedStoreInstalled == null) {
            boolean z2 = true;
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException unused) {
                try {
                    // Reached only if the first package is not found; the result is false only
                    // when both lookups fail.
                    context.getPackageManager().getPackageInfo("com.google.market", 0);
                } catch (PackageManager.NameNotFoundException unused2) {
                    z2 = false;
                }
            }
            cachedStoreInstalled = Boolean.valueOf(z2);
        }
        return cachedStoreInstalled.booleanValue();
    }
}
