/*
 * Fills session fields into each outgoing tracking request from the SessionDefaults, adding a
 * value only where the request lacks one; accountCode alone is always overwritten from the plugin
 * options. Paths that do not contain "session" get the view code, which is renewed first for
 * /offlineEvents, while session paths get the session root as sessionId. Per-path steps then add
 * ping or beat times, a session parent, a parentId while the plugin reports an active session, or
 * the view code in place of the [VIEW_CODE] body marker.
 */
package app.analytics.pipeline;

import analytics.ValnoraPlugin;
import app.analytics.request.TrackingRequest;
import app.push.ActionDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class SessionParamsInterceptor extends RequestInterceptor {
	public ValnoraPlugin session;
	public TrackingRequest request;
	public String viewCode;
	public Map<String, String> params;
	public SessionDefaults defaults;

	// Builds the view code from the session root and the current time
	public final void refreshViewCode() {
		String timestamp = Long.toString(System.currentTimeMillis());
		String rootId = defaults.sessionRoot;

		// A null or empty root gives a null view code; otherwise appendAll receives the root, "_"
		// and the millisecond time, in that order.
		if ((rootId == null) || (rootId.length() <= 0)) {
			viewCode = null;
		} else {
			viewCode = ActionDispatcher.appendAll(new StringBuilder(), defaults.sessionRoot, "_", timestamp);
		}
	}

	@Override
	public final void intercept(TrackingRequest request) {
		HashMap params = request.params;
		String path = request.path;
		boolean containsSession = path.contains("session");
		String sessionId = request.sessionId;

		// An empty id counts as missing, and the default is written onto the request itself.
		if (sessionId == null || sessionId.length() == 0) {
			sessionId = defaults.sessionId;
			request.sessionId = sessionId;
		}

		// Renewing the code only for /offlineEvents requests that lack one means the body
		// replacement below uses the same fresh code as the parameter.
		if (!containsSession && (params.get("code") == null)) {
			if (path.equals("/offlineEvents")) {
				refreshViewCode();
			}
			params.put("code", viewCode);
		}

		if (params.get("sessionRoot") == null) {
			params.put("sessionRoot", defaults.sessionRoot);
		}

		if (containsSession && (params.get("sessionId") == null)) {
			params.put("sessionId", defaults.sessionRoot);
		}

		params.put("accountCode", session.options.accountCode);

		switch (path) {
			default: break;

			case "/start":
				if (params.get("pingTime") == null) {
					params.put("pingTime", defaults.pingTime);
				}

				if (params.get("sessionParent") == null) {
					params.put("sessionParent", defaults.sessionRoot);
				}

				// parentId copies whichever sessionRoot the request ended up with, its own or the
				// default.
				if (session.getSessionInfo() != null && session.getSessionInfo().status.active) {
					params.put("parentId", params.get("sessionRoot"));
				}
			break;

			case "/infinity/session/start":
				if (params.get("beatTime") == null) {
					params.put("beatTime", defaults.beatTime);
				}
			break;

			case "/offlineEvents":
				String body = request.body;
				if (body != null) {
					body = body.replace("[VIEW_CODE]", viewCode);
				}

				request.body = body;
			break;

			case "/init":
			case "/error":
				if (session.getSessionInfo() != null && session.getSessionInfo().status.active) {
					params.put("parentId", params.get("sessionRoot"));
				}
			break;

			case "/ping":
				if (params.get("pingTime") == null) {
					params.put("pingTime", defaults.pingTime);
				}

				if (params.get("sessionParent") == null) {
					params.put("sessionParent", defaults.sessionRoot);
				}

				if (session.getSessionInfo() != null && session.getSessionInfo().status.active) {
					params.put("parentId", params.get("sessionRoot"));
				}
			break;
		}
	}

	// Values filled into requests that lack them
	public static final class SessionDefaults {
		public String sessionId, sessionRoot;
		public Integer pingTime, beatTime;
		public Integer epsilonTime;
		public String hostUrl;
	}
}
