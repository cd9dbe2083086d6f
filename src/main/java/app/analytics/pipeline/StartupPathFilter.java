/*
 * accepts passes every non-/error request until the first /init, /start or /offlineEvents request
 * clears the flag, after which it rejects all requests, that one included; listeners are not
 * notified because disable is bypassed.
 */
package app.analytics.pipeline;

import kotlin.collections.CollectionsKt;
import app.analytics.request.TrackingRequest;

import java.util.List;

public final class StartupPathFilter extends RequestInterceptor {
	public static final List<String> STARTUP_PATHS = CollectionsKt.listOf(new String[]{"/init", "/start", "/offlineEvents"});

	@Override
	public final void intercept(TrackingRequest request) {
	}

	@Override
	public final boolean accepts(TrackingRequest request) {
		if (enabled) {
			String path = request.path;

			if (STARTUP_PATHS.contains(path)) {
				enabled = false;
			} else if ("/error".equals(path)) {
				return false;
			}
		}

		return enabled;
	}
}
