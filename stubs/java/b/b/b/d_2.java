// Stand-in for an outside HTTP helper's request status under its minified name.
package b.b.b;

public class d_2 {

    private final int code;

    public d_2(int code) {
        this.code = code;
    }

    /** The HTTP status code, or -1 when no answer came. */
    public int c() {
        return code;
    }
}
