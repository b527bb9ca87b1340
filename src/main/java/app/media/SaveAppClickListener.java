/*
 * Handles a tap on a media app row. It records the row's adapter position, saves the app's name,
 * package and Gson-serialized MediaAppDetails to the activity's MySharedPref preferences, and
 * closes the activity. It then marks the row checked if the stored position matches. The activity
 * is reached by casting appItem.listener to LaunchActivityHolder, so that listener must be one or
 * the cast throws ClassCastException.
 */
package app.media;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Objects;

public final class SaveAppClickListener implements View.OnClickListener {

    public final MediaAppList.AppItem appItem;
    public final RecyclerView.ViewHolder holder;
    public final SharedPreferences preferences;
    public final MediaAppList.AppItem.ItemViewHolder viewHolder;
    public SaveAppClickListener(MediaAppList.AppItem appItem, RecyclerView.ViewHolder holder, SharedPreferences preferences, MediaAppList.AppItem.ItemViewHolder viewHolder) {
        super();
        this.appItem = appItem;
        this.holder = holder;
        this.preferences = preferences;
        this.viewHolder = viewHolder;
    }


    @Override
    public final void onClick(View view) {
        // Throws NullPointerException before any preference is written.
        Objects.requireNonNull(appItem);
        // Stores holder.getAdapterPosition() as position in the SelectedApp preferences of the
        // clicked view's context.
        view.getContext().getSharedPreferences("SelectedApp", android.content.Context.MODE_PRIVATE).edit().putInt("position", holder.getAdapterPosition()).apply();
        MediaAppDetails appDetails = appItem.app;
        Activity activity = ((LaunchActivityHolder) appItem.listener).activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MySharedPref", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", appDetails.appName.toString());
        editor.putString("package", appDetails.packageName);

        editor.apply();
        Gson gson = new Gson();
        String json;
        StringWriter writer = new StringWriter();

        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // StringWriter does not throw IOException, but the Gson call declares it, so it is
            // rethrown unchecked as JsonIOException.
            gson.toJson(appDetails, MediaAppDetails.class, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        json = writer.toString();
        Log.e("json",json);
        sharedPreferences.edit().putString("appDetails",json).apply();

        // finish() only requests the close; this method keeps running, so the check icon below is
        // still set.
        activity.finish();
        // With no stored value, getInt falls back to 0, so row 0 would match; getAdapterPosition
        // returns -1 for a holder no longer in the adapter.
        if (preferences.getInt("position", 0) == holder.getAdapterPosition()) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_checkedapp);
        }
    }
}
