/*
 * Static helpers that switch description views between a collapsed and an expanded form. The
 * four-view pair must be called with the same views so that visibility, arrow and label stay in
 * step. Only the four-view expand animates: it measures the basic-info block at its parent's width
 * and grows its height from the caller's starting value. The one-view pair only changes the line
 * limit.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavel.natgallery.R;

/**
 * Expands and collapses description texts. The four-view form swaps a short description for the
 * basic-info block; the one-view form only changes the line limit.
 */
public class DescriptionToggle {

    /**
     * Hides the short description and lets the basic-info block grow from height to its full
     * height. The arrow turns to point back and showMore offers to show less.
     */
    public static void expand(final View basicInfo, View description, TextView showMore, View moreArrow, int height) {
        description.setVisibility(View.GONE);
        basicInfo.setVisibility(View.VISIBLE);
        // Uses the parent's current width, so the parent must already be laid out; otherwise the
        // width is 0 and the measured height is wrong.
        int width = View.MeasureSpec.makeMeasureSpec(((View) basicInfo.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the block report the full height of its content.
        basicInfo.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(height, basicInfo.getMeasuredHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame fixes an explicit height and asks for a new layout.
                basicInfo.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                basicInfo.requestLayout();
            }
        });
        // At the end the block follows its content again.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                basicInfo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                basicInfo.requestLayout();
            }
        });
        animator.start();
        moreArrow.setRotation(180);
        showMore.setText(R.string.show_less);
    }

    /**
     * Undoes expand: the basic-info block is hidden and the short description shown again.
     */
    public static void collapse(View basicInfo, View description, TextView showMore, View moreArrow) {
        // Collapsing is immediate, with no animation.
        basicInfo.setVisibility(View.GONE);
        description.setVisibility(View.VISIBLE);
        moreArrow.setRotation(0);
        showMore.setText(R.string.show_more);
    }

    public static void expand(TextView textView) {
        // Integer.MAX_VALUE in effect removes the line limit.
        textView.setMaxLines(Integer.MAX_VALUE);
    }

    public static void collapse(TextView textView, int maxLines) {
        textView.setMaxLines(maxLines);
    }
}
