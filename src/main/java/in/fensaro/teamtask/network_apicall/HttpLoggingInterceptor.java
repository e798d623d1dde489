package in.fensaro.teamtask.network_apicall;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and any redirect response with its target,
 * under the Logcat tag "FensaRoAPI".
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "FensaRoAPI";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String method = request.method();
        // This is logged before proceeding, so a request that then fails with an IOException still
        // leaves its method and URL.
        Log.d(TAG, method + " " + url);

        Response response = chain.proceed(request);
        if (response.isRedirect()) {
            // Location may be absent, and then the log shows null.
            String location = response.header("Location");
            Log.w(TAG, "Redirect " + response.code() + " -> " + location);
        }
        return response;
    }
}
