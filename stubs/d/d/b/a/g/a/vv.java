// Stand-in for the mobile-ads SDK's feature flag: holds its default value.
package d.d.b.a.g.a;

public final class vv<T> {
    final T value;

    public vv(T value) {
        this.value = value;
    }
}
