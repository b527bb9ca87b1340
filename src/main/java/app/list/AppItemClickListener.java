/*
 * Click handler for one grid icon: it keeps the position bound at creation and on click reads that
 * index from adapter.apps, passing the package name to onSelectedItemClick.
 */
package app.list;

import android.util.Log;
import android.view.View;

public class AppItemClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int position;


    public AppItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.listener.onSelectedItemClick(view,position,adapter.apps.get(position));
        Log.e("hello",adapter.apps.get(position));
    }
}
