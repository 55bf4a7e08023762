package anim;

import android.animation.Animator;
import android.view.View;

/**
 * An animation of one tutorial page, run when its page is shown: show finds its views under the
 * given root and starts; once complete it is not run again.
 */
public abstract class ViewAnimation {

    private boolean shown;

    /** Finds the animated views under view. */
    protected abstract void bind(View view);

    public abstract void start();

    public void show(View root) {
        bind(root);
        start();
    }

    /** Marks the animation done, so isShown is true from now on. */
    public void complete() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * An animator listener with empty callbacks, for subclasses to override only what they need.
     */
    public class ListenerAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
