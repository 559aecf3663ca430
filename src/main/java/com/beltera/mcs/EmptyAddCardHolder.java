/*
 * Builds the placeholder item in a card list that invites the user to add a card, and wires it to
 * the registration screen. The constructor inflates the layout, tags it with its card and hides
 * the issuer logo. It then sets padding and detail visibility from the card's place in the list. A
 * tap on the add area opens UserRegistrationActivity through whichever result launcher the current
 * context offers, or through a plain start when none applies.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.carddetail.EmptyAddCard$NullPointerException;
import com.beltera.mcs.views.fragment.ResultFragment;

import java.util.List;

import com.beltera.mcs.ActivityResultHelper.ActivityResultReceiver;

public final class EmptyAddCardHolder {

    /**
     * The list the card belongs to, read in the constructor for the card's position and the list
     * size.
     */
    private List<OndotCard> cards;
    View rootView;
    private View contentView;

    public View getRootView() {
        return rootView;
    }

    /**
     * Acts only on clicks from the add-card area. The launcher is chosen in this order: the detail
     * fragment of a CardDetailFragmentActivity, then any other BaseActivity, then the
     * application's current ResultFragment, then a plain start. The first three launch with
     * request code 0 and a result receiver.
     */
    private static void openRegistration(Context context, View v){
        if(v.getId() == R.id.add_card_layout){

            Intent intent = new Intent(context, UserRegistrationActivity.class);
            if(Integer.parseInt("") != 0){
                intent = null;
            }else{
                intent.putExtra(StringDecoder2.decodeString(231, ""), StringDecoder2.decodeString(3, ""));
            }
            // A BaseActivity is cast to ActivityResultReceiver, so it must implement that
            // interface.
            if(context instanceof BaseActivity){
                if(context instanceof CardDetailFragmentActivity){
                    CardDetailFragmentActivity cdfActivity = (CardDetailFragmentActivity) context;
                    // Without a detail fragment, control falls through to the activity's own
                    // launcher.
                    if(cdfActivity.getDetailFragment() != null){
                        cdfActivity.getDetailFragment().getStartActivityForResultWrapper().launch(intent, 0, cdfActivity.getDetailFragment());
                        return;
                    }
                }
                ((BaseActivity)context).getStartActivityForResultWrapper().launch(intent, 0, (ActivityResultReceiver) context);
            }else if(MCSApplicationInstance.getCurrentFragment() instanceof ResultFragment){
                // Not started from an activity: the current fragment receives the result
                ((ResultFragment) MCSApplicationInstance.getCurrentFragment()).getStartActivityForResultWrapper()
                        .launch(intent, 0, (ActivityResultReceiver) MCSApplicationInstance.getCurrentFragment());
            }else{
                // No receiver exists on this path, so the registration result is not delivered
                // back.
                context.startActivity(intent);
            }
        }
    }

    /**
     * Catches only EmptyAddCard$NullPointerException. The constructor sets this layout's
     * visibility again afterwards from the list size.
     */
    private void hideDetailItems(){
        try{
            if(contentView != null){
                RelativeLayout detailItemsLayout = contentView.findViewById(R.id.details_items);
                if(detailItemsLayout != null){
                    OnDotAppUtils.setVisible(false, detailItemsLayout);
                }
            }
        }catch(EmptyAddCard$NullPointerException e){}
    }

    public EmptyAddCardHolder(Context context, OndotCard card, List<OndotCard> cards) {
        rootView = ((LayoutInflater) context
                .getSystemService(StringDecoder2.decodeString(-26, ""))).inflate(R.layout.item_empty_add_card, null);
        // The tag lets code that holds only the view find the card it stands for.
        rootView.setTag(card);
        contentView = rootView;
        this.cards = cards;
        hideDetailItems();

        RelativeLayout addCardLayout = rootView.findViewById(R.id.add_card_layout);
        ImageView imgCardFront = rootView.findViewById(R.id.img_card_front);
        ImageView issuerLogoView = rootView.findViewById(R.id.issuer_logo);
        RelativeLayout detailItemsLayout = rootView.findViewById(R.id.details_items);
        TextView addCardText = rootView.findViewById(R.id.textAddCard);

        ResourcesCompat.getFont(context, R.font.roboto);

        issuerLogoView.setVisibility(View.GONE);

        // The captured context is used when the click happens, not at construction.
        addCardLayout.setOnClickListener(v -> openRegistration(context, v));

        // The last card in the list gets no padding
        if(null != imgCardFront && this.cards.indexOf(card) == (this.cards.size() - 1)){
            // indexOf returns the first equal element, so a duplicate of an earlier card is not
            // treated as last. With an empty list, -1 equals size minus one, so the padding is
            // cleared then too.
            imgCardFront.setPadding(0, 0, 0, 0);
        }

        // One card or none hides the detail items, and more than one shows them.
        if(this.cards.size() <= 1)
            detailItemsLayout.setVisibility(View.GONE);
        else
            detailItemsLayout.setVisibility(View.VISIBLE);
    }

}
