/*
 * Resolves an advertising identifier and its limit-ad-tracking flag once, inside the constructor,
 * and records them in DtbPersistentStore. When the Play Services platform flag is on, it asks
 * AdvertisingIdClient first. If that gives a null or empty value, it falls back to the secure
 * settings keys "advertising_id" and "limit_ad_tracking". The result is then compared with the
 * identifier saved by an earlier run to set the new or changed markers, and the current identifier
 * and tracking flag are stored. AppContext.context must be set before construction.
 */
package app.dispatch;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import platform.PlatformFlags;
import logging.ErrorLogger;
import logging.LogDestination;
import logging.LogSeverity;

public final class AdvertisingIdLoader
{
  /**
   * Both the Play Services lookup and the content resolver fallback need the context, so
   * construction fails early with IllegalArgumentException instead.
   */
  public AdvertisingIdLoader() {
    if (AppContext.context == null)
    {
      Log2.error("unable to initialize advertising info without setting app context");
      throw new IllegalArgumentException("unable to initialize advertising info without setting app context");
    }

    // With the flag off, the constructor does nothing past the context check and writes nothing to
    // the store.
    if (PlatformFlags.playServices.isEnabled()) {
      Log2.info("Initializing advertising info using Google Play Service");
      AdIdentifiers.AdIdentifierData adId;
      AdvertisingIdClient.Info advertisingIdInfo = null;
      // Set when Play Services is missing; the retrieval result is then not reported.
      boolean playServicesUnavailable = false;
      // Every caught exception is only logged and leaves advertisingIdInfo null; only the
      // not-available case is told apart, through playServicesUnavailable.
      try {
        advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.context);
      }
      catch (IllegalStateException e) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Retrieving the Google Play Services  caused Illegal State Exception ( be sure the call was made from a non-background thread).", e);
      }
      catch (IOException ioe) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Retrieving the Google Play Services Advertising Identifier caused an IOException.", ioe);
      }
      catch (GooglePlayServicesNotAvailableException e) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesNotAvailableException.", e);
        playServicesUnavailable = true;
      }
      catch (GooglePlayServicesRepairableException e) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesRepairableException.", e);
      }
      catch (IllegalArgumentException e) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Illegal Argument passed to getAdvertisingIdInfo", e);
      }
      catch (Exception e2) {
        ErrorLogger.log(LogSeverity.FATAL, LogDestination.EXCEPTION, "Exception Occurred while retrieve Google Play Services Advertising Identifier", e2); }

      // Apart from skipping the "could not be retrieved" log, the not-available case produces the
      // same fresh AdIdentifierData as a null result.
      if (playServicesUnavailable) {
        adId = new AdIdentifiers.AdIdentifierData();
      } else if (advertisingIdInfo == null) {
        Log2.info("The Google Play Services Advertising Identifier could not be retrieved.");
        adId = new AdIdentifiers.AdIdentifierData();
      } else {
        Log2.info("The Google Play Services Advertising Identifier was successfully retrieved.");
        String gAdId = advertisingIdInfo.getId();
        boolean isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
        Log2.info(" Retrieved google ad id " + advertisingIdInfo.getId() + " and tracking enabled : " + advertisingIdInfo.isLimitAdTrackingEnabled());
        adId = new AdIdentifiers.AdIdentifierData();
        adId.value = gAdId;
        // enabled holds the limit-ad-tracking flag despite its name, so true means the user has
        // limited ad tracking.
        adId.enabled = isLimitAdTrackingEnabled;

      }

      // The secure settings fallback runs whenever Play Services produced no usable value. getInt
      // throws SettingNotFoundException when the key is absent, and that resets adId.
      if ((adId.getValue() == null) || (adId.getValue().isEmpty())) {
        try {
          ContentResolver cr = AppContext.context.getContentResolver();
          int fireLimitAdTracking = Settings.Secure.getInt(cr, "limit_ad_tracking");
          String amazonAdvertisingId = Settings.Secure.getString(cr, "advertising_id");
          Log2.debug("l0", " FireID retrieved : " + amazonAdvertisingId);

          boolean isFireDeviceTrackingEnabled = false;
          // Any nonzero setting counts as limited: 1 gives enabled = true, and 0 gives false.
          if (fireLimitAdTracking != 0) {
            Log2.debug("l0", " Fire device does not allow AdTracking,");
            isFireDeviceTrackingEnabled = true;
          }

          adId = new AdIdentifiers.AdIdentifierData();
          adId.value = amazonAdvertisingId;
          adId.enabled = isFireDeviceTrackingEnabled;

        } catch (Settings.SettingNotFoundException e) {
          Log2.debug("l0", " Advertising setting not found on this device " + e.getLocalizedMessage());
          adId = new AdIdentifiers.AdIdentifierData();
        } catch (Exception e) {
          Log2.debug("l0", " Attempt to retrieve fireID failed. Reason : " + e.getLocalizedMessage());
          adId = new AdIdentifiers.AdIdentifierData();
        }

        // The value is still empty after the fallback, so this is logged as fatal and adId is
        // reset.
        if ((adId.getValue() == null) || (adId.getValue().isEmpty())) {
          Log2.error("n0", "The Google Play Services Advertising Identifier feature is not available. Please include the google dependency / check the proguard rule");

          ErrorLogger.log(LogSeverity.FATAL, LogDestination.LOG, "The Google Play Services Advertising Identifier feature is not available", null);

          adId = new AdIdentifiers.AdIdentifierData();
        }
      }

      // storedIdfa comes from an earlier run. For example, stored "a" and current "b" set the
      // changed marker, an empty stored value sets the new marker, and equal values set neither.
      String currentIdfa = adId.getValue();
      String storedIdfa = (String)DtbPersistentStore.getInstance().get(String.class, "amzn-dtb-idfa");
      if ((adId.getValue() != null) && (!StringUtils.isNullOrEmpty(currentIdfa))) {
        if (StringUtils.isNullOrEmpty(storedIdfa)) {
          DtbPersistentStore.getInstance().put(Boolean.valueOf(true), "amzn-dtb-adid-new");
          Log2.info("Advertising identifier is new. Idfa=" + currentIdfa);
        } else if ((!StringUtils.isNullOrEmpty(storedIdfa)) && (!storedIdfa.equals(currentIdfa))) {
          DtbPersistentStore.getInstance().put(Boolean.valueOf(true), "amzn-dtb-adid-changed");
          Log2.info("Advertising identifier has changed. CurrentIdfa=" + currentIdfa + " storedIdfa=" + storedIdfa);
        }
      }

      // Losing an identifier that an earlier run stored also sets the new marker.
      if ((adId.getValue() == null) && (!StringUtils.isNullOrEmpty(storedIdfa))) {
        DtbPersistentStore.getInstance().put(Boolean.valueOf(true), "amzn-dtb-adid-new");
      }

      // Only non-empty identifiers are written, so a failed lookup leaves the previously stored
      // identifier in place.
      if (!StringUtils.isNullOrEmpty(currentIdfa)) {
        if (currentIdfa != null) {
          DtbPersistentStore.getInstance().put(currentIdfa, "amzn-dtb-idfa");
        } else {
          DtbPersistentStore.getInstance().put("", "amzn-dtb-idfa");
        }
      }

      if (adId.enabled != null) {
        DtbPersistentStore store = DtbPersistentStore.getInstance();
        Boolean limitAdTracking = adId.enabled;
        // Locking the store instance makes the remove and put a single step for any other code
        // that locks the same instance.
        synchronized (store) {
          store.remove("amzn-dtb-oo");
          if (limitAdTracking != null) {
            store.put(limitAdTracking, "amzn-dtb-oo");
          }
        }
      }

      Log2.verbose("e0", "Advertising identifier intialization process complete");

      // The logged isLimitAdTrackingEnabled value is adId.enabled, which may come from either
      // source or be whatever a fresh AdIdentifierData holds.
      Log2.info("Google AdId intialized using Google Play Service. AdvertisingIdentifier=" + currentIdfa + " isLimitAdTrackingEnabled=" + adId.enabled);
    }
  }

}
