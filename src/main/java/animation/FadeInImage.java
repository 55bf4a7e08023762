/*
 * Fades one image in or out after a short delay. bind finds the image inside the given view and
 * builds the animator. start then plays it, so bind must run first. A FadeInListener makes the
 * image visible when the fade begins.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import anim.ViewAnimation;

public class FadeInImage extends ViewAnimation {

    private final boolean fadeIn;

    private final int imageId;

    private ImageView image;
    private AnimatorSet animator;

    public FadeInImage(boolean fadeIn, int imageId) {
        this.fadeIn = fadeIn;
        this.imageId = imageId;
    }

    private AnimatorSet createAnimation(View view){
        AnimatorSet animSetXY = new AnimatorSet();
        // The start delay and duration are both 600 ms: a fade started at 0 ms begins at 600 ms
        // and ends at 1200 ms.
        animSetXY.setStartDelay(600);
        animSetXY.setDuration(600);

        // fadeIn picks the direction: 0 to 1 alpha shows the image, and 1 to 0 hides it.
        ObjectAnimator alphaAnimation = fadeIn
                ? ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                : ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        // makes the view visible when the animation starts
        animSetXY.addListener(new FadeInListener(this, view));
        animSetXY.play(alphaAnimation);

        return animSetXY;
    }

    @Override
    protected void bind(View view) {
        image = view.findViewById(imageId);
        // The animator targets the found image, not the root view passed in.
        animator = createAnimation(image);
    }

    @Override
    public void start() {
        animator.start();
    }
}
