// Stand-in for OkHttp's ResponseBody (shrunk name).
package a;

import java.io.IOException;

public class ab {
    private final okhttp3.ResponseBody body;

    ab(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String d() throws IOException {
        return body.string();
    }
}
