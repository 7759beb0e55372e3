/*
 * OkHttp interceptor, shared as one INSTANCE, that adds the same two headers to every outgoing
 * request before passing it down the chain.
 */
package app.headers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Rebuilds each request with fixed Authorization and content-type headers.
public final class HeaderInterceptor implements Interceptor {
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a request that already carries either header
        // ends up with two values for it.
        Request request = chain.request().newBuilder()
                .addHeader("Authorization", "androidx.multidex")
                .addHeader("content-type", "application/json")
                .build();
        return chain.proceed(request);
    }
}
