// Stand-in for the dialog library com.saas.dialoglib: a turning arc with a tip under it (colours are
// colour values, sizes in pixels, the turn in milliseconds).
package com.saas.dialoglib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class RLoadingDialog extends BaseDialog {
    private final ValueAnimator animator;

    private RLoadingDialog(Builder builder) {
        super(builder.context, builder.touchOutside);
        root.setBackgroundResource(builder.bgResource);
        final RingView ring = new RingView(context, builder.loadingRadius, builder.loadingWidth);
        ring.circleColor = Color.TRANSPARENT;
        ring.arcColor = builder.loadingColor;
        ring.sweepAngle = 90;
        root.addView(ring);
        TextView tips = addText(builder.tips, 0, builder.tipsSize);
        tips.setTextColor(builder.tipsColor);
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(builder.loadingDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ring.startAngle = (float) animation.getAnimatedValue();
                ring.invalidate();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    /** Stops turning and closes; isBack closes it as the back key does (a cancel). */
    public void dismiss(boolean isBack) {
        animator.cancel();
        if (isBack) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }

    public void directStop() {
        dismiss(false);
    }

    public static class Builder {
        private final Context context;
        private int bgResource;
        private int loadingColor;
        private int loadingDuration = 1000;
        private int loadingWidth = 8;
        private int loadingRadius = 60;
        private String tips;
        private int tipsColor;
        private float tipsSize = 14;
        private boolean touchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgResource(int resId) {
            bgResource = resId;
            return this;
        }

        public Builder setLoadingColor(int color) {
            loadingColor = color;
            return this;
        }

        public Builder setloadingDuration(int duration) {
            loadingDuration = duration;
            return this;
        }

        public Builder setLoadingWidth(int width) {
            loadingWidth = width;
            return this;
        }

        public Builder setLoadingRadius(int radius) {
            loadingRadius = radius;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTipsColor(int color) {
            tipsColor = color;
            return this;
        }

        public Builder setTipsSize(float size) {
            tipsSize = size;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public RLoadingDialog build() {
            return new RLoadingDialog(this);
        }
    }
}
