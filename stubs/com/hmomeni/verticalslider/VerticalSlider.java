// Stand-in for com.hmomeni.verticalslider.VerticalSlider (the vertical slider library): a plain
// vertical slider. A touch sets progress from its y (top = max, bottom = 0) and tells the listener
// with fromUser 1; setProgress does not tell the listener.
package com.hmomeni.verticalslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSlider extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private b_2 listener;

    public interface b_2 {
        void a(int progress, int fromUser);
    }

    public VerticalSlider(Context context) {
        this(context, null);
    }

    public VerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(120, 60, 60, 60));
        fillPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = Math.max(1, getHeight());
                float fromBottom = 1f - event.getY() / height;
                setProgress(Math.round(fromBottom * max));
                if (listener != null) {
                    listener.a(progress, 1);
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
        canvas.drawRect(0, 0, width, height, trackPaint);
        float top = max > 0 ? height - height * (progress / (float) max) : height;
        canvas.drawRect(0, top, width, height, fillPaint);
    }
}
