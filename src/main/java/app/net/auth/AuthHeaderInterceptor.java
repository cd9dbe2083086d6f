/*
 * Rebuilds each request that passes through the chain with an Authorization value of "Bearer "
 * plus the token from TokenHolder, and JSON Content-Type and Accept values, then proceeds with the
 * rebuilt request.
 */
package app.net.auth;

import session.TokenHolder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class AuthHeaderInterceptor implements Interceptor {
	@Override
	public final Response intercept(Chain chain) {
		// Any Chain that is not a RealInterceptorChain fails this cast with ClassCastException.
		RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
		Request.Builder builder = realInterceptorChain.request.newBuilder();
		builder.a("Authorization", "Bearer " + TokenHolder.INSTANCE.getToken());
		builder.a("Content-Type", "application/json");
		builder.a("Accept", "application/json");
		return realInterceptorChain.proceed(builder.build());
	}
}
