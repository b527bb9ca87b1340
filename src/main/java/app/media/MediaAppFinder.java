package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed apps that offer a media browser service, off the main thread, sorted by
 * name, and hands them to the callback on the main thread.
 */
public final class MediaAppFinder {

    /**
     * Receives, on the main thread, the apps that were found.
     */
    public interface Callback {
        void onAppsFound(List<MediaAppDetails> apps);
    }

    public final Context context;
    public final Callback callback;

    public MediaAppFinder(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaAppDetails> apps = new ArrayList<>();
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent("android.media.browse.MediaBrowserService");
                for (ResolveInfo info : pm.queryIntentServices(intent, 0)) {
                    apps.add(new MediaAppDetails(info.loadLabel(pm).toString(),
                            info.serviceInfo.packageName, info.serviceInfo.name));
                }
                apps.sort((x, y) -> x.appName.compareToIgnoreCase(y.appName));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAppsFound(apps);
                    }
                });
            }
        }).start();
    }
}
