/*
 * Rounds and clips the corners with an outline of the view's current size, and gathers tagged
 * descendants depth first, each parent before its children.
 */
package carbon.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Carbon library's LinearLayout: Android's LinearLayout with rounded, clipped
 * corners and a look-up of descendants by tag.
 */
public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(final int cornerRadius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public List<View> findViewsWithTag(Object tag) {
        List<View> views = new ArrayList<View>();
        addViewsWithTag(this, tag, views);
        return views;
    }

    private static void addViewsWithTag(ViewGroup group, Object tag, List<View> views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (tag.equals(child.getTag())) {
                views.add(child);
            }
            if (child instanceof ViewGroup) {
                addViewsWithTag((ViewGroup) child, tag, views);
            }
        }
    }
}
