/*
 * Shows the pager position as text such as "2/5", with left and right arrows on either side. Each
 * arrow is hidden when there is no page in its direction. updateIndicators reads the page from the
 * pager itself, while setCurrentItem uses the position it is given. The arrow fields come from
 * CustomPageIndicator.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class DetailsPageNumberIndicator extends CustomPageIndicator {

    TextView pageText;

    public DetailsPageNumberIndicator(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
        this.context = context;
        initViews();
    }

    public DetailsPageNumberIndicator(Context context, AttributeSet attri) {
        super(context, attri);
        this.context = context;
        initViews();
    }

    public DetailsPageNumberIndicator(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    @Override
    public void updateIndicators() {

        // The text is cleared first, so with no pager, no adapter or zero pages it stays empty
        // while the arrows keep their previous visibility.
        pageText.setText("");

        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {

            this.leftArrow.setVisibility(VISIBLE);
            this.rightArrow.setVisibility(VISIBLE);

            // The index is zero-based, so item 0 of 5 gives "1/5" and hides the left arrow, item 4
            // gives "5/5" and hides the right one, and a single page hides both.
            pageText.setText(new StringBuilder().append(viewPager.getCurrentItem() + 1)
                    .append("/").append(viewPager.getAdapter().getCount()).toString());

            if (viewPager.getCurrentItem() == 0) {
                leftArrow.setVisibility(INVISIBLE);
            }

            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {

                rightArrow.setVisibility(INVISIBLE);
            }

        }
    }

    @Override
    void initViews() {

        // The service name comes from StringDecoder; if the lookup gives null, the arrows and the
        // page text stay unbound.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringDecoder.decodeString("oe|ir|Vcejao{uc", 166 / 42));
        if (inflater != null) {
            inflater.inflate(R.layout.view_pager_number_indicator, this);

            rightArrow = findViewById(R.id.rightArrow);
            leftArrow = findViewById(R.id.leftArrow);
            pageText = findViewById(R.id.pagerText);
        }
    }

    @Override
    void setCurrentItem(int position) {

        pageText.setText("");
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {

            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);

            // Example: with 3 pages, position 1 shows "2/3" and leaves both arrows visible.
            pageText.setText(new StringBuilder().append(position + 1)
                    .append("/").append(viewPager.getAdapter().getCount()).toString());

            if (position == 0) {
                leftArrow.setVisibility(INVISIBLE);
            }

            if (position == viewPager.getAdapter().getCount() - 1) {

                rightArrow.setVisibility(INVISIBLE);
            }
        }
    }
}
