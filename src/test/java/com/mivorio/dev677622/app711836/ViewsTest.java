/*
 * Checks measuring and display of the custom views. AspectRatioImageView keeps its drawable's
 * ratio under resize flags and an optional ancestor bound. TintableImageView reads its tint from
 * XML. SlidingPanel shows and hides at once or animated. ColumnGridLayoutManager recomputes its
 * span count after layout, and SpacingItemDecoration sets item offsets and parent padding. Most
 * views are built on a plain activity created fresh for each test instance.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds the view from resize flags and, when an ancestor is given, a reference ancestor id
     * and a width ratio. The drawable is given a 200 by 100 intrinsic size, a 2:1 ratio, which
     * every expected size below follows.
     */
    private AspectRatioImageView aspectView(String flags, String ancestor, String widthRatio) {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.resizeFlags, flags);
        if (ancestor != null) {
            attrs.addAttribute(R.attr.referenceAncestor, ancestor).addAttribute(R.attr.widthRatio, widthRatio);
        }
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs.build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    /**
     * Measures with the given specs and returns the result as "widthxheight" for compact
     * assertions.
     */
    private static String measure(View view, int widthMode, int width, int heightMode, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewKeepsDrawableRatio() {
        // Flag 1 derives the height from the exact width: 400 / 2 = 200.
        assertEquals("400x200", measure(aspectView("1", null, null), MeasureSpec.EXACTLY, 400, MeasureSpec.AT_MOST, 1000));
        // Flag 2 derives the width from the exact height: 300 × 2 = 600.
        assertEquals("600x300", measure(aspectView("2", null, null), MeasureSpec.AT_MOST, 1000, MeasureSpec.EXACTLY, 300));
        // Flag 3 fits within both: a 300 by 300 box gives 300 wide and 150 high.
        assertEquals("300x150", measure(aspectView("3", null, null), MeasureSpec.EXACTLY, 300, MeasureSpec.EXACTLY, 300));

        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.pager);
        // The ancestor is 400 wide by its layout params, and a ratio of 0.5 caps the width at 200,
        // so the 2:1 drawable gives a height of 100.
        AspectRatioImageView bounded = aspectView("3", "@id/pager", "0.5");
        ancestor.addView(bounded);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        assertEquals("200x100", measure(bounded, MeasureSpec.EXACTLY, 300, MeasureSpec.EXACTLY, 300));

        AspectRatioImageView unbounded = aspectView("3", "@id/pager", "0.5");
        // Placed directly as content, with no ancestor carrying that id, the view applies no cap
        // and measures as in the plain flag 3 case.
        activity.setContentView(unbounded);
        assertEquals("300x150", measure(unbounded, MeasureSpec.EXACTLY, 300, MeasureSpec.EXACTLY, 300));
    }

    @Test
    public void tintableImageViewTintsFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff0000").build();
        TintableImageView view = new TintableImageView(activity, attrs);
        // The "#ff0000" tint attribute must become a red PorterDuff filter in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void slidingPanelShowsAndHides() {
        RelativeLayout root = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().build());
        panel.addView(new View(activity), 100, 40);
        root.addView(panel);
        activity.setContentView(root);

        // Without animation, expanding shows the panel at once, aligned to the parent's bottom.
        // Collapsing makes it GONE at once.
        panel.setExpanded(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());

        // The panel is expanded with animation and given 1 s to finish. An animated collapse must
        // then leave it visible until its animation ends, and only then does it become GONE.
        panel.setExpanded(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.setExpanded(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp-mdpi")
    public void columnGridPicksColumnsNearBaseWidthOnceLaidOut() {
        // The w1000dp qualifier at mdpi gives a 1000-pixel width.
        Activity wide = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(wide);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(wide, 2);
        recyclerView.setLayoutManager(manager);
        wide.setContentView(recyclerView);
        // Before layout, the span count is still the 2 given to the constructor.
        assertEquals(2, manager.getSpanCount());

        // Idling the main looper lets the layout pass run, which sets the new span count.
        shadowOf(Looper.getMainLooper()).idle();
        // 1000 px over 6 columns is closest to 360 / 2.
        assertEquals(6, manager.getSpanCount());

        // Detaching and re-attaching the RecyclerView must keep 6 columns rather than fall back to
        // 2.
        wide.setContentView(new View(wide));
        wide.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, manager.getSpanCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void spacingDecorationPadsItemsAndParent() {
        RecyclerView parent = new RecyclerView(activity);
        Rect offsets = new Rect();
        new SpacingItemDecoration(activity).getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        // At xhdpi the density is 2, so 4 pixels on every side is 2 dp.
        assertEquals(new Rect(4, 4, 4, 4), offsets);
        // The decoration also pads the parent and turns off clipping to padding, so items can draw
        // into the padded edge.
        assertEquals(4, parent.getPaddingLeft());
        assertEquals(4, parent.getPaddingBottom());
        assertEquals(false, parent.getClipToPadding());
    }
}
