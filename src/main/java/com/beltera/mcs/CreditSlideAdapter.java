/*
 * Pager adapter that turns each CodeMessagePair in a list into one slide page. instantiateItem
 * inflates a slide layout, finds its image and description views and passes them to bindSlide.
 * bindSlide shows the pair's code as a drawable resource and its message as text with a
 * superscript mark. Each page object is the inflated view itself, which is why isViewFromObject
 * compares by identity and destroyItem just removes that view from the container.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.beltera.mcs.views.creditwellness.program.CreditWellnessSlideAdapter$ArrayOutOfBoundsException;

import java.util.List;

public class CreditSlideAdapter extends PagerAdapter {
    private Context context;
    /**
     * Slide data in page order; getCount and bindSlide index it directly, so it must hold a pair
     * for every position the pager asks for.
     */
    List<CodeMessagePair> slides;

    public CreditSlideAdapter(Context context, List<CodeMessagePair> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (CreditWellnessSlideAdapter$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int getCount() {
        try {
            // The page count follows the list size, and the pager only sees a change after
            // notifyDataSetChanged is called on this adapter.
            return this.slides.size();
        } catch (CreditWellnessSlideAdapter$ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CreditSlideAdapter creditSlideAdapter = this;
        Context context = this.context;
        String descriptionGuard = "";
        int guard = Integer.parseInt("");
        String carriedGuard = "";
        TextView textView = null;
        String stepGuard;
        int dividend;
        int divisor;
        int step;
        String serviceName;
        if (guard != 0) {
            stepGuard = "";
            dividend = 256;
            divisor = 256;
            step = 4;
            serviceName = null;
        } else {
            serviceName = "";
            // With guard zero, this branch sets the decode key for the inflater service name to
            // 1251 / 237, which integer division makes 5.
            dividend = 1251;
            divisor = 237;
            step = 5;
            stepGuard = "";
        }
        int bindStep = 0;
        if (step != 0) {
            serviceName = StringDecoder.decodeString(serviceName, dividend / divisor);
            stepGuard = "";
            step = 0;
        } else {
            step += 8;
        }
        LayoutInflater layoutInflater;
        if (Integer.parseInt(stepGuard) != 0) {
            step += 15;
            layoutInflater = null;
        } else {
            layoutInflater = (LayoutInflater) context.getSystemService(serviceName);
            step += 15;
            stepGuard = "";
        }
        View itemView;
        if (step != 0) {
            // Inflated with attachToRoot false, so the container's layout params apply but the
            // view is attached only once, by the addView call below.
            itemView = layoutInflater.inflate(R.layout.item_credit_wellness_programs_slide, container, false);
            stepGuard = "";
            step = 0;
        } else {
            step += 9;
            itemView = null;
        }
        View foundView;
        if (Integer.parseInt(stepGuard) != 0) {
            step += 12;
            foundView = itemView;
            itemView = null;
            carriedGuard = stepGuard;
        } else {
            foundView = itemView.findViewById(R.id.im_slider);
            step += 15;
        }
        ImageView imageView;
        if (step != 0) {
            imageView = (ImageView) foundView;
            foundView = itemView.findViewById(R.id.slide_description_textView);
        } else {
            bindStep = step + 10;
            descriptionGuard = carriedGuard;
            imageView = null;
        }
        if (Integer.parseInt(descriptionGuard) != 0) {
            bindStep += 7;
            creditSlideAdapter = null;
        } else {
            textView = (TextView) foundView;
            bindStep += 4;
        }
        if (bindStep != 0) {
            // The image view and description text view found inside the inflated page are bound to
            // the slide at this position.
            creditSlideAdapter.bindSlide(position, imageView, textView);
        }
        // The page must be added to the container and returned so the pager can later match it in
        // isViewFromObject and remove it in destroyItem.
        container.addView(itemView);
        return itemView;
    }

    private void bindSlide( int position, ImageView slideImageView, TextView slideDescription ) {
        try {
            // The message is shown with a superscript mark taken from a string resource, and the
            // pair's code is used directly as a drawable resource id.
            TextSpanUtils.setSuperscriptText(slideDescription, this.slides.get(position).getMessage(), this.context.getString(R.string.app_credit_scrore_fico_score_registered));
            slideImageView.setImageResource(this.slides.get(position).getCode());
        } catch (CreditWellnessSlideAdapter$ArrayOutOfBoundsException e) {
        }
    }
}
