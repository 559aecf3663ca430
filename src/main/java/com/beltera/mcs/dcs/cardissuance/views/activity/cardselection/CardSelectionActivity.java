/*
 * Loads the card products whose ids arrive in the intent, shows one pager page per product with
 * that product's feature bullets in the list below, and on Next asks the presenter to load the
 * card for the product on the current page. initView shows the loading view and sends the request.
 * showProductList then dismisses the loading view and either fills the pager and list or shows the
 * server's error message. The cards list is shared by the page listener, showProductList and the
 * Next handler. The loading view shown on Next is dismissed when onAction is called back.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.cardselection;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.BulletListAdapter;
import com.beltera.mcs.CardPagerAdapter;
import com.beltera.mcs.CardSelectionPresenter;
import com.beltera.mcs.DcsResponseHelper;
import com.beltera.mcs.ErrorMessageExtractor;
import com.beltera.mcs.ProductListView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

import java.util.List;

/**
 * Lets the applicant page through the card products offered, with the features of each, and
 * choose one.
 */
public class CardSelectionActivity extends DcsBaseActivity implements ProductListView, View.OnClickListener, ActionCallback {

    private CardSelectionPresenter presenter;
    private ViewPager cardPager;
    private BulletListAdapter descriptionAdapter;
    /**
     * Stays null until a successful, non-empty product response arrives; the page listener and the
     * Next handler both index into this list.
     */
    private List<ProductListResponse.Card> cards;

    @Override
    public void initView() {
        presenter = new CardSelectionPresenter(this, this);
        setContentLayout(getLayoutInflater().inflate(R.layout.dcs_activity_card_selection, null));
        setToolbarTitle(getString(R.string.dcs_card_selection_title), DCS_DISCARD_POPUP.ENABLED);
        cardPager = findViewById(R.id.card_pager);
        descriptionAdapter = new BulletListAdapter(this, R.layout.dcs_card_choice_description_row, null);
        ((ListView) findViewById(R.id.card_choice_description_list)).setAdapter(descriptionAdapter);
        cardPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager has no adapter until cards is set, so this listener only fires once
                // cards exists, and position indexes the same list the adapter was built from.
                descriptionAdapter.setItems(cards.get(position).getDescriptionList());
            }
        });
        findViewById(R.id.button_next).setOnClickListener(this);

        // The product ids come in as a serialized list under a decoded key; a missing extra gives
        // null, which is passed to the presenter as is.
        List<Integer> productIds = (List<Integer>) getIntent().getSerializableExtra(StringDecoder.decode(4, ""));
        // The loading view stays up until showProductList dismisses it, whether the response
        // succeeds or fails.
        showDcsLoadingView(this);
        presenter.requestProducts(productIds);
    }

    @Override
    public void showProductList(ProductListResponse productListResponse) {
        dismissDcsLoadingView();
        // The emptiness check guards cards.get(0) below, which would throw on an empty list.
        if (DcsResponseHelper.isSuccessful(productListResponse) && productListResponse.getResponseDataList() != null
                && !productListResponse.getResponseDataList().isEmpty()) {
            cards = productListResponse.getResponseDataList();
            // The shared CardBase64Image instance receives the same list that this screen pages
            // through.
            CardBase64Image.getInstance().setCard(cards);
            // The bullets for page 0 are set here because setting an adapter does not call
            // onPageSelected for the first page.
            descriptionAdapter.setItems(cards.get(0).getDescriptionList());
            cardPager.setAdapter(new CardPagerAdapter(getSupportFragmentManager(), cards));
        } else {
            String message = ErrorMessageExtractor.extractMessage(productListResponse);
            // With no extractable message nothing is shown, and the screen stays empty with the
            // loading view dismissed.
            if (message != null) {
                onMessage(message);
            }
        }
    }

    /**
     * The chosen product was accepted: the journey moves on.
     */
    @Override
    public void showBaseError(BaseDcsResponse baseDcsResponse) {
        // The response is not inspected; this screen is passed both as the context and as the
        // callback whose onAction dismisses the loading view.
        CardIssuanceManager.getInstance().onJourneyHidden(this, this);
    }

    @Override
    public void onClick(View v) {
        // Before the products have loaded, or when none came back, Next does nothing.
        if (cards != null && !cards.isEmpty()) {
            showDcsLoadingView(this);
            // getCurrentItem is always within cards, because the adapter was built from that list.
            presenter.loadCards(cards.get(cardPager.getCurrentItem()).getProductId());
        }
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
