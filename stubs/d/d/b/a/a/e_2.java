// Stand-in for the mobile-ads SDK's AdRequest and its Builder (nested a).
package d.d.b.a.a;

public final class e_2 {
    public e_2(a builder) {
    }

    public static final class a {
    }
}
