/*
 * Shows a scrolling list of tips whose data and optional title come from the launching intent,
 * building the views in initViews and then asking the base activity for a delayed setup once the
 * activity resumes.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TipsAdapter;

import java.util.ArrayList;

public class TellMeMore extends BaseActivity {
    TipsAdapter adapter;
    RecyclerView tipsList;

    /**
     * Nothing is done before layout on this screen.
     */
    @Override
    public void onPreLayout() {

    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            super.runDelayedSetup(1000L);
        } catch (TellMeMore$ParseException e) {
        }
    }

    @Override
    public void initViews() {
        // The decoded service name's result is cast to LayoutInflater, so it must yield an
        // inflater.
        setContentLayout(((LayoutInflater) getSystemService(StringDecoder.decodeString("", 63))).inflate(R.layout.layout_addional_tips, null));
        tipsList = findViewById(R.id.recycle_view_tips);
        String title = getResources().getString(R.string.menu_tell_me_more);
        // A non-null string extra replaces the resource title.
        if (getIntent().getStringExtra(StringDecoder.decodeString("", 185))!=null) {
            title = getIntent().getStringExtra(StringDecoder.decodeString("", 4));
        }
        setupTitleBar(true,true,false,title);
        // A missing extra gives null here; an extra of any other type throws ClassCastException.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra(StringDecoder.decodeString("", 87));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tipsList.setLayoutManager(layoutManager);
        adapter = new TipsAdapter(list);
        tipsList.setAdapter(adapter);

        // Screen readers move to the content only after the title bar text.
        contentView.setAccessibilityTraversalAfter(R.id.titlebar_text);

    }
}
