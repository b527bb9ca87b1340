/*
 * DiffUtil callback comparing the snapshot oldItems with owner.items as it is when the diff runs,
 * so owner.items must already hold the new list. Items match, and count as unchanged, only when
 * equals returns true, so an edited item shows up as a removal plus an insertion.
 */
package app.media;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class AppDiffCallback extends DiffUtil.Callback {

    public final List oldItems;
    public final MediaAppList owner;

    public AppDiffCallback(MediaAppList owner,List oldItems) {
        this.owner = owner;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return owner.items.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(owner.items.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
