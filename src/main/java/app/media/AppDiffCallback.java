package app.media;

import c.t.b.n;

import java.util.List;

public class AppDiffCallback extends n.b_2 {

    public final List oldItems;
    public final MediaAppList owner;

    public AppDiffCallback(MediaAppList owner,List oldItems) {
        this.owner = owner;
        this.oldItems = oldItems;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Uses equals, so items of a class that does not override it match only the very same
        // instance.
        return oldItems.get(oldItemPosition).equals(owner.items.get(newItemPosition));
    }
}
