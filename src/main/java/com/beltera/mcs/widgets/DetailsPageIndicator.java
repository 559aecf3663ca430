/*
 * Shows one dot image per page of a ViewPager and keeps the selected dot in step with the pager.
 * setViewPager registers this view as a page change listener, updateIndicators rebuilds the dots
 * from the adapter's page count, and setCurrentItem only swaps the images on the dots that already
 * exist. Tapping a dot moves the pager to that dot's page. The viewPager, container, indicators
 * and context fields belong to CustomPageIndicator.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

import java.util.ArrayList;

public class DetailsPageIndicator extends CustomPageIndicator {

    /**
     * All dots share one listener and tell themselves apart by their tag.
     */
    private final View.OnClickListener clickListener = view -> onIndicatorClick(view);

    // Each indicator image carries its page index as tag
    private void onIndicatorClick(View view) {
        // The tag is the Integer page index stored in updateIndicators and is unboxed here.
        int currentPage = (int) view.getTag();
        viewPager.setCurrentItem(currentPage);
    }

    public DetailsPageIndicator(Context context, AttributeSet attri) {
        super(context, attri);
        this.context = context;

        initViews();
    }

    public DetailsPageIndicator(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);

        this.context = context;
        initViews();
    }

    @Override
    public void updateIndicators() {
        if (viewPager != null && viewPager.getAdapter() != null) {

            // Both the views and the list are cleared so that list index i stays equal to page
            // index i.
            container.removeAllViews();
            indicators.clear();

            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                ImageView indicatorImage = new ImageView(context);
                if (i == viewPager.getCurrentItem()) {
                    indicatorImage.setImageResource(R.drawable.page_indicator_selected_icon);
                } else {
                    indicatorImage.setImageResource(R.drawable.page_indicator_icon);
                }

                indicatorImage.setTag(i);

                indicatorImage.setOnClickListener(clickListener);

                indicators.add(indicatorImage);
                container.addView(indicatorImage);
            }
        }
    }

    @Override
    void initViews() {

        // The service name comes from StringDecoder; if the lookup gives null, nothing is inflated
        // and container and indicators are left unset.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringDecoder.decodeString("`lw`eeMzzszvl|h", 126 + 14));
        if (inflater != null) {
            inflater.inflate(R.layout.view_pager_indicator, this);

            container = findViewById(R.id.pager_indicator_container);
            indicators = new ArrayList<>();
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    void setCurrentItem(int position) {

        if (viewPager != null && viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();

            for (int i = 0; i < count; i++) {

                // This relies on updateIndicators having run since the page count last changed, so
                // the list holds at least count entries. With 3 pages and position 1, only the
                // second dot gets the selected image.
                ImageView imageView = indicators.get(i);
                if (imageView != null) {
                    if (i == position) {
                        imageView.setImageResource(R.drawable.page_indicator_selected_icon);

                    } else {
                        imageView.setImageResource(R.drawable.page_indicator_icon);
                    }
                }
            }
        }
    }

    @Override
    public void setViewPager(ViewPager pager) {

        // The dots are not built here; they appear only once updateIndicators is called.
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
    }
}
