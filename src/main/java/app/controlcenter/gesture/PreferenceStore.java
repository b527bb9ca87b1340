/*
 * Wraps the private preference file mySharedPreferences and reads the chosen panel layout from it.
 */
package app.controlcenter.gesture;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE);
        // One editor is created up front; changes made through it persist only after commit or
        // apply.
        this.editor = this.preferences.edit();
    }

    public String getSelectedLayout() {
        // Returns "l12" when nothing is stored. The panel listeners read the same key with the
        // same default.
        return preferences.getString("selectedIOSLayout", "l12");
    }
}
