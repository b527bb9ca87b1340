// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (the colour seek bar library): a plain
// horizontal hue bar. Position and alpha run 0-100; a touch sets the position from its x and tells
// the listener the colour there with the alpha applied; k(..) does not tell the listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int alpha = 100;
    private a listener;

    public interface a {
        void a(int progress, int alpha, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.WHITE);
    }

    // Sets position and alpha (both 0-100).
    public void k(int progress, int alpha) {
        this.progress = Math.max(0, Math.min(100, progress));
        this.alpha = Math.max(0, Math.min(100, alpha));
        invalidate();
    }

    public void setOnColorChangeListener(a listener) {
        this.listener = listener;
    }

    // Hue at the position (0-100 over 0-360 degrees), full saturation and value, with the alpha.
    private int color() {
        int rgb = Color.HSVToColor(new float[]{progress * 3.6f % 360f, 1f, 1f});
        return (Math.round(alpha * 255 / 100f) << 24) | (rgb & 0xFFFFFF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int width = Math.max(1, getWidth());
                k(Math.round(event.getX() / width * 100), alpha);
                if (listener != null) {
                    listener.a(progress, alpha, color());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        barPaint.setShader(new LinearGradient(0, 0, width, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 3f, width, height * 2 / 3f, barPaint);
        canvas.drawCircle(width * progress / 100f, height / 2f, height / 3f, thumbPaint);
    }
}
