/*
 * Sizes an ImageView so its height follows the proportions of its drawable: onMeasure takes the
 * width offered by the parent and derives the height from the drawable's intrinsic size, and falls
 * back to ordinary ImageView measuring otherwise.
 */
package com.cyvivia.cdiaapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > 0) {
                // The width is scaled by the drawable's height-to-width ratio with integer
                // division, so a 300 px width and a 200 by 100 drawable give 300 * 100 / 200 =
                // 150; the height spec plays no part here.
                final int measuredHeight = measuredWidth * drawable.getIntrinsicHeight() / intrinsicWidth;
                setMeasuredDimension(measuredWidth, measuredHeight);
                return;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
