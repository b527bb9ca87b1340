// Stand-in for the mobile-ads SDK's AdListener. Nothing calls it here: no ad ever loads.
package d.d.b.a.a;

public abstract class c_2 {
    // onAdLoaded
    public void e() {
    }
}
