/*
 * Groups six RadioButton fields, option1 to option6; each is null until code outside this class
 * assigns it.
 */
package app.popup;

import android.content.Context;
import android.widget.RadioButton;

public class RadioButtonHolder {
    public RadioButton option1;
    public RadioButton option2;
    public RadioButton option3;
    public RadioButton option4;
    public RadioButton option5;
    public RadioButton option6;

    public RadioButtonHolder(Context context) {
    }
}
