/*
 * A PDFPagerAdapter over one PDF asset that never passes a page-building exception on to the
 * pager.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.ViewGroup;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PdfPageAdapter extends PDFPagerAdapter {

    public PdfPageAdapter(Context ctx, String asset) {
        super(ctx, asset);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            return super.instantiateItem(container, position);
        } catch (Exception e) {
            // On any exception from the parent, an empty page inflated from view_pdf_page is
            // returned instead, using the parent's inflater.
            return inflater.inflate(R.layout.view_pdf_page, container, false);
        }
    }
}
