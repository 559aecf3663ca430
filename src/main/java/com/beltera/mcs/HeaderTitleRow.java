/*
 * List row that shows a fixed header title. As an ItemListAdapter.SelectableItem it reports itself
 * as a link that is neither clickable nor expanded. getView builds the row by getting a
 * LayoutInflater from the stored context, inflating the header layout and putting the title into
 * its text view.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class HeaderTitleRow implements ItemListAdapter.SelectableItem {

    private String title;
    private Context context;

    public HeaderTitleRow(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public boolean isLink() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * No view is cached, so every call inflates a new header.
     */
    public View getView() { return createHeaderView(); }

    /**
     * Inflates the header layout and sets its title; returns the root view.
     */
    public View createHeaderView() {
        Context context = this.context;
        String findGuard = "";
        int guard = Integer.parseInt("");
        String carriedGuard = "";
        int step;
        int serviceKey;
        String stepGuard;
        if (guard != 0) {
            step = 5;
            serviceKey = 1;
            stepGuard = "";
        } else {
            // With guard zero, the inflater's service name is decoded from key 129.
            serviceKey = 129;
            step = 11;
            stepGuard = "";
        }
        View view = null;
        String serviceName;
        int inflateStep;
        if (step != 0) {
            serviceName = StringDecoder2.decodeString(serviceKey, "");
            inflateStep = 0;
            stepGuard = "";
        } else {
            inflateStep = step + 13;
            serviceName = null;
        }
        LayoutInflater layoutInflater;
        if (Integer.parseInt(stepGuard) != 0) {
            inflateStep += 6;
            carriedGuard = stepGuard;
            layoutInflater = null;
        } else {
            layoutInflater = (LayoutInflater) context.getSystemService(serviceName);
            inflateStep += 4;
        }
        View titleView;
        if (inflateStep != 0) {
            // Inflated without a parent, so the root gets no layout params here and the caller
            // must attach the returned view.
            titleView = layoutInflater.inflate(R.layout.header_title_list_view, null);
        } else {
            findGuard = carriedGuard;
            titleView = null;
        }
        // When findGuard is zero, the title text view is looked up inside the inflated root, and
        // the root, not the text view, becomes the return value.
        if (Integer.parseInt(findGuard) == 0) {
            View headerText = titleView.findViewById(R.id.title_header_text);
            view = titleView;
            titleView = headerText;
        }
        ((TextView) titleView).setText(this.title);
        return view;
    }

}
