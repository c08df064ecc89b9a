/*
 * GridLayoutManager that widens its span count to fit the attached RecyclerView, so each column
 * comes close to a target width from ScreenUtils. The count a caller asked for stays in spanCount,
 * and the adjusted count goes only to super.setSpanCount. Attaching stores a weak reference and
 * recomputes. If the view has no width yet, a one-shot SpanCountUpdater recomputes after the next
 * global layout. Detaching clears the reference.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	/**
	 * Set on attach and cleared on detach; with no view, computeSpanCount returns the requested
	 * count unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(int spanCount) {
		final RecyclerView recyclerView = this.recyclerViewRef.get();
		if (recyclerView != null) {
			if (recyclerView.getWidth() == 0) {
				// Not laid out yet, compute again once the layout is done
				recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			} else {
				final Context context = recyclerView.getContext();

				// Determine the number of columns make the size closest to the target
				if (ScreenUtils.adjustsColumns(context)) {
					int width = recyclerView.getWidth();
					int targetWidth = ScreenUtils.getBaseWidth(context) / spanCount;
					int lastDiff = Integer.MAX_VALUE;
					int bestSpanCount = spanCount;
					int bestDiff = Integer.MAX_VALUE;
					// Tries the requested count plus 0 to 8 and keeps the count whose column width
					// is nearest the target, stopping once the difference grows. For example,
					// width 1080 and target 360 from spanCount 2 give 540 (diff 180), then 360
					// (diff 0), then 270 (diff 90, stop), so 3 wins.
					for (int i = 0; i < 9; i++) {
						int testDiff = Math.abs(width / (spanCount + i) - targetWidth);
						if (testDiff < bestDiff) {
							bestDiff = testDiff;
							bestSpanCount = spanCount + i;
						} else if (testDiff > lastDiff) {
							break;
						}
						lastDiff = testDiff;
					}
					spanCount = bestSpanCount;
				}

			}
		}
		return spanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		this.recyclerViewRef = new WeakReference<>(view);
		super.setSpanCount(this.computeSpanCount(this.spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		this.recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		// Mirrored so later recomputations start from the count a caller asked for; the adjusted
		// count is applied through super.
		this.spanCount = spanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout() {
			View view = this.recyclerView;
			// The listener removes itself first so it runs only once; the older method name is
			// needed below Jelly Bean.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// Calls the outer super so the adjusted count doesn't overwrite the requested one kept
			// in spanCount.
			ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
		}
	}
}
