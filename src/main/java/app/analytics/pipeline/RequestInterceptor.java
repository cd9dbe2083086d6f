/*
 * Base for request interceptors: accepts lets a request through only while enabled, disable clears
 * that flag and calls onDisabled on each listener in the list, and subclasses supply intercept.
 */
package app.analytics.pipeline;

import app.analytics.request.TrackingRequest;

import java.util.ArrayList;

public abstract class RequestInterceptor {
	public final ArrayList listeners = new ArrayList();
	public boolean enabled = true;
	public final boolean active = true;

	public interface Listener {
		void onDisabled(); 
	}

	public boolean accepts(TrackingRequest request) {
		return enabled;
	}

	public abstract void intercept(TrackingRequest request);

	public final void disable() {
		enabled = false;

		for (Listener listener : (ArrayList<Listener>)listeners) {
			listener.onDisabled();
		}
	}
}
