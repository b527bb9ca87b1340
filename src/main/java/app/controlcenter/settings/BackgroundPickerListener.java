/*
 * Opens a full-screen popup listing main-panel backgrounds and pre-checks the radio button that
 * matches the value saved under "mainViewBG". The looked-up button is stored in a
 * RadioButtonHolder, which is handed, together with the popup, to the cancel text's
 * DismissClickListener.
 */
package app.controlcenter.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.MainActivity;
import app.popup.DismissClickListener;
import app.popup.RadioButtonHolder;

public class BackgroundPickerListener implements View.OnClickListener {

    public final MainActivity activity;

    public BackgroundPickerListener(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        RadioButtonHolder radioButtonHolder = new RadioButtonHolder(activity);

        SharedPreferences sharedPreferences =
                activity.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE);

        // A missing key reads as "default"; a saved value that matches no case leaves every button
        // unchecked.
        String key = sharedPreferences.getString("mainViewBG", "default");

        // The layout is inflated with no parent because the popup hosts it, and the lint
        // suppression covers that.
        @SuppressLint("InflateParams")
        View customLayout = ((LayoutInflater)v.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.background_dialog, null);
        // MATCH_PARENT in both directions makes the popup cover the screen, and the focusable flag
        // lets it take touches and the back key.
        PopupWindow popup = new PopupWindow(customLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);

        TextView cancelText = customLayout.findViewById(R.id.txtCancel);

        // Each case looks up one button and stores it in a holder field, so only that field is set
        // here.
        switch (key) {
            case "default":
                radioButtonHolder.option3 = customLayout.findViewById(R.id.btnDefaultBG);
                radioButtonHolder.option3.setChecked(true);
                break;
            case "blur":
                radioButtonHolder.option4 = customLayout.findViewById(R.id.btnBLurBG);
                radioButtonHolder.option4.setChecked(true);
                break;
            case "summer":
                radioButtonHolder.option5 = customLayout.findViewById(R.id.btnSummer);
                radioButtonHolder.option5.setChecked(true);
                break;
            case "autumn":
                radioButtonHolder.option6 = customLayout.findViewById(R.id.btnAutumn);
                radioButtonHolder.option6.setChecked(true);
                break;
            case "winter":
                radioButtonHolder.option6 = customLayout.findViewById(R.id.btnWinter);
                radioButtonHolder.option6.setChecked(true);
                break;
            case "current":
                radioButtonHolder.option2 = customLayout.findViewById(R.id.btnCurrentBG);
                radioButtonHolder.option2.setChecked(true);
                break;
            case "transparent":
                radioButtonHolder.option1 = customLayout.findViewById(R.id.btnTransparentBG);
                radioButtonHolder.option1.setChecked(true);
                break;
        }

        cancelText.setOnClickListener(new DismissClickListener(radioButtonHolder, popup));

        Log.e("key", key);
    }
}
