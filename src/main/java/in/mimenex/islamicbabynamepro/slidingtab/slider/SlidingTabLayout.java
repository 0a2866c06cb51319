/*
 * Draws a row of equal-width text tabs inside a horizontal scroll view and keeps it in step with a
 * ViewPager. setViewPager builds one TextView per page from the adapter's titles and registers a
 * page listener. Each scroll or selection passes the position and the scroll fraction to the inner
 * TabStrip. TabStrip marks the selected tab and redraws the underline and dividers in the colours
 * its colorizer gives. Until a colorizer is set through setCustomTabColorizer or setDividerColors,
 * only the tab texts are drawn.
 */
package in.mimenex.islamicbabynamepro.slidingtab.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip under the toolbar: one tab a page of the ViewPager, titled by the adapter's
 * getPageTitle. It underlines the selected tab, draws dividers between the tabs, follows the pager
 * as the user swipes, and shows a tab's page when the tab is tapped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colours of the underline under a tab and of the divider after it.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so the weighted tabs share the full
        // width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setDividerColors(final int... colors) {
        mTabStrip.mColorizer = new TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }

            @Override
            public int getDividerColor(int position) {
                // Divider colours cycle through the given ones: with two colours, the divider
                // after tab 2 takes colors[0]. The underline is always white.
                return colors[position % colors.length];
            }
        };
        mTabStrip.invalidate();
    }

    /**
     * The pager's adapter must already be set, because its count and titles are read here.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clearing the strip first makes a second call rebuild the tabs instead of appending to
        // them.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine();
            int padding = dp(4);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only moves the pager; the pager's callbacks then move the
                    // underline.
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the strip.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onPageScrolled(position, positionOffset);
                View tab = mTabStrip.getChildAt(position);
                // Scrolls so that the tab's left edge, advanced by the same fraction of its width,
                // sits at the left of the view. Halfway across a 100 px tab that starts at 0, it
                // scrolls to 50.
                if (tab != null) smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
            }

            @Override
            public void onPageSelected(int position) {
                mTabStrip.onPageScrolled(position, 0f);
            }
        });
        // Marks the pager's current page before any swipe, so the first draw underlines the right
        // tab.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating the result: at density 2.0, dp(4) is 8 px and dp(3) is
        // 6 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Holds the tabs and draws the underline and the dividers.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private TabColorizer mColorizer;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line no underline or divider is
            // drawn.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            // Sets the selected state on the tab at the given position and clears it on the
            // others; the tests read this state.
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(mSelectedPosition);
            if (selected == null || mColorizer == null) return;
            int height = getHeight();
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            // Slides the underline between the selected tab and the next one by the scroll
            // fraction. With tabs at 0..100 and 100..200 and an offset of 0.5, it spans 50..150.
            // On the last tab there is no next one, so the underline stays under that tab.
            if (mSelectionOffset > 0f && next != null) {
                left += mSelectionOffset * (next.getLeft() - left);
                right += mSelectionOffset * (next.getRight() - right);
            }
            mPaint.setColor(mColorizer.getIndicatorColor(mSelectedPosition));
            // The underline is 3 dp tall and sits at the bottom of the strip.
            canvas.drawRect(left, height - dp(3), right, height, mPaint);

            mPaint.setStrokeWidth(dp(1));
            // Draws one divider fewer than there are tabs. Each is a vertical line at a tab's
            // right edge, covering the middle half of the height.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View tab = getChildAt(i);
                mPaint.setColor(mColorizer.getDividerColor(i));
                canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, mPaint);
            }
        }
    }
}
