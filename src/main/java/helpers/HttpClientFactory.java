package helpers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP client. While the system property workouts.http.base is set, every request goes
 * to that base URL on this machine instead, for runs and tests; unset, URLs are used as written.
 */
public class HttpClientFactory {

    public static OkHttpClient create() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String base = System.getProperty("workouts.http.base");
            if (base != null && !base.isEmpty()) {
                HttpUrl to = HttpUrl.get(base);
                request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
            }
            return chain.proceed(request);
        }).build();
    }
}
