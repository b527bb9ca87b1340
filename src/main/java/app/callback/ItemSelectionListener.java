/*
 * Click callbacks for list rows; every caller here passes a package name as name.
 */
package app.callback;

import android.view.View;

public interface ItemSelectionListener {

    void onSelectedItemClick(View view, int position, String name);
    void onUnselectedItemClick(View view,int position, String name);
}
