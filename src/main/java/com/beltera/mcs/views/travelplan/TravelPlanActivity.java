/*
 * Drives a screen that lists a card's travel plans and lets the user switch the card's
 * international control, add plans and open them, in either a standard or a "decoupled" workflow
 * mode. onCreate starts loader 1, whose travel-plan cursor fills travelPlans. That branch then
 * starts loader 0, whose card cursor sets capability flags, linked cards and the card summary
 * before refreshCardState rebuilds the list through refreshTravelPlanList. Requests sent through
 * requestHandler come back through onData, onError and onResponse, which either reload the card
 * cursor or request plans again. The loading, canWrite, decoupled and cardRowId fields are shared
 * by these paths and gate user actions.
 */
package com.beltera.mcs.views.travelplan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.ActionHandler2;
import com.beltera.mcs.AppRatingPromptManager;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CapabilityUtils;
import com.beltera.mcs.CardDataItem;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DynamicWorkflowConfig;
import com.beltera.mcs.HomeCountryHelper;
import com.beltera.mcs.JsonUtils;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.RequestDispatcher;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.CardSummaryRepository;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TravelPlanDataHelper;
import com.beltera.mcs.WorkflowListener;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own WorkflowListener and click listener, so request callbacks and taps on the toggle
 * row, the add row, the country row, the clear button and the title bar icon all arrive in this
 * class.
 */
public class TravelPlanActivity extends BaseActivity implements WorkflowListener, View.OnClickListener {
    /**
     * Capability configuration rows, each cast to a Map when read; refilled by loadCapabilityRows
     * and scanned by the two eligibility checks.
     */
    List<Object> travelPlanRows;
    LinearLayout pageInfoLayout;
    LinearLayout internationalRootLayout;
    LinearLayout internationalLayout;
    LinearLayout internationalToggleLayout;
    ToggleButton internationalToggle;
    RelativeLayout countryLayout;
    TextView countryNameView;
    ImageButton clearButton;
    LinearLayout travelPlanLayout;
    LinearLayout travelPlanListLayout;
    RelativeLayout addTravelPlanLayout;
    LinearLayout internationalInfoLayout;
    InfoLabelField internationalInfoField;
    TextView titleView;
    TextView travelPlanLabel;
    private String subscriberId;
    private LoaderManager loaderManager;
    private ArrayList<String> countryNames;

    /**
     * Passed to the linked-card and destination loaders to ask for fresh data; nothing here
     * changes it from false.
     */
    boolean forceRefresh = false;
    /**
     * Set to true once any card row carries a country code that OnDotAppUtils reports as
     * international, and handed to the home-country screen.
     */
    boolean hasInternational = false;
    /**
     * Set only by a tap on the toggle row, so onToggleChanged can tell a user request from a
     * programmatic setChecked; it is cleared on first use.
     */
    boolean toggleRequested = false;
    /**
     * Write permission derived from the card flags in the card cursor; it decides whether the
     * toggle is enabled and whether a change is sent.
     */
    private boolean canWrite = false;
    /**
     * Guards against overlapping work: set while cursors are processed or a request is in flight,
     * and the add row and toggle ignore taps while it is true.
     */
    private boolean loading = false;
    /**
     * Set when the add screen is opened with the matching preference on; consumed by the result
     * for request code 101, then reset.
     */
    private boolean showRatingPrompt = false;
    /**
     * Read in initViews from a preference; in standard mode, plan dates are formatted only when it
     * is true.
     */
    private boolean isInternationalEnabled = false;

    /**
     * Plans built from loader 1's cursor, in cursor order or sorted by country name; cleared and
     * refilled on each load.
     */
    ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    /**
     * Linked cards filled by HomeCountryHelper; when it is not empty, a toggle change needs
     * confirmation first.
     */
    ArrayList<CardDataItem> cards = new ArrayList<>();

    /**
     * Starts at -1 and is set to 6 in initViews; it is sent as the plan scope, bitmapped into the
     * update request and used in the loader 1 query.
     */
    private int selectedIndex = -1;

    /**
     * Chosen once in initViews: true only when a preference flag and a supported-feature entry are
     * both present. It switches list rendering, the toggle and the add action to the
     * workflow-based mode.
     */
    private boolean decoupled = false;

    /**
     * Row id of the last card read from loader 0's cursor; it is used to look up the country and
     * locale and is passed to child screens.
     */
    private int cardRowId = -1;
    /**
     * Locale string used for date formatting, taken from the card's country details or a decoded
     * default in refreshTravelPlanList.
     */
    private String countryLocale = null;

    /**
     * Replaced in initViews by the user id extra; it must then hold a decimal number, because
     * requests wrap it in a BigInteger.
     */
    private String userId = StringDecoder2.decodeString(192, "");

    private final String userIdKey = StringDecoder2.decodeString(855, "");

    private final String subscriberIdKey = StringDecoder2.decodeString(3, "");

    /**
     * Column names requested from CardsProvider; every column read by name in the loader 0 branch
     * must be in this list, since getColumnIndex returns -1 for a column that is absent.
     */
    static final String[] cardProjection;

    static final String[] subscriberCountryProjection;

    public TravelPlanActivity() {
    }

    static {
        // Both projections are decoded once when the class loads and are shared by every instance.
        cardProjection = new String[]{StringDecoder.decodeString("", 1485),
                StringDecoder.decodeString("", 31), StringDecoder.decodeString("", 54),
                StringDecoder.decodeString("", 385), StringDecoder.decodeString("", 621),
                StringDecoder.decodeString("", 186), StringDecoder.decodeString("", 1829),
                StringDecoder.decodeString("", 168), StringDecoder.decodeString("", 47),
                StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 38),
                StringDecoder.decodeString("", 2451), StringDecoder.decodeString("", 5),
                StringDecoder.decodeString("", 2835), StringDecoder.decodeString("", 89),
                StringDecoder.decodeString("", 305), StringDecoder.decodeString("", 429)};

        subscriberCountryProjection = new String[]{StringDecoder.decodeString("", 287),
                StringDecoder.decodeString("", 217), StringDecoder.decodeString("", 2365),
                StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 223),
                StringDecoder.decodeString("", 106), StringDecoder.decodeString("", 100),
                StringDecoder.decodeString("", 4)};
    }

    /**
     * Runs on any request error: progress is hidden, the toggle goes back to the state canWrite
     * allows, and loading is cleared so taps are accepted again.
     */
    @Override
    public void onError() {
        super.onError();
        hideProgress();
        internationalToggle.setEnabled(canWrite);
        loading = false;
    }

    /**
     * Called for each card row from loader 0's cursor. Capability rows are reloaded first because
     * both eligibility checks read them. If the card is neither decoupled nor eligible for
     * display, the screen finishes.
     */
    private void refreshCardState(int cHasId, int cHasCId, int cSourceId, String country) {
        loading = true;
        loadCapabilityRows();

        // Read and write capability bitmaps come from integer resources, so each deployment can
        // set which capability bits count.
        int readCapability = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
        int writeCapability = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
        boolean isCardEligible = isCardEligibleForCountry(cSourceId, readCapability, StringDecoder.decodeString("", 2623));
        if (decoupled || isCardEligible) {
            internationalLayout.setVisibility(View.VISIBLE);
            addTravelPlanLayout.setVisibility(View.GONE);

            updateCountryView();

            // Whether the international control is currently on comes from capability id 7 of the
            // control flags; it drives both the list refresh and the toggle.
            boolean canShow = OnDotApiUtils.hasCapability(cHasId, 7);
            // Without write eligibility the whole international root layout is disabled, but it
            // stays visible and readable.
            if (!isCardEligible(cHasCId, writeCapability, StringDecoder.decodeString("", 58))) {
                OnDotAppUtils.setViewEnabled(false, internationalRootLayout);
            }
            // Standard mode builds the plan list only while the control is on; decoupled mode
            // always builds it.
            if (decoupled || canShow) refreshTravelPlanList();

            updateToggleState(canShow);

            loading = false;
        } else {
            // The card cannot use this feature, so the screen is closed without showing anything.
            finish();
        }
    }

    /**
     * Scans the capability rows for the first row whose decoded name field matches country,
     * ignoring case, and takes its numeric id. The result is true only when both flags and
     * capability pass OnDotApiUtils.hasCapability for that id. If the rows are empty or null, or
     * nothing matches, the result is false. A matched id that is not numeric makes Integer.valueOf
     * throw.
     */
    private boolean isCardEligibleForCountry(int flags, int capability, String country) {
        int cardId = -1;
        if (travelPlanRows == null || travelPlanRows.isEmpty()) return false;
        for (Object o : travelPlanRows) {
            Map<String, Object> cardRow = (Map<String, Object>) o;
            if (cardRow.get(StringDecoder.decodeString("", 1155)).toString().equalsIgnoreCase(country)) {
                cardId = Integer.valueOf(cardRow.get(StringDecoder.decodeString("", 5)).toString());
                break;
            }
        }
        boolean canShow = (cardId != -1 && OnDotApiUtils.hasCapability(flags, cardId)
                && OnDotApiUtils.hasCapability(capability, cardId));
        return (canShow);
    }

    /**
     * Same scan as isCardEligibleForCountry, but it matches on a different decoded field of each
     * row; refreshCardState and the loader 0 branch use it for write permission.
     */
    private boolean isCardEligible(int flags, int capability, String country) {
        int cardId = -1;
        if (travelPlanRows == null || travelPlanRows.isEmpty()) return false;
        for (Object o : travelPlanRows) {
            Map<String, Object> cardRow = (Map<String, Object>) o;
            if (cardRow.get(StringDecoder.decodeString("", 175)).toString().equalsIgnoreCase(country)) {
                cardId = Integer.valueOf(cardRow.get(StringDecoder.decodeString("", 5)).toString());
                break;
            }
        }
        boolean canShow = (cardId != -1 && OnDotApiUtils.hasCapability(flags, cardId)
                && OnDotApiUtils.hasCapability(capability, cardId));
        return (canShow);
    }

    /**
     * Handles both loaders by id, and both branches set loading while they run. Loader 1 fills
     * travelPlans and then starts loader 0, so plans are ready before the card branch builds the
     * list.
     */
    @Override
    public void onCursorLoaded(Loader cursorLoader, Cursor cursor) {
        super.onCursorLoaded(cursorLoader, cursor);
        if (cursor != null && !cursor.isClosed()) {
            loading = true;

            switch (cursorLoader.getId()) {
                case 0:
                    // Each card row goes through the whole pipeline, so when the cursor holds
                    // several rows, the values from the last row win in cardRowId, the summary and
                    // the view state.
                    while (cursor.moveToNext()) {
                        String cardId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -77)));
                        String cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 35)));
                        String cardName = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1421)));
                        int rowId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("", 4)));
                        cardRowId = rowId;
                        int controlFlags = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("", 2065)));
                        int cardFlags = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("", 5)));
                        int cardSource = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("", 5)));
                        String supportedFeatures = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 441)));

                        // A supported-features JSON column, when present, is parsed and one list
                        // entry from it is saved to SupportedFeatureStore. Later checks such as
                        // hasEntry read from that store. A parse failure is only logged.
                        if (supportedFeatures != null) {
                            new ArrayList<>();

                            try {
                                Map<?, ?> featureMap = JsonUtils.parseJsonToMap(supportedFeatures);
                                ArrayList entries = (ArrayList) featureMap.get(StringDecoder.decodeString("", 16));
                                SupportedFeatureStore.getInstance(this).saveEntries(entries);
                            } catch (IOException e) {
                                logger.log(StringDecoder.decodeString("", 48), e.getMessage());
                            }
                        }

                        String countryCode = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3)));
                        // An empty country code is skipped before Integer.valueOf; a non-numeric
                        // one would throw.
                        if (!TextUtils.isEmpty(countryCode) && OnDotAppUtils.isInternationalCard(Integer.valueOf(countryCode))) {
                            hasInternational = true;
                        }

                        int writeCapability = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
                        // Write permission is taken from the card flags column against the write
                        // bitmap; the toggle and exit checks read it later.
                        canWrite = isCardEligible(cardFlags, writeCapability, StringDecoder.decodeString("", -5));

                        // Linked cards are loaded into the shared cards list, so a later toggle
                        // change can warn that shared cards are affected.
                        HomeCountryHelper.loadLinkedCards(this, cardId, cards, forceRefresh);

                        String sourceId = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 140)));
                        String mask = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -24)));

                        updateCardSummary(cardNumber, cardName, sourceId, mask);

                        // refreshCardState runs last so the summary, capability rows and canWrite
                        // are already set when the list and toggle are rebuilt.
                        refreshCardState(controlFlags, cardFlags, cardSource, mask);
                    }
                    break;
                case 1:
                    // The list is cleared before filling, so reloading loader 1 replaces the plans
                    // instead of adding to them.
                    if (travelPlans == null) travelPlans = new ArrayList<>();
                    travelPlans.clear();

                    while (cursor.moveToNext()) {
                        OndotSubscriberTravelPlan plan = new OndotSubscriberTravelPlan();
                        plan.setCardId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 34))));
                        plan.setTravelPlanId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 4))));

                        // Status goes through getCardValue, which maps the raw cursor value to a
                        // configured label; it gives "" when the group is missing and null when
                        // the name is missing.
                        plan.setStatus(getCardValue(
                                cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 22)))));
                        plan.setStartDate(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 5))));
                        plan.setEndDate(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6))));
                        plan.setContactPhonenumber(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 30))));
                        plan.setMessageCode(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", -36))));
                        // Destinations are attached to each plan here; in standard mode
                        // createTravelPlanRow later reads the first destination.
                        TravelPlanDataHelper.loadDestinations(this, plan, forceRefresh);

                        travelPlans.add(plan);
                    }

                    // Standard mode sorts by country name unless a preference turns sorting off;
                    // decoupled mode keeps the provider's order.
                    if (!decoupled && !PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 465))) {
                        Collections.sort(travelPlans, (l, r) -> compareCountryNames(l, r));
                    }

                    try {
                        if (loaderManager == null)
                            loaderManager = LoaderManager.getInstance(this);
                        // Starting the card loader here keeps the order plans first, card second.
                        // A failure is only logged, which leaves the screen without card state.
                        initLoaders(new int[]{0});
                    } catch (Exception e) {
                        logger.log(StringDecoder.decodeString("", 1479), e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Orders plans by country name, ignoring case. It returns 1 whenever either name is null, and
     * 0 if the comparison throws.
     */
    private static int compareCountryNames(OndotSubscriberTravelPlan lhs, OndotSubscriberTravelPlan rhs) {
        try {
            if (lhs.getCountryName() == null || rhs.getCountryName() == null) {
                return 1;
            } else {
                return (lhs.getCountryName()
                        .compareToIgnoreCase(rhs.getCountryName()));
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds the visible card number and the accessibility description. uName is the card number
     * and cName the card holder's name, as the caller passes them.
     */
    private void updateCardSummary(String uName, String cName, String sourceId, String mask) {
        String cardNamePlaceHolder = cName;
        ViewFlipper cardNames = findViewById(R.id.vfUserNames);
        TextView cardNumberView = findViewById(R.id.txtCardNumber);

        String displayCardNumber = "";
        if (uName != null) {
            // Spaces are removed and only the last four digits are kept when more than five
            // remain. For example, "1234 5678 9012 3456" becomes "1234567890123456" and shows
            // "3456", while "12345" is kept whole.
            displayCardNumber = uName.replace(" ", "");
            if (displayCardNumber != null && displayCardNumber.length() > 5) {
                displayCardNumber = displayCardNumber.substring(displayCardNumber.length() - 4, displayCardNumber.length());
            }

            // The prefix resolved from sourceId and mask is shown before the card-number text and
            // the digits.
            cardNumberView.setText(AppSettings.resolveValue(getApplicationContext(), sourceId, mask) + getString(R.string.app_card_number_prefix_text) + displayCardNumber);

            // The description spells the digits with commas through CharJoiner, so a screen reader
            // reads them one by one instead of as a single number.
            cardNamePlaceHolder = new StringBuilder().append(cName)
                    .append(StringDecoder2.decodeString(160, "")).append(AppSettings.resolveValue(getApplicationContext(), sourceId, mask))
                    .append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CharJoiner.joinWithCommas(displayCardNumber)).toString();
        }

        // Holder names are shown in the ViewFlipper whether or not a card number was given.
        OnDotAppUtils.showUserNames(this, cName, cardNames, null, true);
        findViewById(R.id.vfData).setContentDescription(getString(R.string.app_cardrow_content_description)
                + cardNamePlaceHolder);
    }

    /**
     * Inflates one list row for a plan and tags it with the plan, so the shared click listener
     * knows which plan was tapped. In standard mode the plan must have at least one destination,
     * because the first one supplies the title and the flag icon.
     */
    public View createTravelPlanRow(OndotSubscriberTravelPlan p) {
        View row = ((LayoutInflater) getSystemService(StringDecoder.decodeString("", -37)))
                .inflate(R.layout.item_travel_plan, null);
        TextView country = row.findViewById(R.id.txtTitle);

        if (!decoupled) {
            country.setText(p.getDestinations().get(0)
                    .getCountryName());
        } else {
            // The decoupled title counts destinations and uses the singular string when there is
            // exactly one; a null destination list counts as 0.
            int destinationCount = p.getDestinations() != null ? p.getDestinations().size() : 0;
            String destinationText = String.format(getString(R.string.decoupled_travel_plan_list_item_total_destinations),
                    destinationCount);
            if (destinationCount == 1) {
                destinationText = String.format(getString(R.string.decoupled_travel_plan_list_item_total_destination),
                        1);
            }
            country.setText(destinationText);
        }

        TextView subLabel = row.findViewById(R.id.txt_subtitle);
        subLabel.setVisibility(View.GONE);

        // The decoupled subtitle joins each destination's state name, or its country name when the
        // state is empty, each followed by a decoded separator.
        if (decoupled) {
            StringBuilder destinationsBuilder = new StringBuilder();
            if (p.getDestinations() != null && !p.getDestinations().isEmpty()) {
                for (TravelPlanDestination destination : p.getDestinations()) {
                    if (!TextUtils.isEmpty(destination.getStateName())) {
                        destinationsBuilder.append(destination.getStateName() + StringDecoder.decodeString("", 1935));
                    } else if (!TextUtils.isEmpty(destination.getCountryName())) {
                        destinationsBuilder.append(destination.getCountryName() + StringDecoder.decodeString("", 41));
                    }
                }
            }
            // When text was built, it is deleted from the last occurrence of a decoded marker up
            // to, but not including, the final character.
            if (destinationsBuilder.length() > 0) {
                destinationsBuilder.delete(destinationsBuilder.lastIndexOf(StringDecoder.decodeString("", 40)),
                        destinationsBuilder.length() - 1);
            }
            subLabel.setText(destinationsBuilder);
            subLabel.setVisibility(View.VISIBLE);
        }

        TextView date = row.findViewById(R.id.travel_date);
        TextView countryIcon = row.findViewById(R.id.textCountryIcon);
        // Standard rows show a flag icon derived from the first destination's country id;
        // decoupled rows hide the icon.
        if (decoupled) {
            countryIcon.setVisibility(View.GONE);
        } else {
            List<TravelPlanDestination> destinations = p.getDestinations();
            TravelPlanDestination pCountry = destinations.get(0);
            countryIcon.setText(OnDotAppUtils.getCountryIcon(OnDotAppUtils.getCountryCode(this, pCountry.getCountryId(), subscriberId)));
        }

        // Shown dates and the separately formatted dates used for the content description
        String startDate = "";
        String endDate = "";
        String accessibleStartDate = "";
        String accessibleEndDate = "";
        String formattedDates = "";

        // Decoupled dates are date strings converted between decoded formats. Any parse failure is
        // swallowed and leaves the date empty, so the date view is not made visible.
        if (decoupled) {
            try {
                startDate = LocaleDateUtils.reformatDateString(p.getStartDate(),
                        StringDecoder.decodeString("", 98), StringDecoder.decodeString("", 351));
                accessibleStartDate = startDate;
                try {
                    accessibleEndDate = LocaleDateUtils.reformatDateString(p.getEndDate(),
                            StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 76));
                    endDate = accessibleEndDate;
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        } else {
            // Standard dates hold epoch numbers stored as text. They are parsed as double,
            // truncated to long and formatted in countryLocale, once for display and once in a
            // longer pattern for accessibility.
            if (isInternationalEnabled) {
                if (p.getStartDate() != null) {
                    double sStartDate = Double.parseDouble(p.getStartDate());
                    startDate = LocaleDateUtils.formatDateInZone((long) sStartDate,
                            StringDecoder.decodeString("", 138), countryLocale);
                    accessibleStartDate = LocaleDateUtils.formatDateInZone((long) sStartDate,
                            StringDecoder.decodeString("", 893), countryLocale);
                }
                if (p.getEndDate() != null) {
                    double sEndDate = Double.parseDouble(p.getEndDate());
                    endDate = LocaleDateUtils.formatDateInZone((long) sEndDate,
                            StringDecoder.decodeString("", 5), countryLocale);
                    accessibleEndDate = LocaleDateUtils.formatDateInZone((long) sEndDate,
                            StringDecoder.decodeString("", 555), countryLocale);
                }
            }
        }

        // The date line is filled and shown only when both ends are present; with one date
        // missing, the view keeps its layout visibility.
        if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
            date.setText(startDate + StringDecoder.decodeString("", 75) + endDate);
            formattedDates = accessibleStartDate + StringDecoder.decodeString("", 2597) + accessibleEndDate;
            date.setVisibility(View.VISIBLE);
        }

        // In standard mode, a non-empty status replaces the subtitle when a resource flag allows
        // it.
        if (!decoupled) {
            if ((p.getStatus() != null) && (p.getStatus().length() > 0) && getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)) {
                subLabel.setText(p.getStatus());
                subLabel.setVisibility(View.VISIBLE);
            }
        }

        row.setTag(p);
        row.setOnClickListener(rowClickListener);
        // The row description combines the title, the subtitle and the accessible dates in that
        // order, following the format string.
        row.setContentDescription(String.format(getString(R.string.app_travel_plan_item_content_description), country.getText(), subLabel.getText(), formattedDates));
        return row;
    }

    /**
     * A single listener is shared by every row; the plan comes from the row's tag.
     */
    private final View.OnClickListener rowClickListener = view -> onRowClicked(view);

    /**
     * The tag check ignores any view that does not carry a plan.
     */
    private void onRowClicked(View v) {
        if (v.getTag() instanceof OndotSubscriberTravelPlan) {
            openTravelPlan((OndotSubscriberTravelPlan) v.getTag());
        }
    }

    /**
     * Decoupled plans open a workflow only when their id starts with a decoded prefix; the prefix
     * text is stripped to get the workflow id. Standard plans open the detail screen under request
     * code 4300, and onReceiveActivityResult reloads plans when that screen returns RESULT_OK.
     */
    private void openTravelPlan(OndotSubscriberTravelPlan p) {

        if (decoupled) {
            String itineraryId = p.getTravelPlanId();
            if (!StringUtils.isEmpty(itineraryId) && itineraryId.startsWith(StringDecoder2.decodeString(54, ""))) {
                itineraryId = itineraryId.replace(StringDecoder2.decodeString(-2, ""),
                        "");
                startPaymentFlow(itineraryId);
            }
        } else {
            Intent intent = new Intent(this, TravelPlanDetailActivity.class);
            intent.putExtra(StringDecoder2.decodeString(-46, ""), selectedIndex);
            intent.putExtra(userIdKey, userId);
            intent.putExtra(StringDecoder2.decodeString(6, ""), cardRowId);
            intent.putExtra(StringDecoder2.decodeString(98, ""), false);
            intent.putExtra(subscriberIdKey, subscriberId);
            // Duplicate country names are removed in place before the list is sent, so the detail
            // screen gets each country once.
            countryNames = removeDuplicates(countryNames);
            intent.putStringArrayListExtra(StringDecoder2.decodeString(3249, ""), countryNames);
            intent.putExtra(StringDecoder2.decodeString(38, ""), p);
            getActivityLauncher().launch(intent, 4300, this);
        }
    }

    /**
     * Shows the country row when the helper's primary flag is set; it never hides it. It then
     * wires the row and clear button and fills the name and description from the card's country.
     */
    private void updateCountryView() {
        boolean has = TravelPlanDataHelper.readPrimaryFlag(this);

        if (has) countryLayout.setVisibility(View.VISIBLE);

        countryLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        String countryName = OnDotAppUtils.getCountryName(this, String.valueOf(cardRowId), subscriberId);
        countryNameView.setText(countryName);

        String ccd = String.format(getString(R.string.app_country_of_resident_layout_content_description), countryName);
        countryLayout.setContentDescription(ccd);
    }

    /**
     * Reloads the capability configuration rows for the subscriber; both eligibility checks depend
     * on this list.
     */
    private void loadCapabilityRows() {
        travelPlanRows = AppSettings.getInstance().getConfigList(getApplicationContext(),
                StringDecoder.decodeString("", 99), StringDecoder.decodeString("", 2915), subscriberId);
    }

    /**
     * Sends the request for plans with a capability count and a one-element list holding the user
     * id. userId must be a decimal number, or BigInteger throws NumberFormatException. The handler
     * is created on first use.
     */
    protected void requestTravelPlans() {
        loading = true;
        if (requestHandler == null) {
            requestHandler = new ActionHandler2(this, this);
        }
        Map<String, Object> param = new HashMap<>();
        param.put(StringDecoder2.decodeString(-9, ""), getPreferenceCount());

        ArrayList<Object> cardIds = new ArrayList<>();
        cardIds.add(new BigInteger(userId));

        param.put(StringDecoder2.decodeString(285, ""), cardIds);

        requestHandler.sendRequest(StringDecoder2.decodeString(20, ""), param);
    }

    /**
     * Rebuilds the list from travelPlans and decides whether adding is allowed; it does nothing in
     * one decoded screen mode. countryNames must already exist, which onCreate ensures.
     */
    public void refreshTravelPlanList() {
        String mode = screenMode;
        if (mode.equalsIgnoreCase(StringDecoder.decodeString("", -84))) {
            return;
        }

        // countryLocale is set before any row is created, because the standard date formatting
        // reads it.
        Map<?, ?> countryDetails = OnDotAppUtils.getCountryDetails(this, String.valueOf(this.cardRowId), subscriberId);
        if (countryDetails != null) {
            countryLocale = countryDetails.get(StringDecoder.decodeString("", 405)).toString();
        } else {
            countryLocale = StringDecoder.decodeString("", 75);
        }

        // Old rows and names are cleared first, so each refresh shows exactly the current
        // travelPlans.
        travelPlanListLayout.removeAllViews();
        countryNames.clear();

        String buttonText = getString(R.string.tap_to_add_travel_plan);

        // Standard mode uses the "add country" wording unless a preference selects travel-plan
        // wording.
        if (!decoupled) {
            if (!PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 575))) {
                buttonText = getString(R.string.tap_to_add_country);
            }
        }

        titleView.setText(buttonText);
        addTravelPlanLayout.setContentDescription(titleView.getText());
        addTravelPlanLayout.setOnClickListener(this);
        // The add row starts hidden and is shown again below only when adding is allowed.
        addTravelPlanLayout.setVisibility(View.GONE);

        int tpCount = 0;
        if (travelPlans != null && !travelPlans.isEmpty()) {
            tpCount = travelPlans.size();
            for (OndotSubscriberTravelPlan p : travelPlans) {
                countryNames.add(p.getCountryName());
                // Every plan adds its country name, but only plans with a destination list get a
                // visible row.
                if (p.getDestinations() != null) travelPlanListLayout.addView(createTravelPlanRow(p));
            }
        }

        if (decoupled) {
            // In decoupled mode, adding stops once the plan count reaches the stored country
            // count. For example, a count of 3 with 3 plans keeps the add row hidden and shows the
            // delete hint with 3, while 2 plans show the add row and the limit hint.
            if (getCountryCount() <= tpCount) {
                String bottomText = getString(R.string.decoupled_travel_plan_list_bottom_delete_info);
                internationalInfoField.setValue(String.format(bottomText, getCountryCount()));
            } else {
                addTravelPlanLayout.setVisibility(View.VISIBLE);
                String bottomText = getString(R.string.decoupled_travel_plan_list_bottom_info);
                internationalInfoField.setValue(String.format(bottomText, getCountryCount(), getDestinationCount()));
            }
        } else {
            addTravelPlanLayout.setVisibility(View.VISIBLE);
            // In standard mode the add row is always shown, but it and the list are disabled when
            // a supported-feature entry is missing.
            if (!SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder.decodeString("", 3))) {
                OnDotAppUtils.setViewEnabled(false, addTravelPlanLayout);
                OnDotAppUtils.setViewEnabled(false, travelPlanListLayout);
            }
        }
    }

    /**
     * Asks for confirmation before leaving with the control on and no plans. When the dialog calls
     * onStart, the screen goes up if navigateUp is set, closes through closeScreen if
     * navigateBackFlag is set, and finishes otherwise.
     */
    private void confirmExit(boolean navigateUp) {

        DcsCallbackAdapter l = new DcsCallbackAdapter() {
            @Override
            public void onStart() {
                if (navigateUp) {
                    goBack();
                } else if (navigateBackFlag) {
                    closeScreen(navigateBackFlag);
                } else {
                    finish();
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onReset() {
            }
        };

        OnDotDialogUtils.showDialog(this, l, getString(R.string.app_appName_value),
                getString(R.string.app_travelevent_atleastOneTravelEvent_text),
                getString(R.string.app_global_continue_text), getString(R.string.app_global_ok_text),
                null);

    }

    /**
     * Keeps the first occurrence of each name in its original order and changes the given list in
     * place. For example, [France, Spain, France] becomes [France, Spain]. The same instance is
     * returned.
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> list) {
        LinkedHashSet<String> unique = new LinkedHashSet<String>(list);
        list.clear();
        list.addAll(unique);
        return list;
    }

    /**
     * Sets the toggle, its description and the list visibility to the given state; decoupled mode
     * has no toggle, so it returns at once.
     */
    private void updateToggleState(boolean enable) {
        if (decoupled) {
            return;
        }
        StringBuilder desc = new StringBuilder(getString(R.string.international))
                .append(StringDecoder.decodeString("", 52))
                .append(getString(R.string.control_international_description));
        String accessibilityText = desc.toString();
        if (enable) {
            accessibilityText = accessibilityText + getString(R.string.app_accessibility_switch_on);
        } else {
            accessibilityText = accessibilityText + getString(R.string.app_accessibility_switch_off);
        }
        internationalToggleLayout.setContentDescription(accessibilityText);
        internationalToggle.setEnabled(canWrite);
        // The listener is removed around setChecked, so this programmatic change does not reach
        // onToggleChanged; it is attached again afterwards.
        internationalToggle.setOnCheckedChangeListener(null);
        internationalToggle.setChecked(enable);
        travelPlanLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        travelPlanListLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        internationalToggle.setOnCheckedChangeListener(toggleListener);
    }

    /**
     * Stored in a field so updateToggleState can detach and reattach the same listener.
     */
    private final CompoundButton.OnCheckedChangeListener toggleListener = (compoundButton, b) -> onToggleChanged(compoundButton, b);

    /**
     * Acts only on changes that follow a tap on the toggle row. It refuses without write
     * permission, asks first when linked cards exist, ignores the change while loading, and
     * otherwise disables the toggle until a response or error arrives.
     */
    private void onToggleChanged(CompoundButton compoundButton, boolean b) {
        if (toggleRequested) {
            toggleRequested = false;
            if (!canWrite) {
                showMessage(getString(R.string.app_location_noWriteCapability_text), false);
                return;
            }
            if (!cards.isEmpty()) {
                // The second argument is the state before the change, so the dialog can restore it
                // if the user declines.
                showConfirmation(getString(R.string.app_location_sharedCardImpact_text), !b);
                return;
            }
            if (loading) return;
            internationalToggle.setEnabled(false);
            loading = true;
            sendTravelPlanUpdate(b);
        }
    }

    /**
     * checked is the toggle's previous state. onStop sends the opposite state, which is the one
     * the user asked for, and onReset puts the toggle back. That setChecked reaches
     * onToggleChanged, but toggleRequested is already false, so nothing is sent.
     */
    public void showConfirmation(final String message, final boolean checked) {
        DcsCallbackAdapter callback = new DcsCallbackAdapter() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                sendTravelPlanUpdate(!checked);
            }

            @Override
            public void onReset() {
                internationalToggle.setChecked(checked);
            }
        };
        OnDotDialogUtils.showDialog(this, callback,
                getString(R.string.app_appName_value),
                message, null,
                getString(R.string.app_global_ok_text),
                getString(R.string.app_global_cancel_text));
    }

    /**
     * Builds the control update. A bitmap of selectedIndex names the scope, and a settings map
     * always carries a bitmap of id 7. When enabling, a bitmap of id 7 is added under one decoded
     * key; when disabling, 0 is added under another. The reply arrives through onData or onError.
     */
    public void sendTravelPlanUpdate(final boolean enableBilling) {
        if (requestHandler == null) {
            requestHandler = new ActionHandler2(this, this);
        }
        Map<String, Object> param = new HashMap<>();
        param.put(userIdKey, new BigInteger(userId));
        param.put(StringDecoder2.decodeString(186, ""), OnDotApiUtils.toBitmap(new int[]{selectedIndex}));

        Map<String, Object> settings = new HashMap<>();
        settings.put(StringDecoder2.decodeString(1617, ""), OnDotApiUtils.toBitmap(new int[]{7}));

        if (enableBilling) {
            settings.put(StringDecoder2.decodeString(-39, ""), OnDotApiUtils.toBitmap(new int[]{7}));
        } else {
            settings.put(StringDecoder2.decodeString(17, ""), 0);
        }

        param.put(StringDecoder2.decodeString(275, ""), settings);

        requestHandler.sendRequest(StringDecoder2.decodeString(1827, ""), param);
    }

    @Override
    public void onData(Map<String, Object> dData) {
        // The event type is read from the payload; a decoded terminal type ends the flow, and two
        // other types are ignored.
        if (dData != null) {
            String eventIcon = "";
            if (dData.containsKey(StringDecoder.decodeString("", 19))) {
                eventIcon = (String) dData.get(StringDecoder.decodeString("", 177));
            }
            String eventIcon1 = StringDecoder.decodeString("", 1485);
            if (eventIcon1.equalsIgnoreCase(eventIcon)) {
                handleTerminalEvent(false);
            } else if (eventIcon.equalsIgnoreCase(StringDecoder.decodeString("", 125)) || eventIcon.equalsIgnoreCase(StringDecoder.decodeString("", 175))) {
            } else {
                int status = 0;
                String message = "";
                if (dData.containsKey(StringDecoder.decodeString("", 11))) {
                    Map<String, Object> eventData = (Map<String, Object>) dData.get(StringDecoder.decodeString("", 13));
                    if (eventData == null) return;
                    // The nested event data must carry a numeric status entry, or parseInt or
                    // toString throws. The message is taken from one of two decoded entries.
                    status = Integer.parseInt(eventData.get(StringDecoder.decodeString("", 41)).toString());
                    if (eventData.containsKey(StringDecoder.decodeString("", 23)) && eventData.get(StringDecoder.decodeString("", 1029)) != null) {
                        message = eventData.get(StringDecoder.decodeString("", 111)).toString();
                        // The message is expanded through the subscriber's combined strings; it is
                        // filled from an extra entry only when it contains a decoded placeholder.
                        message = AppSettings.getInstance().getCombinedString(getApplicationContext(), message, subscriberId);
                        if (eventData.containsKey(StringDecoder.decodeString("", 969))) {
                            if (message.contains(StringDecoder.decodeString("", 63))) {
                                message = AppSettings.formatTemplate(message, eventData.get(StringDecoder.decodeString("", -9)));
                            }
                        }
                    } else if (eventData.containsKey(StringDecoder.decodeString("", 173)) && eventData.get(StringDecoder.decodeString("", 319)) != null) {
                        message = eventData.get(StringDecoder.decodeString("", 51)).toString();
                    }
                }
                // For the update event, status -1 or 2 shows the message and reloads the card
                // cursor, so the toggle shows the stored state again. Status 0 requests plans
                // again. Other statuses do nothing.
                if (eventIcon.equalsIgnoreCase(StringDecoder.decodeString("", -28))) {
                    if (status == -1 || status == 2) {
                        showMessage(message, false);
                        loading = false;
                        if (loaderManager == null) loaderManager = LoaderManager.getInstance(this);
                        initLoaders(new int[]{0});
                    } else if (status == 0) {
                        requestTravelPlans();
                    }
                }
            }
        }
    }

    /**
     * Loader 0 queries the card by user id, and loader 1 queries travel-plan rows by user id and
     * scope, ordered by a decoded column. Any other id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle params) {
        Loader loader = null;
        switch (id) {
            case 0:
                loader = new CursorLoader(this,
                        CardsProvider.CONTENT_URI, cardProjection, StringDecoder.decodeString("", -83) + userId + "", null, null);
                break;

            case 1:
                // Decoupled mode always queries scope 2 instead of selectedIndex.
                int scopeId = selectedIndex;
                if (decoupled) {
                    scopeId = 2;
                }
                StringBuilder selection = new StringBuilder();
                selection.append(StringDecoder.decodeString("", 1035)).append(userId)
                        .append(StringDecoder.decodeString("", 72)).append(StringDecoder.decodeString("", 6))
                        .append("");
                selection.append(scopeId);
                loader = new CursorLoader(this,
                        SubscriberCountryProvider.CONTENT_URI, subscriberCountryProjection,
                        selection.toString(), null,
                        StringDecoder.decodeString("", 132));
                break;
        }

        return loader;
    }

    /**
     * A plain response is only treated as a load failure: it is logged and progress is hidden.
     */
    @Override
    public void onResponse(Map<String, Object> response) {
        showLoadError();
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        onError();
    }

    /**
     * Any workflow state other than one decoded value is logged as a load failure.
     */
    @Override
    public void progressedToNextState(String state) {
        if (!StringDecoder2.decodeString(60, "").equalsIgnoreCase(state)) {
            showLoadError();
        }
    }

    @Override
    public void onError(int cCode, String errorMessage) {
        onError();
    }

    /**
     * Stops any running RequestManager first, then starts a workflow configured with deployment
     * tokens, the user id as session, and the given workflow id. The id is null when the add row
     * starts a new plan.
     */
    private void startPaymentFlow(String wflowId) {
        if (RequestManager.isRunning()) RequestManager.stop();

        DynamicWorkflowConfig config = DynamicWorkflowConfig.newBuilder(this)
                .start(StringDecoder.decodeString("", 182))
                .partnerId(StringDecoder.decodeString("", 1155))
                .clientId(this.getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
                .setActivityClass(TravelPlanActivity.class)
                .setSessionId(userId).setWorkflowId(wflowId).setOfflineMode(true).build();

        RequestManager requestManager = RequestManager.create(this.getApplication(), this, config,
                new RequestDispatcher(this, MessageSender.getInstance()),
                new CardSummaryRepository(this, AppSettings.getInstance()), this);
        // run starts the workflow, and onWorkflowStarted is then told the workflow has begun.
        requestManager.run(null);
        onWorkflowStarted(this);
    }

    /**
     * Reloads plans after child screens return: 101 is the add screen and needs result 100, 102
     * reloads for any result, and 4300 is the detail screen and needs RESULT_OK.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 101:
                if (resultCode == 100) {
                    requestTravelPlans();
                    // The rating prompt event fires only after a successful add that was opened
                    // with the prompt preference on; the flag is reset either way.
                    if (showRatingPrompt) {
                        AppRatingPromptManager.getInstance(
                                (Context) TravelPlanActivity.this).triggerEvent(
                                AppRatingPromptEvent.TRAVEL_PLAN_ADDED,
                                true);
                    }
                    showRatingPrompt = false;
                }
                break;
            case 102:
                requestTravelPlans();
                break;
            case 4300:
                if (resultCode == RESULT_OK) {
                    requestTravelPlans();
                }
                break;
        }
    }

    /**
     * Inflates the layout, chooses decoupled mode, reads the user and subscriber ids from the
     * intent extras (which must exist), binds the views and sets the mode-specific wording.
     */
    @Override
    @RequiresApi
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", -88));
        View v = inflater.inflate(R.layout.layout_travelplan_activity, null);
        setContentLayout(v);
        PreferenceListStore prefsStore = PreferenceListStore.getInstance(this);
        boolean isDecoupled = false;
        // Decoupled mode needs both the preference flag and the supported-feature entry.
        if (prefsStore.isEnabled(StringDecoder.decodeString("", -50))) {
            SupportedFeatureStore supportedStore = SupportedFeatureStore.getInstance(this);
            if (supportedStore.hasEntry(StringDecoder.decodeString("", 146)))
                isDecoupled = true;
        }
        this.decoupled = isDecoupled;
        setUpTitleBar(true, true, false, getString(R.string.app_manage_card_option_travel_plan_text));
        titleBarIcon.setNextFocusForwardId(R.id.row_card_summary);
        titleBarIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);

        userId = getIntent().getExtras().getString(userIdKey);
        subscriberId = getIntent().getExtras().getString(subscriberIdKey);
        // The scope is fixed at 6 and later goes into the loader 1 query and the update bitmap.
        selectedIndex = 6;
        loadCapabilityRows();

        pageInfoLayout = findViewById(R.id.layout_dtp_page_info);
        if (decoupled) {
            pageInfoLayout.setVisibility(View.VISIBLE);
        }

        internationalRootLayout = findViewById(R.id.layout_international_root);
        internationalLayout = findViewById(R.id.international_layout);
        internationalToggleLayout = findViewById(R.id.layout_international_toggle);
        internationalToggleLayout.setOnClickListener(this);
        internationalToggle = findViewById(R.id.toggle_international);
        countryLayout = findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);
        countryNameView = findViewById(R.id.textCountryName);
        clearButton = findViewById(R.id.clear_text);
        clearButton.setOnClickListener(this);
        travelPlanLayout = findViewById(R.id.layout_travel_plan);
        travelPlanListLayout = findViewById(R.id.layout_travel_plan_list);
        addTravelPlanLayout = findViewById(R.id.layout_add_travelplan);
        addTravelPlanLayout.setVisibility(View.GONE);
        addTravelPlanLayout.setOnClickListener(this);
        titleView = findViewById(R.id.txtTitle);
        travelPlanLabel = findViewById(R.id.label_travel_plan);
        internationalInfoLayout = findViewById(R.id.layout_international_info);
        internationalInfoField = findViewById(R.id.txtInternationalInfo);

        isInternationalEnabled = PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 187));

        // Standard mode without international formatting relabels the list as countries; decoupled
        // mode shows the info field with the current limits and hides the toggle row.
        if (!decoupled && !isInternationalEnabled) {
            travelPlanLabel.setText(getString(R.string.text_countries));
            travelPlanLabel.setContentDescription(getString(R.string.app_countries_heading_content_desc));
            titleView.setText(getString(R.string.menu_add_country));
        } else if (decoupled) {
            internationalInfoLayout.setVisibility(View.VISIBLE);
            internationalToggleLayout.setVisibility(View.GONE);
            internationalInfoField.setValue(String.format(getString(R.string.decoupled_travel_plan_list_bottom_info),
                    getCountryCount(), getDestinationCount()));
        }

        ImageView leftIcon = findViewById(R.id.titlebar_icon_left);
        // titleBarIcon is replaced by the left icon and given this class as its click listener;
        // onClick recognises it by its view id.
        titleBarIcon = leftIcon;
        titleBarIcon.setOnClickListener(this);

        if (OnDotAppUtils.usesEditTextBox()) {
            if (findViewById(R.id.box_lower_line) != null) {
                findViewById(R.id.box_lower_line).setBackgroundColor(ContextCompat.getColor(this,
                        R.color.color_edittext_box));
            }
        }
    }

    /**
     * Plans are requested each time onPreLayout runs, in addition to the cursor loads started in
     * onCreate.
     */
    @Override
    public void onPreLayout() {
        requestTravelPlans();
    }

    /**
     * Stored country limit; decoupled mode uses it to decide whether the add row is shown.
     */
    private int getCountryCount() {
        return TravelPlanDataHelper.parseStoredInt(this, StringDecoder.decodeString("", 6));
    }

    /**
     * Reads the plan limit as text from private preferences. Text that is empty or not a number is
     * logged and gives 0, which makes onAddTravelPlanClicked refuse every add.
     */
    private int getTravelPlanLimit() {
        String limitText = getSharedPreferences(StringDecoder2.decodeString(92, ""), Context.MODE_PRIVATE)
                .getString(StringDecoder2.decodeString(4, ""), "");
        int threshold = 0;
        try {
            threshold = Integer.parseInt(limitText);
        } catch (Exception e) {
            logger.log(StringDecoder2.decodeString(93, ""), e.getMessage());
        }
        return threshold;
    }

    /**
     * The value is sent in the plan request under a decoded key.
     */
    private int getPreferenceCount() {
        return CapabilityUtils.buildCapabilities(this);
    }

    private int getDestinationCount() {
        return TravelPlanDataHelper.parseStoredInt(this, StringDecoder.decodeString("", 689));
    }

    /**
     * Back handling matches the title bar path, but also checks the screen mode. Leaving with the
     * control on, no plans and write permission shows the exit confirmation instead of closing.
     */
    @Override
    public void handleBack(boolean closeRequested) {
        navigateBackFlag = closeRequested;
        if (!decoupled && internationalToggle.isChecked() && travelPlans.isEmpty() && canWrite
                && SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder2.decodeString(615, ""))
                && !screenMode.equalsIgnoreCase(StringDecoder2.decodeString(-4, ""))) {
            confirmExit(false);
            return;
        }
        closeScreen(closeRequested);
    }

    /**
     * Logs a fixed decoded message and hides progress; loading is left as it was.
     */
    private void showLoadError() {
        logger.log(StringDecoder.decodeString("", 166), StringDecoder.decodeString("", 100));
        hideProgress();
    }

    /**
     * Refuses to open the add screen when the plan count has reached the stored limit; for
     * example, limit 3 and 3 plans shows the alert with 3. Otherwise it opens the add screen under
     * request code 101 with the deduplicated country names.
     */
    public void onAddTravelPlanClicked() {
        int thresholdTCount = getTravelPlanLimit();
        if (travelPlans.size() >= thresholdTCount) {
            String message = getString(R.string.app_location_addCountryErrorOnthreshold_text);
            // A preference switches the alert from country wording to travel-plan wording.
            if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 3)))
                message = getString(R.string.app_location_addTravelPlanErrorOnthreshold_text);
            showAlertDialog((DcsCallbackAdapter) null,
                    getString(R.string.app_appName_value),
                    String.format(message,
                            thresholdTCount),
                    getString(R.string.app_global_ok_text),
                    (String) null,
                    (String) null);
            return;
        }
        Intent intent = new Intent(this, InternationalTravelPlan.class);
        intent.putExtra(StringDecoder.decodeString("", 195), selectedIndex);
        intent.putExtra(userIdKey, userId);
        intent.putExtra(StringDecoder.decodeString("", 4), cardRowId);
        // The rating prompt is armed here and fired only when the add screen returns success.
        if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decodeString("", 1715))) {
            showRatingPrompt = true;
        }
        intent.putExtra(StringDecoder.decodeString("", 87), true);
        intent.putExtra(subscriberIdKey, subscriberId);
        countryNames = removeDuplicates(countryNames);
        intent.putStringArrayListExtra(StringDecoder.decodeString("", 3), countryNames);

        getActivityLauncher().launch(intent, 101, this);
    }

    /**
     * Handles taps on the toggle row, the add row, the country row or clear button, and the title
     * bar icon.
     */
    @Override
    public void onClick(View view) {

        if (internationalToggleLayout == view) {
            // The flag is set before setChecked so onToggleChanged treats this change as a user
            // request.
            toggleRequested = true;
            internationalToggle.setChecked(!internationalToggle.isChecked());
        } else if (addTravelPlanLayout == view) {
            if (!loading) {
                // Adding is ignored while loading; decoupled mode starts a new workflow with no id
                // instead of opening the add screen.
                if (decoupled)
                    startPaymentFlow(null);
                else onAddTravelPlanClicked();
            }
        } else if (view == countryLayout || view == clearButton) {
            HomeCountryHelper.showHomeCountry(this, userId, hasInternational);
        } else if (view.getId() == R.id.titlebar_icon_left) {
            // Same exit check as handleBack, using a different decoded feature key and without the
            // screen-mode test.
            if (!decoupled && internationalToggle.isChecked() && travelPlans.isEmpty() && canWrite
                    && SupportedFeatureStore.getInstance(this).hasEntry(StringDecoder.decodeString("", 5))) {
                confirmExit(true);
                return;
            }
            goBack();
        }
    }

    /**
     * countryNames and loaderManager are created before loader 1 starts, because the cursor
     * branches and refreshTravelPlanList use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryNames = new ArrayList<String>();
        loaderManager = LoaderManager.getInstance(this);

        usesLoaders = true;
        initLoaders(new int[]{1});
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    /**
     * Data from either loader is cast to Cursor and handled in onCursorLoaded.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    /**
     * No cursor is kept after onCursorLoaded, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Maps a raw status name to its value in a configured group for the default group id.
     */
    public String getCardValue(String name) {
        Map<?, ?> result;
        String vendor = getApplicationContext().getString(R.string.app_default_group_id);
        String cardValue = null;
        AppSettings settings = AppSettings.getInstance();
        result = settings.getGroup(this, StringDecoder.decodeString("", 4), vendor);
        // A missing group gives an empty string; a group without this name gives null, and
        // createTravelPlanRow checks for both.
        if (result == null) {
            return "";
        }
        cardValue = result.get(name) != null ? result.get(name).toString() : null;
        return cardValue;
    }

}
