/*
 * Bare View with no drawing or state of its own; the two-argument constructor lets layouts inflate
 * it, with default style attribute 0.
 */
package com.zentelin.controlcenter.myutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OverlayDrawingView extends View {
    public OverlayDrawingView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
