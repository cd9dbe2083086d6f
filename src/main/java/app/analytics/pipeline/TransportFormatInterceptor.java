/*
 * On /start requests only, puts a null transportFormat into the request parameters, creating the
 * map if it is absent, and into the plugin request builder's parameters; a type 0 DispatchTask
 * disables it if it is still enabled.
 */
package app.analytics.pipeline;

import analytics.ValnoraPlugin;
import app.analytics.request.TrackingRequest;
import android.os.Handler;

import java.util.HashMap;

public final class TransportFormatInterceptor extends RequestInterceptor {
	public ValnoraPlugin settings;
	public String sessionCode;
	public Handler handler;
	public DispatchTask task;

	@Override
	public final void intercept(TrackingRequest request) {
		if ("/start".equals(request.path)) {
			HashMap<String, String> params = settings.requestBuilder.params;
			if (request.params == null) {
				request.params = new HashMap<>();
			}
			request.params.put("transportFormat", null);
			params.put("transportFormat", null);
		}
	}
}
