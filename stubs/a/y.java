// Stand-in for OkHttp's Request and its Builder (shrunk names).
package a;

import okhttp3.Request;

public class y {
    final Request request;

    y(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public y a() {
            return new y(builder.build());
        }
    }
}
