// Stand-in for the mobile-ads SDK's initialization status (com.google.android.gms.ads.initialization.InitializationStatus).
package d.d.b.a.a.w;

public class b_2 {
}
