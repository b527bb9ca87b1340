// Stand-in for the mobile-ads SDK's fallback initialisation status holder.
package d.d.b.a.g.a;

public final class ou {
    public final ru a;

    public ou(ru manager) {
        this.a = manager;
    }
}
