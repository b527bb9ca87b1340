/*
 * RecyclerView adapter that shows a grid of application icons built from a list of package names.
 * Each bind looks up the package's icon through the context's PackageManager and attaches an
 * AppItemClickListener holding the row position, which forwards clicks to the
 * ItemSelectionListener. The apps list is held by reference, so the caller's later edits appear
 * once the adapter is notified.
 */
package app.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemSelectionListener;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> apps;
    public Context context;
    public ItemSelectionListener listener;
    public AppListAdapter(ArrayList<String> apps, Context context, ItemSelectionListener listener) {
        this.apps = apps;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each grid item.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AppViewHolder.
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        String packageName = apps.get(position);

        // Get the PackageManager instance.
        PackageManager pm = context.getPackageManager();

        // Use the packageName to get the application icon.
        try {
            Drawable icon = pm.getApplicationIcon(packageName);
            // Set the icon as the source for the ImageView.
            appViewHolder.icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the ImageView untouched, so a recycled holder keeps its
            // earlier drawable; the click listener below is still attached.
            e.printStackTrace();
        }
        // A new listener on each bind keeps the captured position equal to the row this holder now
        // shows.
        appViewHolder.icon.setOnClickListener(new AppItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.btnApp);
        }
    }
}
