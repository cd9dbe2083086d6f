/*
 * Reacts to a failed tracking request only by logging a warning and takes no other action.
 */
package app.analytics.pipeline;

import app.analytics.request.TrackingRequest;
import app.valnora.ValnoraLog;

public final class FastdataFailureCallback implements TrackingRequest.FailureCallback {
	@Override
	public final void onFailure() {
		ValnoraLog.Logger.warn("Fastdata request failed.");
	}
}
