package app.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Replaces the Cache-Control header of every response so it may be cached publicly for a year.
 */
public final class CacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws ClassCastException if the chain is not a RealInterceptorChain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);
        // 31536000 seconds = 365 × 24 × 3600, one year; header() replaces any Cache-Control value
        // the server sent.
        return response.newBuilder()
                .header("Cache-Control", "max-age=31536000,public")
                .build();
    }
}
