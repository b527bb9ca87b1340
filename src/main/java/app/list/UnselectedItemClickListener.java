/*
 * Button handler for one unchosen-app row: it keeps its bound position and on click reports that
 * row's package name, not its display name, through onUnselectedItemClick.
 */
package app.list;

import android.view.View;

public class UnselectedItemClickListener implements View.OnClickListener {

    public final UnselectedAdapter adapter;
    public final int position;

    public UnselectedItemClickListener(UnselectedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onUnselectedItemClick(view,position,adapter.items.get(position).packageName);
    }
}
