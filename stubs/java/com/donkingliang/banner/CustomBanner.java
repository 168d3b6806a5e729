/*
 * BannerAdapter asks the ViewCreator for the view at each position, fills it with that position's
 * entity and ties the click to that entity. While turning is true, the turnPage Runnable posts
 * itself again after each turn. Every page selection updates the dots that buildIndicator made,
 * one per data entry.
 */
package com.donkingliang.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for CustomBanner of the CustomBanner library (com.donkingliang.banner), which no
 * reachable registry serves. A ViewPager whose pages the given ViewCreator makes and fills from the
 * data list, a row of indicator dots over its bottom edge, page turning on a timer
 * (startTurning/stopTurning; after the last page it goes back to the first) and page clicks
 * reported with the page's position and data.
 */
public class CustomBanner<T> extends FrameLayout {

    public enum IndicatorStyle {
        /** A row of dots, one per page, drawn with the resources from setIndicatorRes. */
        ORDINARY
    }

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T entity);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T entity);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<T> data = new ArrayList<>();
    private ViewCreator<T> creator;
    private IndicatorStyle indicatorStyle;
    private int selectedRes;
    private int unselectedRes;
    private int indicatorInterval;
    private long turningInterval;
    private boolean turning;
    private OnPageClickListener<T> pageClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            }
            postDelayed(this, turningInterval);
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Shows one page per entry of data, made by creator.createView and filled by creator.updateUI. */
    public void setPages(ViewCreator<T> creator, List<T> data) {
        this.creator = creator;
        this.data.clear();
        this.data.addAll(data);
        pager.setAdapter(new BannerAdapter());
        buildIndicator();
    }

    /** Position in the data list of the page shown. */
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setIndicatorStyle(IndicatorStyle style) {
        indicatorStyle = style;
        buildIndicator();
    }

    public void setIndicatorRes(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        updateIndicator();
    }

    /** Space in pixels between two indicator dots. */
    public void setIndicatorInterval(int interval) {
        indicatorInterval = interval;
        buildIndicator();
    }

    /** Turns to the next page every interval milliseconds until stopTurning. */
    public void startTurning(long interval) {
        turningInterval = interval;
        turning = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    /** How long, in milliseconds, a page change scrolls for. */
    public void setScrollDuration(final int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            Log.w("CustomBanner", "scroll duration not set", e);
        }
    }

    public void setOnPageClickListener(OnPageClickListener<T> listener) {
        pageClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorStyle != IndicatorStyle.ORDINARY) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = indicatorInterval;
            }
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == current ? selectedRes : unselectedRes;
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final T entity = data.get(position);
            View view = creator.createView(getContext(), position);
            creator.updateUI(getContext(), view, position, entity);
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(position, entity);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
