package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Draws once to learn the hardware canvas's maximum bitmap size and stores it in BitmapSampler's
 * static fields for the whole app.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
        setWillNotDraw(false);	// This is necessary for the onDraw() method to be called
	}
	
	public MaxTextureSizeLinearLayout(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		
        setWillNotDraw(false);	// This is necessary for the onDraw() method to be called
	}
	
	@Override 
    public void onDraw(Canvas c)
	{
		super.onDraw(c);
		
		//  Only a hardware accelerated canvas reports the maximum bitmap size
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH && c.isHardwareAccelerated())
        {
	        BitmapSampler.maxWidth=c.getMaximumBitmapWidth();
	        BitmapSampler.maxHeight=c.getMaximumBitmapHeight();
        }
        
        // The sizes are only needed once, so stop drawing from now on
        setWillNotDraw(true);
	}
}
