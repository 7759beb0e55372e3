package app.headers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import k.k.i_2;

import l.e0;
import l.h0;
import l.i0;
import l.n0.c_2;
import l.n0.g.g_2;
import l.w;
import l.x;
import l.y;

// Rebuilds each request with fixed Authorization and content-type headers.
public final class HeaderInterceptor implements y {
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final i0 a(y.a chain) {
        g_2 realChain = (g_2) chain;
        e0 request = realChain.f;
        k.o.c.g_2.f(request, "request");
        new LinkedHashMap();
        x url = request.b;
        String method = request.c;
        h0 body = request.e_4;
        Map tags;
        // Tags are copied into a fresh mutable map so that later edits cannot reach the original
        // request.
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            Map requestTags = request.f;
            k.o.c.g_2.e(requestTags, "$this$toMutableMap");
            tags = new LinkedHashMap(requestTags);
        }
        w.a headersBuilder = request.d.d();
        k.o.c.g_2.f("Authorization", "name");
        k.o.c.g_2.f("androidx.multidex", "value");
        headersBuilder.a("Authorization", "androidx.multidex");
        k.o.c.g_2.f("content-type", "name");
        k.o.c.g_2.f("application/json", "value");
        headersBuilder.a("content-type", "application/json");
        // A null url stops the chain with IllegalStateException before any new request is built.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        w headers = headersBuilder.d();
        byte[] bytes = c_2.a_4;
        k.o.c.g_2.f(tags, "$this$toImmutableMap");
        Map immutableTags;
        // Empty tags reuse one shared static map. Non-empty tags are copied again and wrapped
        // unmodifiable, so the new request's tags cannot be changed afterwards.
        if (tags.isEmpty()) {
            immutableTags = i_2.b;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            k.o.c.g_2.b(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        return realChain.d(new e0(url, method, headers, body, immutableTags));
    }
}
