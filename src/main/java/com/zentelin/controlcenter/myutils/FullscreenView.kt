/*
 * Measures the frame at the display's full physical size, including the space taken by system
 * bars, rather than at the size its parent offers.
 */
package com.zentelin.controlcenter.myutils

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout

class FullscreenView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) { // Screen size - edge to edge
        val width: Int
        val height: Int
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = Point()
        // getRealSize gives the whole display in pixels, for example 1080 by 2340, and needs API
        // 17.
        wm.defaultDisplay.getRealSize(dm)
        width = dm.x
        height = dm.y
        // Only the parent's measure modes are kept, with the screen size swapped in as each size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
        )
    }
}
