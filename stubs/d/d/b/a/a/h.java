// Stand-in for the mobile-ads SDK's AdView: an empty view that never loads an ad, so its
// listener is never called.
package d.d.b.a.a;

import android.content.Context;
import android.view.View;

public class h extends View {
    private String adUnitId;
    private f_2 adSize;
    private c_2 adListener;

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    // loadAd: no network here, so nothing loads.
    public void a(e_2 request) {
    }

    public void setAdListener(c_2 listener) {
        this.adListener = listener;
    }
}
