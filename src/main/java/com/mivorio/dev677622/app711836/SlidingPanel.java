/*
 * Panel that slides up from, and down out of, its parent's bottom edge. setExpanded changes state:
 * expanding pins the panel to the bottom, shows it and slides it up; collapsing slides it down
 * with the fade resource and hides it through hideListener at the end, or hides it at once.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Milliseconds; the constructor replaces it with the slideDuration attribute, 300 when absent.
     */
    private int slideDuration = 300;
    private boolean isExpanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SlidingPanel, 0, 0);

        // First attribute of the styleable: slide duration in milliseconds
        slideDuration = a.getInt(
                R.styleable.SlidingPanel_slideDuration,
                300);

        a.recycle();

        // Loaded once and reused on each animated collapse; the set's duration overrides its own.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(final boolean expanded,
            final boolean animate) {
        if (expanded != isExpanded) {
            AnimationSet animSet = null;
            Animation anim = null;
            final Rect boundingRect = new Rect();
            // Taken before any change: true only if some part of the panel is currently on screen.
            final boolean visibleNow = getLocalVisibleRect(boundingRect);

            isExpanded = expanded;
            if (isExpanded) {
                // These params assume the parent is a RelativeLayout, as only a RelativeLayout
                // honours ALIGN_PARENT_BOTTOM.
                final RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);

                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below its place; if the panel has not been laid out,
                    // getHeight is 0 and it appears without moving.
                    anim = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                // A panel that is already off screen is hidden at once, since sliding it would
                // show nothing.
                if (animate && visibleNow) {
                    anim = new TranslateAnimation(0, 0, 0, getHeight());
                    anim.setAnimationListener(hideListener);
                    animSet = new AnimationSet(true);
                    animSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }

            // Collapse sets already hold the fade; the slide is added to a set either way so the
            // duration and the accelerating interpolator apply to all its parts.
            if (animate && anim != null) {
                if (animSet == null) {
                    animSet = new AnimationSet(true);
                }
                animSet.addAnimation(anim);
                animSet.setDuration(slideDuration);
                animSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animSet);
            }
        }
    }

    /**
     * Sets the panel to GONE when the collapse slide it is attached to ends.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public final void onAnimationStart(final Animation animation) {
        }

        @Override
        public final void onAnimationEnd(final Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(final Animation animation) {
        }
    };

    /**
     * Saved state carrying one int after the superclass state; writeToParcel and the Parcel
     * constructor must write and read in the same order.
     */
    static class SavedState extends BaseSavedState {
        int value;

        SavedState(final Parcel source) {
            super(source);
            value = source.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }
            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }
}
