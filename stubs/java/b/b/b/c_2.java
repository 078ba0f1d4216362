// Stand-in for an outside HTTP helper's request callback under its minified name: the url and
// result type of a GET, and the method that receives the result.
package b.b.b;

public class c_2 {

    private String url;

    /** Sets the result type; this helper's answers are JSON objects. */
    public c_2 a(Class<?> type) {
        return this;
    }

    /** Sets the url. */
    public c_2 c(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Receives the result: a JSONObject, or null when there was no usable answer. */
    public void a(String url, Object result, d_2 status) {
    }
}
