/*
 * Screen offering four panel layouts. onCreate reads the stored layout from PreferenceStore and
 * shows the check mark on just one option, then attaches a click listener to each option, the back
 * icon, the apply button and the preview view. The preview view is inflated once here and kept,
 * with its apply button and image, in public fields alongside the window manager, OverlayParams
 * and preference objects, and every listener receives this activity.
 */
package com.zentelin.controlcenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.controlcenter.gesture.OverlayParams;
import app.controlcenter.gesture.PreferenceStore;
import app.controlcenter.settings.ApplyLayoutListener;
import app.controlcenter.settings.CloseViewListener;
import app.controlcenter.settings.FinishActivityListener;
import app.controlcenter.settings.SelectIos11Listener;
import app.controlcenter.settings.SelectIos12Listener;
import app.controlcenter.settings.SelectIosXListener;
import app.controlcenter.settings.SelectIosX1Listener;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

public class LayoutSelection extends AppCompatActivity {

    public View layout11Check;
    public View layout12Check;
    public View layoutxCheck;
    public View layoutx1Check;
    public View backButton;
    public View layout11Option, layout12Option, layoutxOption, layoutx1Option;

    public WindowManager windowManager;

    public View previewDialogView;
    public View applyButton;
    public ImageView selectedLayoutImage;
    public String selectedLayoutName;

    public OverlayParams previewHelper;

    public PreferenceStore preferences;

    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layouts);

        previewHelper = new OverlayParams();
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        sharedPreferences = getSharedPreferences("myServiceStatus",
                Context.MODE_PRIVATE);
        preferences = new PreferenceStore(this);

        backButton = findViewById(R.id.backIcon);
        layout11Option = findViewById(R.id.layout11);
        layout12Option = findViewById(R.id.layout12);
        layoutxOption = findViewById(R.id.layoutx);
        layoutx1Option = findViewById(R.id.layoutx1);
        layout11Check = findViewById(R.id.imgSelectL11);
        layout12Check = findViewById(R.id.imgSelectL12);
        layoutxCheck = findViewById(R.id.imgSelectLx);
        layoutx1Check = findViewById(R.id.imgSelectLx1);

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        // Inflated with a null parent, so the root's layout_ attributes from XML are ignored; the
        // view is only created here, not added to any window.
        previewDialogView = layoutInflater.inflate(R.layout.preview_dialog,
                null);
        applyButton = previewDialogView.findViewById(R.id.btnApply);
        selectedLayoutImage = previewDialogView.findViewById(R.id.selectedLayoutImg);


        backButton.setOnClickListener(new FinishActivityListener(this));
        applyButton.setOnClickListener(new ApplyLayoutListener(this));

        // Exactly one check shows: "l11" picks the 11 option, "l12" the 12 option, "lx1" the X1
        // option, and any other value, including "lx", falls through to the X option. For example,
        // "l12" fails the first test, fails the negated "l12" test, and lands in the final else.
        if (preferences.getSelectedLayout().equals("l11")) {
            layout11Check.setVisibility(View.VISIBLE);
            layout12Check.setVisibility(View.GONE);
            layoutxCheck.setVisibility(View.GONE);
            layoutx1Check.setVisibility(View.GONE);
        } else if (!preferences.getSelectedLayout().equals("l12")) {
            if (preferences.getSelectedLayout().equals("lx1")) {
                layout11Check.setVisibility(View.GONE);
                layout12Check.setVisibility(View.GONE);
                layoutxCheck.setVisibility(View.GONE);
                layoutx1Check.setVisibility(View.VISIBLE);
            } else {
                layout11Check.setVisibility(View.GONE);
                layout12Check.setVisibility(View.GONE);
                layoutxCheck.setVisibility(View.VISIBLE);
                layoutx1Check.setVisibility(View.GONE);
            }
        } else {
            layout11Check.setVisibility(View.GONE);
            layout12Check.setVisibility(View.VISIBLE);
            layoutxCheck.setVisibility(View.GONE);
            layoutx1Check.setVisibility(View.GONE);
        }

        // Each listener receives this activity, giving it access to the public fields set above.
        layout11Option.setOnClickListener(new SelectIos11Listener(this));
        layout12Option.setOnClickListener(new SelectIos12Listener(this));
        layoutxOption.setOnClickListener(new SelectIosXListener(this));
        layoutx1Option.setOnClickListener(new SelectIosX1Listener(this));
        // Tapping the preview view itself goes to CloseViewListener; the apply button inside it
        // has its own listener set above.
        previewDialogView.setOnClickListener(new CloseViewListener(this));
    }
}
