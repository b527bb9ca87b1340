/*
 * Runs as a foreground service that keeps an edge handle on screen as a system overlay and owns
 * every view of the control centre. onCreate builds all of them once: the handle, the main panel
 * of the layout saved under "selectedIOSLayout", and the volume, brightness and screen-timeout
 * sub-panels. It wires their listeners, handing each one the service, so they share its public
 * fields and call the static helpers below, which read system settings and preferences into those
 * views. onStartCommand attaches only the handle, and onDestroy detaches whichever of the five
 * views is attached at that moment. The media buttons act through one MediaInfoUpdater, whose
 * browser connectMediaBrowser points at the app saved as JSON.
 */
package com.zentelin.controlcenter.services;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.databases.AppDatabase;
import com.zentelin.controlcenter.ui.MainActivity;

import java.util.ArrayList;

import app.callback.ItemSelectionListener;
import app.controlcenter.gesture.MediaConnectionCallback;
import app.controlcenter.gesture.MediaInfoUpdater;
import app.controlcenter.gesture.PlayPauseListener;
import app.controlcenter.gesture.PreferenceStore;
import app.controlcenter.panel.*;
import app.db.AppEntity;
import app.list.AppListAdapter;
import app.media.MediaAppDetails;
import app.media.MediaCommandRegistry;
import app.media.PauseCommand;
import app.media.PlayCommand;
import app.media.SkipNextCommand;
import app.media.SkipPreviousCommand;

/**
 * The control centre: a small edge handle overlay that a swipe turns into the full panel of the
 * chosen layout, with its brightness, volume and screen-timeout sub-panels.
 */
public class ForegroundService extends Service implements ItemSelectionListener {
    /**
     * The same id both creates the channel and builds the notification; if the two differed, the
     * notification would name a channel that does not exist.
     */
    public static final String CHANNEL_ID = "ControlCenterChannel";
    /**
     * These are static, so they always hold the views of the most recently created instance, set
     * in onCreate, and keep them after that instance is destroyed until a new one replaces them.
     */
    public static TextView currentSongText;
    public static TextView currentArtistText;

    public WindowManager windowManager;
    public PreferenceStore prefsHelper;
    public LinearLayout panelLayout;
    public LinearLayout panelColorView;
    public GradientDrawable panelBackground;
    public WindowManager.LayoutParams panelParams;
    public LinearLayout.LayoutParams panelChildParams;
    public WindowManager.LayoutParams overlayParams;
    /**
     * Each is inflated once without a parent, so it can be added to the window manager as a window
     * of its own.
     */
    public View mainPanel, volumePanel, brightnessPanel, screenTimeoutPanel;
    public View volumeControlGroup;
    public Dialog dialog;
    public int lastTouchX, lastTouchY;
    public float dragStartX, dragStartY;

    public View wifiGroup;
    public ImageButton wifiButton, bluetoothButton, orientationButton, nightModeButton;
    public BluetoothAdapter bluetoothAdapter;
    public AudioManager audioManager;
    public VerticalSlider systemBrightnessSlider, brightnessSlider, musicVolumeSlider, volumeSlider,
            ringtoneSlider, systemVolumeSlider;
    public ImageView brightnessIcon, brightnessControlIcon, autoBrightnessIcon, volumeIcon,
            musicControlIcon, ringtoneControlIcon, systemVolumeIcon;
    public Button timeout15sButton, timeout30sButton, timeout1mButton, timeout2mButton,
            timeout10mButton, timeout30mButton;
    public MediaInfoUpdater mediaInfoUpdater;
    public ValueAnimator titleAnimator;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Both must exist before the layout switch reads prefsHelper and before setMediaButton
        // hands mediaInfoUpdater to every media button.
        prefsHelper = new PreferenceStore(this);
        mediaInfoUpdater = new MediaInfoUpdater(this);
        // Called before any view work, because a service started in the foreground has to post its
        // notification soon or the system stops it; the id must be non-zero.
        startForeground(1, buildNotification());
        LayoutInflater inflater = LayoutInflater.from(this);

        // The edge handle, built as Settings1 builds its preview.
        panelBackground = new GradientDrawable();
        // When no colour has been saved, this fixed default colour is used.
        panelBackground.setColor(getSharedPreferences("MyPanelColorSharedPref", Context.MODE_PRIVATE).getInt("panelColor", -436976842));
        panelLayout = (LinearLayout) inflater.inflate(R.layout.edge_panel_view, null);
        panelColorView = panelLayout.findViewById(R.id.panelColor);
        // buildPanelParams sets the orientation of panelLayout and the corner radii of
        // panelBackground, and creates panelChildParams. So it has to run after both of those
        // exist and before the next two lines use the radii and the child params.
        panelParams = buildPanelParams();
        panelColorView.setBackground(panelBackground);
        panelColorView.setLayoutParams(panelChildParams);
        panelLayout.setOnTouchListener(new PanelTouchHandler(this, this));

        // Full-screen params for the panel windows. FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath, and FLAG_LAYOUT_IN_SCREEN lets the window cover the status-bar area.
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        int layout;
        // A missing key or any unknown value falls back to l12; for example, "l12" and "abc" both
        // give panel_l12.
        switch (prefsHelper.preferences.getString("selectedIOSLayout", "l12")) {
            case "l11": layout = R.layout.panel_l11; break;
            case "lx": layout = R.layout.panel_lx; break;
            case "lx1": layout = R.layout.panel_lx1; break;
            default: layout = R.layout.panel_l12; break;
        }
        // The layout key is read only here, so a different saved layout takes effect only when the
        // service is created again. All listeners bind to these instances, so inflating again
        // would leave the new views without listeners.
        mainPanel = inflater.inflate(layout, null);
        volumePanel = inflater.inflate(R.layout.panel_volume, null);
        brightnessPanel = inflater.inflate(R.layout.panel_brightness, null);
        screenTimeoutPanel = inflater.inflate(R.layout.panel_timeout, null);

        // Each lookup on mainPanel needs its id in every one of the four panel layouts. A missing
        // id returns null, and wiring that view below would then throw.
        wifiGroup = mainPanel.findViewById(R.id.wifiGroup);
        wifiButton = mainPanel.findViewById(R.id.wifiButton);
        bluetoothButton = mainPanel.findViewById(R.id.bluetoothButton);
        orientationButton = mainPanel.findViewById(R.id.orientationButton);
        nightModeButton = mainPanel.findViewById(R.id.nightModeButton);
        systemBrightnessSlider = mainPanel.findViewById(R.id.mainBrightnessSlider);
        musicVolumeSlider = mainPanel.findViewById(R.id.mainVolumeSlider);
        brightnessIcon = mainPanel.findViewById(R.id.brightnessIcon);
        volumeIcon = mainPanel.findViewById(R.id.volumeIcon);
        currentSongText = mainPanel.findViewById(R.id.songTitle);
        currentArtistText = mainPanel.findViewById(R.id.songArtist);
        volumeSlider = volumePanel.findViewById(R.id.musicSlider);
        ringtoneSlider = volumePanel.findViewById(R.id.ringSlider);
        systemVolumeSlider = volumePanel.findViewById(R.id.systemSlider);
        musicControlIcon = volumePanel.findViewById(R.id.musicControlIcon);
        ringtoneControlIcon = volumePanel.findViewById(R.id.ringtoneControlIcon);
        systemVolumeIcon = volumePanel.findViewById(R.id.systemVolumeIcon);
        brightnessSlider = brightnessPanel.findViewById(R.id.brightnessSlider);
        brightnessControlIcon = brightnessPanel.findViewById(R.id.brightnessControlIcon);
        autoBrightnessIcon = brightnessPanel.findViewById(R.id.autoBrightnessIcon);
        timeout15sButton = screenTimeoutPanel.findViewById(R.id.timeout15sButton);
        timeout30sButton = screenTimeoutPanel.findViewById(R.id.timeout30sButton);
        timeout1mButton = screenTimeoutPanel.findViewById(R.id.timeout1mButton);
        timeout2mButton = screenTimeoutPanel.findViewById(R.id.timeout2mButton);
        timeout10mButton = screenTimeoutPanel.findViewById(R.id.timeout10mButton);
        timeout30mButton = screenTimeoutPanel.findViewById(R.id.timeout30mButton);

        wifiButton.setOnClickListener(new WifiToggleListener(this));
        bluetoothButton.setOnClickListener(new BluetoothToggleListener(this));
        mainPanel.findViewById(R.id.airplaneButton).setOnClickListener(new AirplaneModeListener(this));
        mainPanel.findViewById(R.id.mobileDataButton).setOnClickListener(new MobileDataSettingsListener(this));
        orientationButton.setOnClickListener(new AutoRotateListener(this));
        nightModeButton.setOnClickListener(new DndToggleListener(this));
        autoBrightnessIcon.setOnClickListener(new BrightnessToggleListener(this));
        systemBrightnessSlider.setOnProgressChangeListener(new BrightnessSliderListener(this));
        brightnessSlider.setOnProgressChangeListener(new SecondaryBrightnessSliderListener(this));
        musicVolumeSlider.setOnProgressChangeListener(new MusicVolumeListener(this));
        volumeSlider.setOnProgressChangeListener(new MusicVolumeIndicatorListener(this));
        ringtoneSlider.setOnProgressChangeListener(new RingVolumeListener(this));
        systemVolumeSlider.setOnProgressChangeListener(new SystemVolumeListener(this));
        // These two sliders get a touch listener as well as a progress listener, so presses on
        // them are seen before the slider moves.
        systemBrightnessSlider.setOnTouchListener(new BrightnessLongPressListener(this, this));
        musicVolumeSlider.setOnTouchListener(new PanelGestureListener(this, this));
        brightnessPanel.setOnClickListener(new MainViewBgListener(this));
        volumePanel.setOnClickListener(new BackgroundFadeListener(this));
        screenTimeoutPanel.findViewById(R.id.timeoutClose).setOnClickListener(new ControlsToggleClickListener(this));
        mainPanel.findViewById(R.id.timeoutButton).setOnClickListener(new TimeoutOptionsClickListener(this));
        timeout15sButton.setOnClickListener(new TimeoutOption0ClickListener(this));
        timeout30sButton.setOnClickListener(new TimeoutOption1ClickListener(this));
        timeout1mButton.setOnClickListener(new TimeoutOption2ClickListener(this));
        timeout2mButton.setOnClickListener(new TimeoutOption3ClickListener(this));
        timeout10mButton.setOnClickListener(new TimeoutOption4ClickListener(this));
        timeout30mButton.setOnClickListener(new TimeoutOption5ClickListener(this));
        mainPanel.setOnClickListener(new OverlayResetListener(this));
        mainPanel.findViewById(R.id.closeButton).setOnClickListener(new UnhideClickListener(this));
        mainPanel.findViewById(R.id.launchAppButton).setOnClickListener(
                new LaunchAppClickListener(this, getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)));
        mainPanel.setOnDragListener(new EmptyDragListener(this));
        // The PlaybackStateCompat action flags are longs, but their values fit in an int, so the
        // cast keeps them unchanged.
        setMediaButton(R.id.buttonPlay, (int) PlaybackStateCompat.ACTION_PLAY, "play", PlayCommand.INSTANCE);
        setMediaButton(R.id.buttonPause, (int) PlaybackStateCompat.ACTION_PAUSE, "pause", PauseCommand.INSTANCE);
        setMediaButton(R.id.buttonNext, (int) PlaybackStateCompat.ACTION_SKIP_TO_NEXT, "next", SkipNextCommand.INSTANCE);
        setMediaButton(R.id.buttonPrevious, (int) PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, "previous", SkipPreviousCommand.INSTANCE);

        // The song title slides across its row while the service runs.
        titleAnimator = ValueAnimator.ofFloat(1f, -1f);
        // The animation runs for 10 seconds and repeats until onDestroy cancels it.
        titleAnimator.setDuration(10000);
        titleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        titleAnimator.addUpdateListener(new TextTranslationListener(this, currentSongText));
        titleAnimator.start();

        // The content is an empty view. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and
        // keys pass through to what lies beneath, so the full-screen dialog only changes the
        // system bars.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new View(this));
        Window window = dialog.getWindow();
        // The window type has to be set before the dialog is shown, because a service has no
        // activity window to attach a normal dialog to.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Each button gets its own registry, which ties the action id and name to its command; every
     * button shares the one mediaInfoUpdater and mainPanel.
     */
    private void setMediaButton(int id, int actionId, String name, MediaCommandRegistry.MediaCommand command) {
        View button = mainPanel.findViewById(id);
        MediaCommandRegistry registry = new MediaCommandRegistry(actionId, name);
        registry.handler = command;
        button.setOnClickListener(new PlayPauseListener(mediaInfoUpdater, button, mainPanel, registry));
    }

    /**
     * Creating a channel that already exists under this id does not create a second one, so this
     * can run on every onCreate. IMPORTANCE_LOW posts it without sound, and tapping it opens
     * MainActivity.
     */
    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Control Center",
                NotificationManager.IMPORTANCE_LOW));
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions; the intent is
        // never filled in later, so it needs nothing mutable.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Control Center")
                .setContentText("Control center is running")
                .setSmallIcon(R.drawable.ic_ios12)
                .setContentIntent(open)
                .build();
    }

    /** Same params, gravity, sizes and corner radii as Settings1.buildPanelParams. */
    @SuppressLint("WrongConstant")
    public WindowManager.LayoutParams buildPanelParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window is 35 pixels thick and the coloured strip inside it is 15. The other
        // dimension is panelSize, 150 pixels when nothing is saved; for example, "right" with size
        // 150 gives a 35 by 150 window holding a 15 by 150 strip. Any stored position outside the
        // four cases leaves this 35 by 325 strip and the default LayoutParams size.
        panelChildParams = new LinearLayout.LayoutParams(35, 325);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        String position = getSharedPreferences("MyPanelPositionSharedPref", Context.MODE_PRIVATE).getString("panelPosition", "right");
        int panelSize = getSharedPreferences("MyPanelSizeSharedPref", Context.MODE_PRIVATE).getInt("panelSize", 150);
        switch (position) {
            case "top":
                layoutParams.gravity = Gravity.TOP;
                panelLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.width = panelSize;
                layoutParams.height = 35;
                panelChildParams.width = panelSize;
                panelChildParams.height = 15;
                panelChildParams.gravity = Gravity.TOP;
                // The radii are four (x, y) pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Only the corners on the side facing the screen are rounded, by 18;
                // here those are the bottom ones, because the strip hangs from the top edge.
                panelBackground.setCornerRadii(new float[]{0, 0, 0, 0, 18, 18, 18, 18});
                break;
            case "right":
                layoutParams.gravity = Gravity.RIGHT;
                panelLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams.width = 35;
                layoutParams.height = panelSize;
                panelChildParams.width = 15;
                panelChildParams.height = panelSize;
                panelChildParams.gravity = Gravity.RIGHT;
                panelBackground.setCornerRadii(new float[]{18, 18, 0, 0, 0, 0, 18, 18});
                break;
            case "bottom":
                layoutParams.gravity = Gravity.BOTTOM;
                panelLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.width = panelSize;
                layoutParams.height = 35;
                panelChildParams.width = panelSize;
                panelChildParams.height = 15;
                panelChildParams.gravity = Gravity.BOTTOM;
                panelBackground.setCornerRadii(new float[]{18, 18, 18, 18, 0, 0, 0, 0});
                break;
            case "left":
                layoutParams.gravity = Gravity.LEFT;
                panelLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams.width = 35;
                layoutParams.height = panelSize;
                panelChildParams.width = 15;
                panelChildParams.height = panelSize;
                panelChildParams.gravity = Gravity.LEFT;
                panelBackground.setCornerRadii(new float[]{0, 0, 18, 18, 18, 18, 0, 0});
                break;
        }
        return layoutParams;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start intent (action "ACTION_STOP_FOREGROUND_SERVICE" from the screens) shows the
        // handle, once.
        if (panelLayout.getParent() == null) {
            // Adding a view that is already attached throws, so a repeated start only keeps the
            // handle. START_STICKY brings the service back after the system kills it; the intent
            // is not read, so the null intent of such a restart makes no difference.
            windowManager.addView(panelLayout, panelParams);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each view is removed only if attached, because removeView on a view that is not in the
        // window manager throws.
        for (View view : new View[]{panelLayout, mainPanel, volumePanel, brightnessPanel, screenTimeoutPanel}) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
        dialog.dismiss();
        // The animator is cancelled so it stops updating the static title view after the service
        // is gone.
        titleAnimator.cancel();
        // The browser is disconnected so the media session connection does not outlive the
        // service; STOP_FOREGROUND_REMOVE then removes the notification as well.
        MediaBrowserCompat browser = mediaInfoUpdater.mediaBrowser;
        if (browser != null) {
            browser.disconnect();
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    /** The package names of the Apps table, as icons in the panel's grid. */
    public void loadAppList() {
        ArrayList<String> apps = new ArrayList<>();
        // The query runs on the calling thread, and the grid is built from scratch on each call
        // with four columns of package names in table order.
        for (AppEntity entity : AppDatabase.getDatabase(this).getAppDao().getAll()) {
            apps.add(entity.packageName);
        }
        RecyclerView grid = mainPanel.findViewById(R.id.appGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new AppListAdapter(apps, this, this));
    }

    /** lx only: the Wi-Fi and Bluetooth indicators show while each is on. */
    @SuppressLint("MissingPermission")
    public void updateIndicators() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The adapter is fetched again on each call. A null adapter, on a device without
        // Bluetooth, counts as off; INVISIBLE keeps the icon's space, so the row does not shift.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mainPanel.findViewById(R.id.ic_wifiX).setVisibility(wifiManager.isWifiEnabled() ? View.VISIBLE : View.INVISIBLE);
        mainPanel.findViewById(R.id.ic_blutoothX).setVisibility(
                bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSelectedItemClick(View holder, int position, String name) {
        // name is a package name. getLaunchIntentForPackage returns null for an app with no
        // launcher screen, and nothing starts then; NEW_TASK is needed to start an activity from a
        // service.
        Intent launch = getPackageManager().getLaunchIntentForPackage(name);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        // The panel is closed after every tap, whether or not an app could be started.
        new UnhideClickListener(this).onClick(holder);
    }

    @Override
    public void onUnselectedItemClick(View view, int position, String name) {
    }

    public static void applyBackground(ForegroundService service) {
        // Each named choice maps to a fixed colour. "current" uses the wallpaper, and a
        // SecurityException while reading it leaves the drawable null. That case, "default", any
        // unknown name and a null wallpaper drawable all end in the fallback colour on the last
        // line.
        String background = service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE)
                .getString("mainViewBG", "default");
        Drawable drawable = null;
        switch (background) {
            case "blur": drawable = new ColorDrawable(0xCC5A6270); break;
            case "summer": drawable = new ColorDrawable(0xCCF5A623); break;
            case "autumn": drawable = new ColorDrawable(0xCCA0522D); break;
            case "winter": drawable = new ColorDrawable(0xCC8EC5E8); break;
            case "transparent": drawable = new ColorDrawable(Color.TRANSPARENT); break;
            case "current":
                try {
                    drawable = WallpaperManager.getInstance(service).getDrawable();
                } catch (SecurityException e) {
                    drawable = null;
                }
                break;
        }
        service.mainPanel.setBackground(drawable != null ? drawable : new ColorDrawable(0xCC1C1C1E));
    }

    public static void syncSliders(ForegroundService service) {
        // Screen brightness is 0 to 255, and 128 is used if the setting cannot be read. The icon
        // has three bands: 85 gives level 1, 100 gives level 2 and 171 gives level 3.
        int brightness = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        for (VerticalSlider slider : new VerticalSlider[]{service.systemBrightnessSlider, service.brightnessSlider}) {
            slider.setMax(255);
            slider.setProgress(brightness);
        }
        int level = brightness <= 85 ? R.drawable.brightnesslevel1
                : brightness <= 170 ? R.drawable.brightnesslevel2 : R.drawable.brightnesslevel3;
        service.brightnessIcon.setImageResource(level);
        service.brightnessControlIcon.setImageResource(level);
        // The music stream drives two sliders, the one on the main panel and the one on the volume
        // sub-panel, so both show the same level.
        syncVolume(service, AudioManager.STREAM_MUSIC, service.musicVolumeSlider, service.volumeIcon, R.drawable.silent);
        syncVolume(service, AudioManager.STREAM_MUSIC, service.volumeSlider, service.musicControlIcon, R.drawable.silent);
        syncVolume(service, AudioManager.STREAM_RING, service.ringtoneSlider, service.ringtoneControlIcon, R.drawable.system_silent);
        syncVolume(service, AudioManager.STREAM_SYSTEM, service.systemVolumeSlider, service.systemVolumeIcon, R.drawable.system_silent);
    }

    private static void syncVolume(ForegroundService service, int stream, VerticalSlider slider, ImageView icon, int silent) {
        // The slider's maximum comes from the stream, but the icon thresholds are absolute step
        // counts: 0 is silent, 1 to 5 is level 1, 6 to 10 is level 2 and anything above is level
        // 3. On a stream with a maximum of 15, volume 7 shows level 2.
        int volume = service.audioManager.getStreamVolume(stream);
        slider.setMax(service.audioManager.getStreamMaxVolume(stream));
        slider.setProgress(volume);
        icon.setImageResource(volume <= 0 ? silent : volume <= 5 ? R.drawable.volumelevel1
                : volume <= 10 ? R.drawable.volumelevel2 : R.drawable.volumelevel3);
    }

    @SuppressLint("MissingPermission")
    public static void refreshToggleStates(ForegroundService service) {
        // Each toggle reads its setting and picks an on or off pair of background and icon.
        // Rotation counts as on only when the value is 1, and do-not-disturb counts as on for any
        // non-zero zen_mode. A missing adapter counts Bluetooth as off, and a missing brightness
        // mode counts as manual.
        WifiManager wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifi = wifiManager.isWifiEnabled();
        service.wifiButton.setBackground(service.getDrawable(wifi ? R.drawable.bg_wifi_on : R.drawable.wifi_off_bg));
        service.wifiButton.setImageDrawable(service.getDrawable(wifi ? R.drawable.ic_wifi_on : R.drawable.ic_wifi));
        service.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetooth = service.bluetoothAdapter != null && service.bluetoothAdapter.isEnabled();
        service.bluetoothButton.setBackground(service.getDrawable(bluetooth ? R.drawable.bg_wifi_on : R.drawable.wifi_off_bg));
        service.bluetoothButton.setImageDrawable(service.getDrawable(bluetooth ? R.drawable.ic_bluetooth : R.drawable.ic_bluetooth_off));
        boolean rotation = Settings.System.getInt(service.getContentResolver(), "accelerometer_rotation", 0) == 1;
        service.orientationButton.setBackground(service.getDrawable(rotation ? R.drawable.rotationbg : R.drawable.ic_rectangle_12));
        service.orientationButton.setImageDrawable(service.getDrawable(rotation ? R.drawable.ic_auto_rotation : R.drawable.ic_auto_rotation_off));
        boolean dnd = Settings.Global.getInt(service.getContentResolver(), "zen_mode", 0) != 0;
        service.nightModeButton.setBackground(service.getDrawable(dnd ? R.drawable.rotationbg : R.drawable.ic_rectangle_12));
        service.nightModeButton.setImageDrawable(service.getDrawable(dnd ? R.drawable.ic_night_mode : R.drawable.ic_nightmode_off));
        boolean auto = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        service.autoBrightnessIcon.setImageResource(auto ? R.drawable.auto_brightness_on : R.drawable.brightness_auto_off);
    }

    public static void vibrate(ForegroundService service) {
        // Vibration is off unless the preference was saved as true; when on, each call gives one
        // 40 ms pulse at the default strength.
        if (service.getSharedPreferences("VibrationPref", Context.MODE_PRIVATE).getBoolean("vibrate", false)) {
            Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** An empty full-screen overlay dialog that keeps the status bar hidden while the panel is open. */
    public static void showHiddenStatusDialog(ForegroundService service) {
        service.dialog.show();
    }

    /** Connects to the media browser service of the app chosen in LaunchActivity, if any. */
    public static void connectMediaBrowser(ForegroundService service) {
        // Nothing is saved until an app is chosen, and then nothing connects. The session token is
        // not written to the JSON, so only the name, package and service class come back.
        String json = service.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("appDetails", null);
        if (json == null) {
            return;
        }
        MediaAppDetails details = new Gson().fromJson(json, MediaAppDetails.class);
        MediaInfoUpdater updater = service.mediaInfoUpdater;
        // Any earlier browser is disconnected before it is replaced, so at most one connection
        // stays open.
        if (updater.mediaBrowser != null) {
            updater.mediaBrowser.disconnect();
        }
        updater.appDetails = details;
        updater.mediaBrowser = new MediaBrowserCompat(service,
                new ComponentName(details.packageName, details.className), new MediaConnectionCallback(updater), null);
        // connect only starts the connection; its result reaches MediaConnectionCallback, which
        // holds the updater.
        updater.mediaBrowser.connect();
    }

    /** Index 0-5: 15 s, 30 s, 1 min, 2 min, 10 min, 30 min, the order of the picker's buttons. */
    public static void setScreenTimeout(ForegroundService service, int index) {
        // Values are in milliseconds; for example, index 2 gives 60000, one minute. An index
        // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        int[] timeouts = {15000, 30000, 60000, 120000, 600000, 1800000};
        if (Settings.System.canWrite(service.getApplicationContext())) {
            Settings.System.putInt(service.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeouts[index]);
        } else {
            // Without the write-settings grant, the system screen for granting it opens and the
            // chosen timeout is not saved, so the choice has to be made again after the grant.
            // NEW_TASK is needed to start an activity from a service.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }
    }
}
