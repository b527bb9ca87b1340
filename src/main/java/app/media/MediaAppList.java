/*
 * Backs a RecyclerView of media apps. setApps wraps each MediaAppDetails in an AppItem that shares
 * the adapter's selection listener, then lets DiffUtil apply the change. Each bind takes the row's
 * name from the item and its icon from the package manager. It marks the row checked by comparing
 * the row's position with the int under "position" in the SelectedApp preferences, and gives the
 * row a SaveAppClickListener that holds the item, the holder and those preferences.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of media apps; a tap saves the app (SaveAppClickListener). The row at the position stored
 * in SelectedApp shows the check icon.
 */
public class MediaAppList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AppItem> items = new ArrayList<>();
    public final AppSelectionListener listener;

    public MediaAppList(AppSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows with the given apps, through DiffUtil.
     */
    public void setApps(List<MediaAppDetails> apps) {
        // The old list has to be captured before the field is reassigned. The diff callback is
        // given the adapter, whose items field by then holds the new rows, and gets the previous
        // rows only through this separate argument.
        List<AppItem> oldItems = items;
        items = new ArrayList<>();
        for (MediaAppDetails app : apps) {
            items.add(new AppItem(app, listener));
        }
        DiffUtil.calculateDiff(new AppDiffCallback(this, oldItems)).dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_app_item, parent, false);
        return new AppItem.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem item = items.get(position);
        AppItem.ItemViewHolder viewHolder = (AppItem.ItemViewHolder) holder;
        Context context = holder.itemView.getContext();
        // The preferences are read on every bind, so a position saved by a tap shows its check
        // once the row is bound again.
        SharedPreferences preferences = context.getSharedPreferences("SelectedApp", Context.MODE_PRIVATE);
        viewHolder.appName.setText(item.app.appName);
        try {
            // An app removed since the list was built makes getApplicationIcon throw
            // NameNotFoundException; the row then shows no icon rather than failing the bind.
            viewHolder.appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.app.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.appIcon.setImageDrawable(null);
        }
        // The default of -1 matches no row, so nothing is checked until a position is stored. The
        // check follows the stored position, not the app: if a new app sorts in ahead of the
        // chosen one, the app that now sits at that position shows the check.
        if (preferences.getInt("position", -1) == position) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_checkedapp);
        } else {
            viewHolder.checkIcon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new SaveAppClickListener(item, holder, preferences, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface AppSelectionListener {
    }

    public static class AppItem {
        public final MediaAppDetails app;
        public final AppSelectionListener listener;

        public AppItem(MediaAppDetails app, AppSelectionListener listener) {
            this.app = app;
            this.listener = listener;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView appIcon, checkIcon;
            public TextView appName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                appIcon = itemView.findViewById(R.id.appIcon);
                appName = itemView.findViewById(R.id.appName);
                checkIcon = itemView.findViewById(R.id.checkIcon);
            }
        }
    }
}
