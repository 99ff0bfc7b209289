// Stand-in for the dialog library com.saas.dialoglib: the ring that the loading and progress dialogs
// draw, an arc over a circle with an optional text in the middle.
package com.saas.dialoglib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int radius;
    final int strokeWidth;
    int circleColor;
    int arcColor;
    float startAngle;
    float sweepAngle;
    String text;
    int textColor;
    float textSize;

    RingView(Context context, int radius, int strokeWidth) {
        super(context);
        this.radius = radius;
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 2 * (radius + strokeWidth);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = radius + strokeWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(c, c, radius, paint);
        paint.setColor(arcColor);
        canvas.drawArc(new RectF(c - radius, c - radius, c + radius, c + radius), startAngle, sweepAngle, false, paint);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, c, c + textSize / 3, paint);
        }
    }
}
