package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.beltera.mcs.R;

/**
 * User Guide page indicator widget, showing one indicator icon per page of the attached ViewPager.
 */
public class UserGuidePageIndicator extends CustomPageIndicator {
    /**
     * Constructor for the widget, passing it by XML code.
     * @param context passing the activity context
     * @param attrs passing attributes if found.
     */
    public UserGuidePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    /**
     * Passing widget by XML code.
     * @param context passing the activity context
     * @param attrs passing attributes if found.
     * @param defStyle passing Style if found.
     */
    public UserGuidePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initViews();
    }

    /**
     * Update Indicators function, creating an indicator item for each page of the ViewPager's adapter.
     *
     */
    @Override
    public void updateIndicators(){
        if (viewPager == null) return;

        if (viewPager.getAdapter() == null) return;

        // Both the views and the list are cleared so that they hold exactly one entry per adapter
        // page. Each entry's tag equals its page index.
        container.removeAllViews();
        indicators.clear();

        final int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setImageResource(R.drawable.page_indicator_icon);
            indicator.setTag(i);
            indicators.add(indicator);
            container.addView(indicator);
        }
        // This indicator does not use the arrows inherited from CustomPageIndicator.
        rightArrow.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);

        // Runs last, once the list matches the adapter count.
        setCurrentItem(viewPager.getCurrentItem());
    }


    /**
     * Marks the indicator of the given page as selected and all others as not selected.
     */
    @Override
    void setCurrentItem(int item) {
        try {
            if (viewPager == null) return;

            if (viewPager.getAdapter() == null) return;

            // Walks the adapter's current count, so updateIndicators() must have rebuilt the
            // indicators for that count. An item outside 0..count-1 leaves every indicator
            // unselected.
            final int count = viewPager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                ImageView indicator = indicators.get(i);

                if (indicator == null) continue;

                if (item == i) {// this means that if this indicator is the current item check which one is selected to apply.
                    indicator.setImageResource(R.drawable.page_indicator_selected_icon);
                } else {
                    indicator.setImageResource(R.drawable.page_indicator_icon);
                }
            }
        }catch(UserGuidePageIndicator$ArrayOutOfBoundsException ignored){

        }

    }
}
