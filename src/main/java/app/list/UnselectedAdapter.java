/*
 * Adapter for the list of apps not yet chosen: each row shows an AppInfo's name and preloaded
 * icon, and its add/remove button sends the row's package name to onUnselectedItemClick through an
 * UnselectedItemClickListener. Rows come from the unselected_item layout. The items list is held
 * by reference, so code that edits it must notify the adapter for rows to change.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemSelectionListener;
import app.model.AppInfo;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import java.util.ArrayList;

public class UnselectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemSelectionListener listener;
    public ArrayList<AppInfo> items;


    public UnselectedAdapter(ArrayList<AppInfo> items, Context context,ItemSelectionListener listener) {
        this.items = items;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unselected_item, parent, false);
        return new UnselectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnselectedViewHolder unselectedHolder = (UnselectedViewHolder) holder;
        String item = items.get(position).name;
        unselectedHolder.title.setText(item);
        // The drawable comes straight from AppInfo, so binding does no PackageManager lookup.
        unselectedHolder.icon.setImageDrawable(items.get(position).icon);
        // Only the add/remove button gets a listener here; a fresh one per bind keeps its position
        // matching the row.
        unselectedHolder.addRemoveButton.setOnClickListener(new UnselectedItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UnselectedViewHolder extends RecyclerView.ViewHolder {

        public ImageView addRemoveButton,icon;
        public TextView title;
        public UnselectedViewHolder(View itemView) {
            super(itemView);
            addRemoveButton=itemView.findViewById(R.id.imgAddRemove);
            icon=itemView.findViewById(R.id.imgIcon);
            title=itemView.findViewById(R.id.txtTitle);
        }
    }
}
