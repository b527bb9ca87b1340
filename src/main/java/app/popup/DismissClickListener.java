/*
 * Click handler that closes the PopupWindow passed to its constructor by calling its dismiss().
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

public class DismissClickListener implements View.OnClickListener {

        public final PopupWindow popupWindow;

        public DismissClickListener(RadioButtonHolder holder, PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
                popupWindow.dismiss();
        }
}
