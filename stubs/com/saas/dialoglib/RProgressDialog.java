// Stand-in for the dialog library com.saas.dialoglib: a ring that fills from 0 to 100% in `speed`
// milliseconds, with the percentage in it. The arc has the begin colour at 0, the wave colour while
// filling, the success colour at 100%, and the pause colour once the dialog is closed.
package com.saas.dialoglib;

import android.animation.ValueAnimator;
import android.content.Context;

public class RProgressDialog extends BaseDialog {
    private final ValueAnimator animator;

    private RProgressDialog(final Builder builder) {
        super(builder.context, builder.touchOutside);
        root.setBackgroundResource(builder.bgResource);
        final RingView ring = new RingView(context, 100, 10);
        ring.circleColor = builder.circleColor;
        ring.arcColor = builder.beginColor;
        ring.text = "0%";
        ring.textColor = builder.textColor;
        ring.textSize = builder.textSize;
        root.addView(ring);
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(builder.speed);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                ring.sweepAngle = 3.6f * progress;
                ring.text = progress + "%";
                ring.arcColor = progress == 0 ? builder.beginColor : progress == 100 ? builder.successColor : builder.waveColor;
                ring.invalidate();
            }
        });
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                animator.cancel();
                ring.arcColor = builder.pauseColor;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    public static class Builder {
        private final Context context;
        private int bgResource;
        private int circleColor;
        private int waveColor;
        private int successColor;
        private int pauseColor;
        private int beginColor;
        private boolean touchOutside = true;
        private float textSize = 40;
        private int textColor;
        private int speed = 1000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgResource(int resId) {
            bgResource = resId;
            return this;
        }

        public Builder setCircleColor(int color) {
            circleColor = color;
            return this;
        }

        public Builder setWaveColor(int color) {
            waveColor = color;
            return this;
        }

        public Builder setSuccessColor(int color) {
            successColor = color;
            return this;
        }

        public Builder setPauseColor(int color) {
            pauseColor = color;
            return this;
        }

        public Builder setBeginColor(int color) {
            beginColor = color;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setTextSize(float size) {
            textSize = size;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public RProgressDialog build() {
            return new RProgressDialog(this);
        }
    }
}
