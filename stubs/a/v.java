// Stand-in for OkHttpClient (shrunk name), handing on to okhttp3; workouts.http.base rebases every request.
package a;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class v {
    private final OkHttpClient client = new OkHttpClient();

    public e a(y request) {
        Request r = request.request;
        String base = System.getProperty("workouts.http.base");
        if (base != null && !base.isEmpty()) {
            HttpUrl to = HttpUrl.get(base);
            r = r.newBuilder().url(r.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
        }
        return new e(client.newCall(r));
    }
}
