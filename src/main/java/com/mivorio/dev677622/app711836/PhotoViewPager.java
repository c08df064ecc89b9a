package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * The page item being acted on; cleared when another page is selected.
	 */
	Object activeItem;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentPage(int index, boolean smoothScroll) {
		setCurrentItem(index, smoothScroll);
	}
}
