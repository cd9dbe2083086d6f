/*
 * A Runnable that acts on an AdWebContainer according to mode. Mode 0 starts view tracking of its
 * web view. Every other mode tears the container down and closes an open interstitial activity.
 */
package app.dispatch;

import android.app.Activity;

import com.amazon.device.ads.DTBInterstitialActivity;

import java.lang.ref.Reference;

import logging.ErrorLogger;
import logging.LogDestination;
import logging.LogSeverity;
import tracking.ViewTracker;

public final class CloseTask implements Runnable {
   public final int mode;
   public final AdWebContainer bridge;

   public CloseTask(AdWebContainer bridge, int mode) {
      this.mode = mode;
      this.bridge = bridge;
   }

   @Override
   public final void run() {

      AdWebContainer container = this.bridge;
      switch(this.mode) {

      case 0:
         container.viewTracker.track(container.webView);
         break;

      // Any mode other than 0, such as 1 or -1, takes this teardown path.
      default:
         try {
            ViewTracker listener;
            if (container.webView != null) {
               // The client is cleared and the child views are removed before release. Tracking is
               // then stopped with the same view reference.
               container.webView.setWebViewClient(null);
               container.webView.removeAllViews();
               container.webView.release();
               listener = container.viewTracker;
               if (listener != null) {
                  listener.stopTracking(container.webView);
               }
            }

            // The monitored activity is held by a reference that may already be cleared. In that
            // case activity stays null and the finish step is skipped.
            Reference activityRef = ActivityMonitor.instance.activityRef;
            Activity activity = null;
            if (activityRef != null) {
               activity = (Activity)activityRef.get();
            }

            // The activity is finished only for interstitial containers whose current activity is
            // a DTBInterstitialActivity that is not already finishing.
            if (container.isInterstitial && activity != null && !activity.isFinishing() && activity instanceof DTBInterstitialActivity) {
               DTBInterstitialActivity interstitialActivity = (DTBInterstitialActivity) activity;
               interstitialActivity.b();
               interstitialActivity.finish();
            }
         } catch (RuntimeException e) {
            // Runtime failures during teardown are logged at FATAL and not rethrown, so run
            // returns normally.
            Log2.error("E", "Failed to execute cleanOnCloseHandler method");
            ErrorLogger.log(LogSeverity.FATAL, LogDestination.LOG, "Failed to execute cleanOnCloseHandler method", e);
         }
      }
   }
}
