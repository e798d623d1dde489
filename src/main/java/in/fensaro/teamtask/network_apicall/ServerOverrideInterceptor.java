/*
 * Redirects every OkHttp request to the scheme, host and port named by the teamtask.server
 * property, keeping the request's own path and query. When the property is unset or cannot be
 * parsed, the request passes through untouched.
 */
package in.fensaro.teamtask.network_apicall;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the JVM system property teamtask.server is set (for example http://127.0.0.1:8765), sends
 * each request to that scheme, host and port, keeping its path and query. Unset, requests go out as
 * they are. The property is read per request.
 */
public class ServerOverrideInterceptor implements Interceptor {
    public static final String PROPERTY = "teamtask.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        // HttpUrl.parse returns null for text it cannot read, so a malformed property acts like an
        // unset one.
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target != null) {
            // port() gives the scheme's default port when the property names none.
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
