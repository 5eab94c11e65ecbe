// Stand-in for OkHttp's Response (shrunk name).
package a;

public class aa {
    private final okhttp3.Response response;

    aa(okhttp3.Response response) {
        this.response = response;
    }

    public ab e() {
        return new ab(response.body());
    }
}
