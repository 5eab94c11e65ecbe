// Stand-in for OkHttp's Call (shrunk name).
package a;

import java.io.IOException;

public class e {
    private final okhttp3.Call call;

    e(okhttp3.Call call) {
        this.call = call;
    }

    public aa a() throws IOException {
        return new aa(call.execute());
    }
}
