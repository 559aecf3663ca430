/*
 * Drives a spend-insights screen with three tabs (0, 1, 2), each described as what, when and
 * where, and a card picker that can include a summed "all cards" entry. Registering the tab 0
 * callback through setWhatCallback2 reads the cards from a content provider and fills the header.
 * It then starts an InsightsTask whose code-100 result fills perCardInsights and
 * aggregatedInsights, and unless showCardsFlag is set it asks the server for fresh insights. Pages
 * report monthly insights back through the listener methods, which bind the header and ask
 * TransactionLoaderController for transactions under codes 101, 104 or 105. onResult routes each
 * loaded result, and each 106 location cluster, to the listener that the page registered, using
 * the shared selectedTab and selectedCard.
 */
package com.beltera.mcs.spendinsights.view;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.AppRatingPromptManager;
import com.beltera.mcs.CardsAdapter;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.ClusterSelectionListener;
import com.beltera.mcs.ClusterUploadTask;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.LocationClusterManager;
import com.beltera.mcs.MonthlyInsightListener;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultCallback6;
import com.beltera.mcs.ScreenTransitionHandler;
import com.beltera.mcs.SimpleCallback;
import com.beltera.mcs.SpendInsightsListener;
import com.beltera.mcs.SpendInsightsView;
import com.beltera.mcs.SpendPagerAdapter;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.StringTables;
import com.beltera.mcs.TransactionLoaderController;
import com.beltera.mcs.TransactionsLoadedListener;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.database.InsightsTask;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.CentroidRequestRoot;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the hub for its pages, adapter and loaders: it is passed as listener to the pager
 * adapter, the cards adapter, the tab layout, the loader controller and the request handlers, so
 * most of its public methods are entry points called from outside.
 */
public class MySpendActivity extends BaseActivity implements View.OnClickListener, CardsAdapter.CardSelectionListener,
        TabLayout.OnTabSelectedListener, SpendInsightsListener, SpendInsightsView, ResultCallback6, MonthlyInsightListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

    private RecyclerView cardsRecycler;
    private TextView selectedCardText;
    private TextView dateText;
    private TextView totalSpendText;
    private MySpendViewPager viewPager;
    private TabLayout tabLayout;
    private SpendPagerAdapter pagerAdapter;
    private LinearLayout spentOnCardLayout,outerClickLayout;
    private ShimmerFrameLayout shimmerLayout;
    private ScrollView scrollView;
    private AlertDialog emptyDialog;
    /**
     * Id given to the synthetic "all cards" entry and the initial tag of selectedCardText;
     * comparisons against it choose aggregated rather than per-card data.
     */
    private final String allCardsId = StringDecoder.decodeString("",-72);
    /**
     * Loaded transactions keyed by request code followed by card id; see getTransactions and
     * putTransactions for the key format.
     */
    private Map<String, List<OndotTransaction>> transactionsByKey;
    protected String initialCardId;
    private List<PerCardInsight> perCardInsights;
    private TrendGraphData trendGraphData;
    private AggregatedInsights aggregatedInsights;
    /**
     * Listener for location clusters; it receives every code-106 result whatever tab is selected.
     */
    private ClusterSelectionListener locationListener;
    /**
     * Per-tab receivers of loaded transaction lists for codes 101 (what), 105 (where) and 104
     * (when); each is set by its page and is called only while its tab is selected.
     */
    private TransactionsLoadedListener whatListener,whereListener,whenListener;
    /**
     * Per-tab receivers of the loaded insights, called by updateCardInsights when their tab is
     * shown or when all are refreshed.
     */
    private InsightsCallback whatCallback, whenCallback, whereCallback;
    /**
     * Called from onData when a response of the second checked request type carries a non-zero
     * response code.
     */
    private SimpleCallback emptyListener;

    /**
     * Server responses land here. When data or its response map is null the method returns before
     * super.onData is reached. Otherwise one request type starts a ClusterUploadTask over the
     * stored centroid requests, whose result comes back through submitLocationCluster. Another
     * request type with a failing code notifies emptyListener. Both cases then fall through to the
     * base handling.
     */
    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) return;
        Map<String, Object> responseData = getResponseData(data);
        if (responseData == null) return;
        int responseCode = getResponseCode(responseData);
        String requestType = getRequestType(data);
        if (StringDecoder.decodeString("", -11).equals(requestType)) {
            ClusterUploadTask uploadTask = new ClusterUploadTask(LocationClusterManager.getInstance().getCentroidRequests(),
                    data, this::submitLocationCluster);
            uploadTask.execute();
        } else if (StringDecoder.decodeString("", 201).equals(requestType) && responseCode != 0) {
            if (emptyListener != null) emptyListener.onDone();
        }
        super.onData(data);
    }


    /**
     * Tab the activity treats as active: 0 what, 1 when, 2 where. It is written by tab selection,
     * page selection, touches on tabs 1 and 2, and selectTab, and it gates hideIfEmpty and
     * onResult.
     */
    private int selectedTab = 0;
    private List<OndotCard> cards = new ArrayList<>();

    /**
     * Tab requested by the intent extra read in onCreate; values other than 1 or 2 keep the first
     * tab.
     */
    private int initialTab = 0;
    /**
     * When true, loadCardsFromDb only reads stored insights and does not request new ones from the
     * server.
     */
    private boolean showCardsFlag = false;
    /**
     * Set from intent extras; when true initViews starts the shimmer, and hideShimmer clears it.
     */
    protected boolean showInsightsLoading = false;
    /**
     * Created in onCreate; any call that loads transactions before that would fail on null.
     */
    private TransactionLoaderController insightsManager;
    /**
     * True when the intent asks for a specific card; it enables selectCardFromExtra and locks the
     * picker in showSelectedCard.
     */
    private boolean hasSelectedCardExtra = false;
    private OndotCard selectedCard;
    private CardsAdapter cardsAdapter;
    /**
     * Pages register their receivers through these setters; a later call replaces the earlier
     * value, and passing null stops delivery because every use checks for null.
     */
    public void setLocationListener(ClusterSelectionListener l) {
        try {
            this.locationListener = l;
        }catch (NullPointerException e){
        }
    }
    public void setWhereListener(TransactionsLoadedListener l) {
        try {
            this.whereListener = l;
        }catch (NullPointerException e){
        }
    }
    public void setWhenListener(TransactionsLoadedListener l) {
        try {
            this.whenListener = l;
        }catch (NullPointerException e){
        }
    }
    public void setWhatListener(TransactionsLoadedListener l) {
        try {
            this.whatListener = l;
        }catch (NullPointerException e){
        }
    }

    public void setWhereCallback(InsightsCallback cb) {
        try {
            this.whereCallback = cb;
        }  catch (NullPointerException e){
        }
    }


    public void setWhenCallback(InsightsCallback cb) {
        try {
            this.whenCallback = cb;
        }catch (NullPointerException e){
        }
    }

    /**
     * Binds the header to the month the user picked and, only on first load while tab 1 is
     * selected, requests that month's transactions under code 104.
     */
    @Override
    public void onInsightUpdated(boolean onLoad, MonthlyInsight monthlyInsight) {
        bindMonthlyInsight(monthlyInsight);
        if (onLoad && selectedTab == 1) {
            fetchMonthInsight(monthlyInsight);
        }
    }


    /**
     * Result of the InsightsTask started in loadInsights; only code 100 is handled, so other codes
     * leave the shimmer running. The first entry of the response data list supplies the aggregated
     * insights.
     */
    private void onInsightsLoaded(int code, Object result, int resultCode, String msg) {

        if (100 == code) {
            SpendInsightResponse insightResponse = (SpendInsightResponse) result;
            if (insightResponse != null) {
                List<SpendInsightsResponseDataList> dataList = insightResponse.getResponseDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    SpendInsightsResponseDataList firstData = dataList.get(0);
                    if (Integer.parseInt("") == 0) {
                        perCardInsights = firstData.getPerCardInsights();
                    }
                    aggregatedInsights = dataList.get(0).getAggregatedInsights();
                }
            }
            // With no deep link to tab 1 or 2, the screen stays on the first tab: it applies the
            // card from the extras, pushes insights to the tab 0 callback and shows the card.
            // Otherwise selectedTab is set before selectTab so that hideIfEmpty checks the
            // requested tab.
            int currentTab = this.initialTab;
            if (currentTab != 1 && currentTab != 2) {
                if (Integer.parseInt("") == 0) {
                    setTabTextAppearance(0, R.style.text_my_spend_medium_bold);
                }
                selectCardFromExtra();
                updateCardInsights(selectedTab);
                showSelectedCard();
            } else {
                this.selectedTab = currentTab;
                selectTab();
            }
            // Runs for every code-100 result, so the loading placeholder goes away even when the
            // response or its data list is null.
            hideShimmer();
        }
    }

    /**
     * Sets emptyListener rather than a transactions listener; the only caller-visible effect is
     * the failure notification from onData.
     */
    public void setWhatListener2(SimpleCallback l) {
        try {
            this.emptyListener = l;
        }catch (NullPointerException e){
        }
    }


    /**
     * Key is the code's digits followed by the card id, e.g. code 101 and card "42" give "10142".
     * The result is null when nothing was stored under that key or when the map does not exist
     * yet.
     */
    protected List<OndotTransaction> getTransactions(int code, String cardId) {
        List<OndotTransaction> transactions = null;
        try {
            if (transactionsByKey != null) {
                StringBuilder key = new StringBuilder();
                key.append(code);
                key.append(cardId);
                transactions = transactionsByKey.get(key.toString());
            }
        } catch (NullPointerException e) {
        }
        return transactions;
    }

    // Shows the empty-state dialog and returns true when the card has nothing to show on the current tab.
    private boolean hideIfEmpty(OndotCard card) {
        // A caught NullPointerException makes the method report "not empty", so the tab switch
        // goes ahead without a dialog.
        try {
            if (card != null) {
                // Tab 1 for the all-cards entry: starts from whether the aggregated summary holds
                // default values, then forces empty when there are no monthly insights, or when
                // there is exactly one and it is not for the current month. For example, in March
                // (month 3) a single insight for month 2 counts as empty.
                if (selectedTab == 1) {
                    boolean empty;
                    if (card.getcardId().equals(allCardsId)) {
                        empty = HtmlTextUtils.aggregateSummary(aggregatedInsights).isDefaultValue();
                        if (aggregatedInsights == null ||
                                aggregatedInsights.getMonthlyInsights() == null ||
                                aggregatedInsights.getMonthlyInsights().isEmpty()) {
                            empty = true;
                        } else if (aggregatedInsights.getMonthlyInsights().size() == 1 &&
                                aggregatedInsights.getMonthlyInsights().get(0).getMonthNumber() !=
                                        Calendar.getInstance().get(Calendar.MONTH) + 1) {
                            empty = true;
                        }
                    } else if (perCardInsights == null || perCardInsights.isEmpty()) {
                        empty = true;
                    } else {
                        // Per card, the card id is parsed as an integer; any entry for that card
                        // with no monthly insights forces empty, whatever the summary said.
                        empty = HtmlTextUtils.cardSummary(Integer.parseInt(card.getcardId()), perCardInsights).isDefaultValue();
                        for (PerCardInsight insight : perCardInsights) {
                            if (insight.getCardReferenceId() == Integer.parseInt(card.getcardId())
                                    && (insight.getMonthlyInsights() == null || insight.getMonthlyInsights().isEmpty())) {
                                empty = true;
                            }
                        }
                    }
                    // A non-empty result leaves the views alone; an empty one shows the dialog for
                    // the tab and also closes the card picker and its outer click layer.
                    if (!empty) return false;
                    showEmptyDialog(1);
                    cardsRecycler.setVisibility(View.GONE);
                    outerClickLayout.setVisibility(View.GONE);
                    return true;
                }
                // Tab 2 is empty unless the all-cards entry has aggregated monthly insights, or
                // the card has an entry with monthly insights. When perCardInsights is null or
                // empty, it goes straight to the dialog.
                if (selectedTab == 2) {
                    if (card.getcardId().equals(allCardsId)) {
                        if (aggregatedInsights != null &&
                                aggregatedInsights.getMonthlyInsights() != null && !aggregatedInsights.getMonthlyInsights().isEmpty())
                            return false;
                    } else if (perCardInsights != null && !perCardInsights.isEmpty()) {
                        // The last matching insight decides; no match counts as empty.
                        boolean empty = true;
                        for (PerCardInsight insight : perCardInsights) {
                            if (insight != null && insight.getCardReferenceId() == Integer.valueOf(card.getcardId())) {
                                empty = insight.getMonthlyInsights() == null || insight.getMonthlyInsights().isEmpty();
                            }
                        }
                        if (!empty) return false;
                    }
                    showEmptyDialog(2);
                    cardsRecycler.setVisibility(View.GONE);
                    outerClickLayout.setVisibility(View.GONE);
                    return true;
                }
                // Tab 0 is never treated as empty once a card is given.
                return false;
            }
            // With no card at all, every tab, including tab 0, shows the empty dialog.
            showEmptyDialog(selectedTab);
            cardsRecycler.setVisibility(View.GONE);
            outerClickLayout.setVisibility(View.GONE);
            return true;
        }catch (NullPointerException e){
            return false;
        }
    }


    @Override
    public void onMerchantTypeInsight(MerchantTypeInsight i) {
    }

    /**
     * Creates the map on first use; storing under an existing code-and-card key replaces the
     * earlier list.
     */
    protected void putTransactions(int code, String cardId, List<OndotTransaction> transactions) {
        if (transactionsByKey == null) {
            transactionsByKey = new HashMap<>();
        }
        StringBuilder key = new StringBuilder();
        key.append(code);
        key.append(cardId);
        transactionsByKey.put(key.toString(), transactions);
    }

    /**
     * Callback of the ClusterUploadTask started in onData: stores the cluster in the
     * LocationClusterManager singleton and hands it to locationListener as a code-106 result, with
     * the manager's cluster index and name as the last two arguments.
     */
    private void submitLocationCluster(LocationCluster cluster) {
        LocationClusterManager.getInstance().setCluster(cluster);
        if (Integer.parseInt("") == 0) {
            cluster.setCentroidRequestList(LocationClusterManager.getInstance().getCentroidRequests());
        }
        onResult(106, cluster,
                LocationClusterManager.getInstance().getClusterIndex(), LocationClusterManager.getInstance().getClusterName());
    }

    /**
     * Reaches into the TabLayout's view tree: child 0 is taken as the tab strip, and the view at
     * position 1 inside the tab at index is cast to TextView. It does nothing when the strip has
     * no tab at that index.
     */
    private void setTabTextAppearance(int index, int appearance) {
        if (tabLayout != null && tabLayout.getChildCount() > 0
                && tabLayout.getChildAt(0) != null && ((ViewGroup) tabLayout.getChildAt(0)).getChildCount() > index) {
            TextViewCompat.setTextAppearance((TextView)
                            ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(index)).getChildAt(1),
                    appearance);
        }
    }


    /**
     * period picks the callback: 0 what, 1 when, 2 where, or -1 for all three. Each receives the
     * same snapshot of the selected card, the card list and both insight sets.
     */
    private void updateCardInsights(Integer period) {
        try {
            // "All cards" means no card is selected yet, or the selected card number equals the
            // decoded marker, compared without regard to case.
            boolean allCards = selectedCard == null
                    || StringDecoder2.decodeString(17, "").equalsIgnoreCase(selectedCard.getCrdNo());
            if (whatCallback != null && (period == 0 || period == -1)) {
                whatCallback.onInsightsUpdated(allCards, selectedCard, cards, perCardInsights, aggregatedInsights);
            }
            if (whenCallback != null && (period == 1 || period == -1)) {
                whenCallback.onInsightsUpdated(allCards, selectedCard, cards, perCardInsights, aggregatedInsights);
            }
            if (whereCallback != null && (period == 2 || period == -1)) {
                whereCallback.onInsightsUpdated(allCards, selectedCard, cards, perCardInsights, aggregatedInsights);
            }
        }catch (NullPointerException e){
        }
    }


    /**
     * Hides the spent-on-card row first and shows it only when the insight is for the current
     * month. For example, monthNumber 5 while Calendar.MONTH is 4 shows it. With no insight, the
     * date falls back to the current month name and year and the total is left unchanged.
     */
    private void bindMonthlyInsight(MonthlyInsight monthlyInsight) {
        spentOnCardLayout.setVisibility(View.GONE);
        int month = getCurrentMonth();
        if (monthlyInsight != null) {
            if (monthlyInsight.getInsights() != null) {
                // The currency comes from getCurrencyLabel, so it follows the selected card or,
                // for all cards, the first card's symbol.
                totalSpendText.setText(HtmlTextUtils.toHtml(
                        OnDotAppUtils.formatCurrency(this, (double) monthlyInsight.getInsights().getTotalSpend(), getCurrencyLabel())));
                HtmlTextUtils.setAmount(totalSpendText, monthlyInsight.getInsights().getTotalSpend(), R.color.color_app_text);
            }
            dateText.setText(getString(R.string.selected_date,
                    monthlyInsight.getMonth(), monthlyInsight.getYear()));
            if (monthlyInsight.getMonthNumber() == month)  spentOnCardLayout.setVisibility(View.VISIBLE);
        } else {
            dateText.setText(getString(R.string.selected_date, HtmlTextUtils.monthName(month),
                    Calendar.getInstance().get(Calendar.YEAR)));
        }
    }

    /**
     * Used for tabs 0 and 2: collects the transaction ids of every merchant-type insight into one
     * list and asks the loader for them under the given code. The insight is recorded through
     * loadTransactionDetails only when at least one id was found.
     */
    private void loadTransactions(MonthlyInsight monthlyInsight, Integer code) {
        if(monthlyInsight == null || monthlyInsight.getInsights() ==null) return;
        ArrayList<Long> localIds = new ArrayList<>();
        if (monthlyInsight.getMerchantTypeInsights() != null && !monthlyInsight.getMerchantTypeInsights().isEmpty()) {
            for (MerchantTypeInsight i : monthlyInsight.getMerchantTypeInsights()) {
                if (i != null && i.getInsights() != null)
                    localIds.addAll(i.getInsights().getTransactionIds());
            }
        }
        // With no selected card, a null card id goes to the loader and to the cache key.
        String cardId = selectedCard == null ? null : selectedCard.getcardId();
        if (localIds.isEmpty()) {
            insightsManager.loadTransactions(code, localIds, monthlyInsight.getMonthNumber(), cardId, this);
        } else {
            insightsManager.loadTransactions(code, localIds, monthlyInsight.getMonthNumber(), cardId, this);
            loadTransactionDetails(monthlyInsight, localIds);
        }
    }

    /**
     * Called by CardsAdapter when a card is picked. It reads the tab on screen first so the
     * emptiness check matches it. When that tab would be empty, the dialog shows and the previous
     * card stays selected.
     */
    @Override
    public void showCard(OndotCard card) {
        if (card == null) return;
        selectedTab = tabLayout.getSelectedTabPosition();
        if (hideIfEmpty(card)) return;
        cardsRecycler.setVisibility(View.GONE);
        outerClickLayout.setVisibility(View.GONE);
        // selectedCard is updated before the tag check. Picking the card already shown still
        // changes it but skips refreshing the callbacks and the text.
        selectedCard = card;
        String cardNo = HtmlTextUtils.maskCardNumber(card.getCrdNo());
        cardNo = HtmlTextUtils.formatCardNumber(cardNo).replace("", "");
        if (cardNo.contains("")) cardNo = cardNo.replace(" ", "");
        // The tag holds the id of the card currently shown in the header; it starts as allCardsId
        // and is updated after the text changes.
        if (selectedCardText.getTag().toString().equalsIgnoreCase(card.getcardId())) return;
        updateCardInsights(selectedTab);
        selectedCardText.setText(cardNo);
        // The all-cards marker gets a fixed spoken description. Other cards get a description
        // built from decoded parts, the masked-number string resource and the digits passed
        // through CharJoiner.joinWithCommas.
        if (cardNo.equalsIgnoreCase(StringDecoder.decodeString("", 4))) {
            selectedCardText.setContentDescription(StringDecoder.decodeString("", 570 / 148));
        } else {
            StringBuilder csb = new StringBuilder();
            csb.append(StringDecoder.decodeString("", 37 * 39));
            csb.append(getString(R.string.card_number_masked_accessibility));
            csb.append(StringDecoder.decodeString("", 71));
            csb.append(CharJoiner.joinWithCommas(cardNo).replace("", ""));
            csb.append(StringDecoder.decodeString("", 73));
            selectedCardText.setContentDescription(csb.toString());
        }
        selectedCardText.setTag(card.getcardId());
    }

    /**
     * Tab 1 path: loads the month's transaction ids under code 104. The insight is recorded only
     * when the id list exists and the transaction count is not zero.
     */
    public void fetchMonthInsight(MonthlyInsight monthlyInsight) {
        if( monthlyInsight == null || monthlyInsight.getInsights() == null) return;
        String cardId = selectedCard == null ?  null : selectedCard.getcardId();
        if(monthlyInsight.getInsights().getTransactionIds() != null && monthlyInsight.getInsights().getNumberOfTransactions()!=0) {
            insightsManager.loadTransactions(104,
                    monthlyInsight.getInsights().getTransactionIds(),
                    monthlyInsight.getMonthNumber(), cardId, this);
            loadTransactionDetails(monthlyInsight, monthlyInsight.getInsights().getTransactionIds());
        }else  insightsManager.loadTransactions(104, monthlyInsight.getInsights().getTransactionIds(),
                monthlyInsight.getMonthNumber(), cardId, this);
    }
    /**
     * Tab 2 path: registers the month's locations with the LocationClusterManager, sends them to
     * the server and lets the response continue in onData.
     */
    private void sendCentroidRequests(int monthNumber,List<CentroidRequest> transactionLocations  ) {
        try {
            String cardId = selectedCard == null ? null : selectedCard.getcardId();
            LocationClusterManager manager = LocationClusterManager.getInstance();
            if (Integer.parseInt("") == 0){manager.registerCluster(monthNumber, cardId, transactionLocations);}
            // The handler gets this activity both as its context and as the receiver of the
            // response.
            ScreenTransitionHandler transitionHandler = new ScreenTransitionHandler(this, this);
            Map<String, Object> data = new HashMap<String, Object>();
            if (transactionLocations != null && !transactionLocations.isEmpty()) {
                // Serializes the request root with Gson and reads it back as a generic map, so
                // only one top-level entry (under a decoded key) goes into the request params.
                // Gson reads numbers in such a map as Double.
                String rootJson = new Gson().toJson(buildCentroidRoot(transactionLocations), CentroidRequestRoot.class);
                Gson parser = new Gson();
                Map<String, Object> centroidRoot = parser.fromJson(rootJson, new TypeToken<HashMap<String,
                        Object>>() {
                }.getType());
                if (centroidRoot != null &&
                        !centroidRoot.isEmpty()) {
                    data.put(StringDecoder.decodeString("",6), centroidRoot.get(StringDecoder.decodeString("",96)));
                    transitionHandler.onNavigateWithParams(data);
                } else {
                    // When there is nothing to send, the cluster already held by the manager is
                    // reported straight away as code 106, with the month number and card id as the
                    // last two arguments.
                    onResult(106, LocationClusterManager.getInstance().getCluster(), monthNumber, cardId);
                }
            }else {
                onResult(106, LocationClusterManager.getInstance().getCluster(), monthNumber, cardId);
            }
        }catch (NullPointerException e){
        }
    }

    /**
     * Transactions are loaded under code 105 only when the page asks for display and tab 2 is
     * selected; otherwise only the header is bound.
     */
    @Override
    public void onLocationInsight(boolean display, MonthlyInsight monthlyInsight) {
        try {
            if (display && selectedTab == 2) {
                fetchMonthlyTransactions(105, true, monthlyInsight);
            } else {
                bindMonthlyInsight(monthlyInsight);
            }
        }catch (NullPointerException e){
        }

    }

    /**
     * On tab 0 the display flag decides between loading transactions and reporting an empty
     * result; other tabs only bind the header.
     */
    @Override
    public void onMonthlyInsight(boolean display, MonthlyInsight monthlyInsight) {
        if (selectedTab == 0) {
            fetchMonthlyTransactions(101, display, monthlyInsight);
        } else {
            bindMonthlyInsight(monthlyInsight);
        }
    }

    /**
     * Centroid requests go out only while tab 2 is selected and the page asks for display.
     */
    @Override
    public void showCentroids(boolean display, List<CentroidRequest> requestList, int monthNumber) {
        if (display && selectedTab == 2) {
            sendCentroidRequests(monthNumber, requestList);
        }
    }

    /**
     * Always binds the header first. Without display, it reports a null result with the month
     * number (current month when the insight is null) and the card id ("" when none) as the last
     * two arguments. onResult turns that into an empty list for the listener.
     */
    private void fetchMonthlyTransactions(int code, boolean display, MonthlyInsight insight) {
        bindMonthlyInsight(insight);
        if (display)
            loadTransactions(insight, code);
        else {
            onResult(code, null, insight == null ? getCurrentMonth() : insight.getMonthNumber(), selectedCard == null ? "" : selectedCard.getcardId());
        }
    }

    /**
     * Routes loader results: codes 101, 104 and 105 go to the what, when and where listeners only
     * while their tab is selected, so results that arrive after a tab change are dropped. Code 106
     * goes to locationListener regardless of tab, and other codes are ignored.
     */
    @Override
    public void onResult(int code, Object data, int pageCount, String lastKey) {
        try {
            // A null result becomes an empty list, so the listener always receives a non-null
            // list.
            if (code == 101 && selectedTab == 0) {
                List insights = new ArrayList();
                if (data != null) {
                    insights = (List) data;
                }
                if (whatListener != null)
                    whatListener.onTransactionsLoaded(insights, pageCount, lastKey);
            } else if (code == 104 && selectedTab == 1) {
                List insights = new ArrayList();
                if (data != null) {
                    insights = (List) data;
                }
                if (whenListener != null)
                    whenListener.onTransactionsLoaded(insights, pageCount, lastKey);
            } else if (code == 105 && selectedTab == 2) {
                List insights = new ArrayList();
                if (data != null) insights = (List) data;
                if (whereListener != null)
                    whereListener.onTransactionsLoaded(insights, pageCount, lastKey);
            } else if (code == 106) {
                // For code 106 the last two arguments carry the cluster index or month number, and
                // the cluster name or card id, depending on the caller.
                LocationCluster cluster = data != null ? (LocationCluster) data : null;
                if (locationListener != null) locationListener.onClusterSelected(cluster, pageCount,
                        lastKey);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Registering the tab 0 callback also starts loading the cards and insights, so that loading
     * waits for this call and is repeated on each call.
     */
    public void setWhatCallback2(InsightsCallback cb) {
        try {
            this.whatCallback = cb;
            loadCardsFromDb();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Returns an immutable empty list when the cursor is null or already closed; otherwise it
     * returns a new mutable list and closes the cursor after the last row.
     */
    private List<OndotCard> readCards(Context context, Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return Collections.emptyList();
        }
        List<OndotCard> result = new ArrayList<OndotCard>();
        while (!cursor.isClosed() && cursor.moveToNext()) {
            result.add(cardFromCursor(cursor, context));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Same as cardFromCursor with the arguments in the same order.
     */
    public static OndotCard readSpendRow(Cursor cursor, Context context) { return cardFromCursor(cursor, context); }

    /**
     * Builds one card from the cursor's current row, locating each column by a decoded name. The
     * currency symbol is not read directly but resolved from the row's currency key and card group
     * id.
     */
    public static OndotCard cardFromCursor(Cursor cursor, Context context) {
        String cardId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3)));
        String cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 5)));
        String userName = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -14)));
        String cardType = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6)));
        String cardOnValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -68)));
        String isCardOn = cardOnValue.equalsIgnoreCase("") ? StringDecoder.decodeString("", 43) : StringDecoder.decodeString("", 6);
        String cardGroupId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 142)));
        String currencyKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -14)));
        double monthlySpend = cursor.getDouble(cursor.getColumnIndex(StringDecoder.decodeString("", 3)));
        double monthlyRecurring = cursor.getDouble(cursor.getColumnIndex(StringDecoder.decodeString("", 74)));
        double monthlyDeposit = cursor.getDouble(cursor.getColumnIndex(StringDecoder.decodeString("", 1197)));
        String currencySymbol = OnDotAppUtils.getCurrencySymbol(context, currencyKey, cardGroupId);
        String homeCountryId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -25)));
        int cardStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("", -33)));
        OndotCard card = new OndotCard();
        card.init();
        card.setcardId(cardId);
        card.setCardNumber(cardNumber);
        card.setcardType(cardType);
        card.setcardUserName(userName);
        card.setIsCardOn(isCardOn);
        card.setOperationalStatus(cardStatus);
        card.setCurrencySymbol(currencySymbol);
        card.setCardGroupId(cardGroupId);
        card.setMonthlySpend(monthlySpend);
        card.setMonthlyRecurring(monthlyRecurring);
        card.setMonthlyDeposit(monthlyDeposit);
        card.setHomeCountryId(homeCountryId);
        return card;
    }

    /**
     * Tags the tab at position 2 with its index so onTouch can set selectedTab before the tab
     * switches.
     */
    private void setupWhereTab() {
        View where = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);
        where.setTag(Integer.valueOf(2));
        where.setContentDescription(getString(R.string.tab_spend_where_content_desc));
        where.setOnTouchListener(this);
    }

    /**
     * Queries the card provider at a URI made of the base URI, a decoded path part and the number
     * 4. When rows come back, they replace the card list and fill the header.
     */
    private void loadCardsFromDb() {
        ContentResolver contentResolver = getContentResolver();
        StringBuilder csb = new StringBuilder();
        csb.append(CardsProvider.BASE_URI);
        csb.append(StringDecoder.decodeString("",-102));
        String cardQuery = csb.append(4).toString();
        Uri uri = Uri.parse(cardQuery);
        String[] projection = StringTables.getMessages();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            // readCards closes the cursor itself.
            List<OndotCard> readCards = readCards(this, cursor);
            if (readCards != null && !readCards.isEmpty()) {
                // this.cards and the list passed to updateCardHeader are the same object, so an
                // all-cards entry added there also appears in cards.
                this.cards = readCards;
                updateCardHeader(readCards);
            }
        }
        // Stored insights are loaded even when no cards were read.
        loadInsights();
        // The server request includes an id parsed from every card in the list, including the
        // all-cards entry when there are several cards; when the list is empty, no request is
        // sent.
        if (!showCardsFlag) {
            ArrayList<Integer> cardIds = new ArrayList<Integer>();
            if (cards != null && !cards.isEmpty()) {
                for (OndotCard crd : cards) {
                    cardIds.add(HtmlTextUtils.parseCardId(crd.getcardId()));
                }
                requestSpendInsights(cardIds);
            }
        }
    }

    /**
     * Priority: the selected real card's symbol; for the all-cards entry, the first card's symbol;
     * with no selection, the first card's symbol, then the dollar string. The default-currency
     * string is used only when the all-cards entry is selected and there are no cards.
     */
    private String getCurrencyLabel() {
        String currency = getString(R.string.default_currency);
        if (selectedCard != null) {
            if (allCardsId.equalsIgnoreCase(selectedCard.getcardId())) {
                if (cards != null && !cards.isEmpty()) {
                    currency = cards.get(0).getCurrencySymbol();
                }
            } else currency = selectedCard.getCurrencySymbol();
        } else {
            if (cards != null && !cards.isEmpty()) {
                currency = cards.get(0).getCurrencySymbol();
            } else currency = getString(R.string.dollar);
        }
        return currency;
    }
    /**
     * Calendar.MONTH counts from 0, so January gives 1 and December gives 12, matching
     * getMonthNumber on the insights.
     */
    private int getCurrentMonth() {
        int month;
        try {
            month = Calendar.getInstance().get(Calendar.MONTH);
        } catch (NullPointerException ex) {
            return 0;
        }
        return month + 1;
    }





    // Re-binds the insight of the page shown after a configuration change.
    private void refreshLayout() {
        if (viewPager != null && pagerAdapter != null) {
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    // Keeps the month's insight (with the ids of its transactions) by month and card for the loaded rows.
    private void loadTransactionDetails(MonthlyInsight monthlyInsight, List<Long> transactionIds) {
        // The map is shared through static accessors on TransactionLoaderController and is created
        // and set there on first use.
        Map<String, MonthlyInsight> byMonth = TransactionLoaderController.getMonthlyInsights();
        if (byMonth == null) {
            byMonth = new HashMap<>();
            TransactionLoaderController.setMonthlyInsights(byMonth);
        }
        String cardId = selectedCard == null ? null : selectedCard.getcardId();
        // Key is the month number followed by the card id, e.g. month 3 and card "42" give "342";
        // a missing card gives the text "null".
        byMonth.put(monthlyInsight.getMonthNumber() + String.valueOf(cardId), monthlyInsight);
    }

    // Asks the server for the spend insights of the cards; the answer is stored and reported through
    // onUpdateComplete, which loads it.
    private void requestSpendInsights(ArrayList<Integer> cardIds) {
        // The card ids go under the key "cardReferenceIds"; the handler is given no screen to
        // open.
        Map<String, Object> params = new HashMap<>();
        params.put("cardReferenceIds", cardIds);
        new ScreenTransitionHandler(this, this).onNavigate(null, params);
    }

    /**
     * Wraps the location list in the request root passed to Gson.
     */
    private CentroidRequestRoot buildCentroidRoot(List<CentroidRequest> transactionLocations) {
        try {
            CentroidRequestRoot root = new CentroidRequestRoot();
            root.setCentroidRequest(transactionLocations);
            return root;
        } catch (NullPointerException e) {
            return null;
        }
    }






    /**
     * Runs the InsightsTask on the shared thread pool with code 100 and this activity as its
     * context; the result is passed to onInsightsLoaded.
     */
    private void loadInsights() {
        OnDotAsyncTask<Context, Integer, Object> insights = new InsightsTask(100,
                (code, result, resultCode, msg) -> onInsightsLoaded(code, result, resultCode, msg));
        insights.executeOnExecutor(OnDotAsyncTask.THREAD_POOL_EXECUTOR, new Context[]{this});
    }


    /**
     * With no header view it does nothing, and with no cards the header is hidden.
     */
    private void updateCardHeader(List<OndotCard> cardList) {
        if (selectedCardText == null) {
            return;
        }
        if (cardList != null && !cardList.isEmpty()) {
            // A single card is shown directly: the picker arrow is removed and the header is
            // disabled. The adapter is not given the list in this case.
            if (cardList.size() == 1) {
                selectedCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                String cardNo = HtmlTextUtils.formatCardNumber(cardList.get(0).getCrdNo()).replace("", "");
                cardNo = cardNo.replace(" ", "");
                selectedCardText.setText(cardNo);
                selectedCardText.setTag(cardList.get(0).getcardId());
                selectedCardText.setEnabled(false);
                selectedCard = cardList.get(0);
            } else {
                // Several cards: prepend a summed "all cards" entry.
                String currencySymbol = cardList.get(0).getCurrencySymbol();
                selectedCardText.setEnabled(true);
                OndotCard allCards = new OndotCard();
                allCards.setCardNumber(StringDecoder.decodeString("", 4));
                allCards.setCurrencySymbol(currencySymbol);
                // The all-cards figures are plain sums, e.g. monthly spend of 120.0 and 80.5 gives
                // 200.5.
                double monthlySp = 0.0;
                double monthlyRec = 0.0;
                double monthlyDep = 0.0;
                for (OndotCard c : cardList) {
                    monthlySp += c.getMonthlySpend();
                    monthlyRec += c.getMonthlyRecurring();
                    monthlyDep += c.getMonthlyDeposit();
                }
                allCards.setMonthlySpend(monthlySp);
                allCards.setMonthlyRecurring(monthlyRec);
                allCards.setMonthlyDeposit(monthlyDep);
                // Adding at index 0 changes the caller's list; this needs the mutable list built
                // by readCards, which is the only kind of list with more than one card.
                cardList.add(0, allCards);
                allCards.setcardId(allCardsId);
                // cardsAdapter must already exist from setupRecyclerView, so initViews has to run
                // before the cards are loaded.
                cardsAdapter.setCards(cardList);
                selectedCard = allCards;
            }
            // The spoken description is rebuilt from the header text that was just set.
            String maskedDescription = getString(R.string.card_number_masked_accessibility) + StringDecoder.decodeString("", 11 * 55);
            selectedCardText.setContentDescription(new StringBuilder().append(StringDecoder.decodeString("", 49 + 51))
                    .append(selectedCardText.getText().toString().replace("", maskedDescription)).toString());
        } else {
            selectedCardText.setVisibility(View.GONE);
        }
    }

    /**
     * Used only when the intent asks for tab 1 or 2. When hideIfEmpty reports the tab empty (and
     * has shown its dialog), the screen falls back to tab 0 and pushes tab 0 insights instead of
     * switching pages.
     */
    private void selectTab() {
        Integer firstTab = 0;
        if (initialTab == 1) {
            if (!hideIfEmpty(selectedCard)) {
                setTabTextAppearance(1, R.style.text_my_spend_medium_bold);
                viewPager.setCurrentItem(1);
                selectedTab = 1;
            } else {
                selectedTab = 0;
                updateCardInsights(firstTab);
                setTabTextAppearance(0, R.style.text_my_spend_medium_bold);
            }
        } else if (initialTab == 2) {
            if (!hideIfEmpty(selectedCard)) {
                setTabTextAppearance(2, R.style.text_my_spend_medium_bold);
                viewPager.setCurrentItem(2);
                selectedTab = 2;
            } else {
                updateCardInsights(firstTab);
                setTabTextAppearance(0, R.style.text_my_spend_medium_bold);
                selectedTab = 0;
            }
        }
    }

    /**
     * The OK view's tag holds the dialog it belongs to; see showEmptyDialog.
     */
    private static void dismissDialog(View v) {
        try {
            AlertDialog dialog = (AlertDialog) v.getTag();
            dialog.dismiss();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Creates the cards adapter with this activity as its selection listener, so picks arrive in
     * showCard.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getApplicationContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        cardsRecycler.setLayoutManager(layoutmanager);
        cardsAdapter = new CardsAdapter(getApplicationContext(), this);
        cardsRecycler.setAdapter(cardsAdapter);
    }

    /**
     * Matches the id from the extras without regard to case. With no match, the current selection,
     * usually the one set by updateCardHeader, stays.
     */
    private void selectCardFromExtra() {
        if (hasSelectedCardExtra && initialCardId != null) {
            Iterator<OndotCard> iterator = cards.iterator();
            while (iterator.hasNext()) {
                OndotCard card = iterator.next();
                if (card.getcardId().equalsIgnoreCase(initialCardId)) {
                    selectedCard = card;
                    return;
                }
            }
        }
    }

    /**
     * The three flags go to BaseActivity.setupToolbar with the spend-insights title.
     */
    private void setInsightsTitle() {
        setupToolbar(true, true, false, getString(R.string.spend_insights_title));
    }

    /**
     * Gives each tab a custom TextView with the first tab in bold, then links the tabs to the
     * pager.
     */
    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tv = new TextView(this);
                tab.setCustomView(tv);
                tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setText(tab.getText());
                if (i == 0) tv.setTypeface(null, Typeface.BOLD);
            }
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // Children 1 and 2 of the tab strip get their index as tag and this activity as touch
        // listener. This lets a tap be checked for an empty tab before the switch happens; tab 0
        // gets only a description.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        tabStrip.getChildAt(0).setContentDescription(getString(R.string.tab_spend_what_content_desc));
        View tabWhen = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
        tabWhen.setTag(Integer.valueOf(1));
        tabWhen.setContentDescription(getString(R.string.tab_spend_when_content_desc));
        tabWhen.setOnTouchListener(this);
        setupWhereTab();
        // Keeping every page alive keeps the listeners and callbacks that the pages registered
        // here in place while other tabs are shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    /**
     * A card chosen through the extras locks the picker and is shown at once. The header becomes
     * visible in either case.
     */
    private void showSelectedCard() {
        try {
            if (hasSelectedCardExtra && selectedCard != null) {
                selectedCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                selectedCardText.setEnabled(false);
                showCard(selectedCard);
            }
            selectedCardText.setVisibility(View.VISIBLE);
        }catch (NullPointerException e){
        }
    }

    /**
     * The shimmer lives inside its own scroll view, so both are shown and hidden together.
     */
    private void showShimmer() {
        shimmerLayout.startShimmer();
        scrollView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.VISIBLE);
    }

    private void hideShimmer() {
        // Clears the loading flag together with the placeholder.
        showInsightsLoading = false;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * panelType 2 and 1 show the where or when artwork with a matching message; any other value
     * only hides the where artwork and keeps the layout's text.
     */
    private void showEmptyDialog(int panelType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        LayoutInflater li = getLayoutInflater();
        View dialogLayout = li.inflate(R.layout.layout_dialog_spendactivity, null);
        TextView detailText = dialogLayout.findViewById(R.id.trend_dialog_detail);
        View detailView;
        if (panelType == 2) {
            detailView = dialogLayout.findViewById(R.id.empty_popup_logo_when);
            detailView.setVisibility(View.GONE);
            detailView = dialogLayout.findViewById(R.id.empty_popup_logo_where);
            detailView.setVisibility(View.VISIBLE);
            detailText.setText(getString(R.string.no_transaction_for_any_month_location_cluster));
        } else if (panelType == 1) {
            detailView = dialogLayout.findViewById(R.id.empty_popup_logo_where);
            detailView.setVisibility(View.GONE);
            detailView = dialogLayout.findViewById(R.id.empty_popup_logo_when);
            detailView.setVisibility(View.VISIBLE);
            detailText.setText(getString(R.string.no_transaction_for_any_month_when_cluster));
        } else {
            detailView = dialogLayout.findViewById(R.id.empty_popup_logo_where);
            detailView.setVisibility(View.GONE);
        }
        alertDialog.setView(dialogLayout);
        dialogLayout.setTag(Integer.valueOf(panelType));
        // Only one empty dialog shows at a time: while one is up, the new layout is dropped
        // without being shown.
        if (emptyDialog != null && emptyDialog.isShowing()) return;
        emptyDialog = alertDialog.create();
        TextView tv_ok = dialogLayout.findViewById(R.id.trend_dialog_ok);
        tv_ok.setTag(emptyDialog);
        // The OK view dismisses the dialog stored in its tag; touches outside do not close it.
        tv_ok.setOnClickListener(v -> dismissDialog(v));
        emptyDialog.setCanceledOnTouchOutside(false);
        // Not shown once the activity is finishing.
        if (!this.isFinishing())
            emptyDialog.show();
    }

    @Override
    public void onPreLayout() {
    }
    /**
     * Builds the screen from the layout and intent extras; views must exist before the cards load,
     * since updateCardHeader and showCard use them.
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(119, ""));
        Objects.requireNonNull(inflater);
        View contentView = inflater.inflate(R.layout.activity_myspend, null);
        setContainerView(contentView);
        setInsightsTitle();
        // Starts a fresh transaction cache for this screen.
        transactionsByKey = new HashMap<String, List<OndotTransaction>>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            hasSelectedCardExtra = extras.getBoolean(StringDecoder2.decodeString(17 * 45, ""));
            initialCardId = getIntent().getExtras().getString(StringDecoder2.decodeString(53 * 55, ""));
        }
        viewPager = findViewById(R.id.myspend_viewpager);
        String pageExtra = getIntent().getStringExtra(StringDecoder2.decodeString(5, ""));
        // The adapter receives this activity as three of its listeners, and an optional page extra
        // from the intent.
        pagerAdapter = new SpendPagerAdapter(this, trendGraphData, this,
                this, this, false,
                pageExtra);
        pagerAdapter.setHasSelectedCard(hasSelectedCardExtra);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));
        cardsRecycler = findViewById(R.id.recyclerview_cards);
        spentOnCardLayout = findViewById(R.id.ll_spent_on_card);
        outerClickLayout = findViewById(R.id.ll_outer_click);
        outerClickLayout.setOnClickListener(this);
        selectedCardText = findViewById(R.id.txt_all_cards);
        // Starting the tag at allCardsId means that picking the all-cards entry returns in
        // showCard before the header text is rewritten.
        selectedCardText.setTag(allCardsId);
        selectedCardText.setOnClickListener(this);
        dateText = findViewById(R.id.txt_date);
        totalSpendText = findViewById(R.id.total_spend_lb);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        scrollView = findViewById(R.id.shimmer_scroll);
        shimmerLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            showInsightsLoading = getIntent().getExtras().getBoolean(StringDecoder2.decodeString(-55 + 44, ""));
        }
        // The shimmer flag read in onCreate is read again here from a different extra key.
        if (showInsightsLoading) {
            showShimmer();
        }
        if (Integer.parseInt("") == 0) {
            bindMonthlyInsight(null);
            setupTabs();
        }
        setupRecyclerView();
        tabLayout.addOnTabSelectedListener(this);
        // Reports the spend-insights view to the rating prompt manager each time the views are set
        // up.
        AppRatingPromptManager.getInstance(this).triggerEvent(AppRatingPromptEvent.SPEND_INSIGHTS_VIEWED, true);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The card header toggles the picker. The outer layer appears with the picker, and a tap on it
     * closes the picker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_all_cards) {
            // Opening the picker moves accessibility focus onto the list so screen readers land on
            // the cards.
            if (cardsRecycler.getVisibility() == View.VISIBLE) {
                cardsRecycler.setVisibility(View.GONE);
                outerClickLayout.setVisibility(View.GONE);
            } else {
                cardsRecycler.setVisibility(View.VISIBLE);
                cardsRecycler.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                OnDotAppUtils.moveAccessibilityFocus(this, cardsRecycler);
                cardsRecycler.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                outerClickLayout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_outer_click) {
            cardsRecycler.setVisibility(View.GONE);
            outerClickLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Calls the base handling first, then re-binds the header for the page that is currently
     * shown.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            refreshLayout();
        }catch (NullPointerException e){
        }
    }

    /**
     * Attaches loaders for codes 101 and 104 with this activity as their context and listener, and
     * reads the starting tab and the flags from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insightsManager = new TransactionLoaderController();
        insightsManager.attach(101, this, this);
        insightsManager.attach(104, this, this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            this.initialTab = extras.getInt(StringDecoder.decodeString("", 63));
            this.showCardsFlag = getIntent().getExtras().getBoolean(StringDecoder.decodeString("", 4));
            this.showInsightsLoading = getIntent().getExtras().getBoolean(StringDecoder.decodeString("", 91));
        }
    }

    /**
     * Stops pending transaction work; any exception while doing so is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels running tasks before stopping the loaders for every code this screen uses.
            insightsManager.cancelTasks();
            insightsManager.stopLoader(101, this);
            insightsManager.stopLoader(104, this);
            insightsManager.stopLoader(105, this);
            insightsManager.stopLoader(106, this);
        } catch (Exception ex) {
            logger.logDebug(StringDecoder2.decodeString(61 * 13, ""), ex.getMessage());
        }
    }

    /**
     * A failed request also removes the loading placeholder, which otherwise stays until the
     * code-100 insights arrive.
     */
    @Override
    public void onError() {
        try {
            super.onError();
            hideShimmer();
        }catch (NullPointerException e){
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Records the new page as the selected tab and binds the header to the page's insight when the
     * page provides one. A page without an insight leaves the header as it was.
     */
    @Override
    public void onPageSelected(int i) {
        selectedTab = i;
        if (pagerAdapter.getItem(i) instanceof PerCardInsightProvider) {
            if (((PerCardInsightProvider) pagerAdapter.getItem(i)).getInsight() != null) {
                bindMonthlyInsight(((PerCardInsightProvider) pagerAdapter.getItem(i)).getInsight());
            }
        } else if (pagerAdapter.getItem(i) instanceof TrendInsightProvider) {
            if (((TrendInsightProvider) pagerAdapter.getItem(i)).getInsight() != null) {
                bindMonthlyInsight(((TrendInsightProvider) pagerAdapter.getItem(i)).getInsight());
            }
        } else if (pagerAdapter.getItem(i) instanceof LocationInsightProvider
                && ((LocationInsightProvider) pagerAdapter.getItem(i)).getInsight() != null) {
            bindMonthlyInsight(((LocationInsightProvider) pagerAdapter.getItem(i)).getInsight());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }
    /**
     * Asks BaseActivity to run its delayed resume after 1500 ms.
     */
    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            super.onResumeDelayed(1500L);
        }catch (NullPointerException e){
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Closes the picker, makes the new tab's title bold and pushes the current insights to that
     * tab's callback.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            selectedTab = tab.getPosition();
            cardsRecycler.setVisibility(View.GONE);
            setTabTextAppearance(tab.getPosition(), R.style.text_my_spend_medium_bold);
            updateCardInsights(tab.getPosition());
        }catch (NullPointerException e){
        }
    }

    /**
     * Restores the regular text style on the tab being left.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            setTabTextAppearance(tab.getPosition(), R.style.text_my_spend_medium);
        }catch (NullPointerException e){
        }
    }

    /**
     * On ACTION_DOWN on tab 1 or 2, sets selectedTab from the view's tag and returns hideIfEmpty's
     * answer. Returning true consumes the touch, so an empty tab is not switched to and its dialog
     * shows instead.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                selectedTab = (Integer) v.getTag();
                // selectedTab keeps the touched tab's index even when the switch is blocked.
                return hideIfEmpty(selectedCard);
            }
        }catch (NullPointerException e){
        }
        return false;
    }

    @Override
    public void onUpdateComplete(String updateType) {
        // Code 0 matches no branch in onResult, so no listener receives this call.
        onResult(0, 8, 0, null);
        // For one update type the stored insights are read again, which in turn re-runs
        // onInsightsLoaded.
        if (StringDecoder.decodeString("", 615 / 121).equalsIgnoreCase(updateType))
            loadInsights();
    }
    /**
     * Implemented by the pages; the first argument receives the all-cards flag computed in
     * updateCardInsights.
     */
    public interface InsightsCallback {
        void onInsightsUpdated(boolean loading, OndotCard selectedCard, List<OndotCard> allCards, List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights);
    }
}
