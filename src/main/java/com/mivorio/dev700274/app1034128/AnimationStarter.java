/*
 * Runnable that starts a given animation on a view when run; it holds the view only weakly, so a
 * pending task never keeps it alive, and does nothing if the view was collected, the animation is
 * null, or the view is GONE.
 */
package com.mivorio.dev700274.app1034128;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> view;
    private final Animation animation;
    public AnimationStarter(View v, Animation anim) {
        view = new WeakReference<>(v);
        this.animation = anim;
    }
    @Override
    public final void run() {
        final View target = view.get();
        final Animation anim = this.animation;
        if (target == null || anim == null) return;
        if (target.getVisibility() == View.GONE) return; // View is not visible
        target.startAnimation(anim);
    }
}
