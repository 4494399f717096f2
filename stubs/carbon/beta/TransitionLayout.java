package carbon.beta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Carbon library's TransitionLayout: a FrameLayout that shows one child at a
 * time. The radial reveal animation is left out; the chosen child is shown at once.
 */
public class TransitionLayout extends FrameLayout {

    public enum TransitionType {
        Radial
    }

    public TransitionLayout(Context context) {
        super(context);
    }

    public TransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(0);
    }

    /** The view a radial transition starts from; unused while the animation is left out. */
    public void setHotspot(View hotspot) {
    }

    public void startTransition(int index, TransitionType type, int duration, boolean in) {
        show(index);
    }

    private void show(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
