/*
 * ImageView that sizes itself so its drawable keeps its aspect ratio. The constructor reads resize
 * flags, an optional ancestor ID and two ratios from XML attributes. onMeasure first may shrink
 * the available space to a fraction of that ancestor's size. It then derives the width, the height
 * or both from the drawable's intrinsic size and passes EXACTLY specs to super.onMeasure. When no
 * flag is set, or the drawable has no usable intrinsic size, the incoming specs go through
 * unchanged.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	private final boolean matchWidth;
	private final boolean matchHeight;
	/**
	 * -1 means no reference ancestor, which skips the ancestor search in onMeasure.
	 */
	private final int parentId;
	/**
	 * Both ratios default to 1, and the ancestor search runs only when at least one of them
	 * differs from 1.
	 */
	private final double widthRatio;
	private final double heightRatio;


    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView,
				defStyleAttr, 0);
		// Resize direction flags: 1 matches the width, 2 matches the height
		matchWidth = (attributes.getInt(R.styleable.AspectRatioImageView_resizeFlags, 0) & 1) == 1;
		matchHeight = (attributes.getInt(R.styleable.AspectRatioImageView_resizeFlags, 0) & 2) == 2;
		parentId = attributes.getResourceId(R.styleable.AspectRatioImageView_referenceAncestor, -1);
		widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
		heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
		// Recycling must come after every attribute read, since the TypedArray can't be used once
		// it is recycled.
		attributes.recycle();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();

		double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

		// Check if the height is relative to a parent that matches the given ID
		if (parentId != -1 && (widthRatio != 1.0f || heightRatio != 1.0f)) {
			// Walks up from the direct parent until a view with parentId is found; only the first
			// match is used.
			View parent = getParent() instanceof View ? (View) getParent() : null;
			while (parent != null) {
				if (parent.getId() == parentId) {
					// If the parent is found, check it's measured size
					ViewGroup.LayoutParams params = parent.getLayoutParams();
					double k_width = availableWidth;
					double k_height = availableHeight;
					if (params != null) {
						// If we have a specified pixel height, then use that
						k_width = (params.width > 0)
								? params.width * widthRatio - horizontalPadding
								: parent.getMeasuredWidth() * widthRatio - horizontalPadding;
						k_height = (params.height > 0)
								? params.height * heightRatio - verticalPadding
								: parent.getMeasuredHeight() * heightRatio - verticalPadding;

						// The ancestor-based size only wins when it is positive and smaller than
						// the spec size. For example, with 500 available and an ancestor measuring
						// 800 at ratio 0.5 and no padding, 400 is used. An ancestor not yet
						// measured gives 0 or less, so the spec size is kept.
						k_height = (k_height > 0) && (availableHeight > k_height) ? k_height
								: availableHeight;
						k_width = (k_width > 0) && (availableWidth > k_width) ? k_width
								: availableWidth;
					}
					// With null layout params the spec-based sizes are kept unchanged.
					availableHeight = k_height;
					availableWidth = k_width;
					break;
				}

				// The window root's parent is no View, and the search ends there.
				parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
			}
		}

		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (matchWidth && matchHeight) {
				// Calculate target size
				double intrinsicWidth = (double) drawable.getIntrinsicWidth();
				double intrinsicHeight = (double) drawable.getIntrinsicHeight();
				if ((intrinsicWidth > 0) && (intrinsicHeight > 0)) {
					// The smaller scale makes the image fit both sides. For example, 300x200
					// available and a 100x100 drawable give min(3, 2) = 2, so the view measures
					// 200x200 plus padding; the +0.5 rounds to the nearest pixel.
					double scale = Math.min(Math.abs(availableWidth / intrinsicWidth), Math
							.abs(availableHeight / intrinsicHeight));
					super.onMeasure(MeasureSpec.makeMeasureSpec(
							(int) (intrinsicWidth * scale + 0.5) + horizontalPadding,
							MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(
									(int) (scale * intrinsicHeight + 0.5) + verticalPadding,
									MeasureSpec.EXACTLY));
				} else {
					// Drawables without an intrinsic size report -1, so they fall back to normal
					// measuring.
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (matchWidth) {
				// Calculate target size
				double intrinsicWidth = (double) drawable.getIntrinsicWidth();
				if (intrinsicWidth > 0) {
					double intrinsicHeight = (double) drawable.getIntrinsicHeight();
					// Width follows the incoming spec and height follows the ratio. For example, a
					// 300 available width and a 200x100 drawable give a height of 150 plus
					// vertical padding.
					super.onMeasure(widthMeasureSpec, ViewGroup.MeasureSpec.makeMeasureSpec(
							(int) (availableWidth * intrinsicHeight / intrinsicWidth + 0.5)
									+ verticalPadding, MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (matchHeight) {
				double intrinsicHeight = (double) drawable.getIntrinsicHeight();
				if (intrinsicHeight > 0) {
					double intrinsicWidth = (double) drawable.getIntrinsicWidth();
					// Mirror of the width case: the height spec is kept and the width is scaled
					// from availableHeight.
					super.onMeasure(ViewGroup.MeasureSpec.makeMeasureSpec(
							(int) (intrinsicWidth * availableHeight / intrinsicHeight + 0.5)
									+ horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				// No resize flag set, so plain ImageView measuring applies.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
