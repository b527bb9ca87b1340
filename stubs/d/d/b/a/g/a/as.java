// Stand-in for the mobile-ads SDK's client singleton; c reads a flag's value (its default here).
package d.d.b.a.g.a;

public final class as {
    public static final as d = new as();

    public final a c = new a();

    public static final class a {
        public <T> T a(vv<T> flag) {
            return flag.value;
        }
    }
}
