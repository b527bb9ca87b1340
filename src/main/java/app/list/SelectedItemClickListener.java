/*
 * Button handler for one chosen-app row: it keeps its bound position and on click reports that
 * row's package name, not its display name, through onSelectedItemClick.
 */
package app.list;

import android.view.View;

public class SelectedItemClickListener implements View.OnClickListener {

        public final SelectedAdapter adapter;
        public final int position;

        public SelectedItemClickListener(SelectedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        }

@Override
public void onClick(View view) {
        adapter.listener.onSelectedItemClick(view,position,adapter.items.get(position).packageName);
        }
}
