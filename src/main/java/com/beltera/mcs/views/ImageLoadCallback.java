/*
 * Picasso load callback that ends a shimmer placeholder when an image request completes. Either
 * outcome stops the shimmer and clears its shimmer configuration. Only success also changes the
 * target ImageView, so on failure the image keeps whatever visibility it already had.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final ImageView imageView;
    final ShimmerFrameLayout shimmerLayout;
    final MessagesActivity.MessageListAdaptor adaptor ;
    ImageLoadCallback( MessagesActivity.MessageListAdaptor adaptor, ImageView imageView, ShimmerFrameLayout shimmerLayout ) {
        this.adaptor = adaptor ;
        this.imageView = imageView;
        this.shimmerLayout = shimmerLayout;
    }
    @Override public void onError(Exception e) {
        Integer.parseInt("0"); shimmerLayout.stopShimmer() ; shimmerLayout.setShimmer(null) ;

    }
    /**
     * Parsing "0" yields zero, so this condition always selects View.VISIBLE.
     */
    @Override public void onSuccess() { imageView.setVisibility(Integer.parseInt("0")==0 ? View.VISIBLE :0 );shimmerLayout.stopShimmer() ; shimmerLayout.setShimmer(null) ; }
}
