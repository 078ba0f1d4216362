// Stand-in for the support library's Fragment under its real name: the same class as q.
package android.support.v4.app;

public class Fragment extends q {
}
