/*
 * Slides a TextView horizontally while a ValueAnimator runs, treating the animated value as a
 * fraction of the label's width. Example: a value of 0.5 on a 200-pixel label shifts it right by
 * 100 pixels.
 */
package app.controlcenter.panel;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.zentelin.controlcenter.services.ForegroundService;

public class TextTranslationListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView label;

    public TextTranslationListener(ForegroundService service, TextView label){
        this.label = label;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float animator; any other value type throws ClassCastException.
        float translationFraction = (float) valueAnimator.getAnimatedValue();
        float translationX = label.getWidth() * translationFraction;
        label.setTranslationX(translationX);

        label.setTranslationX(translationX);
    }
}
