/*
 * Base class for named MRAID features that execute with JSON parameters. It also holds shared
 * constants: one StateValue per ViewState, and a supports FeatureList built once at class load. In
 * supports, tel follows the device, and sms, calendar, storePicture and inlineVideo are always
 * false.
 */
package app.dispatch;

import android.telephony.TelephonyManager;

import logging.ErrorLogger;
import logging.LogDestination;
import logging.LogSeverity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MraidFeature {
   public static final StateValue loadingState = new StateValue(ViewState.LOADING);
   public static final StateValue defaultState = new StateValue(ViewState.DEFAULT);
   public static final StateValue hiddenState = new StateValue(ViewState.HIDDEN);
   public static final StateValue resizedState = new StateValue(ViewState.RESIZED);
   public static final StateValue expandedState = new StateValue(ViewState.EXPANDED);
   public static final FeatureList supports;
   public final String name;


   static {
      FeatureList features = new FeatureList("supports");
      JSONObject properties = features.properties = new JSONObject();

      try {
         boolean telSupported;
         try {
            // tel is true only when CALL_PHONE is granted (result 0) and the phone type is not
            // PHONE_TYPE_NONE (0). A device without telephony therefore reports false.
            if (AppContext.context.checkSelfPermission("android.permission.CALL_PHONE") == 0
                  && ((TelephonyManager)AppContext.context.getSystemService("phone")).getPhoneType() != 0) {
               telSupported = true;
            } else {
               telSupported = false;
            }
         } catch (RuntimeException e) {
            // A runtime failure while probing falls back to false, so class initialisation
            // continues.
            ErrorLogger.log(LogSeverity.ERROR, LogDestination.EXCEPTION, "Fail to execute isTelSupported method", e);
            telSupported = false;
         }

         properties.put("tel", telSupported);
         features.properties.put("sms", false);
         features.properties.put("calendar", false);
         features.properties.put("storePicture", false);
         features.properties.put("inlineVideo", false);
      } catch (Exception e) {
         // A JSONException from any put is printed. supports is still assigned, holding whichever
         // properties were written.
         e.printStackTrace();
      }
      supports = features;
   }


   public MraidFeature(String name) {
      this.name = name;
   }

   public abstract void execute(JSONObject params) throws JSONException;
}
