/*
 * Shows a ViewPager's pages as a row of text tabs inside a horizontal scroll view. setViewPager
 * subscribes to both the pager's page changes and its adapter's data changes. Any data change
 * rebuilds every tab from the adapter. Each page selection restyles the tabs and scrolls the
 * chosen one toward the centre. The strip keeps the pager's page-change callbacks for itself and
 * forwards all three to the listener from setOnPageChangeListener, after its own handling in the
 * selection case. Tabs exist only once setViewPager has been called, since both paths into
 * rebuildTabs start there.
 */
package com.talnevel.direcrtlymsg.base.thirdparties;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of text tabs, one per page of a ViewPager, titled from the
 * adapter's getPageTitle. A tap selects the page; a long press goes to the onTabClickListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Receives a long press on a tab, with the tab's view and its page index.
     */
    public interface onTabClickListener {
        void onLongClickListener(View v, int position);
    }

    /**
     * This is the scroll view's only child. Tabs are added to it in page order, so child index
     * equals page index.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    private PagerAdapter mAdapter;
    /**
     * Receives forwarded copies of the pager's callbacks; it may be null.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    private onTabClickListener mTabListener;

    /**
     * notifyDataSetChanged on the adapter lands here and rebuilds all tabs, so the tab count and
     * titles follow the adapter.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    private final ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip's own styling runs first, and then the delegate sees the selection.
            selectTab(position);
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // so the weighted tabs can share the spare space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one tab per page of the pager's current adapter and follows the pager's page changes.
     * Calling it again (with a new adapter on the pager) drops the earlier registrations.
     */
    public void setViewPager(ViewPager pager) {
        // Unregistering first keeps a repeated call from leaving the old pager or adapter still
        // driving this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPagerListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mPager = pager;
        // The adapter is read once, so it must already be set on the pager. A later setAdapter on
        // the pager is not followed until setViewPager is called again.
        mAdapter = pager.getAdapter();
        mAdapter.registerDataSetObserver(mAdapterObserver);
        pager.addOnPageChangeListener(mPagerListener);
        // Builds the tabs immediately for the adapter's current pages.
        rebuildTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    public void setTabListener(onTabClickListener listener) {
        mTabListener = listener;
    }

    private void rebuildTabs() {
        mTabsContainer.removeAllViews();
        // Converts 16 dp of side padding to pixels. For example, a density of 2.0 gives 32 px and
        // 3.0 gives 48 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The index is copied into a final local so that each tab's listeners keep their own
            // page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            tab.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mTabListener == null) {
                        // Without a listener, returning false leaves the long press unhandled.
                        return false;
                    }
                    mTabListener.onLongClickListener(v, position);
                    return true;
                }
            });
            // With WRAP_CONTENT width and weight 1, leftover width is divided equally among the
            // tabs, while long titles keep their natural width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Reapplies the selection styling after a rebuild, since the new tabs start unstyled.
        selectTab(mPager.getCurrentItem());
    }

    /** Marks the tab at position as selected (bold, fully opaque) and scrolls it into view. */
    private void selectTab(int position) {
        // Every tab is restyled, so the previously selected tab is cleared as well.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(selected ? 1f : 0.6f);
            tab.setSelected(selected);
        }
        // getChildAt returns null for an out-of-range position, for example when the adapter is
        // empty. In that case no scroll is posted.
        final View selectedTab = mTabsContainer.getChildAt(position);
        if (selectedTab != null) {
            // Posted so that a freshly built tab has been laid out before its position is read.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. For example, with a 1080 px wide strip and a 200 px tab
                    // whose left edge is at 1500, the scroll x is 1500 - (1080 - 200) / 2 = 1060.
                    // Values outside the scroll range are clamped by the scroll view.
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
