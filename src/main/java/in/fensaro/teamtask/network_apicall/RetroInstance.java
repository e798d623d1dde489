/*
 * Lazily builds one shared Retrofit client and returns that same instance on every later call. The
 * first call sets up an OkHttp client with 20-second connect and read timeouts, a 60-second write
 * timeout and a ServerOverrideInterceptor. In debug builds it also adds an HttpLoggingInterceptor,
 * and Gson converts request and response bodies.
 */
package in.fensaro.teamtask.network_apicall;

import in.fensaro.teamtask.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroInstance {
    /**
     * Cached instance: once set, every later call returns it, so the builder settings below are
     * read only on the first call.
     */
    private static Retrofit retrofit = null;
    private static final long TIMEOUT_SEC = 20;

    private RetroInstance() {
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new ServerOverrideInterceptor());

            // The logging interceptor is only added in debug builds.
            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                okHttpBuilder.addInterceptor(logging);
            }

            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl("https://www.easy-way.in/")
                    .client(okHttpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
