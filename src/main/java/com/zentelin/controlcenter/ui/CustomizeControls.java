/*
 * Screen where the user picks which apps appear as controls, capped at 12. Chosen package names
 * are rows in the Room Apps table; selectedApps mirrors those rows as AppInfo with label and icon,
 * and allApps holds launcher apps whose package is not in selectedApps. Clicks come back through
 * ItemSelectionListener: tapping an unselected app inserts its row and rebuilds the selected list,
 * and tapping a selected app deletes its row and rebuilds the launcher list. Database calls run on
 * the calling thread, which the database allows for the main thread.
 */
package com.zentelin.controlcenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemSelectionListener;
import app.common.util.broadcast.BroadcastHelper;
import app.controlcenter.gesture.BannerAdLoader;
import app.controlcenter.settings.CustomizeClickListener;
import app.controlcenter.settings.LoadControlsThread;
import app.controlcenter.settings.ScrollableLayoutManager;
import app.db.AppEntity;
import app.list.SelectedAdapter;
import app.list.UnselectedAdapter;
import app.model.AppInfo;

import com.bumptech.glide.Glide;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.databases.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class CustomizeControls extends AppCompatActivity implements ItemSelectionListener {

    /**
     * The load methods only append to these lists, so callers empty them before reloading.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public ArrayList<AppInfo> selectedApps = new ArrayList<>();
    public UnselectedAdapter allAppsAdapter;

    public static final int INITIAL_INDEX = 0;

    public RecyclerView allAppsRecycler, selectedAppsRecycler;
    public View backButton, includedLabel, moreAppsLabel;
    public ImageView progressBar;
    public SelectedAdapter selectedAppsAdapter;

    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    /**
     * Holds the last app that loadSelectedApps resolved; each resolved row overwrites it.
     */
    public AppInfo lastApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_custom_controls);
        BannerAdLoader.loadBannerAd(this,this,findViewById(R.id.banner_ad_lunch));
        progressBar = findViewById(R.id.progressBar);
        allAppsRecycler = findViewById(R.id.rvApps);
        includedLabel = findViewById(R.id.txtIncluded);
        moreAppsLabel = findViewById(R.id.txtMoreApps);
        selectedAppsRecycler = findViewById(R.id.rvSelectedApps);
        backButton = findViewById(R.id.backIcon);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        getApplicationContext();
        BroadcastHelper.register(localBroadcastManager, receiver);


        // Glide shows the loading drawable in the progress image, bound to the application context
        // rather than to this activity's lifecycle.
        Glide.with(this.getApplicationContext())
                .load(R.drawable.loading)
                .centerCrop()
                .placeholder(R.drawable.loading)
                .into(progressBar);
        backButton.setOnClickListener(new CustomizeClickListener(this));

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        getResources().getDisplayMetrics();
        allAppsRecycler.setNestedScrollingEnabled(false);

        ScrollableLayoutManager linearLayoutManager = new ScrollableLayoutManager(this,
                this);
        allAppsRecycler.setLayoutManager(linearLayoutManager);
        // allAppsAdapter is built here but not attached to allAppsRecycler in this method.
        allAppsAdapter = new UnselectedAdapter(allApps, this.getApplicationContext(),this);
        // Must follow the findViewById calls because it configures selectedAppsRecycler, and runs
        // before the loader thread starts, so selectedApps already holds the stored choices by
        // then.
        loadSelectedApps();
        // While loading, only the progress image shows; both labels and the selected list stay
        // hidden.
        progressBar.setVisibility(View.VISIBLE);
        moreAppsLabel.setVisibility(View.GONE);
        includedLabel.setVisibility(View.GONE);
        selectedAppsRecycler.setVisibility(View.GONE);
        LoadControlsThread controlsThread = new LoadControlsThread(this);
        controlsThread.start();
    }


    /**
     * Queries every activity that answers MAIN with LAUNCHER and appends an AppInfo with label,
     * icon and package to allApps, unless its package is already in selectedApps. For example,
     * with selectedApps holding one package, that package's launcher entry is left out and every
     * other one is added. getResourcesForApplication can throw NameNotFoundException, which passes
     * up to the caller.
     */
    public void loadLauncherApps() throws PackageManager.NameNotFoundException {

        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> launchables = this.getPackageManager().queryIntentActivities(main, 0);
        List<AppInfo> appinfo = new ArrayList<>();
        for (ResolveInfo app : launchables) {
            // Entries without activityInfo are skipped before any lookup.
            if(app.activityInfo!= null) {
                Resources res = getPackageManager().getResourcesForApplication(app.activityInfo.applicationInfo);
                boolean contained = false;
                 AppInfo app1 = new AppInfo(app.activityInfo.applicationInfo.loadLabel
                        (getPackageManager()).toString(),app.activityInfo.applicationInfo.loadIcon
                        (getPackageManager()),app.activityInfo.applicationInfo.packageName);
                // skip apps that are already among the selected controls
                for(int i = 0;i<selectedApps.size();i++){
                    Log.e("apps2",selectedApps.get(i).packageName);
                    // Apps are matched by package name, so an app that only shares a label stays.
                    if(app1.packageName.equals(selectedApps.get(i).packageName)){
                        contained = true;
                        break;
                    }
                }
                if(!contained){
                    allApps.add(app1);
                }
            }
        }
    }

    @Override
    public void onUnselectedItemClick(View view, int position, String packageName) {
        AppDatabase db = AppDatabase.getDatabase(this);

        AppEntity entity = new AppEntity();
        entity.setPackageName(packageName);

        List<AppEntity> appEntities = db.getAppDao().getAll();
        // The count is read before the insert, so up to 11 stored rows allows one more: 11 rows
        // become 12, while 12 rows show the toast and nothing changes.
        if (appEntities.size() <= 11) {

            db.getAppDao().insert(entity);

            allApps.remove(position);
            allAppsAdapter.notifyItemRangeChanged(position, appEntities.size() - position);
            allAppsAdapter.notifyDataSetChanged();

            // selectedApps is emptied and reloaded from the table, which now holds the new row;
            // loadSelectedApps also attaches a new SelectedAdapter, so the notify calls below
            // reach that new adapter.
            selectedApps.removeAll(selectedApps);
            loadSelectedApps();
            selectedAppsAdapter.notifyItemRangeChanged(position, appEntities.size() - position);
            selectedAppsAdapter.notifyDataSetChanged();

            Log.e("hello", "inserted successfully");
        } else {
            Toast.makeText(this, "Cannot add more than 12 controls", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectedItemClick(View view, int position, String packageName) {

        AppDatabase db = AppDatabase.getDatabase(this);
        // Nothing happens when the table is empty.
        if (db.getAppDao().getAll().size() > 0) {
            try {
                db.getAppDao().delete(packageName);

                // The app must leave selectedApps before loadLauncherApps runs, or the rebuild
                // would filter it out of allApps again; allApps is cleared first because
                // loadLauncherApps only appends.
                selectedApps.remove(position);
                selectedAppsAdapter.notifyDataSetChanged();

                allApps.removeAll(allApps);
                loadLauncherApps();
                allAppsAdapter.notifyDataSetChanged();

                Log.e("hello", "Remove App Method" + packageName);
            } catch (Exception e) {
                Log.e("hello", "deletion failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every stored package and resolves its label and icon through PackageManager, appending
     * each to selectedApps. A package no longer installed throws NameNotFoundException and is left
     * out of the list, while its row stays in the table. Each call also sets a new layout manager
     * and a new SelectedAdapter over selectedApps on the selected recycler.
     */
    public void loadSelectedApps() {
        AppDatabase db = AppDatabase.getDatabase(this);
        List<AppEntity> appEntities = db.getAppDao().getAll();

        for (int i = 0; i < appEntities.size(); i++) {
            PackageManager manager = this.getApplicationContext().getPackageManager();

            try {
                String title = manager.getApplicationLabel(manager.getApplicationInfo(appEntities.get(i).getPackageName(), PackageManager.GET_META_DATA)).toString();
                Drawable icon = manager.getApplicationIcon(appEntities.get(i).getPackageName());
                lastApp = new AppInfo(title, icon, appEntities.get(i).getPackageName());
                selectedApps.add(this.lastApp);
                Log.e("apps1", appEntities.get(i).getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectedAppsRecycler.setLayoutManager(mLayoutManager);
        selectedAppsAdapter = new SelectedAdapter(this.selectedApps, this.getApplicationContext(),this);
        selectedAppsRecycler.setAdapter(this.selectedAppsAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate on the same manager.
        BroadcastHelper.unregister(localBroadcastManager, receiver);
    }
}
