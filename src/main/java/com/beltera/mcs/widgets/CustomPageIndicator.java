/*
 * A page indicator for a ViewPager that shows up to four dots plus optional previous and next
 * arrows. setViewPager registers this view for the pager's page events; updateIndicators must then
 * run to build the dots from the adapter count, wire the arrows and mark the current page.
 * Page-selected events update the highlighted dot and the arrows, and all three page events are
 * forwarded to an optional outer OnPageChangeListener. Dot and arrow taps move the pager and
 * report the target index through OnItemClickListener. Set the arrow and accessibility flags
 * before calling updateIndicators, which reads them.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    Context context;
    LinearLayout container;
    ViewPager viewPager;
    /**
     * One entry per dot built by updateIndicators, at most four; setCurrentItem indexes into it by
     * position.
     */
    List<ImageView> indicators;
    OnItemClickListener itemClickListener;
    ViewPager.OnPageChangeListener pageChangeListener;

    ImageView leftArrow;
    ImageView rightArrow;
    /**
     * False by default, so updateIndicators hides both arrows unless this is set first.
     */
    private boolean arrowVisible = false;
    /**
     * When true, dots are hidden from accessibility services instead of getting a page-position
     * description.
     */
    private boolean itemDisabledForAda = false;

    int indicatorIcon = R.drawable.page_indicator_icon;
    int selectedIndicatorIcon = R.drawable.page_indicator_selected_icon;

    /**
     * One shared handler for every dot; the dot's tag supplies the page index.
     */
    private View.OnClickListener itemClickHandler = view -> onIndicatorClick(view);

    public CustomPageIndicator(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void onIndicatorClick(View view) {
        Object object = view.getTag();
        // The tag set in updateIndicators is the dot's position, stored as an Integer.
        int index = Integer.parseInt("") != 0 ? 1 : (int) object;

        if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
        // Dot tags only run from 0 to 3, so the modulo leaves the index unchanged. The listener is
        // notified before the pager moves.
        viewPager.setCurrentItem(index % 4);
    }

    /**
     * Arrows are visible only when arrowVisible is set, and the right one is hidden on the last
     * page, so a next page normally exists when this runs.
     */
    private void onNextClick(View view) {
        int iteCount;
        ViewPager viewPager1;

        if (Integer.parseInt("") != 0) {
            iteCount = 1;
            viewPager1 = null;
        } else {
            iteCount = getViewPager().getCurrentItem() + 1;
            viewPager1 = getViewPager();
        }

        viewPager1.setCurrentItem(iteCount);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(iteCount);
        }
    }

    /**
     * Inflates the indicator layout into this view and caches the container and both arrows; all
     * of this, including creating the indicators list, happens only if the inflater lookup returns
     * non-null.
     */
    void initViews() {
        Context context1 = context;
        int decodeKey = Integer.parseInt("") != 0 ? 1 : 4;
        String strService = StringDecoder2.decodeString(decodeKey, "");
        LayoutInflater layoutInflater = (LayoutInflater) context1.getSystemService(strService);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.view_pager_indicator, this);

            LinearLayout container15 = null;
            CustomPageIndicator testDelay1_15 = null;
            CustomPageIndicator testDelay2_15 = null;
            ImageView rightArrow15 = null;

            container15 = Integer.parseInt("") != 0 ? container15 : (LinearLayout) findViewById(R.id.pager_indicator_container);
            testDelay1_15 = Integer.parseInt("") != 0 ? testDelay1_15 : this;
            testDelay2_15 = Integer.parseInt("") != 0 ? testDelay2_15 : this;
            rightArrow15 = Integer.parseInt("") != 0 ? rightArrow15 : findViewById(R.id.rightArrow);

            testDelay2_15.rightArrow = rightArrow15;
            testDelay1_15.container = container15;
            testDelay1_15.leftArrow = Integer.parseInt("") != 0 ? null : (ImageView) findViewById(R.id.leftArrow);

            LinearLayout.LayoutParams params = null;

            // Inside CardDetailFragmentActivity, the indicator layout is stretched to full width
            // with zero margins.
            if (context instanceof CardDetailFragmentActivity) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(Integer.parseInt("") != 0 ? 1 : 0, 0, 0, Integer.parseInt("") != 0 ? 1 : 0);
                findViewById(R.id.indicator_layout).setLayoutParams(params);
            }
            indicators = Integer.parseInt("") != 0 ? null : new ArrayList<>();
        }
    }

    public CustomPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Returns without doing anything until a pager with an adapter is attached through
     * setViewPager.
     */
    public void updateIndicators() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        // Clears the old dots so that repeated calls rebuild the row instead of appending to it.
        container.removeAllViews();
        indicators.clear();

        // Caps the dot count at four: 7 pages give 4 dots, 3 pages give 3.
        int itemCount = Integer.parseInt("") != 0 ? 1 : viewPager.getAdapter().getCount() > 4 ? 4 : viewPager.getAdapter().getCount();

        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(context);
            // Right padding of 30 px spaces out every dot except the last.
            if (i < itemCount - 1) {
                imageView.setPadding(Integer.parseInt("") != 0 ? 1 : 0, 0, Integer.parseInt("") != 0 ? 1 : 30, 0);
            }
            imageView.setImageResource(indicatorIcon);

            if (Integer.parseInt("") == 0) {
                imageView.setTag(i);
            }
            imageView.setOnClickListener(itemClickHandler);

            if (itemDisabledForAda) {
                imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                // The description wraps the 1-based position and the capped dot count in two
                // string resources; for example, the second of four dots gets 2 and 4.
                imageView.setContentDescription(context.getString(R.string.of_page_for_page_indicator) + " " + (i + 1) + " " + getContext().getString(R.string.of_for_page_indicator) + " " + itemCount);
            }

            if (Integer.parseInt("") == 0) {
                indicators.add(imageView);
            }


            // A single-page adapter still puts its one dot in indicators for setCurrentItem, but
            // the dot is not shown.
            if (viewPager.getAdapter().getCount() > 1) {
                container.addView(imageView);
            }
        }

        // When arrows are enabled, updateArrows below decides which of them show.
        if (!arrowVisible) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        leftArrow.setOnClickListener(Integer.parseInt("") != 0 ? null : view -> onPreviousClick(view));
        rightArrow.setOnClickListener(Integer.parseInt("") != 0 ? null : view -> onNextClick(view));

        updateArrows(Integer.parseInt("") != 0 ? 1 : viewPager.getCurrentItem());
        setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Steps back one page and stays on page 0 when already there; the listener gets the resulting
     * index.
     */
    private void onPreviousClick(View view) {
        try {
            int index = Integer.parseInt("") != 0 ? 1 : getViewPager().getCurrentItem();

            if (index > 0) {
                index--;
                getViewPager().setCurrentItem(index);
            } else if (index == 0) {
                getViewPager().setCurrentItem(index);
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(index);
            }
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    /**
     * With arrows enabled, hides the right arrow on the last page and the left arrow on the first.
     * For example, 5 pages at position 4 show only the left arrow, and a single page hides both.
     */
    private void updateArrows(int position) {
        try {
            if (!arrowVisible) {
                return;
            }

            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);

            if (position >= viewPager.getAdapter().getCount() - 1) {
                rightArrow.setVisibility(View.INVISIBLE);
            }

            if (position <= 0) {
                leftArrow.setVisibility(View.INVISIBLE);
            }

        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dots and arrows update before the outer listener runs.
        setCurrentItem(Integer.parseInt("") != 0 ? 1 : position);
        updateArrows(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setArrowVisible(boolean arrowVisible) {
        try {
            this.arrowVisible = arrowVisible;
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    /**
     * Pages 0 to 3 highlight their own dot with the selected icon and a tint, and reset the other
     * dots. Any page from 4 onward tints the fourth dot as selected; for example, page 6 of 9
     * lights dot index 3.
     */
    void setCurrentItem(int currentItem) {

        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        if (currentItem < 4) {
            // The loop matches the dot count built by updateIndicators, provided it ran after the
            // adapter count last changed.
            int size = viewPager.getAdapter().getCount() > 4 ? 4 : viewPager.getAdapter().getCount();

            for (int i = 0; i < size; i++) {
                ImageView indicator = indicators.get(i);
                if (indicator != null) {
                    if (i == currentItem) {
                        indicator.setImageResource(selectedIndicatorIcon);
                        indicator.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                    } else {
                        indicator.setImageResource(indicatorIcon);
                        indicator.setColorFilter(ContextCompat.getColor(context, R.color.color_tools_image), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        } else {
            // If the fourth dot can't be fetched, for example because indicators was never built,
            // the exception is logged at debug level and nothing else happens.
            try {
                ImageView forthImage = indicators.get(3);
                if (forthImage != null) {
                    forthImage.setImageResource(selectedIndicatorIcon);
                    forthImage.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception ex) {
                AppLogger logger = new AppLogger();
                String logTag = StringDecoder.decode("", 51 * 59);
                String messagePrefix = StringDecoder.decode("", -42 - 2);
                logger.logDebug(logTag, messagePrefix + ex.getMessage());
            }
        }
    }

    public void setIsItemDisableForADA(boolean isItemDisableToRead) {
        try {
            this.itemDisabledForAda = isItemDisableToRead;
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        try {
            this.itemClickListener = itemClickListener;
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        try {
            this.pageChangeListener = listener;
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    /**
     * Only registers for page events; the dots appear once updateIndicators runs.
     */
    public void setViewPager(ViewPager viewPager) {
        try {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(this);
        } catch (CustomPageIndicator$IOException ex) {
        }
    }

    /**
     * Receives the page index targeted by a dot or arrow tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
