/*
 * Configures Glide to decode bitmaps as ARGB_8888 and registers no extra components, leaving
 * Glide's default loaders in place.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule
{
   @Override
   public final void applyOptions(Context context, GlideBuilder builder)
   {
       builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);  // Prefer full-quality ARGB_8888 bitmaps
   }

   @Override
   public final void registerComponents(Context context, Glide glide)
   {
   }
}
