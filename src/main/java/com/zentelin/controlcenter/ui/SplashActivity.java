/*
 * Launch screen that shows the installed version name and waits for a tap on the start layout. The
 * tap hands control to ActivityNavigator, together with the interstitial string resource and
 * MainActivity. This activity is passed in as the ActivityOpener, and its openActivity starts any
 * given class with a plain explicit intent. The splash never calls finish, so it stays on the back
 * stack.
 */
package com.zentelin.controlcenter.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.controlcenter.settings.ads.ActivityNavigator;
import app.controlcenter.settings.navigation.ActivityOpener;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

public class SplashActivity extends AppCompatActivity implements ActivityOpener{

    public TextView versionText;
    public View startLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both system bars are set to white before the layout is shown.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        startLayout = findViewById(R.id.layoutStart);
        versionText = findViewById(R.id.txtVersionName);

        String version;
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 is enough here, since only versionName is read.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;

        versionText.setText("Version " + version);

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The activity fills three argument slots, one of them as the ActivityOpener, so
                // the navigator can open MainActivity through openActivity.
                ActivityNavigator.navigate(SplashActivity.this, SplashActivity.this, getString(R.string.interstitial), MainActivity.class, SplashActivity.this);
            }
        });

    }

    @Override
    public void openActivity(Class activityClass){
        startActivity(new Intent(this,activityClass));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
