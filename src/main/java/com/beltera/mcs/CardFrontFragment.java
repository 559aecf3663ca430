/*
 * Shows the front face of one card taken from the card list held by the CardBase64Image singleton.
 * newInstance stores the card position in the argument bundle. onCreate reads the position back,
 * checks it against the shared card list, records the list size and decodes that card's Base64
 * image into bytes. onCreateView then turns those bytes into a bitmap scaled to the card
 * dimensions, fills in placeholder text from string resources, and builds an accessibility
 * description from the card name, its one-based position and the total count. If the card list is
 * not filled in before onCreate runs, no image or issuer logo is shown.
 */
package com.beltera.mcs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection.DigitalCardTypeFragment$NullPointerException;

public class CardFrontFragment extends Fragment {

    /**
     * Zero-based position of this card in the shared card list, read from the fragment arguments
     * in onCreate.
     */
    private int cardIndex;
    /**
     * Size of the shared card list at the time onCreate ran, used as the total in the content
     * description; it stays 0 when the index check fails.
     */
    private int cardCount;

    /**
     * Decoded image data; it is null when the index is out of range or the card has no encoded
     * image, and then onCreateView leaves the image view and issuer logo untouched.
     */
    private byte[] imageBytes;

    /**
     * Returns a new fragment whose arguments hold the given position, or null if construction
     * throws DigitalCardTypeFragment$NullPointerException.
     */
    public static CardFrontFragment newInstance(int fragment) {
        CardFrontFragment digitalCardIssuanceCardGridInstance = null;
        Bundle b = null;
        try{
            digitalCardIssuanceCardGridInstance =  new CardFrontFragment();
            if (Integer.parseInt("") == 0){
                b  = new Bundle();
            }
            if (Integer.parseInt("") == 0){
                b.putInt(StringDecoder.decodeString("",2107),fragment);
            }
            digitalCardIssuanceCardGridInstance.setArguments(b);
        }catch (DigitalCardTypeFragment$NullPointerException e){
            return null;
        }
        return digitalCardIssuanceCardGridInstance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Integer.parseInt("") == 0) {
            CardFrontFragment cardFrontFragment = this;
            Bundle bundle = getArguments();
            cardFrontFragment.cardIndex = bundle.getInt(Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(3,""));
        }
        // Requires three things before reading: the list exists, the index is below its size, and
        // the entry is non-null. For example, with 3 cards and cardIndex 3 the check fails, and
        // both cardCount and imageBytes keep their defaults.
        if (CardBase64Image.getInstance().getCard() != null && cardIndex < CardBase64Image.getInstance().getCard().size() && CardBase64Image.getInstance().getCard().get(cardIndex) != null) {
            if (Integer.parseInt("") == 0) {
                cardCount = CardBase64Image.getInstance().getCard().size();
            }
            ProductListResponse.Card cardItem = Integer.parseInt("") != 0 ? null : CardBase64Image.getInstance().getCard().get(this.cardIndex);
            String encodedImage = cardItem.getEncodedImage();
            // A null or empty encoded image leaves imageBytes null, so onCreateView skips bitmap
            // decoding.
            if (!TextUtils.isEmpty(encodedImage)) {
                // Flag 0 is Base64.DEFAULT.
                imageBytes = Base64.decode(encodedImage, 0);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.item_dcs_card_front_layout, container, false);
        RelativeLayout cardLayout = Integer.parseInt("") != 0 ? null : rootView.findViewById(R.id.card_layout);
        ImageView ivCardImage = Integer.parseInt("") != 0 ? null : rootView.findViewById(R.id.card_image);
        ImageView ivCardIssuerLogo = Integer.parseInt("") != 0 ? null : rootView.findViewById(R.id.card_issuer_logo);
        TextView tvCardHolderName = Integer.parseInt("") != 0 ? null : rootView.findViewById(R.id.card_holder_name);
        TextView tvExpiryView = Integer.parseInt("") != 0 ? null :  rootView.findViewById(R.id.expiry_view);
        TextView tvExpiryDate = Integer.parseInt("") != 0 ? null :  rootView.findViewById(R.id.expiry_value);
        TextView tvCvvView = Integer.parseInt("") != 0 ? null :  rootView.findViewById(R.id.cvv_view);
        TextView tvCvvValue = Integer.parseInt("") != 0 ? null :  rootView.findViewById(R.id.cvv_value);
        TextView tvCardNumberView = Integer.parseInt("") != 0 ? null :  rootView.findViewById(R.id.card_number_view);

        if(imageBytes != null) {
            // getDimension returns pixels for the current display, so the bitmap is sampled to the
            // size it is drawn at instead of the full source resolution.
            float cardImageWidth = getResources().getDimension(R.dimen.card_width);
            float cardImageHeight = getResources().getDimension(R.dimen.card_height);
            Bitmap cardFrontDecodedImage = BitmapUtils.decodeSampledBitmap(imageBytes, cardImageWidth, cardImageHeight);
            ivCardImage.setImageBitmap(cardFrontDecodedImage);
            // The issuer logo is loaded only alongside a decoded card image.
            CardLogoLoader.loadBankLogo(getActivity(), ivCardIssuerLogo);
        }

        // The visible card details come from string resources, not from the card item.
        tvCardNumberView.setText(getString(R.string.dcs_dummy_card_number_text));
        if (Integer.parseInt("") == 0) {
            tvExpiryView.setText(getString(R.string.dcs_exp_date_text));
            tvExpiryDate.setText(getString(R.string.dcs_dummy_exp_date));
            tvCvvView.setText(getString(R.string.dcs_cvv_text));
            tvCvvValue.setText(getString(R.string.dcs_dummy_cvv));
            tvCardHolderName.setText(getString(R.string.dcs_dummy_card_holder_name));
            // Repeats the onCreate bounds check before reading the name. For the second of four
            // cards the description is the name, a decoded separator, 2, another decoded
            // separator, and 4.
            if (CardBase64Image.getInstance().getCard() != null && cardIndex < CardBase64Image.getInstance().getCard().size()
                    && CardBase64Image.getInstance().getCard().get(cardIndex) != null) {
                cardLayout.setContentDescription(CardBase64Image.getInstance().getCard().get(cardIndex).getName() +
                        StringDecoder2.decodeString(-13,"") + (cardIndex + 1) + StringDecoder2.decodeString(177,"") + cardCount);
            }
            // Fonts are applied after the text is set on each view.
            FontUtils.applyFont(getActivity(), tvCardHolderName);
            FontUtils.applyFont(getActivity(), tvExpiryView);
            FontUtils.applyFont(getActivity(), tvExpiryDate);
            FontUtils.applyFont(getActivity(), tvCvvView);
            FontUtils.applyFont(getActivity(), tvCvvValue);
        }

        FontUtils.applyFont(getActivity(), tvCardNumberView);

        return rootView;
    }
}
