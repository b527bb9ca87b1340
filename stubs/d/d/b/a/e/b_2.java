// Stand-in for the mobile-ads SDK's ObjectWrapper (wraps a value passed to the SDK client).
package d.d.b.a.e;

public final class b_2<T> {
    private final T value;

    public b_2(T value) {
        this.value = value;
    }
}
