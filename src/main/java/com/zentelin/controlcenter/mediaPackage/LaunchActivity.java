/*
 * Portrait screen listing media apps in a vertical RecyclerView. onCreate builds the adapter and
 * list, and each onStart launches a new MediaAppFinder whose callback hands the found apps to the
 * adapter, so the list is refreshed every time the screen comes back to the foreground. A local
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, pairing the two
 * calls over the activity's life.
 */
package com.zentelin.controlcenter.mediaPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.broadcast.BroadcastHelper;
import app.controlcenter.gesture.BannerAdLoader;
import app.media.FinishClickListener;
import app.media.LaunchActivityHolder;
import app.media.LaunchAdapter;
import app.media.MediaAppDetails;
import app.media.MediaAppFinder;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

public class LaunchActivity extends AppCompatActivity {

    public LaunchAdapter adapter;

    /**
     * Relies on adapter being set: onCreate always runs before onStart, where the finder using
     * this callback is started.
     */
    public final MediaAppFinder.Callback appsCallback = new MediaAppFinder.Callback() {
        @Override
        public void onAppsFound(List<MediaAppDetails> apps) {
            adapter.setApps(apps);
        }
    };

    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_media);

        BannerAdLoader.loadBannerAd(this,this,findViewById(R.id.banner_ad_lunch));

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        getApplicationContext();
        BroadcastHelper.register(localBroadcastManager, receiver);
        adapter = new LaunchAdapter(new LaunchActivityHolder(this));
        findViewById(R.id.backIcon).setOnClickListener(new FinishClickListener(this));
        RecyclerView recycler = findViewById(R.id.app_list);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver registered in onCreate, through the same manager.
        BroadcastHelper.unregister(localBroadcastManager, receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        new MediaAppFinder(this,appsCallback).execute();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
