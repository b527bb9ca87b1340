/*
 * Main settings screen for the control panel overlay. On creation it styles and locks the window,
 * loads a banner ad, registers a local broadcast receiver, and opens system settings screens for
 * any missing overlay, write-settings or Do Not Disturb access. It restores the service and
 * vibration switches from SharedPreferences, restarting ForegroundService when the saved status is
 * on but the service is not found running. Toggling the service switch starts or stops
 * ForegroundService and stores the outcome as "serviceStatus" in "myServiceStatus", which onCreate
 * reads on the next launch. Other rows share the app, open a web page or layout selection, or hand
 * this activity to listener classes that call back into openActivity.
 */
package com.zentelin.controlcenter.ui;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

import app.common.util.broadcast.BroadcastHelper;
import app.controlcenter.gesture.BannerAdLoader;

import app.controlcenter.settings.MainActivityRunnable;
import app.controlcenter.settings.OpenCustomizeListener;
import app.controlcenter.settings.OpenRateListener;
import app.controlcenter.settings.OpenMoreAppsListener;
import app.controlcenter.settings.OpenSettingsListener;
import app.controlcenter.settings.BackgroundPickerListener;
import app.controlcenter.settings.OpenLaunchListener;
import app.controlcenter.settings.navigation.ActivityOpener;

/**
 * Implements ActivityOpener so that the listener objects built at the end of onCreate can ask this
 * activity to start another screen through openActivity.
 */
public class MainActivity extends AppCompatActivity implements ActivityOpener {


    /**
     * Holds the "install" preferences, whose "installFirst" flag defaults to true and is set to
     * false the first time the service switch is turned on.
     */
    public SharedPreferences installPrefs;
    /**
     * Tracks whether this screen last started or stopped the service; it is set from the saved
     * status in onCreate and updated by the service switch listener.
     */
    public boolean serviceRunning = false;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Created in the constructor, so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    public BroadcastReceiver statusReceiver;
    public SwitchCompat serviceSwitch;
    public SwitchCompat vibrationSwitch;
    public static final int DEFAULT_CODE = 0;
    public View shareOption;
    public View privacyPolicyOption;
    public View selectLayoutOption;
    public View settingOption;
    public View backgroundOption;
    public View musicControlOption;
    public View customizeControlOption;
    public View rateOption;
    public View moreAppsOption;

    public MainActivity() {
        // The receiver only reads the action of each broadcast it gets and changes no state.
        statusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
            }
        };
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, this finishes every activity of the same affinity below
        // this one too, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.purple_700));
        getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));

        // Keeps this screen in portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        SharedPreferences viewBG_pref = this.getSharedPreferences("mySharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor mysharePref = viewBG_pref.edit();
        setContentView(R.layout.activity_main);


        FrameLayout banner_ad = findViewById(R.id.banner_ad_lunch);
        // The activity is passed twice, once as the context and once more, and the ad is placed
        // inside this frame.
        BannerAdLoader.loadBannerAd(this, this, banner_ad);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registration happens here and is paired with the unregister call in onDestroy.
        BroadcastHelper.register(localBroadcastManager, statusReceiver);


        // Each of the three access checks below runs on its own, so a fresh install can launch up
        // to three settings screens back to back.
        boolean overlay_permission = Settings.canDrawOverlays(this);

        if (!overlay_permission) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // A "package" URI makes the settings screen open on this app's own entry rather than
            // the full list.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            myIntent.setData(uri);
            startActivity(myIntent);
        }


        if (!Settings.System.canWrite(getApplicationContext())){
            //Ask the user for ACTION_MANAGE_WRITE_SETTINGS permission
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            myIntent.setData(uri);
            // Starts the settings screen as a new task.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }

        // Ask for Do Not Disturb access if it has not been granted yet
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Do Not Disturb access is checked through NotificationManager; when it is missing, the
        // policy access settings screen is opened.
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }


        installPrefs = getSharedPreferences("install", Context.MODE_PRIVATE);
        vibrationSwitch = findViewById(R.id.switchVibration);
        {
            // A missing "serviceStatus" key counts as off, so a first launch leaves serviceRunning
            // false.
            SharedPreferences sharedPreferences = getSharedPreferences("myServiceStatus", Context.MODE_PRIVATE);

            boolean serviceStatus = sharedPreferences.getBoolean("serviceStatus", false);
            if (serviceStatus) {
                serviceRunning = true;
            }
        }

        // Runs MainActivityRunnable.INSTANCE once on the main thread, 9000 ms after this point.
        new Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable.INSTANCE, 9000);
        {
            SharedPreferences sharedPreferences = getSharedPreferences("VibrationPref", MODE_PRIVATE);
            // The vibration setting defaults to off when it has never been saved.
            boolean isVibrate = sharedPreferences.getBoolean("vibrate", false);
            vibrationSwitch.setChecked(isVibrate);
        }

        serviceSwitch = findViewById(R.id.swOnOff);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        {
            SharedPreferences sharedPreferences = getSharedPreferences("myServiceStatus", Context.MODE_PRIVATE);

            boolean serviceStatus = sharedPreferences.getBoolean("serviceStatus", false);

            // The switch is set here, before its listener is attached further down, so restoring
            // the saved state does not run the start and stop logic again.
            if (serviceStatus) {

                serviceSwitch.setChecked(true);
                boolean serviceStarted = false;
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Looks for ForegroundService among the running services by comparing fully
                // qualified class names; Integer.MAX_VALUE asks for the whole list.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ForegroundService.class.getName().equals(service.service.getClassName())) {
                        serviceStarted = true;
                        break;
                    }
                }
                // Starts the service only when the saved status says on but no running instance
                // was found, so an already running service is not started twice.
                if (!serviceStarted) {
                    startControlService();
                }


                TextView txtServiceTxt = findViewById(R.id.txtService);

                txtServiceTxt.setText(R.string.disableControl);
                txtServiceTxt.setTextColor(getColor(R.color.green));

            } else {
                serviceSwitch.setChecked(false);

                TextView txtServiceTxt = findViewById(R.id.txtService);
                txtServiceTxt.setText(R.string.enableControl);
                txtServiceTxt.setTextColor(getColor(R.color.txtIncludeColor));

            }

        }

        // Turning the switch on starts the service and saves true; turning it off stops the
        // service and saves false; the status label is updated to match in each completed case.
        serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sharedPreferences = getSharedPreferences("myServiceStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor mysharePref = sharedPreferences.edit();

                if (isChecked) {
                    // Reading "installFirst" with a default of true means the first switch-on
                    // after install takes this branch exactly once, since the flag is cleared at
                    // once.
                    boolean isFirst = installPrefs.getBoolean("installFirst", true);

                    if (isFirst) {
                        SharedPreferences.Editor editor = installPrefs.edit();
                        editor.putBoolean("installFirst", false);
                        editor.putString("First", "yes");
                        editor.apply();

                        boolean value = Settings.canDrawOverlays(MainActivity.this);

                        // Without overlay permission the listener opens the permission screen and
                        // returns early, so the status label below is not updated and the service
                        // is not started.
                        if (!value) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            final Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            mysharePref.putBoolean("serviceStatus", false);
                            return;
                        } else {
                            startControlService();
                            serviceRunning = true;
                            Log.e("switch", "ONN");

                            // The true status is written only after startControlService, which
                            // itself starts nothing unless overlay permission is granted.
                            mysharePref.putBoolean("serviceStatus", true);
                            mysharePref.apply();
                        }


                    } else {
                        boolean value = Settings.canDrawOverlays(MainActivity.this);


                        if (!value) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            // This later branch opens the general overlay permission list, with no
                            // package URI, unlike the first-run branch.
                            startActivity(intent);
                            mysharePref.putBoolean("serviceStatus", false);
                            return;
                        } else {
                            startControlService();

                            serviceRunning = true;

                            Log.e("switch", "ONN");
                            mysharePref.putBoolean("serviceStatus", true);
                            mysharePref.apply();

                        }


                    }


                    TextView txtServiceTxt = findViewById(R.id.txtService);
                    txtServiceTxt.setText(R.string.disableControl);
                    txtServiceTxt.setTextColor(getColor(R.color.green));
                } else {
                    // Stopping by explicit component works whether or not the service is currently
                    // running.
                    Intent intent = new Intent(MainActivity.this, ForegroundService.class);
                    stopService(intent);
                    serviceRunning = false;
                    Log.e("switch", "OFF");
                    mysharePref.putBoolean("serviceStatus", false);
                    mysharePref.apply();

                    TextView txtServiceTxt = findViewById(R.id.txtService);
                    txtServiceTxt.setText(R.string.enableControl);
                    txtServiceTxt.setTextColor(getColor(R.color.txtIncludeColor));

                }

            }
        });

        shareOption = findViewById(R.id.optionShare);
        shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");

                    // The shared text is a short recommendation followed by the store page link
                    // for this app's package id.
                    String shareBody = "\nLet me recommend you awesome application\n\n";
                    shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + "com.zentelin.contoler.ios.pannel.ioscontroler" + "\n\n";

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Wrapping the intent in a chooser lets the user pick the target app; any
                    // exception while starting it is caught and ignored.
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });


        privacyPolicyOption = findViewById(R.id.optionPrivacyPolicy);
        privacyPolicyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the privacy page in whatever app handles web links; if none is
                    // installed, the ActivityNotFoundException is caught and the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/privacy-policy.html/"));
                    startActivity(intent);

                } catch (ActivityNotFoundException ignored) {
                }

            }
        });


        selectLayoutOption = findViewById(R.id.optionSelectLayout);
        selectLayoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, LayoutSelection.class);
                startActivity(intent);
            }
        });

        // Each change is saved at once to "VibrationPref" under "vibrate", the same key onCreate
        // reads to restore the switch.
        vibrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences sharedPreferences = getSharedPreferences("VibrationPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor vibrationEditor = sharedPreferences.edit();
            vibrationEditor.putBoolean("vibrate", isChecked);
            vibrationEditor.apply();
        });


        settingOption = findViewById(R.id.optionSetting);
        backgroundOption = findViewById(R.id.option4);
        musicControlOption = findViewById(R.id.optionMusicControl);
        customizeControlOption = findViewById(R.id.optionCustomizeControl);
        rateOption = findViewById(R.id.optionRate);
        moreAppsOption = findViewById(R.id.optionMoreApps);



        // Each remaining row gets its own listener object built with this activity.
        settingOption.setOnClickListener(new OpenSettingsListener(this));
        backgroundOption.setOnClickListener(new BackgroundPickerListener(this));
        musicControlOption.setOnClickListener(new OpenLaunchListener(this));
        customizeControlOption.setOnClickListener(new OpenCustomizeListener(this));
        rateOption.setOnClickListener(new OpenRateListener(this));
        moreAppsOption.setOnClickListener(new OpenMoreAppsListener(this));

    }



    @Override
    public void openActivity(Class aClass) {
        startActivity(new Intent(MainActivity.this, aClass));
    }

    /**
     * Saves the chosen background name ("winter", "summer", "autumn", "blur", "current",
     * "transparent" or "default") under "mainViewBG" in "MyMainViewBGSharedPref". For example,
     * tapping btnSummer while it is checked stores "summer". An unchecked button writes nothing,
     * though apply still runs, and an unknown view id returns before apply.
     */
    public void onBGRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        SharedPreferences sharedPreferences = getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor mysharePref = sharedPreferences.edit();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.btnWinter:
                if (checked)

                    mysharePref.putString("mainViewBG", "winter");


                break;
            case R.id.btnSummer:
                if (checked)

                    mysharePref.putString("mainViewBG", "summer");

                break;
            case R.id.btnAutumn:
                if (checked)

                    mysharePref.putString("mainViewBG", "autumn");


                break;

            case R.id.btnBLurBG:
                if (checked)


                    mysharePref.putString("mainViewBG", "blur");


                break;

            case R.id.btnCurrentBG:
                if (checked)

                    mysharePref.putString("mainViewBG", "current");

                break;

            case R.id.btnTransparentBG:
                if (checked)

                    mysharePref.putString("mainViewBG", "transparent");


                break;
            case R.id.btnDefaultBG:
                if (checked)

                    mysharePref.putString("mainViewBG", "default");

                break;
            default:
                // Unknown ids leave the method here, so no edit is applied for them.
                return;
        }
        mysharePref.apply();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, using the same LocalBroadcastManager
        // instance.
        BroadcastHelper.unregister(localBroadcastManager, this.statusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void startControlService() {
        // Does nothing when overlay permission is missing, so callers may set the status to on
        // even though no service was started.
        if (Settings.canDrawOverlays(MainActivity.this)) {
            Intent intent = new Intent(this, ForegroundService.class);

            // From Android O onward the service is started with startForegroundService, which the
            // platform requires when a service will run in the foreground; older versions use
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The intent carries this action string into the service's start command.
                intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                startForegroundService(intent);
            } else {
                startService(intent);
            }

        }

    }
}
