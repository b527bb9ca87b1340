// Stand-in for the mobile-ads SDK's initialisation callback given to the client (never called here).
package d.d.b.a.g.a;

public final class qu {
    public final ru a;

    public qu(ru manager) {
        this.a = manager;
    }
}
