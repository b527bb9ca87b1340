/*
 * Lets the user pick the edge panel's side, length and color, saving each choice to
 * SharedPreferences and showing a live preview of the panel as a system overlay window.
 * buildPanelParams is the shared core: it reads the stored position and size and shapes the window
 * params, the child layout params, the panel orientation and the background corners. The radio,
 * seek bar and color handlers write preferences first, then remove and re-add the preview with
 * freshly built params. The preview exists only when overlay permission is granted; otherwise
 * windowManager stays null and those handlers skip the window step. ForegroundService is stopped
 * when a position is chosen and restarted on leaving by back or the back icon.
 */
package com.zentelin.controlcenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.controlcenter.gesture.BannerAdLoader;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class Settings1 extends AppCompatActivity {
    /**
     * Used as the getSharedPreferences mode; 0 is the value of Context.MODE_PRIVATE.
     */
    public static final int ZERO = 0;
    public View backIcon;
    public RadioButton btnBottom, btnTop, btnRight, btnLeft;
    public ColorSeekBar colorSlider;
    /**
     * Replaced with a new object on every buildPanelParams call, so setLayoutParams must come
     * after the build to pick up the latest sizes.
     */
    public LinearLayout.LayoutParams panelChildParams;
    public LinearLayout panelColorView;
    /**
     * Rebuilt from preferences on every touch event, so its x and y start at 0 each time.
     */
    public WindowManager.LayoutParams panelParams;
    public GradientDrawable panelBackground;
    public LinearLayout panelView;
    public SeekBar sizeSeekBar;
    public WindowManager windowManager;
    /**
     * Raw screen coordinates and window offsets captured at ACTION_DOWN; each move is measured
     * against them.
     */
    public float initialTouchX;
    public float initialTouchY;
    public int initialX;
    public int initialY;

    /**
     * Stops ForegroundService, stores the chosen side under panelPosition when the clicked button
     * is checked, then rebuilds the preview. An unchecked click still calls apply, with nothing
     * put, so the stored side stays as it was.
     */
    public void onPositionRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        SharedPreferences.Editor setPosition = getSharedPreferences("MyPanelPositionSharedPref", ZERO).edit();
        // This runs before the id is checked, so even a view matching none of the four buttons
        // stops the service.
        stopService(new Intent(this, ForegroundService.class));

        int id = view.getId();
        if (id != R.id.btnBottom) {
            if (id != R.id.btnLeft) {
                if (id != R.id.btnRight) {
                    if (id != R.id.btnTop) {
                        // An unknown id leaves with the service stopped, nothing saved and the
                        // preview untouched.
                        return;
                    }
                    if (checked) {
                        setPosition.putString("panelPosition", "top");
                        setPosition.apply();
                        Log.e("color", "top");
                    } else {
                        setPosition.apply();
                        Log.e("color", "top");
                    }
                } else {
                    if (checked) {
                        setPosition.putString("panelPosition", "right");
                    }
                    setPosition.apply();
                    // The right branch is the only one that also writes First = "no" to the
                    // "install" file.
                    SharedPreferences.Editor appFirstOpen = getSharedPreferences("install", ZERO).edit();
                    appFirstOpen.putString("First", "no");
                    appFirstOpen.apply();
                }
            } else {
                if (checked) {
                    setPosition.putString("panelPosition", "left");
                    setPosition.apply();
                    Log.e("color", "left");
                } else {
                    setPosition.apply();
                    Log.e("color", "left");
                }
            }
        } else {
            if (checked) {
                setPosition.putString("panelPosition", "bottom");
            }
            setPosition.apply();
        }
        // apply() updates the in-memory preferences at once, so buildPanelParams already reads the
        // new position. The view is removed and added again so the new gravity, size and
        // orientation take effect. Without overlay permission there is no preview window.
        if (windowManager != null) {
            windowManager.removeView(panelView);
            windowManager.addView(panelView, buildPanelParams());
        }
        // With no window, panelChildParams is still the object built during onCreate.
        panelColorView.setLayoutParams(panelChildParams);
    }

    @Override
    public void onBackPressed() {
        // Matches the condition under which onCreate added the view, so the view is removed only
        // when it was added.
        if (Settings.canDrawOverlays(this)) {
            windowManager.removeView(panelView);
        }
        startPanelService();
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Runs only when the "serviceStatus" flag is true (true when absent) and overlay permission is
     * granted. On API 26+ it uses startForegroundService with the action string set; below that, a
     * plain startService with no action.
     */
    public final void startPanelService() {
        if (getSharedPreferences("myServiceStatus", ZERO).getBoolean("serviceStatus", true)) {
            if (Settings.canDrawOverlays(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent serviceIntent = new Intent(this, ForegroundService.class);
                    serviceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                    startForegroundService(serviceIntent);
                } else {
                    startService(new Intent(this, ForegroundService.class));
                }
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public final WindowManager.LayoutParams buildPanelParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        panelChildParams = new LinearLayout.LayoutParams(35, 325);
        // PixelFormat.TRANSLUCENT. TYPE_APPLICATION_OVERLAY on API 26+, TYPE_PRIORITY_PHONE before.
        // Flags are FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, plus FLAG_SHOW_WHEN_LOCKED on 26+.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        layoutParams.flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                : WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        String position = getSharedPreferences("MyPanelPositionSharedPref", ZERO).getString("panelPosition", "right");
        // Used in pixels along the edge: as the width for top and bottom, as the height for left
        // and right.
        int panelSize = getSharedPreferences("MyPanelSizeSharedPref", ZERO).getInt("panelSize", 150);

        switch (position) {
            case "top":
                layoutParams.gravity = Gravity.TOP;
                // The orientation is set on panelView itself, so calling this method restyles the
                // live view as a side effect.
                panelView.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.width = panelSize;
                layoutParams.height = 35;
                panelChildParams.width = panelSize;
                panelChildParams.height = 15;
                panelChildParams.gravity = Gravity.TOP;
                // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left; here only the two bottom corners, which face away from the top
                // edge, are rounded by 18.
                panelBackground.setCornerRadii(new float[]{0, 0, 0, 0, 18, 18, 18, 18});
                break;
            case "right":
                layoutParams.gravity = Gravity.RIGHT;
                panelView.setOrientation(LinearLayout.VERTICAL);
                layoutParams.width = 35;
                layoutParams.height = panelSize;
                panelChildParams.width = 15;
                panelChildParams.height = panelSize;
                panelChildParams.gravity = Gravity.RIGHT;
                // Rounds top-left and bottom-left, the corners facing inward from the right edge.
                panelBackground.setCornerRadii(new float[]{18, 18, 0, 0, 0, 0, 18, 18});
                break;
            case "bottom":
                layoutParams.gravity = Gravity.BOTTOM;
                panelView.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.width = panelSize;
                layoutParams.height = 35;
                panelChildParams.width = panelSize;
                panelChildParams.height = 15;
                panelChildParams.gravity = Gravity.BOTTOM;
                // Rounds the two top corners, facing up from the bottom edge.
                panelBackground.setCornerRadii(new float[]{18, 18, 18, 18, 0, 0, 0, 0});
                break;
            case "left":
                layoutParams.gravity = Gravity.LEFT;
                panelView.setOrientation(LinearLayout.VERTICAL);
                layoutParams.width = 35;
                layoutParams.height = panelSize;
                panelChildParams.width = 15;
                panelChildParams.height = panelSize;
                panelChildParams.gravity = Gravity.LEFT;
                // Rounds top-right and bottom-right, facing inward from the left edge.
                panelBackground.setCornerRadii(new float[]{0, 0, 18, 18, 18, 18, 0, 0});
                break;
        }
        return layoutParams;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_view_settings);
        BannerAdLoader.loadBannerAd(this, this, findViewById(R.id.banner_ad_lunch));

        // Created before any buildPanelParams call, because that method sets its corner radii.
        panelBackground = new GradientDrawable();
        SharedPreferences colorPref = getSharedPreferences("MyPanelColorSharedPref", ZERO);
        panelBackground.setColor(colorPref.getInt("panelColor", -436976842));
        // Inflated with no parent because it is placed in its own overlay window rather than in
        // the activity layout.
        panelView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.edge_panel_view, null);
        panelColorView = panelView.findViewById(R.id.panelColor);
        // Drags the preview along its edge. Each handler branch returns false, so the listener
        // never consumes the event.
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                panelParams = buildPanelParams();
                switch (event.getActionMasked() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Because panelParams was just rebuilt, both start values are 0 and the
                        // drag is measured from the gravity edge's default spot.
                        initialX = panelParams.x;
                        initialY = panelParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Side panels move vertically, top and bottom panels horizontally
                        String position = getSharedPreferences("MyPanelPositionSharedPref", ZERO).getString("panelPosition", "right");
                        if (!position.equals("left") && !position.equals("right")) {
                            // Example: down at rawX 100 and a move to rawX 160.7 give x = 0 + 60,
                            // since the cast drops the fraction, so the window shifts 60 px along
                            // the top or bottom edge.
                            panelParams.x = initialX + ((int) (event.getRawX() - initialTouchX));
                        } else {
                            panelParams.y = initialY + ((int) (event.getRawY() - initialTouchY));
                        }
                        // The panel only gets touches while it is in its overlay window, which is
                        // also the only case where windowManager is set.
                        windowManager.updateViewLayout(panelView, panelParams);
                        return false;
                    default:
                        return false;
                }
            }
        });

        // Without permission only a toast is shown; windowManager stays null for the life of the
        // activity.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Overlay permission missing", Toast.LENGTH_SHORT).show();
        } else {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(panelView, buildPanelParams());
        }

        FrameLayout frameLayout = findViewById(R.id.layoutBanner);
        backIcon = findViewById(R.id.backIcon);
        // Performs the same steps as onBackPressed.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Settings.canDrawOverlays(Settings1.this)) {
                    windowManager.removeView(panelView);
                }
                startPanelService();
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Five separate files hold color, position, size, color slider position and alpha.
        SharedPreferences clrPref = getSharedPreferences("MyPanelColorSharedPref", ZERO);
        SharedPreferences posPref = getSharedPreferences("MyPanelPositionSharedPref", ZERO);
        SharedPreferences sizePref = getSharedPreferences("MyPanelSizeSharedPref", ZERO);
        SharedPreferences clrPosPref = getSharedPreferences("MyColorPosSharedPref", ZERO);
        SharedPreferences alphaPref = getSharedPreferences("MyAlphaSharedPref", ZERO);

        String currentPosition = posPref.getString("panelPosition", "right");
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        colorSlider = findViewById(R.id.colorSlider);

        int colorProgress = clrPosPref.getInt("clrPos", 50);
        int alphaProgress = alphaPref.getInt("alphaPos", 80);
        // Passes the stored slider progress and alpha, or 50 and 80 when absent.
        colorSlider.k(colorProgress, alphaProgress);

        Log.e("sizeHd", Integer.toString(alphaPref.getInt("alphaPos", 55)));
        Log.e("sizeHd", Integer.toString(alphaPref.getInt("clrPos", 85)));

        colorSlider.setOnColorChangeListener(new ColorSeekBar.a() {
            @Override
            public void a(int progress, int alpha, int color) {
                SharedPreferences clrPref = getSharedPreferences("MyPanelColorSharedPref", ZERO);
                SharedPreferences clrPosPref = getSharedPreferences("MyColorPosSharedPref", ZERO);
                SharedPreferences alphaPref = getSharedPreferences("MyAlphaSharedPref", ZERO);

                SharedPreferences.Editor clrEditor = clrPref.edit();
                SharedPreferences.Editor clrPosEditor = clrPosPref.edit();
                SharedPreferences.Editor alphaEditor = alphaPref.edit();

                clrEditor.putInt("panelColor", color);
                clrPosEditor.putInt("clrPos", progress);
                alphaEditor.putInt("alphaPos", alpha);

                clrEditor.apply();
                clrPosEditor.apply();
                alphaEditor.apply();

                Log.e("sizeHd", Integer.toString(color));
                panelBackground.setColor(color);
            }
        });

        clrPref.getInt("panelColor", 155);
        int sizeProgress = sizePref.getInt("panelSize", 150);
        Log.e("sizeH", Integer.toString(sizeProgress));
        // The seek bar listener is attached further down, so this initial setProgress neither
        // writes preferences nor rebuilds the window.
        sizeSeekBar.setProgress(sizeProgress);

        btnTop = findViewById(R.id.btnTop);
        btnLeft = findViewById(R.id.btnLeft);
        btnRight = findViewById(R.id.btnRight);
        btnBottom = findViewById(R.id.btnBottom);
        // Built even when there is no window, so that panelChildParams and the corner radii exist
        // before they are applied to panelColorView below.
        panelParams = buildPanelParams();
        panelColorView.setBackground(panelBackground);
        panelColorView.setLayoutParams(panelChildParams);

        // setChecked does not run the click handler, so restoring the button leaves the service
        // and preferences untouched. A stored value matching no case leaves every button
        // unchecked.
        switch (currentPosition) {
            case "top":
                btnTop.setChecked(true);
                break;
            case "left":
                btnLeft.setChecked(true);
                break;
            case "right":
                btnRight.setChecked(true);
                break;
            case "bottom":
                btnBottom.setChecked(true);
                break;
        }

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SharedPreferences.Editor sizeEditor = getSharedPreferences("MyPanelSizeSharedPref", ZERO).edit();
                sizeEditor.putInt("panelSize", progress);
                sizeEditor.apply();

                if (windowManager != null) {
                    windowManager.removeView(panelView);
                    windowManager.addView(panelView, buildPanelParams());
                }
                panelColorView.setLayoutParams(panelChildParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (windowManager != null) {
                    windowManager.removeView(panelView);
                    windowManager.addView(panelView, buildPanelParams());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (windowManager != null) {
                    windowManager.removeView(panelView);
                    windowManager.addView(panelView, buildPanelParams());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finish by any route other than back still takes the preview window off the screen.
        if (panelView.getParent() != null) {
            windowManager.removeView(panelView);
        }
    }

}
