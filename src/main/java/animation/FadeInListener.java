/*
 * Listener that makes the faded view visible as soon as the animation starts.
 */
package animation;

import android.animation.Animator;
import android.view.View;

import anim.ViewAnimation;

class FadeInListener extends ViewAnimation.ListenerAdapter {

    final FadeInImage fadeInImage;

    final View view;

    FadeInListener(FadeInImage fadeInImage, View view) {
        // ListenerAdapter is an inner class of ViewAnimation, so it needs an enclosing instance,
        // given here as the FadeInImage.
        fadeInImage.super();
        this.fadeInImage = fadeInImage;
        this.view = view;
    }

    // implements only a method that we need
    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
