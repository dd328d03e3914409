// Stand-in for com.plattysoft.leonids.ParticleSystem (the Leonids particle library), which is not
// served here. A one-shot burst of image views of the drawable, flying out of the emitter's centre
// in random directions over the content view of the activity, then removed.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle here is its own ImageView added to the activity's content view and moved by one
 * ValueAnimator. Leonids instead draws all particles on a single view.
 */
public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /**
     * Speeds in pixels per millisecond.
     */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /**
     * The particles fade out over the last milliseconds of their life.
     */
    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        this.fadeOutDuration = duration;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] emitterLocation = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        parent.getLocationInWindow(parentLocation);
        float centreX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float centreY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;

        final List<ImageView> particles = new ArrayList<>();
        final List<float[]> motions = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            parent.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float scale = minScale + random.nextFloat() * (maxScale - minScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            int width = particle.getDrawable() != null ? particle.getDrawable().getIntrinsicWidth() : 0;
            int height = particle.getDrawable() != null ? particle.getDrawable().getIntrinsicHeight() : 0;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            particles.add(particle);
            // Start x, start y, then the speed along x and y.
            motions.add(new float[]{centreX - width / 2f, centreY - height / 2f,
                    (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed});
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float time = (float) animation.getAnimatedValue();
            float alpha = 1f;
            long fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && time > fadeStart) {
                alpha = 1f - fadeOutInterpolator.getInterpolation((time - fadeStart) / fadeOutDuration);
            }
            for (int i = 0; i < particles.size(); i++) {
                float[] motion = motions.get(i);
                particles.get(i).setX(motion[0] + motion[2] * time);
                particles.get(i).setY(motion[1] + motion[3] * time);
                particles.get(i).setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (ImageView particle : particles) {
                    parent.removeView(particle);
                }
            }
        });
        animator.start();
    }
}
