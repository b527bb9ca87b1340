/*
 * Creates a banner view inside frameAdLayout and sizes it from the screen width and height in
 * density-independent pixels. It then starts the request and makes the view and its container
 * visible from the listener's e() callback. Each call adds one more view to the same container, so
 * calling it twice leaves two views there.
 */
package app.controlcenter.gesture;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import d.d.b.a.g.a.zf0;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BannerAdLoader {

    public static final void loadBannerAd(@NotNull Context context, @NotNull androidx.appcompat.app.AppCompatActivity activity, @NotNull FrameLayout frameAdLayout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(frameAdLayout, "frameAdLayout");

        final d.d.b.a.a.h adView = new d.d.b.a.a.h(context);
        adView.setAdUnitId(activity.getString(R.string.ad_banner));
        frameAdLayout.addView(adView);

        d.d.b.a.a.e_2.a builder = new d.d.b.a.a.e_2.a();

        d.d.b.a.a.e_2 adRequest = new d.d.b.a.a.e_2(builder);
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Intrinsics.checkNotNullExpressionValue(defaultDisplay, "activity.windowManager.defaultDisplay");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float screenWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Width in dp, truncated by the int cast: a 1080-pixel-wide display at density 2.75 gives
        // 1080 / 2.75 = 392.7, so adWidth is 392.
        int adWidth = (int)(screenWidthPixels / density);
        d.d.b.a.a.f_2 fAdSize;
        d.d.b.a.a.f_2 fAdSize2 = d.d.b.a.a.f_2.i;
        Handler handler = zf0.b;
        // Falls back to the passed context when there is no application context, so resources can
        // still be read.
        Context context3 = context.getApplicationContext();
        if (context3 == null) {
            context3 = context;
        }
        Resources resources = context3.getResources();
        // -1 means no height could be read. It stays -1 when resources, display metrics or
        // configuration is null, and then the static f_2.q is used instead of a computed size.
        int maxHeight = -1;
        if (resources != null) {
            DisplayMetrics displayMetrics3 = resources.getDisplayMetrics();
            if (displayMetrics3 != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    maxHeight = Math.round((configuration.orientation == configuration.orientation ? displayMetrics3.heightPixels : (float) displayMetrics3.widthPixels) / displayMetrics3.density);
                }
            }
        }
        if (maxHeight == -1) {
            fAdSize = d.d.b.a.a.f_2.q;
        } else {
            // Height cap: 15% of the height in dp, never above 90. For 2340 px at density 2.75,
            // 2340 / 2.75 rounds to 851, 851 * 0.15 rounds to 128, and min(90, 128) gives 90.
            int maxHeight2 = Math.min(90, Math.round(((float) maxHeight) * 0.15f));
            // Five width bands set the height. Above 655 dp it scales by 90/728, 633 to 655 uses
            // 81, 527 to 632 scales by 60/468, 433 to 526 uses 68, and narrower widths scale by
            // 50/320. Each result is clamped to the cap and then raised to at least 50, so 50 wins
            // when the cap is lower. With adWidth 392 and cap 90, 392 / 320 * 50 rounds to 61,
            // giving 392 x 61.
            if (adWidth > 655) {
                fAdSize = new d.d.b.a.a.f_2(adWidth, Math.max(Math.min(Math.round((((float) adWidth) / 728.0f) * 90.0f), maxHeight2), 50));
            } else if (adWidth > 632) {
                fAdSize = new d.d.b.a.a.f_2(adWidth, Math.max(Math.min(81, maxHeight2), 50));
            } else if (adWidth > 526) {
                fAdSize = new d.d.b.a.a.f_2(adWidth, Math.max(Math.min(Math.round((((float) adWidth) / 468.0f) * 60.0f), maxHeight2), 50));
            } else if (adWidth > 432) {
                fAdSize = new d.d.b.a.a.f_2(adWidth, Math.max(Math.min(68, maxHeight2), 50));
            } else {
                fAdSize = new d.d.b.a.a.f_2(adWidth, Math.max(Math.min(Math.round((((float) adWidth) / 320.0f) * 50.0f), maxHeight2), 50));
            }
        }
        fAdSize.d_4 = true;
        Intrinsics.checkNotNullExpressionValue(fAdSize, "getCurrentOrientationAnc\u2026ensity).toInt()\n        )");
        adView.setAdSize(fAdSize);
        adView.a(adRequest);

        // Show the banner and its container once the ad has loaded
        adView.setAdListener(new d.d.b.a.a.c_2() {

            @Override
            public void e() {
                adView.setVisibility(View.VISIBLE);
                frameAdLayout.setVisibility(View.VISIBLE);
            }

        });
    }
}
