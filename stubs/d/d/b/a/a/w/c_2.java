// Stand-in for the mobile-ads SDK's OnInitializationCompleteListener.
package d.d.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
