/*
 * Drives a per-card onboarding flow in a ViewPager whose pages come from the shared settingItems
 * list; the inner SetupPagerAdapter renders that list, and its switch listeners add or remove
 * pages. Card rows arrive through a CursorLoader and become OnboardingCards. showPage binds one
 * card, checks its capabilities and rebuilds the pages. The Next button runs goToNextPage, which
 * scrolls, starts the location permission and settings flow through advanceStep, or sends settings
 * and transaction requests through an ActionRouter. Responses come back through onData, which
 * moves on to the next card or hands off to the landing page.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.SubscriberUtils;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.ActionRouter;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.ApiClient;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OnboardingCards;
import com.beltera.mcs.model.OnboardingControl;
import com.beltera.mcs.model.OnboardingSettingItem;
import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.BooleanListener;
import com.beltera.mcs.LocationServiceHelpDialog;
import com.beltera.mcs.BooleanCallback;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.DcsCallbackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OnboardingSetupScreeen extends BaseActivity implements View.OnClickListener
{
    /**
     * Column list handed to the CursorLoader in onCreateLoader; if building it throws the class's
     * exception type, the static block leaves it null.
     */
    static final String[] PROJECTION;

    static {
        String[] projection = null;
        try {
            projection = new String[] { StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(3, ""),
                    StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(1887, ""), StringDecoder2.decodeString(483, ""),
                    StringDecoder2.decodeString(175, ""), StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(-7, ""),
                    StringDecoder2.decodeString(19, ""), StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(48, ""),
                    StringDecoder2.decodeString(165, ""), StringDecoder2.decodeString(72, ""), StringDecoder2.decodeString(5, ""),
                    StringDecoder2.decodeString(3, ""), StringDecoder2.decodeString(-3, ""), StringDecoder2.decodeString(1215, "")};
        } catch (OnboardingSetupScreeen$Exception e) {
        }
        // Assigned after the try so the final field gets exactly one assignment on both the normal
        // path and the exception path.
        PROJECTION = projection;
    }

    /**
     * Reference id of the card bound by bindCard; submitTransactions sends it to identify the card
     * being saved.
     */
    private String cardRefId;
    /**
     * Set by bindCard to a display form of the card number (prefix, last digits, suffix) and used
     * in the location and transaction page texts.
     */
    private String maskedCardNumber;
    /**
     * Group name resolved by bindCard through AppSettings.resolveValue; fills the first
     * placeholder of the location page body text, ahead of the masked number.
     */
    private String cardGroupName;

    /**
     * Bitmaps copied from the bound card by bindCard. checkCapabilities reads the read and write
     * capability bitmaps; submitTransactions reads the enabled and transaction-type bitmaps.
     */
    private int authReadCapabilityBitmap;
    private int authWriteCapabilityBitmap;
    private int authEnabledBitmap;
    private int authTransactionTypeBitmap;
    /**
     * Entries loaded from AppSettings by loadCardLists. Each element is cast to a HashMap and
     * searched by findItemByType for the transaction types the transactions page offers.
     */
    private List<Object> cardList;
    /**
     * Second list from loadCardLists, passed to isFeatureSupported by both capability checks.
     */
    private List<Object> cardDetailsList;

    /**
     * Decides in onReceiveActivityResult whether a returning request code 1 resends the current
     * request or only refreshes the pages; the location link click and that handler both clear it.
     */
    private boolean awaitingActivityResult;

    /**
     * Header icon of the activity layout; the step-0 page hides it while showing the page's own
     * icon.
     */
    private ImageView iconImage;
    /**
     * Views looked up in initViews: viewPager shows one page per entry of settingItems through
     * pagerAdapter, and nextButton drives goToNextPage.
     */
    private ViewPager viewPager;
    private SetupPagerAdapter pagerAdapter;
    private LinearLayout buttonBar;
    private Button nextButton;
    /**
     * Private preferences opened in initViews; savePreference and saveLocationFlag write
     * per-subscriber boolean keys into it.
     */
    SharedPreferences preferences;
    // The screen's request handler is always an ActionRouter, reached as an ApiClient.
    private ApiClient apiClient;
    /**
     * Help dialog created lazily by showProgress and reused on later retries.
     */
    LocationServiceHelpDialog progressDialog;
    /**
     * Set to true by checkCapabilities when the bound card supports the feature; addLocationItem
     * and addTransactionItems build their pages only while these are true.
     */
    private boolean hasLocationControl = false;
    private boolean hasTransactionControl = false;
    /**
     * Index of the page on screen, kept current by onPageSelected. goToNextPage uses it to pick
     * the settingItems entry to act on, so it must stay in step with the pager.
     */
    private int currentPage = 0;
    /**
     * Index into cards of the card being set up. 0 marks the first card, the only one that gets
     * the device location page and that resends the initial settings after an activity result.
     */
    int currentCardIndex = 0;

    /**
     * Request code passed to requestAppPermissions; the answer comes back in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode = 1021;
    /**
     * Number of times showProgress has run; once it reaches 1, advanceStep stops asking for
     * permission and turns the step's switch off instead.
     */
    private int retryCount = 0;

    /**
     * Cards read from the cursor, cleared and refilled on each load by onCursorLoaded.
     */
    protected ArrayList<OnboardingCards> cards = new ArrayList<OnboardingCards>();
    /**
     * Backing list of the pager. The same instance is handed to SetupPagerAdapter, so any add,
     * remove or clear here shows up after notifyDataSetChanged.
     */
    protected ArrayList<OnboardingSettingItem> settingItems = new ArrayList<OnboardingSettingItem>();
    /**
     * Makes later cards and returning activity results go through submitTransactions rather than
     * submitSettings. Set when a step-0 switch is on after a save succeeds, or when
     * checkUserSetting finds a current subscriber.
     */
    boolean transactionsSubmitted = false;
    /**
     * Taken from the settings response. While true, the device location page is not offered, and
     * handleNextAction and handleCardSkip go straight to the landing page.
     */
    private boolean skipRequested = false;
    private ArrayList<Object> unusedObjects = new ArrayList<>();
    /**
     * Set just before finishing in settings mode; onCursorLoaded ignores any cursor that arrives
     * after it is true.
     */
    private boolean finishRequested = false;
    /**
     * Taken from an intent extra in onCreate; when true, navigateToLanding finishes this screen
     * instead of opening the landing page.
     */
    boolean launchedFromSettings = false;
    /**
     * When true, handleNextAction sends the user to the landing page instead of the next card.
     */
    boolean locationPending = false;
    /**
     * Set by disableStep while a device location page exists. submitSettings then sends a flagged
     * bitmap, and the last-page logic saves instead of moving to the next card.
     */
    boolean permissionDenied = false;

    /**
     * Outcome of the last permission request as read by advanceStep: 0 means not answered yet, 1
     * denied, 2 denied with no rationale to show or no location permission granted at all, which
     * leads to the help dialog. onPageSelected resets it to 0.
     */
    private Integer permissionState = 0;
    /**
     * Counts location-settings attempts in advanceStep: 0 opens system settings, 1 shows the
     * prompt dialog, higher values give up on the step. It is reset on page change and when a step
     * is given up.
     */
    private int stepCounter = 0;

    /**
     * Method references handed to the help dialog in showProgress; each ends in a forced
     * goToNextPage for the answer it reacts to.
     */
    private BooleanListener locationResultCallback = this::onLocationResult;
    private BooleanCallback permissionResultCallback = this::onPermissionResult;

    /**
     * Only onPageSelected does any work; the other two callbacks are required by the interface.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        // Each newly selected page starts the location flow afresh: stepCounter and
        // permissionState are cleared, and currentPage follows the pager.
        @Override
        public void onPageSelected(int position)
        {
            String guard = "";
            try {
                OnboardingSetupScreeen screen = OnboardingSetupScreeen.this;
                int flow;
                String guard2;
                if (Integer.parseInt("") != 0) {
                    flow = 9;
                    guard2 = "";
                } else {
                    screen.stepCounter = 0;
                    guard2 = "";
                    flow = 14;
                }
                OnboardingSetupScreeen screen1;
                if (flow != 0) {
                    screen1 = OnboardingSetupScreeen.this;
                } else {
                    screen1 = null;
                    guard = guard2;
                }
                if (Integer.parseInt(guard) == 0) {
                    screen1.permissionState = 0;
                }
                OnboardingSetupScreeen.this.currentPage = position;
            } catch (OnboardingSetupScreeen$Exception e) {
            }
        }
    };

    DcsCallbackAdapter dialogCallback = new OnboardingSetupDialogCallback(this);

    // Builds one page per onboarding setting item and binds its switches.
    class SetupPagerAdapter extends PagerAdapter
    {
        /**
         * Context used to reach the layout inflater service and to read AppSettings values for a
         * page.
         */
        Context context;
        /**
         * The same list object as settingItems, so getCount and instantiateItem see every change
         * the activity makes to it.
         */
        List<OnboardingSettingItem> items;

        /**
         * Gives nested code a typed handle to the enclosing activity.
         */
        private OnboardingSetupScreeen outerScreen() {
            return OnboardingSetupScreeen.this;
        }

        /**
         * Appends the location page for the bound card when checkCapabilities allowed it. The body
         * text is formatted with cardGroupName and maskedCardNumber, and the page gets one switch
         * labelled with the my-location string. The caller must notify the adapter afterwards.
         */
        private void addLocationItem()
        {
            if (hasLocationControl)
            {
                OnboardingSettingItem item = new OnboardingSettingItem(0, R.drawable.aow_my_location_icon,
                        getResources().getString(R.string.onbaording_mylocation_pagedescription_text),
                        String.format(getResources().getString(R.string.onbaording_mylocation_bodydescription1_text), cardGroupName, maskedCardNumber), null);
                String guard = "";
                int parseInt = Integer.parseInt("");
                OnboardingControl itemControl = null;
                int flow;
                String guard2;
                int controlId;
                if (parseInt != 0) {
                    flow = 13;
                    guard2 = "";
                    controlId = 1;
                    item = null;
                } else {
                    guard2 = "";
                    flow = 15;
                    controlId = 2;
                }
                if (flow != 0) {
                    itemControl = new OnboardingControl(controlId, getResources().getString(R.string.my_location), null, true);
                } else {
                    guard = guard2;
                }
                if (Integer.parseInt(guard) == 0) {
                    item.addControls(itemControl);
                }
                // The adapter is not notified here; refreshLocationItem calls notifyDataSetChanged
                // after both pages are added.
                settingItems.add(item);
            }
        }

        /**
         * Builds the step-1 transactions page from two entries of cardList found by type through
         * findItemByType: one supplies the online switch and one the ATM switch. Each found entry
         * gives a control id, a label and a name for the body text. A missing entry adds no
         * switch, and the page is dropped when neither entry exists.
         */
        private void addTransactionItems()
        {
            if (hasTransactionControl)
            {
                String guard = "";
                int parseInt = Integer.parseInt("");
                String guard2 = "";
                String guard3;
                int flow;
                int dividend;
                int divisor;
                String onlineLabel;
                if (parseInt != 0) {
                    guard3 = "";
                    flow = 6;
                    onlineLabel = null;
                    dividend = 256;
                    divisor = 256;
                } else {
                    onlineLabel = "";
                    dividend = 860;
                    divisor = 158;
                    guard3 = "";
                    flow = 2;
                }
                int flow2;
                if (flow != 0) {
                    onlineLabel = StringDecoder.decodeString(onlineLabel, dividend / divisor);
                    guard3 = "";
                    flow2 = 0;
                } else {
                    flow2 = flow + 4;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow2 += 13;
                    onlineLabel = null;
                } else {
                    flow2 += 9;
                    guard3 = "";
                }
                SetupPagerAdapter adapter;
                if (flow2 != 0) {
                    adapter = this;
                    guard3 = "";
                } else {
                    adapter = null;
                }
                String onlineTypeKey;
                int typeCode;
                int typeOffset;
                if (Integer.parseInt(guard3) != 0) {
                    onlineTypeKey = null;
                    typeCode = 0;
                    typeOffset = 0;
                } else {
                    onlineTypeKey = "";
                    typeCode = 34;
                    typeOffset = -11;
                }
                // Looks up the online entry; a null result leaves onlineControlId at 1 and no
                // online name for the body text.
                HashMap onlineItem = adapter.findItemByType(StringDecoder.decodeString(onlineTypeKey, typeCode - typeOffset));
                int onlineControlId;
                String transactionNames;
                if (onlineItem != null) {
                    Object idValue = onlineItem.get(StringDecoder.decodeString("", 3));
                    int flow3;
                    if (Integer.parseInt("") != 0) {
                        flow3 = 9;
                        onlineControlId = 1;
                    } else {
                        // The online control id comes from the entry's id field, parsed from its
                        // string form.
                        onlineControlId = Integer.parseInt(idValue.toString());
                        flow3 = 11;
                    }
                    // The online label read here later appears in both the switch label and the
                    // off-status text.
                    onlineLabel = (flow3 != 0 ? onlineItem.get(StringDecoder.decodeString("", 114)) : null).toString();
                    // The entry's name becomes the first part of the body text's list of
                    // transaction types.
                    transactionNames = onlineItem.get(StringDecoder.decodeString("", 44)).toString();
                } else {
                    onlineControlId = 1;
                    transactionNames = null;
                }
                String guard4;
                int flow4;
                String atmKey;
                int atmControlId;
                if (Integer.parseInt("") != 0) {
                    guard4 = "";
                    flow4 = 11;
                    atmControlId = 1;
                    atmKey = null;
                } else {
                    atmControlId = 5;
                    flow4 = 14;
                    guard4 = "";
                    atmKey = "";
                }
                int flow5 = 15;
                int atmCode;
                if (flow4 != 0) {
                    guard4 = "";
                    atmCode = 4;
                    flow4 = 0;
                } else {
                    flow4 += 15;
                    atmCode = 1;
                }
                String atmLabel;
                if (Integer.parseInt(guard4) != 0) {
                    flow4 += 9;
                    atmLabel = null;
                } else {
                    atmLabel = StringDecoder.decodeString(atmKey, atmCode);
                    flow4 += 4;
                    guard4 = "";
                }
                String atmTypeKey;
                int atmTypeCode;
                SetupPagerAdapter adapter2;
                if (flow4 != 0) {
                    atmTypeKey = "";
                    atmTypeCode = 824;
                    adapter2 = this;
                    guard4 = "";
                } else {
                    atmTypeKey = null;
                    atmTypeCode = 256;
                    adapter2 = null;
                }
                // Looks up the ATM entry the same way as the online one.
                HashMap atmItem = adapter2.findItemByType(Integer.parseInt(guard4) == 0
                        ? StringDecoder.decodeString(atmTypeKey, atmTypeCode / 135) : atmTypeKey);
                int single;
                if (atmItem != null) {
                    Object idValue = atmItem.get(StringDecoder.decodeString("", 3));
                    if (Integer.parseInt("") != 0) {
                        atmControlId = 1;
                    } else {
                        // The ATM control id is read from the entry's id field, as for the online
                        // entry.
                        atmControlId = Integer.valueOf(idValue.toString());
                    }
                    // Label used for the ATM switch and its off-status text.
                    atmLabel = atmItem.get(StringDecoder.decodeString("", 3)).toString();
                    // With both entries present, the body names them together. With names Online
                    // and ATM and an app_text_and string of and, the builder yields Online and
                    // ATM, and single becomes 0 to pick the plural text.
                    if (transactionNames != null) {
                        String guard5;
                        StringBuilder builder;
                        if (Integer.parseInt("") != 0) {
                            flow5 = 12;
                            guard5 = "";
                            builder = null;
                        } else {
                            builder = new StringBuilder();
                            guard5 = "";
                        }
                        String separator = " ";
                        String space;
                        if (flow5 != 0) {
                            builder.append(transactionNames);
                            guard5 = "";
                            space = " ";
                            flow5 = 0;
                        } else {
                            flow5 += 11;
                            space = null;
                        }
                        SetupPagerAdapter adapter3;
                        if (Integer.parseInt(guard5) != 0) {
                            flow5 += 6;
                            guard2 = guard5;
                            adapter3 = null;
                        } else {
                            builder.append(space);
                            flow5 += 8;
                            adapter3 = this;
                        }
                        String andText;
                        if (flow5 != 0) {
                            andText = adapter3.outerScreen().getString(R.string.app_text_and);
                            flow5 = 0;
                        } else {
                            flow5 += 6;
                            guard = guard2;
                            andText = null;
                        }
                        if (Integer.parseInt(guard) != 0) {
                            flow5 += 8;
                            separator = andText;
                        } else {
                            builder.append(andText);
                            flow5 += 2;
                        }
                        Object atmName;
                        if (flow5 != 0) {
                            builder.append(separator);
                            atmName = atmItem.get(StringDecoder.decodeString("", 133));
                        } else {
                            atmName = null;
                        }
                        transactionNames = builder.append(atmName.toString()).toString();
                        single = 0;
                    } else {
                        // Only the ATM entry exists, so its name is used alone with the
                        // single-type text.
                        transactionNames = atmItem.get(StringDecoder.decodeString("", 451)).toString();
                        single = 1;
                    }
                } else {
                    // No ATM entry: the single-type text is used with the online name, or with
                    // null when that is missing too.
                    single = 1;
                }

                // single chooses between the two body strings; both are formatted with the masked
                // number and the joined names.
                String transactionsLabel = single != 0
                        ? getString(R.string.onbaording_transactions_bodydescription1_single_text)
                        : getString(R.string.onbaording_transactions_bodydescription1_text);

                // The last argument, the disable-for string, becomes the second body line shown
                // under the description.
                OnboardingSettingItem item2 = new OnboardingSettingItem(1, R.drawable.aow_transaction_control_icon,
                        getString(R.string.onbaording_transactions_pagedescription_text),
                        String.format(transactionsLabel,
                                maskedCardNumber, transactionNames), getString(R.string.onboarding_transaction_disable_for));

                if (onlineItem != null)
                {
                    // The online off-status text receives the label three times, the middle copy
                    // lowercased with the default locale.
                    item2.addControls(new OnboardingControl(onlineControlId,
                            String.format(getString(R.string.onboarding_transaction_type), onlineLabel),
                            String.format(getResources().getString(R.string.onbaording_transactions_control_online_offstatus_text),
                                    onlineLabel, onlineLabel.toLowerCase(Locale.getDefault()), onlineLabel), true));
                }

                if (atmItem != null)
                {
                    // The ATM off-status text takes the label once.
                    item2.addControls(new OnboardingControl(atmControlId,
                            String.format(getString(R.string.onboarding_transaction_type), atmLabel),
                            String.format(getResources().getString(R.string.onbaording_transactions_control_atm_offstatus_text), atmLabel), true));
                }

                // A page with no switches is not added, so a card without either entry gets no
                // transactions page.
                if (!item2.getControls().isEmpty()) {
                    settingItems.add(item2);
                }
            }
        }

        /**
         * Parses label and description strings as HTML with flags 0 (FROM_HTML_MODE_LEGACY), so
         * resource strings may carry markup.
         */
        public Spanned toSpanned(String text)
        {
            return Html.fromHtml(text, 0);
        }

        /**
         * Listener body for every page switch. It stores the new state in the control, which the
         * hasEnabled checks and the submit methods read later. Turning on a step-0 switch shows
         * the location link text, hides the header icon and shows the page icon. Turning on a
         * step-2 switch adds the location and transaction pages; turning it off removes them.
         */
        private void bindControlToggle(OnboardingControl control, LinearLayout container, TextView offDescription,
                                       OnboardingSettingItem onboardingItem,
                                       ImageView imghdr, CompoundButton compoundButton, boolean checked)
        {
            control.setEnabled(checked);
            // Clears any background colour the row had.
            container.setBackgroundColor(0);
            if (checked) {
                // Hidden first; applyLocationText may show it again if location still needs
                // enabling.
                offDescription.setVisibility(View.GONE);
                if (onboardingItem.getCurrentStep() == 0) {
                    applyLocationText(offDescription);
                    (Integer.parseInt("") != 0 ? null : iconImage).setVisibility(View.INVISIBLE);
                    imghdr.setVisibility(View.VISIBLE);
                } else if (onboardingItem.getCurrentStep() == 2) {
                    refreshLocationItem();
                }
            } else {
                if (onboardingItem.getCurrentStep() == 2) {
                    removeLocationItems();
                }

                offDescription.setVisibility(View.GONE);
            }
        }

        /**
         * Linear search of cardList for the first map whose type field equals itemType, ignoring
         * case. Returns null when cardList is null or empty or nothing matches; the do-while
         * returns from inside the loop once the iterator runs out.
         */
        private HashMap<String, Object> findItemByType(String itemType)
        {
            List list = OnboardingSetupScreeen.this.cardList;
            HashMap found = null;
            if (list != null && !OnboardingSetupScreeen.this.cardList.isEmpty()) {
                Iterator iterator = OnboardingSetupScreeen.this.cardList.iterator();
                HashMap item;
                Object itemCode;
                do {
                    if (!iterator.hasNext()) {
                        return found;
                    }

                    Object next = iterator.next();
                    int flow;
                    if (Integer.parseInt("") != 0) {
                        flow = 8;
                        item = null;
                    } else {
                        item = (HashMap) next;
                        flow = 15;
                    }

                    if (flow != 0) {
                        itemCode = item.get(StringDecoder2.decodeString(3477, ""));
                    } else {
                        itemCode = null;
                        item = null;
                    }
                } while (!itemCode.toString().equalsIgnoreCase(itemType));

                found = item;
            }
            return found;
        }

        /**
         * Fills the off-status view with the location body text and turns the location-services
         * phrase inside it into a tappable link. The view is shown while needsLocationPermission
         * reports location off or permission missing, and hidden otherwise.
         */
        private void applyLocationText(TextView offDesc) {
            if (needsLocationPermission()) {
                Context screenContext = OnboardingSetupScreeen.this;
                String guard = "";
                int parseInt = Integer.parseInt("");
                SpannableString spanString = null;
                String offText;
                if (parseInt != 0) {
                    offText = null;
                } else {
                    offText = screenContext.getString(R.string.onbaording_mylocation_bodydescription2_text);
                }

                Context linkContext = OnboardingSetupScreeen.this;
                int linkResId = R.string.onbaording_location_services_link;
                int parseInt1 = Integer.parseInt("");
                String guard2 = "";
                int flow;
                String guard3;
                String searchText;
                SpannableString newSpan;
                if (parseInt1 != 0) {
                    flow = 14;
                    guard3 = "";
                    searchText = null;
                    newSpan = null;
                } else {
                    searchText = linkContext.getString(linkResId);
                    newSpan = new SpannableString(offText);
                    guard3 = "";
                    flow = 3;
                }
                if (flow != 0) {
                    // Colours the phrase with the theme's hyperlink colour. Flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not
                    // extend the span.
                    newSpan.setSpan(new ForegroundColorSpan(OnboardingSetupScreeen.this.resolveColor(R.attr.color_attr_app_hyperlink)),
                            offText.indexOf(searchText), offText.indexOf(searchText) + searchText.length(), 33);
                    guard3 = "";
                    spanString = newSpan;
                    flow = 0;
                } else {
                    flow += 4;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow += 10;
                    guard2 = guard3;
                } else {
                    // The clickable span covers the same range; LocationLinkSpan's updateDrawState
                    // leaves the colour to the span set above.
                    spanString.setSpan(new LocationLinkSpan(searchText), offText.indexOf(searchText), offText.indexOf(searchText) + searchText.length(), 33);
                    flow += 9;
                }
                if (flow != 0) {
                    offDesc.setText(spanString);
                    flow = 0;
                } else {
                    flow += 5;
                    guard = guard2;
                }
                if (Integer.parseInt(guard) != 0) {
                    flow += 7;
                } else {
                    // Transparent highlight, so tapping the link does not paint a selection
                    // background.
                    offDesc.setHighlightColor(0);
                    flow += 8;
                }
                if (flow != 0) {
                    // LinkMovementMethod routes touches to ClickableSpan; without it the link
                    // would not react to taps.
                    offDesc.setMovementMethod(LinkMovementMethod.getInstance());
                }

                offDesc.setVisibility(View.VISIBLE);
            } else {
                offDesc.setVisibility(View.GONE);
            }
        }

        /**
         * Adds the location and transaction pages in that order, then redraws. Called when the
         * device location switch is turned on; removeLocationItems undoes it.
         */
        private void refreshLocationItem()
        {
            SetupPagerAdapter adapter = this;
            try
            {
                addLocationItem();
                if (Integer.parseInt("") != 0) {
                    adapter = null;
                } else {
                    addTransactionItems();
                }

                // pagerAdapter is the adapter initViews created; because of POSITION_NONE every
                // page is rebuilt.
                adapter.outerScreen().pagerAdapter.notifyDataSetChanged();
            }
            catch (OnboardingSetupScreeen$Exception e) {
            }
        }

        /**
         * Returns the position in settingItems of the first item whose step equals type, or -1.
         * The counter starts at -1 and grows before each test, so for steps [2, 0, 1] and type 1
         * it reads 0, 1, 2 and returns 2.
         */
        private int findItemIndex(int type)
        {
            SetupPagerAdapter adapter = this;
            int parseInt = Integer.parseInt("");
            int found = -1;
            int index;
            if (parseInt != 0) {
                index = 1;
                adapter = null;
            } else {
                index = -1;
            }

            for (Object settingItem : adapter.outerScreen().settingItems) {
                OnboardingSettingItem item;
                if (Integer.parseInt("") != 0) {
                    item = null;
                } else {
                    item = (OnboardingSettingItem) settingItem;
                    index++;
                }

                if (item.getCurrentStep() == type) {
                    found = index;
                    break;
                }
            }
            return found;
        }

        public SetupPagerAdapter(Context context, List<OnboardingSettingItem> items)
        {
            this.context = context;
            this.items = items;
        }

        /**
         * Removes the step-0 page, then the step-1 page. The second index is looked up after the
         * first removal because positions shift: for [2, 0, 1] the first pass removes index 1,
         * leaving [2, 1], and the second finds step 1 at index 1, leaving [2].
         */
        private void removeLocationItems()
        {
            int locationItemPosition = findItemIndex(0);
            if (locationItemPosition > -1) {
                OnboardingSetupScreeen.this.settingItems.remove(locationItemPosition);
            }

            int transactionItemPosition = findItemIndex(1);
            if (transactionItemPosition > -1) {
                OnboardingSetupScreeen.this.settingItems.remove(transactionItemPosition);
            }

            OnboardingSetupScreeen.this.pagerAdapter.notifyDataSetChanged();
        }

        /**
         * Removes the view that instantiateItem returned as this page's key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            try {
                container.removeView((View) object);
            } catch (OnboardingSetupScreeen$Exception e) {
            }
        }

        /**
         * One page per item; 0 when the list is null.
         */
        @Override
        public int getCount()
        {
            List<OnboardingSettingItem> list = this.items;
            return list != null ? list.size() : 0;
        }

        /**
         * POSITION_NONE makes ViewPager destroy and re-instantiate every page on
         * notifyDataSetChanged, so added or removed items and changed switch states show in
         * freshly bound views.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        /**
         * Inflates one page for items[position]: icon and marker by step, an optional bank logo,
         * body texts, and one switch row per control. The page view is added to the container and
         * returned as its own key, matching isViewFromObject and destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Context ctx;
            String serviceKey;
            int flow;
            String guard;
            if (Integer.parseInt("") != 0) {
                guard = "";
                ctx = null;
                serviceKey = null;
                flow = 4;
            } else {
                ctx = this.context;
                serviceKey = "";
                flow = 10;
                guard = "";
            }
            int serviceCode;
            if (flow != 0) {
                serviceCode = 45;
                guard = "";
                flow = 0;
            } else {
                flow += 11;
                serviceCode = 1;
            }
            Object inflater;
            if (Integer.parseInt(guard) != 0) {
                flow += 14;
                inflater = null;
            } else {
                inflater = ctx.getSystemService(StringDecoder.decodeString(serviceKey, serviceCode));
                flow += 15;
                guard = "";
            }
            View inflView;
            if (flow != 0) {
                // Inflated without a parent; the page is attached by addView at the end.
                inflView = ((LayoutInflater) inflater).inflate(R.layout.layout_onboarding_setup_item, null);
                guard = "";
                flow = 0;
            } else {
                flow += 7;
                inflView = null;
            }
            List<OnboardingSettingItem> list;
            int flow2;
            if (Integer.parseInt(guard) != 0) {
                flow2 = flow + 5;
                list = null;
                inflView = null;
            } else {
                list = this.items;
                flow2 = flow + 8;
                guard = "";
            }
            OnboardingSettingItem item;
            if (flow2 != 0) {
                // The item for this position; every later binding reads from it.
                item = list.get(position);
                guard = "";
                flow2 = 0;
            } else {
                flow2 += 7;
                item = null;
            }
            View found;
            if (Integer.parseInt(guard) != 0) {
                flow2 += 11;
                found = null;
                item = null;
            } else {
                found = inflView.findViewById(R.id.image_icon);
                flow2 += 3;
                guard = "";
            }
            ImageView itemIcon;
            if (flow2 != 0) {
                itemIcon = (ImageView) found;
                itemIcon.setVisibility(View.VISIBLE);
                guard = "";
                flow2 = 0;
            } else {
                flow2 += 6;
                itemIcon = null;
            }
            View view;
            if (Integer.parseInt(guard) != 0) {
                flow2 += 12;
                view = null;
            } else {
                view = inflView.findViewById(R.id.logo);
                flow2 += 14;
                guard = "";
            }
            ImageView logoImgHdr;
            if (flow2 != 0) {
                logoImgHdr = (ImageView) view;
                view = inflView.findViewById(R.id.text_control_body_desc1);
                guard = "";
                flow2 = 0;
            } else {
                flow2 += 12;
                logoImgHdr = null;
            }
            TextView body1;
            if (Integer.parseInt(guard) != 0) {
                flow2 += 11;
                body1 = null;
            } else {
                body1 = (TextView) view;
                view = inflView.findViewById(R.id.text_control_body_desc2);
                flow2 += 2;
                guard = "";
            }
            TextView body2;
            if (flow2 != 0) {
                body2 = (TextView) view;
                view = inflView.findViewById(R.id.marker);
                guard = "";
            } else {
                body2 = null;
            }
            ImageView markerView;
            if (Integer.parseInt(guard) != 0) {
                markerView = null;
            } else {
                markerView = (ImageView) view;
                view = inflView.findViewById(R.id.layout_image);
            }
            View controlItemContainer = (RelativeLayout) view;
            // Icon handling runs only for a positive drawable id. The device location page (step
            // 2) keeps its container background and shows the icon; other pages lose the container
            // background. The marker is hidden in both cases.
            if (item.getResPageIcon() > 0) {
                itemIcon.setImageResource(item.getResPageIcon());

                if (item.getCurrentStep() == 2)
                {
                    markerView.setVisibility(View.GONE);
                    itemIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    controlItemContainer.setBackground(null);
                    markerView.setVisibility(View.GONE);
                }
            }

            Context screenContext = OnboardingSetupScreeen.this;
            String defaultGrpId;
            int flow3;
            String guard2;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                defaultGrpId = null;
                flow3 = 4;
            } else {
                // Default group id, used as the prefix group when reading the bank logo setting.
                defaultGrpId = screenContext.getApplicationContext().getString(R.string.app_default_group_id);
                flow3 = 10;
                guard2 = "";
            }
            AppSettings settings;
            SetupPagerAdapter adapter;
            int flow4;
            if (flow3 != 0) {
                settings = AppSettings.getInstance();
                adapter = this;
                guard2 = "";
                flow4 = 0;
            } else {
                flow4 = flow3 + 10;
                defaultGrpId = null;
                settings = null;
                adapter = null;
            }
            Context adapterContext;
            Context screenContext2;
            if (Integer.parseInt(guard2) != 0) {
                flow4 += 13;
                adapterContext = null;
                screenContext2 = null;
            } else {
                adapterContext = adapter.context;
                screenContext2 = OnboardingSetupScreeen.this;
                flow4 += 6;
            }
            // The bank logo is drawn only when the stored logo setting for the default group is
            // not empty.
            if (!(flow4 != 0 ? settings.getStringWithPrefix(adapterContext,
                    screenContext2.getString(R.string.app_login_bankLogoImage_value), defaultGrpId) : null)
                    .equalsIgnoreCase("")) {
                BaseActivity screen = OnboardingSetupScreeen.this;
                AppSettings settings2;
                Context logoContext;
                int flow5;
                if (Integer.parseInt("") != 0) {
                    settings2 = null;
                    logoContext = null;
                    flow5 = 5;
                } else {
                    settings2 = AppSettings.getInstance();
                    logoContext = this.context;
                    flow5 = 9;
                }
                Context resourceContext;
                int logoResId;
                if (flow5 != 0) {
                    resourceContext = OnboardingSetupScreeen.this;
                    logoResId = R.string.app_login_bankLogoImage_value;
                } else {
                    resourceContext = null;
                    logoResId = 1;
                }
                // The same setting is read again and turned into a Bitmap by the base class; a
                // null result leaves the header image as laid out.
                Bitmap logoImage = screen.decodeBitmap(settings2.getStringWithPrefix(logoContext,
                        resourceContext.getString(logoResId), defaultGrpId));
                if (logoImage != null) {
                    logoImgHdr.setImageBitmap(logoImage);
                }
            }

            // Texts are set only when present; the second body line stays hidden unless the item
            // has one.
            if (item.getBodyDescription1() != null) {
                body1.setText(item.getBodyDescription1());
            }

            if (item.getBodyDescription2() != null) {
                body2.setVisibility(View.VISIBLE);
                body2.setText(item.getBodyDescription2());
            }

            ViewGroup controlContainer = inflView.findViewById(R.id.control_switch_layout_container);

            List<OnboardingControl> controls = item.getControls();
            // Each control gets its own inflated switch row appended to the container, so a page
            // grows by one row per control.
            if (controls != null && !controls.isEmpty()) {
                for (Object controlObject : controls)
                {
                    SetupPagerAdapter adapter1;
                    OnboardingControl itemControl;
                    int flow6;
                    String guard3;
                    if (Integer.parseInt("") != 0) {
                        guard3 = "";
                        adapter1 = null;
                        itemControl = null;
                        flow6 = 8;
                    } else {
                        itemControl = (OnboardingControl) controlObject;
                        adapter1 = this;
                        guard3 = "";
                        flow6 = 9;
                    }
                    int inflaterCode;
                    String service;
                    Context controlContext;
                    if (flow6 != 0) {
                        controlContext = adapter1.context;
                        inflaterCode = -45;
                        guard3 = "";
                        service = "";
                        flow6 = 0;
                    } else {
                        flow6 += 14;
                        controlContext = null;
                        service = null;
                        inflaterCode = 0;
                    }
                    if (Integer.parseInt(guard3) != 0) {
                        flow6 += 10;
                    } else {
                        inflaterCode -= 17;
                        service = StringDecoder.decodeString(service, inflaterCode);
                        flow6 += 10;
                        guard3 = "";
                    }
                    LayoutInflater liCtrl;
                    if (flow6 != 0) {
                        liCtrl = (LayoutInflater) controlContext.getSystemService(service);
                        guard3 = "";
                        flow6 = 0;
                    } else {
                        flow6 += 10;
                        liCtrl = null;
                    }
                    View inflated;
                    if (Integer.parseInt(guard3) != 0) {
                        flow6 += 7;
                        inflated = null;
                    } else {
                        inflated = liCtrl.inflate(R.layout.layout_onboarding_setup_controls_switch, null);
                        flow6 += 2;
                        guard3 = "";
                    }
                    View inflCtrView;
                    if (flow6 != 0) {
                        View switchLayout = inflated.findViewById(R.id.control_switch_layout);
                        inflCtrView = inflated;
                        inflated = switchLayout;
                        guard3 = "";
                        flow6 = 0;
                    } else {
                        flow6 += 4;
                        inflCtrView = null;
                    }
                    LinearLayout switchContainer;
                    if (Integer.parseInt(guard3) != 0) {
                        flow6 += 7;
                        switchContainer = null;
                    } else {
                        switchContainer = (LinearLayout) inflated;
                        inflated = inflCtrView.findViewById(R.id.toggle);
                        flow6 += 11;
                        guard3 = "";
                    }
                    CompoundButton checkBox;
                    if (flow6 != 0) {
                        checkBox = (CheckBox) inflated;
                        inflated = inflCtrView.findViewById(R.id.toggleLabel);
                        guard3 = "";
                        flow6 = 0;
                    } else {
                        flow6 += 7;
                        checkBox = null;
                    }
                    if (Integer.parseInt(guard3) != 0) {
                        flow6 += 8;
                    } else {
                        ((TextView) inflated).setText(this.toSpanned(itemControl.getDisplayLabel()));
                        flow6 += 4;
                    }

                    // Off-status view of this row, filled from the control's description when it
                    // has one.
                    TextView offStatus = (TextView) (flow6 != 0 ? inflCtrView.findViewById(R.id.text_off_description) : null);

                    // Transparent background on each row before binding.
                    switchContainer.setBackgroundColor(0);
                    if (itemControl.getOffStatusDescription() != null) {
                        offStatus.setText(this.toSpanned(itemControl.getOffStatusDescription()));
                    }

                    // On the step-0 page, an enabled switch shows the location link text; a
                    // disabled one hides the header icon and shows the page icon.
                    if (item.getCurrentStep() == 0) {
                        if (itemControl.isEnabled()) {
                            this.applyLocationText(offStatus);
                        } else {
                            iconImage.setVisibility(View.INVISIBLE);
                            itemIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener is removed before setChecked so restoring the saved state does
                    // not run bindControlToggle, which on the device location page would add or
                    // remove pages while pages are being built.
                    checkBox.setOnCheckedChangeListener(null);
                    String guard4;
                    int flow7;
                    if (Integer.parseInt("") != 0) {
                        guard4 = "";
                        flow7 = 10;
                    } else {
                        // The switch shows the stored state of the control, so a rebuilt page
                        // keeps what the user chose.
                        checkBox.setChecked(itemControl.isEnabled());
                        guard4 = "";
                        flow7 = 8;
                    }
                    View layoutView;
                    if (flow7 != 0) {
                        layoutView = switchContainer;
                        SetupPagerAdapter self = this;
                        OnboardingControl boundControl = itemControl;
                        LinearLayout boundContainer = switchContainer;
                        OnboardingSettingItem boundItem = item;
                        ImageView boundIcon = itemIcon;
                        // The lambda captures this row's control, container, off-status view, item
                        // and icon, so each switch updates only its own control.
                        checkBox.setOnCheckedChangeListener((button, isChecked) -> self.bindControlToggle(boundControl,
                                boundContainer, offStatus, boundItem, boundIcon, button, isChecked));
                        guard4 = "";
                        flow7 = 0;
                    } else {
                        layoutView = switchContainer;
                        flow7 += 10;
                    }
                    if (Integer.parseInt(guard4) != 0) {
                        flow7 += 11;
                    } else {
                        controlContainer.addView(inflCtrView);
                        flow7 += 13;
                        guard4 = "";
                    }
                    ViewGroup.MarginLayoutParams params;
                    if (flow7 != 0) {
                        params = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                        guard4 = "";
                    } else {
                        params = null;
                    }
                    if (Integer.parseInt(guard4) != 0) {
                        params = null;
                    } else {
                        // 3 pixel top margin between switch rows; setMargins takes pixels, not dp.
                        params.setMargins(0, 3, 0, 0);
                    }
                    layoutView.setLayoutParams(params);
                }
            }

            // Index 0 places the page first in the container's child order; ViewPager lays pages
            // out by their position, not by child order.
            container.addView(inflView, 0);
            return inflView;
        }

        /**
         * Identity check, since each page's key is its own view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }

    /**
     * Click target inside the location body text; tapping it starts the same permission and
     * settings flow that Next starts on the step-0 page.
     */
    class LocationLinkSpan extends ClickableSpan
    {
        public LocationLinkSpan(String linkText)
        {
        }

        @Override
        public void onClick(View view)
        {
            try {
                OnboardingSetupScreeen screen = OnboardingSetupScreeen.this;
                if (Integer.parseInt("") == 0) {
                    // Cleared before advancing, so a returning activity result only refreshes the
                    // pages.
                    screen.awaitingActivityResult = false;
                }

                advanceStep(0);
            } catch (OnboardingSetupScreeen$Exception e) {
            }
        }

        /**
         * Does not call super, which would apply the link colour and underline; only the underline
         * is turned off, and the colour comes from the ForegroundColorSpan set alongside.
         */
        @Override
        public void updateDrawState(TextPaint ds)
        {
            try {
                ds.setUnderlineText(false);
            } catch (OnboardingSetupScreeen$Exception e) {
            }
        }
    }

    /**
     * Adds the step-2 device location page with one switch, only for the first card, when no skip
     * was requested and isLocationPermissionGranted (which reports whether subscriber credentials
     * are stored) is false. It also enables the Next button and records the location flag.
     */
    private void addDeviceLocationItem() {
        try {
            String guard = "";
            if (currentCardIndex <= 0 && !skipRequested && !isLocationPermissionGranted())
            {
                OnboardingSettingItem item = new OnboardingSettingItem(2, R.drawable.aow_device_location_icon,
                        getResources().getString(R.string.onbaording_devicelocation_pagedescription_text),
                        getResources().getString(R.string.onbaording_devicelocation_bodydescription1_text),
                        getResources().getString(R.string.onbaording_devicelocation_bodydescription2_text));
                int parseInt = Integer.parseInt("");
                String guard2 = "";
                OnboardingSetupScreeen screen = null;
                String guard3;
                int controlId;
                int flow;
                if (parseInt != 0) {
                    flow = 11;
                    guard3 = "";
                    controlId = 1;
                    item = null;
                } else {
                    controlId = -1;
                    guard3 = "";
                    flow = 9;
                }
                int flow2 = 0;
                OnboardingControl control;
                if (flow != 0) {
                    control = new OnboardingControl(controlId,
                            getResources().getString(R.string.onbaording_devicelocation_control_swtich_title_text), null, true);
                    guard3 = "";
                    flow = 0;
                } else {
                    flow += 8;
                    control = null;
                }
                int flow3;
                if (Integer.parseInt(guard3) != 0) {
                    flow3 = flow + 9;
                    guard2 = guard3;
                } else {
                    item.addControls(control);
                    flow3 = flow + 9;
                }
                if (flow3 != 0) {
                    settingItems.add(item);
                } else {
                    flow2 = flow3 + 7;
                    guard = guard2;
                }
                View button;
                if (Integer.parseInt(guard) != 0) {
                    flow2 += 8;
                    button = null;
                } else {
                    button = nextButton;
                    flow2 += 6;
                }
                if (flow2 != 0) {
                    // Enables Next so the user can continue from this page.
                    button.setEnabled(true);
                    screen = this;
                }
                screen.nextButton.setClickable(true);

                // Runs after the page is added, so hasEnabledLocationControl sees the new switch
                // when deciding whether to write the flag.
                saveLocationFlag();
            }
        }
        catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Resets finishRequested, reads the launched-from-settings extra and starts setup; startSetup
     * runs again once the card cursor loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String guard = "";
        int flow;
        String guard2;
        if (Integer.parseInt("") != 0) {
            flow = 6;
            guard2 = "";
        } else {
            this.finishRequested = false;
            flow = 13;
            guard2 = "";
        }

        Intent intent;
        String key;
        if (flow != 0) {
            intent = this.getIntent();
            key = "";
        } else {
            intent = null;
            guard = guard2;
            key = null;
        }

        // A missing extra counts as false, so a normal launch ends on the landing page rather than
        // finishing back to the caller.
        if (intent.getBooleanExtra(StringDecoder.decodeString(key, Integer.parseInt(guard) != 0 ? 1 : 4), false)) {
            this.launchedFromSettings = true;
        }

        startSetup();
    }

    /**
     * Builds the screen. It installs the layout, sets up the toolbar and preferences, and finds
     * the header views and Next button. It then wires the pager to a SetupPagerAdapter over
     * settingItems and loads the card lists the pages are built from.
     */
    @Override
    public void initViews()
    {
        String guard = "";
        int parseInt = Integer.parseInt("");
        int buttonId = 1;
        String guard2 = "";
        ViewPager pager = null;
        String guard3;
        int serviceCode;
        int flow;
        String serviceKey;
        if (parseInt != 0) {
            guard3 = "";
            serviceCode = 1;
            flow = 10;
            serviceKey = null;
        } else {
            serviceCode = 171;
            serviceKey = "";
            flow = 11;
            guard3 = "";
        }
        Object systemService;
        if (flow != 0) {
            systemService = getSystemService(StringDecoder2.decodeString(serviceCode, serviceKey));
            guard3 = "";
            flow = 0;
        } else {
            flow += 13;
            systemService = null;
        }
        int flow2;
        View contentLayout;
        if (Integer.parseInt(guard3) != 0) {
            flow2 = flow + 10;
            contentLayout = null;
        } else {
            // Inflated through the layout inflater system service and installed with
            // setContentLayout, so the views below can be found only after this step.
            contentLayout = ((LayoutInflater) systemService).inflate(R.layout.layout_onboarding_setup, null);
            flow2 = flow + 11;
            guard3 = "";
        }
        int flow3;
        if (flow2 != 0) {
            setContentLayout(contentLayout);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 = flow2 + 10;
        }
        boolean toolbarFlag;
        OnboardingSetupScreeen screen;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 13;
            toolbarFlag = true;
            screen = null;
        } else {
            flow3 += 6;
            screen = this;
            guard3 = "";
            toolbarFlag = false;
        }
        String toolbarTitle;
        boolean toolbarFlag2;
        boolean toolbarFlag3;
        if (flow3 != 0) {
            toolbarTitle = "";
            guard3 = "";
            flow3 = 0;
            toolbarFlag2 = false;
            toolbarFlag3 = false;
        } else {
            flow3 += 15;
            toolbarFlag2 = true;
            toolbarFlag3 = true;
            toolbarTitle = null;
        }
        Context context;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 5;
            context = null;
        } else {
            // Toolbar set up with three false flags and an empty title.
            screen.configureToolbar(toolbarFlag, toolbarFlag2, toolbarFlag3, toolbarTitle);
            flow3 += 3;
            screen = this;
            context = screen;
            guard3 = "";
        }
        int prefsCode;
        if (flow3 != 0) {
            prefsCode = 45;
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 9;
            prefsCode = 1;
        }
        String prefsName;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 5;
            prefsName = null;
        } else {
            prefsName = StringDecoder2.decodeString(prefsCode, "");
            flow3 += 8;
            guard3 = "";
        }
        if (flow3 != 0) {
            // Mode 0 is Context.MODE_PRIVATE.
            screen.preferences = context.getSharedPreferences(prefsName, 0);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 5;
        }
        int iconId;
        OnboardingSetupScreeen screen1;
        AppCompatActivity activity;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 10;
            iconId = 1;
            screen1 = null;
            activity = null;
        } else {
            iconId = R.id.image_icon;
            flow3 += 4;
            screen1 = this;
            activity = screen1;
            guard3 = "";
        }
        if (flow3 != 0) {
            screen1.iconImage = activity.findViewById(iconId);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 15;
        }
        int barId;
        OnboardingSetupScreeen screen2;
        AppCompatActivity activity1;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 10;
            barId = 1;
            screen2 = null;
            activity1 = null;
        } else {
            barId = R.id.button_bar;
            flow3 += 8;
            screen2 = this;
            activity1 = screen2;
            guard3 = "";
        }
        if (flow3 != 0) {
            screen2.buttonBar = activity1.findViewById(barId);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 14;
        }
        OnboardingSetupScreeen screen3;
        AppCompatActivity activity2;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 10;
            screen3 = null;
            activity2 = null;
        } else {
            buttonId = R.id.button_next;
            flow3 += 12;
            screen3 = this;
            activity2 = screen3;
            guard3 = "";
        }
        if (flow3 != 0) {
            screen3.nextButton = activity2.findViewById(buttonId);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 4;
        }
        View next;
        OnboardingSetupScreeen screen4;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 9;
            next = null;
            screen4 = null;
        } else {
            next = nextButton;
            flow3 += 10;
            screen4 = this;
            guard3 = "";
        }
        SetupPagerAdapter adapter;
        OnboardingSetupScreeen screen5;
        if (flow3 != 0) {
            // The activity itself handles Next through onClick.
            next.setOnClickListener(screen4);
            // The adapter shares settingItems with the activity rather than copying it.
            adapter = new SetupPagerAdapter(this, settingItems);
            screen5 = this;
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 6;
            adapter = null;
            screen5 = null;
        }
        OnboardingSetupScreeen screen6;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 12;
            screen6 = null;
        } else {
            screen5.pagerAdapter = adapter;
            flow3 += 5;
            screen6 = this;
            screen5 = screen6;
            guard3 = "";
        }
        ViewPager foundPager;
        if (flow3 != 0) {
            foundPager = screen6.findViewById(R.id.myViewPager);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 15;
            foundPager = null;
        }
        ViewPager pager2;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 10;
            pager2 = null;
        } else {
            screen5.viewPager = foundPager;
            pager2 = viewPager;
            flow3 += 12;
            guard3 = "";
        }
        if (flow3 != 0) {
            pager2.setAdapter(pagerAdapter);
            guard3 = "";
            flow3 = 0;
        } else {
            flow3 += 8;
        }
        ViewPager pager3;
        OnboardingSetupScreeen screen7;
        if (Integer.parseInt(guard3) != 0) {
            flow3 += 10;
            pager3 = null;
            screen7 = null;
            guard2 = guard3;
        } else {
            pager3 = viewPager;
            flow3 += 8;
            screen7 = this;
        }
        int flow4;
        if (flow3 != 0) {
            // The offscreen limit is the page count at this moment. ViewPager raises values below
            // 1 to its default of 1, and pages added to the list later do not change it.
            pager3.setOffscreenPageLimit(screen7.pagerAdapter.getCount());
            flow4 = 0;
        } else {
            flow4 = flow3 + 10;
            guard = guard2;
        }
        if (Integer.parseInt(guard) != 0) {
            flow4 += 4;
        } else {
            pager = viewPager;
            flow4 += 7;
        }
        if (flow4 != 0) {
            // Lets pages draw outside the pager's bounds.
            pager.setClipChildren(false);
            pager = viewPager;
        }
        // The listener keeps currentPage in step with the pager; loadCardLists then fills the
        // lists the page builders and capability checks read.
        pager.addOnPageChangeListener(pageChangeListener);
        loadCardLists();
    }

    /**
     * Next runs goToNextPage without forcing, so permission and location checks may run first;
     * cancel leaves onboarding for the landing page.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button_next) {
            this.goToNextPage(false);
        } else if (v.getId() == R.id.button_cancel) {
            this.navigateToLanding();
        }
    }

    /**
     * Creates the cards CursorLoader for id 0 and returns null for any other id. An optional
     * intent extra, when present and non-empty, becomes a selection made of a decoded prefix
     * followed by its value; otherwise no selection is applied.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        String noUri = null;
        if (id == 0)
        {
            String guard = "";
            Intent intent;
            String key;
            if (Integer.parseInt("") != 0) {
                intent = null;
                key = null;
            } else {
                intent = getIntent();
                key = "";
            }
            // Only a present extra can narrow the query.
            boolean hasExtra = intent.hasExtra(StringDecoder.decodeString(key, -79));
            String guard2 = "";
            int flow = 0;
            String selection;
            if (hasExtra) {
                Intent intent1 = getIntent();
                String guard3;
                BaseBundle extras;
                String extraKey;
                int extraCode;
                int flow2;
                if (Integer.parseInt("") != 0) {
                    guard3 = "";
                    extras = null;
                    extraKey = null;
                    extraCode = 0;
                    flow2 = 4;
                } else {
                    extras = intent1.getExtras();
                    extraKey = "";
                    extraCode = 51;
                    flow2 = 8;
                    guard3 = "";
                }
                if (flow2 != 0) {
                    extraKey = StringDecoder.decodeString(extraKey, extraCode * 39);
                    guard3 = "";
                }
                String extraValue;
                if (Integer.parseInt(guard3) != 0) {
                    extraValue = null;
                } else {
                    extraValue = extras.getString(extraKey, null);
                }
                // An empty or missing value leaves selection null.
                if (!TextUtils.isEmpty(extraValue)) {
                    StringBuilder builder = new StringBuilder();
                    int flow3;
                    String prefix;
                    int prefixCode;
                    int prefixOffset;
                    if (Integer.parseInt("") != 0) {
                        flow3 = 5;
                        prefix = null;
                        prefixCode = 0;
                        prefixOffset = 0;
                    } else {
                        prefix = "";
                        flow3 = 7;
                        prefixOffset = -30;
                        prefixCode = -2;
                    }
                    selection = builder.append(flow3 != 0 ? StringDecoder.decodeString(prefix, prefixCode - prefixOffset) : prefix)
                            .append(extraValue).toString();
                } else {
                    selection = null;
                }
            } else {
                selection = null;
            }
            StringBuilder builder = new StringBuilder();
            String suffixKey;
            int flow4;
            if (Integer.parseInt("") != 0) {
                guard2 = "";
                suffixKey = null;
                flow4 = 4;
            } else {
                builder.append(CardsProvider.CONTENT_URI);
                suffixKey = "";
                flow4 = 2;
            }
            int suffixCode;
            if (flow4 != 0) {
                suffixCode = 1323;
            } else {
                flow = flow4 + 4;
                suffixCode = 1;
                guard = guard2;
            }
            if (Integer.parseInt(guard) != 0) {
                flow += 12;
            } else {
                builder.append(StringDecoder.decodeString(suffixKey, suffixCode));
                flow += 9;
            }
            // The URI is CardsProvider.CONTENT_URI, then a decoded suffix, then the digit 4;
            // append(int) adds the number's decimal text.
            Uri uri = Uri.parse(flow != 0 ? builder.append(4).toString() : noUri);
            // PROJECTION is the column list, with no selection arguments or sort order; results
            // arrive in onLoadFinished.
            return new CursorLoader(this, uri, PROJECTION, selection, null, null);
        }
        return null;
    }

    /**
     * Pages are rebuilt on return, so a location or permission change made outside the app updates
     * the link text that applyLocationText decides at bind time.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        PagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles every ActionRouter response. The map carries a task name, a status map and response
     * data. A logout task logs out, two other tasks are ignored, and three further branches read a
     * status code and continue the flow. Nothing happens when data is null, and the three branches
     * also need response data to be a Map.
     */
    @Override
    public void onData(Map<String, Object> data) {
        hideLoading();
        if (data == null) {
            return;
        }

        int parseInt = Integer.parseInt("");
        Map responseData = null;
        Object response;
        if (parseInt != 0) {
            response = null;
        } else {
            response = data.get(StringDecoder2.decodeString(-25, ""));
        }
        if (response instanceof Map) {
            responseData = (Map) response;
        }

        String task;
        // The task name is read only when the task key is present with a value; otherwise task
        // stays empty.
        if (data.containsKey(StringDecoder2.decodeString(5, "")) && data.get(StringDecoder2.decodeString(61, "")) != null) {
            task = data.get(StringDecoder2.decodeString(1989, "")).toString();
        } else {
            task = "";
        }

        // A logout task ends the session through handleLogout and stops here.
        if (task.equalsIgnoreCase(StringDecoder2.decodeString(141, ""))) {
            this.handleLogout(false);
            return;
        }

        if (!task.equalsIgnoreCase(StringDecoder2.decodeString(-27, ""))
                && !task.equalsIgnoreCase(StringDecoder2.decodeString(1935, ""))) {
            // Without a response map, none of the three branches below runs.
            if (responseData == null) {
                return;
            }

            // First branch: a non-zero status code shows the failure dialog; otherwise each entry
            // of the returned settings list may set skipRequested and decide between
            // handleCardSkip and the landing page.
            if (task.equalsIgnoreCase(StringDecoder2.decodeString(675, ""))) {
                Object status = data.get(StringDecoder2.decodeString(-67, ""));
                if (Integer.parseInt((Integer.parseInt("") == 0 ? ((Map) status).get(StringDecoder2.decodeString(3, "")) : status)
                        .toString()) != 0) {
                    showSaveFailure();
                    return;
                }
                // A null or empty list ends the branch with nothing done.
                List settingSet = (List) data.get(StringDecoder2.decodeString(765, ""));
                if (settingSet != null && !settingSet.isEmpty()) {
                    for (Map setting : (List<Map>) settingSet) {
                        if (setting != null && setting.containsKey(StringDecoder2.decodeString(693, ""))
                                && setting.get(StringDecoder2.decodeString(1071, "")) != null) {
                            // The boolean value is unboxed straight into skipRequested, which
                            // later entries in the list can overwrite.
                            this.skipRequested = (Boolean) setting.get(StringDecoder2.decodeString(-62, ""));
                        }
                        if (setting != null && setting.containsKey(StringDecoder2.decodeString(5, ""))
                                && setting.get(StringDecoder2.decodeString(9, "")) != null) {
                            Map eventData = (Map) setting.get(StringDecoder2.decodeString(6, ""));
                            if (eventData != null && eventData.containsKey(StringDecoder2.decodeString(-37, ""))
                                    && eventData.get(StringDecoder2.decodeString(605, "")) != null) {
                                // A group id that belongs to the current subscriber leads to
                                // handleCardSkip. Otherwise a requested skip goes to landing and
                                // anything else to handleCardSkip. An entry without the event data
                                // goes straight to landing.
                                if (this.checkUserSetting(!TextUtils.isEmpty(eventData.get(StringDecoder2.decodeString(943, "")).toString())
                                        ? eventData.get(StringDecoder2.decodeString(6, "")).toString() : "")) {
                                    this.handleCardSkip();
                                    continue;
                                }
                                if (this.skipRequested) {
                                    this.navigateToLanding();
                                    continue;
                                }
                                this.handleCardSkip();
                                continue;
                            }
                            this.navigateToLanding();
                        }
                    }
                }
            } else if (task.equalsIgnoreCase(StringDecoder2.decodeString(3, ""))) {
                Object status = data.get(StringDecoder2.decodeString(4, ""));
                if (Integer.parseInt((Integer.parseInt("") == 0 ? ((Map) status).get(StringDecoder2.decodeString(5, "")) : status)
                        .toString()) == 0) {
                    // Second branch: on status 0, a step-0 switch that is on makes later saves go
                    // through submitTransactions, and the transactions request is sent now; any
                    // other status shows the failure dialog.
                    if (this.hasEnabledStepZeroControl()) {
                        this.transactionsSubmitted = true;
                    }

                    this.submitTransactions();
                } else {
                    this.showSaveFailure();
                }
            } else if (task.equalsIgnoreCase(StringDecoder2.decodeString(33, ""))) {
                this.hideLoading();
                if (data.containsKey(StringDecoder2.decodeString(5, ""))) {
                    Object status = data.get(StringDecoder2.decodeString(6, ""));
                    int errorCode = Integer.parseInt((Integer.parseInt("") == 0
                            ? ((Map) status).get(StringDecoder2.decodeString(76, "")) : status).toString());
                    // Third branch: codes -1 and 2 show the failure dialog, 0 runs
                    // handleNextAction, and any other code leaves the screen as it is with loading
                    // hidden.
                    if (errorCode != -1 && errorCode != 2) {
                        if (errorCode == 0) {
                            this.handleNextAction();
                        }
                    } else {
                        this.showSaveFailure();
                    }
                }
            }
        }
    }

    /**
     * A request failure hides the spinner and shows the save-failure dialog, whose callback leads
     * to the landing page.
     */
    @Override
    public void onError() {
        try {
            hideLoading();
            showSaveFailure();
        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Decides where a skipped card leads. Stored credentials or a requested skip go to the landing
     * page. Otherwise, with the location prompt preference on, showPage(-1) shows just the device
     * location page; without it, the landing page follows.
     */
    private void handleCardSkip() {
        if (isLocationPermissionGranted() || skipRequested)
        {
            navigateToLanding();
        }
        else if (shouldShowLocationPrompt()) {
            showPage(-1);
        }
        else
        {
            navigateToLanding();
        }
    }

    /**
     * Entry point after onCreate and after each cursor load. With no stored credentials it records
     * that setup was shown and displays the current card; otherwise setup is skipped for the
     * landing page.
     */
    private void startSetup() {
        try {
            this.hideLoading();
            if (!isLocationPermissionGranted()) {
                this.savePreference();
                this.showPage(this.currentCardIndex);
            } else {
                this.navigateToLanding();
            }

        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * True when groupId belongs to the current subscriber; in that case transactionsSubmitted is
     * also set, so the next save goes through submitTransactions.
     */
    private boolean checkUserSetting(String groupId)
    {
        boolean current = SubscriberUtils.isCurrentSubscriber(this, groupId);
        if (current) {
            this.transactionsSubmitted = true;
        }
        return current;
    }

    /**
     * Runs after the last save succeeds. A step-0 switch that is on stores false through
     * AppStateHelper.saveFlag, and the location flag is recorded. The flow then goes to landing
     * when a location action is pending or a skip was requested, and to the next card otherwise.
     */
    private void handleNextAction()
    {
        if (hasEnabledStepZeroControl()) {
            this.saveFlag(false, true);
        }

        this.saveLocationFlag();

        if (this.locationPending) {
            this.navigateToLanding();
        } else if (this.skipRequested) {
            this.navigateToLanding();
        } else {
            this.advanceToNextCard();
        }
    }

    /**
     * Moves to the next card and shows it, or goes to the landing page when there are no cards or
     * the current one is the last. With three cards, index 0 becomes 1; at index 2, size minus one
     * equals the index, so landing follows.
     */
    private void advanceToNextCard()
    {
        try {
            if (!cards.isEmpty() && cards.size() - 1 != currentCardIndex) {
                int lastIndex = cards.size() - 1;
                int index = currentCardIndex;
                if (lastIndex > index) {
                    index++;
                    currentCardIndex = index;
                }

                showPage(currentCardIndex);
            } else {
                navigateToLanding();
            }
        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Leaves onboarding. Normally it shows the spinner and lets LandingPageDecider pick the page,
     * launching it from the callback. In settings mode it marks finishRequested, so late cursor
     * loads are ignored, and then finishes.
     */
    final void navigateToLanding()
    {
        if (!launchedFromSettings) {
            LandingPageDecider decider;
            if (Integer.parseInt("") != 0) {
                decider = null;
            } else {
                showLoading(this);
                decider = LandingPageDecider.getInstance(MessageSender.getInstance());
            }
            decider.decide(this, true, (nextPage, isNextPage2) -> launchLandingPage(nextPage, isNextPage2));
        } else {
            finishRequested = true;
            finish();
        }
    }

    /**
     * Back is swallowed; the screen is left through the flow's own navigation.
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * Opens the landing activity with three boolean extras, the third true only when the decider
     * chose HOME, then finishes this screen.
     */
    private void launchLandingPage(LandingPageDecider.NextPage nextPage, boolean isNextPage2)
    {
        this.hideLoading();
        int flow;
        Intent intent;
        if (Integer.parseInt("") != 0) {
            flow = 15;
            intent = null;
        } else {
            intent = OnDotAppUtils.getLandingIntent(this);
            flow = 13;
        }
        boolean isTarget = true;
        if (flow != 0) {
            intent.putExtra(StringDecoder2.decodeString(95, ""), true);
        }
        intent.putExtra(StringDecoder2.decodeString(-71, ""), true);
        intent.putExtra(StringDecoder2.decodeString(-87, ""),
                nextPage != LandingPageDecider.NextPage.HOME ? false : isTarget);
        if (Integer.parseInt("") == 0) {
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if an instance of the landing activity
            // is already in the task, the activities above it are closed.
            intent.addFlags(67108864);
        }

        this.startActivity(intent);
        this.finish();
    }

    /**
     * Casts the loader result to a Cursor and hands it to onCursorLoaded.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        try {
            this.onCursorLoaded(loader, (Cursor) data);
        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Rebuilds cards from the loader's cursor, one OnboardingCards per row, then restarts setup.
     * Nothing happens for a null cursor, for another loader id, or after finishRequested was set.
     */
    @Override
    public void onCursorLoaded(Loader loader, Cursor cursor)
    {
        super.onCursorLoaded(loader, cursor);
        if (cursor != null && !this.finishRequested && loader.getId() == 0)
        {
            if (this.cards == null)
            {
                cards = new ArrayList<>();
            }

            cards.clear();
            // A freshly loaded cursor sits before the first row, so the loop visits each row once.
            while (cursor.moveToNext()) {
                // Each row supplies the ref id and the masked number as text.
                String refId = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-60, "")));
                int parseInt = Integer.parseInt("");
                int flow = 5;
                String guard = "";
                String maskedCard;
                int flow2;
                String guard2;
                if (parseInt != 0) {
                    maskedCard = refId;
                    guard2 = "";
                    flow2 = 5;
                    refId = null;
                } else {
                    maskedCard = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(65, "")));
                    flow2 = 9;
                    guard2 = "";
                }
                int authEnabled;
                if (flow2 != 0) {
                    authEnabled = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(3, "")));
                    guard2 = "";
                    flow2 = 0;
                } else {
                    flow2 += 6;
                    maskedCard = null;
                    authEnabled = 1;
                }
                int alertEnabled;
                if (Integer.parseInt(guard2) != 0) {
                    flow2 += 10;
                    alertEnabled = authEnabled;
                    authEnabled = 1;
                } else {
                    alertEnabled = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(3, "")));
                    flow2 += 3;
                }
                String followMe;
                if (flow2 != 0) {
                    followMe = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(-93, "")));
                } else {
                    followMe = null;
                    alertEnabled = 1;
                }
                // Follow-me is true only for a non-null text equal, ignoring case, to the decoded
                // marker.
                boolean followMeEnabled = followMe != null && followMe.equalsIgnoreCase(StringDecoder2.decodeString(-16, ""));
                // The int columns are read in a rolling chain, where each read keeps the previous
                // value and moves on. The first becomes authRead, the second authWrite, the third
                // alertRead and the fourth alertWrite; the fifth ends in columnValue and goes to
                // setPrimaryBitmap.
                int columnValue = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(945, "")));
                int authRead;
                String guard3;
                if (Integer.parseInt("") != 0) {
                    flow = 14;
                    guard3 = "";
                    authRead = 1;
                } else {
                    int nextValue = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(6, "")));
                    guard3 = "";
                    authRead = columnValue;
                    columnValue = nextValue;
                }
                int authWrite;
                if (flow != 0) {
                    int nextValue = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(-19, "")));
                    guard3 = "";
                    authWrite = columnValue;
                    columnValue = nextValue;
                    flow = 0;
                } else {
                    flow += 15;
                    authWrite = 1;
                }
                int alertRead;
                if (Integer.parseInt(guard3) != 0) {
                    flow += 6;
                    alertRead = 1;
                } else {
                    int nextValue = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(1215, "")));
                    flow += 7;
                    alertRead = columnValue;
                    columnValue = nextValue;
                    guard3 = "";
                }
                int alertWrite;
                if (flow != 0) {
                    int nextValue = cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(135, "")));
                    alertWrite = columnValue;
                    flow = 0;
                    columnValue = nextValue;
                    guard3 = "";
                } else {
                    flow += 10;
                    alertWrite = 1;
                }
                OnboardingCards itemContent;
                if (Integer.parseInt(guard3) != 0) {
                    flow += 4;
                    columnValue = 1;
                    itemContent = null;
                } else {
                    itemContent = new OnboardingCards();
                    flow += 4;
                    guard3 = "";
                }
                if (flow != 0) {
                    itemContent.setCardRefId(refId);
                    guard3 = "";
                    flow = 0;
                } else {
                    flow += 5;
                    itemContent = null;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow += 4;
                } else {
                    itemContent.setCardNumber(maskedCard);
                    flow += 4;
                    guard3 = "";
                }
                if (flow != 0) {
                    itemContent.setAuthEnabledBitmap(authEnabled);
                    guard3 = "";
                    flow = 0;
                } else {
                    flow += 6;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow += 4;
                } else {
                    itemContent.setAlertEnabledBitmap(alertEnabled);
                    flow += 8;
                    guard3 = "";
                }
                if (flow != 0) {
                    itemContent.setFollowMeEnabled(followMeEnabled);
                    guard3 = "";
                    flow = 0;
                } else {
                    flow += 10;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow += 7;
                } else {
                    itemContent.setAuthReadCapabilityBitmap(authRead);
                    flow += 10;
                    guard3 = "";
                }
                if (flow != 0) {
                    itemContent.setAuthWriteCapabilityBitmap(authWrite);
                    guard3 = "";
                    flow = 0;
                } else {
                    flow += 14;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow += 5;
                } else {
                    itemContent.setAuthTransactionTypeBitmap(cursor.getInt(cursor.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                    flow += 5;
                    guard3 = "";
                }
                int flow3;
                if (flow != 0) {
                    itemContent.setPrimaryBitmap(columnValue);
                    guard3 = "";
                    flow3 = 0;
                } else {
                    flow3 = flow + 11;
                }
                if (Integer.parseInt(guard3) != 0) {
                    flow3 += 13;
                    guard = guard3;
                } else {
                    itemContent.setCardType(cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(2, ""))));
                    flow3 += 11;
                }
                if (flow3 != 0) {
                    itemContent.setAlertReadCapabilityBitmap(alertRead);
                    guard = "";
                }
                if (Integer.parseInt(guard) == 0) {
                    itemContent.setAlertWriteCapabilityBitmap(alertWrite);
                }

                // One card per row, in cursor order; currentCardIndex indexes this list.
                cards.add(itemContent);
            }

            // Setup restarts with the fresh cards so showPage binds loaded data.
            startSetup();
        }
    }

    /**
     * The loader's cursor is not held, so nothing needs releasing; cards keeps the last rows read.
     */
    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    /**
     * Returns SubscriberUtils.isCredentialsStored for this context; startSetup, handleCardSkip and
     * addDeviceLocationItem branch on it.
     */
    private boolean isLocationPermissionGranted() {
        return SubscriberUtils.isCredentialsStored(this);
    }

    /**
     * Marks setup as shown for this subscriber by writing true under a decoded prefix followed by
     * the subscriber's unique credentials string.
     */
    private void savePreference() {
        SharedPreferences prefs = this.preferences;
        String guard = "";
        int parseInt = Integer.parseInt("");
        String guard2 = "";
        String noKey = null;
        int flow;
        String guard3;
        SharedPreferences.Editor prefEditor;
        StringBuilder sb;
        if (parseInt != 0) {
            flow = 11;
            guard3 = "";
            prefEditor = null;
            sb = null;
        } else {
            prefEditor = prefs.edit();
            sb = new StringBuilder();
            guard3 = "";
            flow = 15;
        }
        String setupText;
        int flow2;
        int divisor;
        int dividend;
        if (flow != 0) {
            setupText = "";
            flow2 = 0;
            divisor = 250;
            dividend = 1654;
            guard3 = "";
        } else {
            dividend = 256;
            flow2 = flow + 8;
            divisor = 256;
            setupText = null;
        }
        if (Integer.parseInt(guard3) != 0) {
            flow2 += 14;
            guard2 = guard3;
        } else {
            setupText = StringDecoder.decodeString(setupText, dividend / divisor);
            flow2 += 9;
        }
        MCSUserModel sharedInstance;
        if (flow2 != 0) {
            sb.append(setupText);
            sharedInstance = MCSUserModel.getSharedInstance(this);
        } else {
            guard = guard2;
            sharedInstance = null;
        }
        // The key differs per subscriber, so each user on the device has their own flag; apply
        // writes it asynchronously.
        prefEditor.putBoolean(Integer.parseInt(guard) == 0
                ? sb.append(sharedInstance.getUniqueSubscriberCredentials()).toString() : noKey, true).apply();
    }

    /**
     * Creates the ActionRouter with this activity as both context and response listener. It then
     * sends the initial settings request unless the intent carries false for the controlling
     * extra; an absent extra counts as true.
     */
    @Override
    public void onPreLayout()
    {
        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }

        Intent intent = getIntent();
        int keyCode;
        String key;
        int keyOffset;
        if (Integer.parseInt("") != 0) {
            keyCode = 0;
            key = null;
            keyOffset = 0;
        } else {
            key = "";
            keyCode = 39;
            keyOffset = 64;
        }
        if (intent.getBooleanExtra(StringDecoder.decodeString(key, keyCode + keyOffset), true)) {
            this.sendInitialSettings();
        }
    }

    /**
     * Shows the spinner and sends the initial request with one entry: the bitmap that
     * OnDotApiUtils.bitmapOf builds from positions 0, 1 and 11, filled into masks in that order.
     * The reply arrives in onData.
     */
    public void sendInitialSettings()
    {
        showLoading(this);
        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }

        Map<String, Object> requestData = new HashMap<>();
        String guard = "";
        int parseInt = Integer.parseInt("");
        String guard2 = "";
        String key = null;
        int flow;
        String guard3;
        int[] masks;
        if (parseInt != 0) {
            flow = 10;
            guard3 = "";
            requestData = null;
            masks = null;
        } else {
            masks = new int[3];
            guard3 = "";
            flow = 6;
        }
        int keyCode = 0;
        int[] target;
        int slot;
        if (flow != 0) {
            guard3 = "";
            target = masks;
            flow = 0;
            slot = 0;
        } else {
            flow += 8;
            target = null;
            slot = 1;
        }
        int slot2;
        if (Integer.parseInt(guard3) != 0) {
            flow += 12;
            slot2 = 0;
        } else {
            target[slot] = 0;
            flow += 5;
            guard3 = "";
            target = masks;
            slot2 = 1;
        }
        if (flow != 0) {
            target[slot2] = 1;
            guard3 = "";
            target = masks;
            flow = 0;
        } else {
            flow += 8;
        }
        if (Integer.parseInt(guard3) != 0) {
            flow += 11;
            guard2 = guard3;
        } else {
            target[2] = 11;
            flow += 7;
        }
        if (flow != 0) {
            int capabilityBitmap = OnDotApiUtils.bitmapOf(masks);
            requestData.put(StringDecoder.decodeString("", 3), capabilityBitmap);
            flow = 0;
        } else {
            flow += 7;
            guard = guard2;
        }
        ApiClient client;
        if (Integer.parseInt(guard) != 0) {
            flow += 5;
            client = null;
        } else {
            client = apiClient;
            flow += 11;
        }
        int keyOffset;
        if (flow != 0) {
            key = "";
            keyCode = -8;
            keyOffset = 29;
        } else {
            keyOffset = 0;
        }
        client.request(StringDecoder.decodeString(key, keyCode - keyOffset), requestData);
    }

    /**
     * Loads the two lists the pages depend on from AppSettings, each under a decoded list key and
     * filter with null as the default: cardList for findItemByType and cardDetailsList for the
     * capability checks.
     */
    void loadCardLists()
    {
        AppSettings settings = AppSettings.getInstance();
        String guard = "";
        Context context;
        String listKey;
        if (Integer.parseInt("") != 0) {
            context = null;
            listKey = null;
        } else {
            context = getApplicationContext();
            listKey = "";
        }
        int parseInt = Integer.parseInt("");
        String guard2 = "";
        String filterKey;
        String guard3;
        int flow;
        if (parseInt != 0) {
            flow = 15;
            guard3 = "";
            filterKey = null;
        } else {
            listKey = StringDecoder.decodeString(listKey, 109);
            guard3 = "";
            filterKey = "";
            flow = 12;
        }
        int detailsCode = 0;
        int filterCode;
        if (flow != 0) {
            filterCode = 1215;
            guard3 = "";
            flow = 0;
        } else {
            flow += 4;
            filterCode = 1;
        }
        if (Integer.parseInt(guard3) != 0) {
            flow += 6;
        } else {
            filterKey = StringDecoder.decodeString(filterKey, filterCode);
            flow += 10;
            guard3 = "";
        }
        if (flow != 0) {
            // getList falls back to null when nothing is stored, which findItemByType treats as no
            // match.
            this.cardList = settings.getList(context, listKey, filterKey, null);
            guard3 = "";
            flow = 0;
        } else {
            flow += 8;
        }
        AppSettings settings2;
        Context context2;
        if (Integer.parseInt(guard3) != 0) {
            flow += 13;
            settings2 = null;
            context2 = null;
        } else {
            settings2 = AppSettings.getInstance();
            context2 = getApplicationContext();
            flow += 6;
            guard3 = "";
        }
        String detailsKey;
        int keyCode;
        int keyOffset;
        if (flow != 0) {
            detailsKey = "";
            keyCode = -65;
            keyOffset = 20;
            guard3 = "";
            flow = 0;
        } else {
            flow += 13;
            detailsKey = null;
            keyCode = 0;
            keyOffset = 0;
        }
        if (Integer.parseInt(guard3) != 0) {
            flow += 7;
            guard2 = guard3;
        } else {
            detailsKey = StringDecoder.decodeString(detailsKey, keyCode - keyOffset);
            flow += 3;
        }
        String detailsFilter;
        int multiplier;
        if (flow != 0) {
            detailsFilter = "";
            detailsCode = 17;
            multiplier = 35;
        } else {
            detailsFilter = null;
            guard = guard2;
            multiplier = 0;
        }
        this.cardDetailsList = settings2.getList(context2, detailsKey, Integer.parseInt(guard) == 0
                ? StringDecoder.decodeString(detailsFilter, detailsCode * multiplier) : detailsFilter, null);
    }

    /**
     * For request code 1, an awaited result clears the flag and resends the step's request;
     * otherwise the pages are rebuilt to show any location change. Other codes clear the pending
     * action flag in OndotConstants.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (this.awaitingActivityResult) {
                this.awaitingActivityResult = false;
                if (this.currentCardIndex == 0) {
                    // The first card resends the initial request; later cards resend whichever
                    // save transactionsSubmitted points to.
                    this.sendInitialSettings();
                } else if (this.transactionsSubmitted) {
                    this.submitTransactions();
                } else {
                    this.submitSettings();
                }
            } else {
                PagerAdapter adapter = this.pagerAdapter;
                if (adapter != null) {
                    // Rebuilding the pages lets applyLocationText pick up a change made in system
                    // settings.
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (OndotConstants.isActionPending()) {
            OndotConstants.setActionPending(false);
        }
    }

    /**
     * Reads the permission results: grant value 0 is PackageManager.PERMISSION_GRANTED and -1 is
     * PERMISSION_DENIED. When one of the first two names and the third name are granted, the pages
     * are rebuilt if location services are on, or the user is asked to turn them on. Otherwise
     * permissionState records the denial for advanceStep's next run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Integer.parseInt("") == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        int index = 0;
        int primaryGranted = 0;
        int secondaryGranted = 0;
        for (int i = 0; i < permissions.length; i++) {
            if ((permissions[i].equalsIgnoreCase(StringDecoder.decodeString("", 5))
                    || permissions[i].equalsIgnoreCase(StringDecoder.decodeString("", 17)))
                    && grantResults[i] == 0) {
                primaryGranted = 1;
            }
            if (permissions[i].equalsIgnoreCase(StringDecoder.decodeString("", 4)) && grantResults[i] == 0) {
                secondaryGranted = 1;
            }
        }
        if (primaryGranted != 0 && secondaryGranted != 0) {
            // With location services on, the redraw removes the link text; with them off,
            // promptEnableLocation asks the user to enable them.
            if (AppStateHelper.isLocationEnabled(this)) {
                PagerAdapter adapter = this.pagerAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                promptEnableLocation(this);
            }
        } else {
            int length = permissions.length;
            for (; index < length; index++) {
                String permission = permissions[index];
                if (grantResults[index] == -1) {
                    if (Integer.parseInt("") == 0) {
                        this.permissionState = 1;
                    }
                    // && binds tighter than ||, so state 2 follows when no rationale should be
                    // shown, or when neither group was granted. Example: first group granted,
                    // third denied with a rationale still offered gives state 1, and the next Next
                    // press moves on; a denial the system will not ask about again gives 2 and the
                    // help dialog.
                    if (!shouldShowRequestPermissionRationale(permission) || primaryGranted == 0 && secondaryGranted == 0) {
                        this.permissionState = 2;
                    }
                }
            }
        }
    }

    /**
     * Logs a decoded message through the base class logger after the base class handles the
     * update.
     */
    @Override
    public void onUpdateComplete(String message) {
        super.onUpdateComplete(message);
        AppLogger appLogger;
        int flow;
        String tag;
        if (Integer.parseInt("") != 0) {
            appLogger = null;
            flow = 15;
            tag = null;
        } else {
            appLogger = logger;
            tag = "";
            flow = 6;
        }
        int dividend;
        int divisor;
        if (flow != 0) {
            dividend = 847;
            divisor = 199;
        } else {
            dividend = 256;
            divisor = 256;
        }
        appLogger.log(tag, StringDecoder2.decodeString(dividend / divisor, ""));
    }

    /**
     * Shows the pages for a card. Any index other than 0 scrolls back to the first page. Indexes 0
     * and above bind the card and check its capabilities, while -1 only rebuilds the page list
     * from data already bound. The list is rebuilt and redrawn in every case.
     */
    private void showPage(int cardIndex)
    {
        this.hideLoading();
        this.buttonBar.setVisibility(View.VISIBLE);
        if (cardIndex != 0) {
            ViewPager pager;
            if (Integer.parseInt("") != 0) {
                pager = null;
            } else {
                this.currentPage = 0;
                pager = this.viewPager;
            }

            // Scrolls with animation to page 0, since currentPage was just reset.
            pager.setCurrentItem(this.currentPage, true);
        }

        if (cardIndex >= 0) {
            this.bindCard(cardIndex);
            this.checkCapabilities();
        }

        // refreshItems runs after bindCard and checkCapabilities, so the rebuilt list reflects the
        // newly bound card.
        this.refreshItems();
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the chosen card's ref id, number, group name and bitmaps into the activity fields
     * that the pages and requests read. An index at or beyond the list size leaves those fields
     * unchanged.
     */
    private void bindCard(int cardIndex)
    {
        ArrayList<OnboardingCards> list = this.cards;
        if (list != null && list.size() > cardIndex)
        {
            ArrayList<OnboardingCards> cardsList = this.cards;
            int parseInt = Integer.parseInt("");
            int flow = 15;
            String guard = "";
            int flow2 = 10;
            String suffixKey = null;
            OnboardingCards card;
            String guard2;
            int flow3;
            if (parseInt != 0) {
                guard2 = "";
                flow3 = 10;
                card = null;
            } else {
                card = cardsList.get(cardIndex);
                flow3 = 15;
                guard2 = "";
            }
            int suffixCode = 0;
            String value;
            OnboardingSetupScreeen screen;
            if (flow3 != 0) {
                value = card.getCardRefId();
                screen = this;
                guard2 = "";
                flow3 = 0;
            } else {
                flow3 += 12;
                card = null;
                screen = null;
                value = null;
            }
            if (Integer.parseInt(guard2) != 0) {
                flow3 += 9;
            } else {
                screen.cardRefId = value;
                value = card.getCardNumber();
                flow3 += 10;
                screen = this;
                guard2 = "";
            }
            OnboardingSetupScreeen screen2;
            int flow4;
            if (flow3 != 0) {
                screen.maskedCardNumber = value;
                screen2 = this;
                screen = screen2;
                guard2 = "";
                flow4 = 0;
            } else {
                flow4 = flow3 + 10;
                screen2 = null;
            }
            int parseInt1 = Integer.parseInt(guard2);
            int flow5 = 3;
            int flow6;
            Context context;
            String cardType;
            if (parseInt1 != 0) {
                flow6 = flow4 + 5;
                context = null;
                cardType = null;
            } else {
                context = screen2.getApplicationContext();
                cardType = card.getCardType();
                flow6 = flow4 + 3;
            }
            // Group name resolved from the card type and group id through AppSettings.
            screen.cardGroupName = flow6 != 0 ? AppSettings.resolveValue(context, cardType, card.getCardGroupId()) : null;
            String cardNumber = this.maskedCardNumber;
            if (cardNumber != null) {
                String target;
                String replacement;
                if (Integer.parseInt("") != 0) {
                    flow5 = 10;
                    target = null;
                    replacement = null;
                } else {
                    target = "";
                    replacement = "";
                }
                String digits;
                if (flow5 != 0) {
                    digits = cardNumber.replace(target, replacement);
                } else {
                    digits = null;
                }

                // After a string replacement, values longer than five characters are cut to their
                // last four, so 1234567890123456 becomes 3456, while a five-character value is
                // kept whole. The result is then wrapped between a decoded prefix and suffix.
                if (digits.length() > 5) {
                    digits = digits.substring(digits.length() - 4, digits.length());
                }

                StringBuilder builder = new StringBuilder();
                String prefix;
                int prefixCode;
                int prefixOffset;
                if (Integer.parseInt("") != 0) {
                    guard = "";
                    prefix = null;
                    prefixCode = 0;
                    prefixOffset = 0;
                } else {
                    prefixOffset = 11;
                    prefix = "";
                    flow2 = 8;
                    prefixCode = 36;
                }
                int flow7;
                if (flow2 != 0) {
                    prefix = StringDecoder.decodeString(prefix, prefixCode + prefixOffset);
                    guard = "";
                    flow7 = 0;
                } else {
                    flow7 = flow2 + 11;
                }
                if (Integer.parseInt(guard) != 0) {
                    flow7 += 7;
                } else {
                    builder.append(prefix);
                    builder.append(digits);
                    flow7 += 14;
                }
                int suffixOffset;
                if (flow7 != 0) {
                    suffixKey = "";
                    suffixCode = -48;
                    suffixOffset = 51;
                } else {
                    suffixOffset = 0;
                }
                // maskedCardNumber now holds the display form used in the page texts.
                this.maskedCardNumber = builder.append(StringDecoder.decodeString(suffixKey, suffixCode - suffixOffset)).toString();
            }

            // The same local carries the read, write and enabled bitmaps in turn into their
            // fields.
            int bitmap = card.getAuthReadCapabilityBitmap();
            if (Integer.parseInt("") == 0) {
                this.authReadCapabilityBitmap = bitmap;
                bitmap = card.getAuthWriteCapabilityBitmap();
                flow = 11;
            }
            if (flow != 0) {
                this.authWriteCapabilityBitmap = bitmap;
                bitmap = card.getAuthEnabledBitmap();
            }
            this.authEnabledBitmap = bitmap;
            // The transaction-type bitmap is the starting point submitTransactions edits.
            this.authTransactionTypeBitmap = card.getAuthTransactionTypeBitmap();
        }
    }

    /**
     * True when some step-2 item has its first control switched on; only the first control of each
     * item is looked at.
     */
    final boolean hasEnabledLocationControl() {
        try {
            Iterator<OnboardingSettingItem> iterator = settingItems.iterator();
            boolean returnValue = false;
            while (iterator.hasNext()) {
                OnboardingSettingItem item1 = iterator.next();
                // get(0) reads the first control; each item this class puts in settingItems is
                // created with at least one control.
                if (item1.getCurrentStep() == 2 && ((OnboardingControl) item1.getControls().get(0)).isEnabled()) {
                    returnValue = true;
                }
            }
            return returnValue;
        } catch (OnboardingSetupScreeen$Exception e) {
            return false;
        }
    }

    /**
     * The same check for step-1 items: true when a transactions page exists and its first switch
     * is on.
     */
    final boolean hasEnabledTransactionControl() {
        try {
            Iterator<OnboardingSettingItem> iterator = settingItems.iterator();
            boolean returnValue = false;
            while (iterator.hasNext()) {
                OnboardingSettingItem item1 = iterator.next();
                if (item1.getCurrentStep() == 1 && ((OnboardingControl) item1.getControls().get(0)).isEnabled()) {
                    returnValue = true;
                }
            }
            return returnValue;
        } catch (OnboardingSetupScreeen$Exception e) {
            return false;
        }
    }

    /**
     * The same check for step-0 items.
     */
    final boolean hasEnabledStepZeroControl() {
        try {
            Iterator<OnboardingSettingItem> iterator = settingItems.iterator();
            boolean returnValue = false;
            while (iterator.hasNext()) {
                OnboardingSettingItem item1 = iterator.next();
                if (item1.getCurrentStep() == 0 && ((OnboardingControl) item1.getControls().get(0)).isEnabled()) {
                    returnValue = true;
                }
            }
            return returnValue;
        } catch (OnboardingSetupScreeen$Exception e) {
            return false;
        }
    }

    /** Saves the app-state flag of {@link AppStateHelper}; with {@code save} false it stays as it is. */
    private void saveFlag(boolean isActive, boolean save) {
        if (save) {
            AppStateHelper.saveFlag(this, isActive);
        }
    }

    /**
     * When the device location switch is on, checks a per-subscriber key in preferences and, if it
     * is not yet true, writes true under a per-subscriber key built from a separately decoded
     * prefix.
     */
    private void saveLocationFlag() {
        if (hasEnabledLocationControl()) {
            SharedPreferences prefs = this.preferences;
            String guard = "";
            int parseInt = Integer.parseInt("");
            MCSUserModel model = null;
            int flow;
            StringBuilder sb;
            String guard2;
            if (parseInt != 0) {
                guard2 = "";
                flow = 14;
                sb = null;
            } else {
                sb = new StringBuilder();
                flow = 3;
                guard2 = "";
            }
            int flow2 = 0;
            int dividend;
            int divisor;
            String key;
            if (flow != 0) {
                dividend = 891;
                divisor = 245;
                guard2 = "";
                key = "";
                flow = 0;
            } else {
                flow += 13;
                dividend = 256;
                divisor = 256;
                key = null;
            }
            if (Integer.parseInt(guard2) != 0) {
                flow += 8;
            } else {
                key = StringDecoder.decodeString(key, dividend / divisor);
                flow += 14;
            }
            MCSUserModel sharedInstance;
            if (flow != 0) {
                sb.append(key);
                sharedInstance = MCSUserModel.getSharedInstance(this);
            } else {
                sharedInstance = null;
            }
            // A missing key counts as false, so the first run writes the flag.
            if (!prefs.getBoolean(sb.append(sharedInstance.getUniqueSubscriberCredentials()).toString(), false)) {
                SharedPreferences prefs2 = this.preferences;
                int flow3;
                String guard3;
                SharedPreferences.Editor editor;
                StringBuilder builder;
                if (Integer.parseInt("") != 0) {
                    flow3 = 10;
                    guard3 = "";
                    editor = null;
                    builder = null;
                } else {
                    editor = prefs2.edit();
                    builder = new StringBuilder();
                    flow3 = 4;
                    guard3 = "";
                }
                String key2;
                int keyBase;
                int multiplier;
                if (flow3 != 0) {
                    key2 = "";
                    keyBase = 19;
                    multiplier = 5;
                } else {
                    guard = guard3;
                    multiplier = 1;
                    keyBase = 0;
                    flow2 = flow3 + 14;
                    key2 = null;
                }
                if (Integer.parseInt(guard) != 0) {
                    flow2 += 6;
                } else {
                    key2 = StringDecoder.decodeString(key2, keyBase * multiplier);
                    flow2 += 11;
                }
                if (flow2 != 0) {
                    builder.append(key2);
                    model = MCSUserModel.getSharedInstance(this);
                }
                // apply writes asynchronously.
                editor.putBoolean(builder.append(model.getUniqueSubscriberCredentials()).toString(), true).apply();
            }
        }
    }

    /**
     * True when location services are off or the location permission is missing; either one sends
     * the location pages through advanceStep.
     */
    final boolean needsLocationPermission()
    {
        return !AppStateHelper.isLocationEnabled(this) || !hasLocationPermission();
    }

    /**
     * Asks isFeatureSupported whether cardDetailsList supports itemType for the given bitmap and
     * capability value; the class's exception type yields false.
     */
    private boolean hasCapabilityInList(int capabilityValue, int capabilityBitPos, String itemType)
    {
        try
        {
            return isFeatureSupported(cardDetailsList, capabilityValue, capabilityBitPos, itemType);
        }
        catch (OnboardingSetupScreeen$Exception e) {
            return false;
        }
    }

    /**
     * The same delegation as hasCapabilityInList, used for the read-capability fallback.
     */
    private boolean hasCapability(int capabilityValue, int capabilityBitPos, String itemType)
    {
        try {
            return isFeatureSupported(cardDetailsList, capabilityValue, capabilityBitPos, itemType);
        } catch (OnboardingSetupScreeen$Exception e) {
            return false;
        }
    }

    /**
     * Decides which pages the bound card may get. For each of the two features, the write bitmap
     * is checked against the configured write capability first, then the read bitmap against the
     * configured read capability; either one passing sets the feature's flag. The flags are only
     * ever set to true here.
     */
    private void checkCapabilities() {
        Resources res = getResources();
        int parseInt = Integer.parseInt("");
        String guard = "";
        int flow;
        String guard2;
        int readCapability;
        if (parseInt != 0) {
            flow = 13;
            guard2 = "";
            readCapability = 1;
        } else {
            // The configured read and write capability values come from integer resources.
            readCapability = res.getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
            guard2 = "";
            flow = 9;
        }
        String typeKey = null;
        Resources res2;
        int flow2;
        int writeResId;
        if (flow != 0) {
            res2 = getResources();
            writeResId = R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value;
            flow2 = 0;
            guard2 = "";
        } else {
            res2 = null;
            flow2 = flow + 8;
            writeResId = 1;
        }
        int parseInt1 = Integer.parseInt(guard2);
        int flow3 = 6;
        OnboardingSetupScreeen screen;
        int writeCapability;
        if (parseInt1 != 0) {
            flow2 += 11;
            writeCapability = 1;
            guard = guard2;
            screen = null;
        } else {
            writeCapability = res2.getInteger(writeResId);
            flow2 += 6;
            screen = this;
        }
        int writeValue;
        int writeBitmap;
        if (flow2 != 0) {
            writeBitmap = authWriteCapabilityBitmap;
            writeValue = writeCapability;
            guard = "";
        } else {
            writeBitmap = 1;
            writeValue = 1;
        }
        int dividend;
        int divisor;
        String key;
        if (Integer.parseInt(guard) != 0) {
            dividend = 256;
            divisor = 256;
            key = null;
        } else {
            key = "";
            dividend = 1422;
            divisor = 237;
        }
        // Location: the write check comes first, and a pass sets hasLocationControl directly.
        if (!screen.hasCapabilityInList(writeBitmap, writeValue, StringDecoder.decodeString(key, dividend / divisor))) {
            int flow4;
            int readBitmap;
            int readValue;
            String key2;
            if (Integer.parseInt("") != 0) {
                flow4 = 7;
                readBitmap = 1;
                readValue = 1;
                key2 = null;
            } else {
                readBitmap = authReadCapabilityBitmap;
                readValue = readCapability;
                flow4 = 12;
                key2 = "";
            }
            if (hasCapability(readBitmap, readValue, StringDecoder.decodeString(key2, flow4 != 0 ? 93 : 1))) {
                this.hasLocationControl = true;
            }
        } else {
            this.hasLocationControl = true;
        }
        int flow5;
        int writeBitmap2;
        String key3;
        if (Integer.parseInt("") != 0) {
            flow5 = 10;
            writeCapability = 1;
            writeBitmap2 = 1;
            key3 = null;
        } else {
            writeBitmap2 = authWriteCapabilityBitmap;
            flow5 = 14;
            key3 = "";
        }
        // Transactions: the same two checks with their own type keys; failing both returns before
        // the flag is set.
        if (!hasCapabilityInList(writeBitmap2, writeCapability, StringDecoder.decodeString(key3, flow5 != 0 ? 6 : 1))) {
            int readBitmap2;
            if (Integer.parseInt("") != 0) {
                readBitmap2 = 1;
                readCapability = 1;
            } else {
                readBitmap2 = authReadCapabilityBitmap;
                typeKey = "";
                flow3 = 3;
            }
            if (!hasCapability(readBitmap2, readCapability, StringDecoder.decodeString(typeKey, flow3 != 0 ? 49 : 1))) {
                return;
            }
        }
        this.hasTransactionControl = true;
    }

    /**
     * Clears the pages and re-adds the device location page when its conditions hold, so location
     * and transaction pages come back through the device switch. For cards after the first, the
     * list stays empty.
     */
    private void refreshItems()
    {
        ArrayList<OnboardingSettingItem> list = this.settingItems;
        if (Integer.parseInt("") == 0) {
            list.clear();
            this.addDeviceLocationItem();
        }

        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the location permission and settings flow for currentStep. After the help dialog has
     * been shown once, the step's switch is turned off and the pager moves on. Without permission,
     * the next move depends on permissionState; with permission, stepCounter steps through opening
     * settings, a prompt dialog, and giving up.
     */
    private void advanceStep(int currentStep)
    {
        if (this.retryCount >= 1) {
            this.disableStep(currentStep);
            this.goToNextPage(true);
            return;
        }
        if (!hasLocationPermission()) {
            // State 0: no answer on this page yet, so the system permission dialog is requested.
            if (this.permissionState.intValue() == 0) {
                this.requestPermissions();
            } else if (this.permissionState.intValue() == 2) {
                // State 2: the system dialog will not be shown again, so the help dialog is shown
                // instead.
                this.showProgress();
            } else {
                // State 1: the user declined, and the flow moves on without the permission.
                this.goToNextPage(true);
            }
        } else {
            int counter = this.stepCounter;
            // Example: the first press opens location settings and the counter becomes 1.
            // Returning with location still off, the next press shows the prompt, whose onStop
            // makes the counter 2. The press after that resets it and turns the step off.
            if (counter == 0) {
                if (Integer.parseInt("") == 0) {
                    openLocationSettings(this);
                }

                this.stepCounter++;
            } else if (counter == 1) {
                this.showSettingsPrompt(currentStep);
            } else {
                this.stepCounter = 0;
                this.finishStep(currentStep, false);
            }
        }
    }

    /**
     * Turns the step's switch off and moves forward without re-running the checks.
     */
    private void finishStep(int currentStep, boolean isNextPage)
    {
        try {
            this.disableStep(currentStep);
            this.goToNextPage(true);
        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Asks for location permissions with permissionRequestCode: on API level 29 two permission
     * names are requested, on other levels one. The answer comes back in
     * onRequestPermissionsResult.
     */
    private void requestPermissions()
    {
        int sdkVersion = Build.VERSION.SDK_INT;
        int flow = 14;
        String guard = "";
        String guard2 = "";
        int factor = 0;
        String key = null;
        int code = 1;
        if (sdkVersion == 29) {
            String[] items;
            int reqCode;
            String guard3;
            if (Integer.parseInt("") != 0) {
                guard3 = "";
                items = null;
                reqCode = 1;
            } else {
                reqCode = permissionRequestCode;
                items = new String[2];
                guard3 = "";
                flow = 13;
            }
            int firstCode;
            int itemIndex;
            String[] target;
            if (flow != 0) {
                firstCode = -48;
                guard3 = "";
                flow = 0;
                itemIndex = 0;
                target = items;
            } else {
                flow += 5;
                target = null;
                itemIndex = 1;
                firstCode = 0;
            }
            int flow2;
            String firstKey;
            if (Integer.parseInt(guard3) != 0) {
                flow2 = flow + 13;
                firstKey = null;
                firstCode = 1;
                guard = guard3;
            } else {
                firstCode += 58;
                flow2 = flow + 2;
                firstKey = "";
            }
            if (flow2 != 0) {
                target[itemIndex] = StringDecoder2.decodeString(firstCode, firstKey);
                flow2 = 0;
            } else {
                flow2 += 6;
                guard2 = guard;
            }
            String[] target2;
            if (Integer.parseInt(guard2) != 0) {
                flow2 += 9;
                target2 = null;
            } else {
                flow2 += 10;
                factor = 31;
                target2 = items;
            }
            int secondCode;
            if (flow2 != 0) {
                secondCode = factor * 33;
                key = "";
            } else {
                secondCode = 1;
            }
            target2[1] = StringDecoder2.decodeString(secondCode, key);
            requestAppPermissions(reqCode, items);
        } else {
            String[] items;
            int reqCode;
            if (Integer.parseInt("") != 0) {
                guard = "";
                items = null;
                reqCode = 1;
            } else {
                reqCode = permissionRequestCode;
                items = new String[1];
                flow = 2;
            }
            String[] target;
            int itemIndex;
            if (flow != 0) {
                target = items;
                factor = 79;
                itemIndex = 0;
            } else {
                guard2 = guard;
                target = null;
                itemIndex = 1;
            }
            if (Integer.parseInt(guard2) == 0) {
                code = factor + 50;
                key = "";
            }
            target[itemIndex] = StringDecoder2.decodeString(code, key);
            requestAppPermissions(reqCode, items);
        }
    }

    /**
     * Shows a go-to-settings or later dialog. setOption 0 (the step-0 page) gets the GPS-disabled
     * text, and any other value the final-confirmation text. onStart opens location settings;
     * onStop raises stepCounter, so the next advanceStep call gives up on the step.
     */
    private void showSettingsPrompt(int setOption)
    {
        String gpsDisabled = this.getResources().getString(R.string.app_global_gpsDisabledDesc_text);
        String msg = setOption != 0
                ? this.getResources().getString(R.string.app_text_final_confirmation_to_move_next_device_setting)
                : gpsDisabled;

        this.showAlertDialog(new DcsCallbackAdapter() {
            @Override
            public void onStart() {
                try {
                    BaseActivity screen = OnboardingSetupScreeen.this;
                    screen.openLocationSettings(screen);
                } catch (OnboardingSetupScreeen$Exception e) {
                }
            }

            @Override
            public void onStop() {
                try {
                    OnboardingSetupScreeen.this.stepCounter =
                            (Integer.parseInt("") != 0 ? 1 : OnboardingSetupScreeen.this.stepCounter) + 1;
                } catch (OnboardingSetupScreeen$Exception e) {
                }
            }
        }, Integer.parseInt("") != 0 ? null : this.getString(R.string.app_appName_value), msg,
                this.getString(R.string.app_global_gotoSettingButton_text),
                this.getString(R.string.app_global_later_text), null);
    }

    /**
     * Switches off the first control of every item in the given step and redraws. permissionDenied
     * is set whenever a step-2 item is in the list, whatever step is being disabled.
     */
    private void disableStep(int currentStep)
    {
        for (OnboardingSettingItem settingItem : this.settingItems) {
            if (settingItem.getCurrentStep() == currentStep) {
                ((OnboardingControl) settingItem.getControls().get(0)).setEnabled(false);
            }

            if (settingItem.getCurrentStep() == 2) {
                this.permissionDenied = true;
            }
        }

        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Counts one more retry and shows the help dialog, creating it on first use with the
     * permission and option listeners.
     */
    private void showProgress()
    {
        String guard = "";
        // retryCount grows before the dialog is shown, so advanceStep's next call gives up on the
        // step.
        this.retryCount = Integer.parseInt("") == 0 ? 1 + this.retryCount : 1;
        if (this.progressDialog == null) {
            LocationServiceHelpDialog dialog = new LocationServiceHelpDialog(this, false);
            int parseInt = Integer.parseInt("");
            String guard2 = "";
            OnboardingSetupScreeen screen = null;
            String guard3;
            int flow;
            if (parseInt != 0) {
                guard3 = "";
                flow = 9;
                dialog = null;
            } else {
                this.progressDialog = dialog;
                guard3 = "";
                flow = 14;
            }
            OnboardingSetupScreeen screen1;
            if (flow != 0) {
                // Neither back nor an outside tap closes it, so the user answers through its
                // listeners.
                dialog.setCancelable(false);
                screen1 = this;
                guard3 = "";
                flow = 0;
            } else {
                flow += 4;
                screen1 = null;
            }
            int flow2;
            if (Integer.parseInt(guard3) != 0) {
                flow2 = flow + 9;
                guard2 = guard3;
            } else {
                screen1.progressDialog.setCanceledOnTouchOutside(false);
                flow2 = flow + 14;
            }
            LocationServiceHelpDialog current;
            OnboardingSetupScreeen screen2;
            if (flow2 != 0) {
                current = this.progressDialog;
                screen2 = this;
            } else {
                guard = guard2;
                current = null;
                screen2 = null;
            }
            if (Integer.parseInt(guard) == 0) {
                current.setResultListener(screen2.permissionResultCallback);
                screen = this;
            }
            screen.progressDialog.setOptionListener(this.locationResultCallback);
        }

        // Skipped while the activity is finishing, since its window may already be gone, and when
        // the dialog is already on screen.
        if (!this.isFinishing() && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Help dialog option: an accepted answer moves forward past the step.
     */
    private void onLocationResult(boolean accepted) {
        if (accepted) {
            goToNextPage(true);
        }
    }

    /**
     * Help dialog result: a refusal moves forward past the step.
     */
    private void onPermissionResult(boolean accepted) {
        if (!accepted) {
            goToNextPage(true);
        }
    }

    /**
     * Central Next logic, acting on settingItems[currentPage]. On the last page of the first card
     * it runs advanceStep for a location page or saves; for later cards it saves transactions or
     * settings. On earlier pages it runs advanceStep for a location page that still needs
     * permission, or scrolls right. forceAdvance skips the permission checks.
     */
    private void goToNextPage(boolean forceAdvance)
    {
        int page = this.currentPage;
        int size = this.settingItems.size();
        int index = 1;
        ArrayList<OnboardingSettingItem> list = null;
        Object holder = null;
        // Example: with pages [2, 0, 1] on the first card and currentPage 2, this is the last page
        // and its step is 1. A switched-on transactions page saves settings; with everything off,
        // the next card follows unless permissionDenied is set.
        if (page == size - 1) {
            if (this.currentCardIndex == 0) {
                ArrayList items = this.settingItems;
                if (((OnboardingSettingItem) (Integer.parseInt("") == 0 ? items.get(this.currentPage) : holder)).getCurrentStep() == 2) {
                    // Not forced, switch on and location still needed: the permission flow runs
                    // instead of saving.
                    if (!forceAdvance && this.hasEnabledLocationControl() && this.needsLocationPermission()) {
                        this.advanceStep(2);
                    } else {
                        this.submitSettings();
                    }
                } else if (this.settingItems.get(this.currentPage).getCurrentStep() == 0) {
                    if (!forceAdvance && this.hasEnabledStepZeroControl() && this.needsLocationPermission()) {
                        this.advanceStep(0);
                    } else {
                        this.submitSettings();
                    }
                } else if (!this.hasEnabledLocationControl() && !this.hasEnabledTransactionControl()) {
                    // Nothing is on: a denied permission is still reported through submitSettings;
                    // otherwise the card is done.
                    if (this.permissionDenied) {
                        this.submitSettings();
                    } else {
                        this.advanceToNextCard();
                    }
                } else if (this.hasEnabledTransactionControl()) {
                    this.submitSettings();
                } else {
                    this.advanceToNextCard();
                }
            } else if (this.transactionsSubmitted) {
                this.submitTransactions();
            } else {
                this.submitSettings();
            }
        } else {
            ArrayList items = this.settingItems;
            if (((OnboardingSettingItem) (Integer.parseInt("") != 0 ? null : items.get(this.currentPage))).getCurrentStep() == 2) {
                if (!forceAdvance && this.needsLocationPermission() && this.hasEnabledLocationControl()) {
                    if (Integer.parseInt("") == 0) {
                        list = this.settingItems;
                        holder = list;
                        index = this.currentPage;
                    }
                    // list.get(index) is the current item, so this passes its step to advanceStep.
                    this.advanceStep(list.get(index).getCurrentStep());
                } else {
                    // 66 is View.FOCUS_RIGHT; arrowScroll moves to the next page, which fires
                    // onPageSelected.
                    this.viewPager.arrowScroll(66);
                }
            } else if (this.settingItems.get(this.currentPage).getCurrentStep() == 0) {
                if (!forceAdvance && this.needsLocationPermission() && this.hasEnabledStepZeroControl()) {
                    if (Integer.parseInt("") == 0) {
                        list = this.settingItems;
                        holder = list;
                        index = this.currentPage;
                    }
                    this.advanceStep(list.get(index).getCurrentStep());
                } else {
                    this.viewPager.arrowScroll(66);
                }
            } else {
                this.viewPager.arrowScroll(66);
            }
        }
    }

    /**
     * Sends the transaction settings for the bound card when pages exist and a transactions switch
     * is on; otherwise moves to the next card. The request holds cardRefId, a type bitmap from
     * position 6, and a settings map built from the step-0 and step-1 pages.
     */
    final void submitTransactions()
    {
        try {
            if (!this.settingItems.isEmpty() && this.hasEnabledTransactionControl()) {
                int flow;
                Map<String, Object> requestData;
                String guard;
                if (Integer.parseInt("") != 0) {
                    flow = 7;
                    guard = "";
                    requestData = null;
                } else {
                    showLoading(this);
                    requestData = new HashMap<>();
                    flow = 12;
                    guard = "";
                }
                int keyCode = 0;
                int flow2;
                if (flow != 0) {
                    // The card being saved is identified by its ref id.
                    requestData.put(StringDecoder.decodeString("", 3), this.cardRefId);
                    guard = "";
                    flow2 = 0;
                } else {
                    flow2 = flow + 12;
                    requestData = null;
                }
                int[] bitsArr;
                if (Integer.parseInt(guard) != 0) {
                    flow2 += 12;
                    bitsArr = null;
                } else {
                    bitsArr = new int[1];
                    flow2 += 13;
                    guard = "";
                }
                int bitPos;
                int[] target;
                int slot;
                if (flow2 != 0) {
                    bitPos = 6;
                    guard = "";
                    target = bitsArr;
                    flow2 = 0;
                    slot = 0;
                } else {
                    flow2 += 10;
                    slot = 1;
                    target = null;
                    bitPos = 0;
                }
                int typeBitmap;
                if (Integer.parseInt(guard) != 0) {
                    flow2 += 4;
                    typeBitmap = 1;
                } else {
                    target[slot] = bitPos;
                    typeBitmap = OnDotApiUtils.bitmapOf(bitsArr);
                    flow2 += 11;
                    guard = "";
                }
                int flow3;
                if (flow2 != 0) {
                    // The type bitmap from position 6 is sent alongside the ref id.
                    requestData.put(StringDecoder.decodeString("", -80), typeBitmap);
                    guard = "";
                    flow3 = 0;
                } else {
                    flow3 = flow2 + 9;
                }
                int enabledFeatures;
                if (Integer.parseInt(guard) != 0) {
                    flow3 += 4;
                    enabledFeatures = 1;
                } else {
                    flow3 += 2;
                    enabledFeatures = 0;
                }
                Map settings;
                int transactionFeatures;
                if (flow3 != 0) {
                    settings = new HashMap<>();
                    transactionFeatures = 0;
                } else {
                    transactionFeatures = 1;
                    settings = null;
                }
                for (OnboardingSettingItem item : this.settingItems) {
                    // Each step-0 control adds the bitmap of its bitPos to enabledFeatures and
                    // writes its on state under one key; with several controls, the last one's
                    // state is what gets sent.
                    if (item.getCurrentStep() == 0) {
                        for (Object controlObject : item.getControls()) {
                            OnboardingControl control;
                            int flow4;
                            String guard2;
                            if (Integer.parseInt("") != 0) {
                                guard2 = "";
                                flow4 = 9;
                                enabledFeatures = 1;
                                control = null;
                            } else {
                                control = (OnboardingControl) controlObject;
                                guard2 = "";
                                flow4 = 11;
                            }
                            int[] controlBits;
                            int[] controlBitsRef;
                            if (flow4 != 0) {
                                controlBits = new int[1];
                                guard2 = "";
                                controlBitsRef = controlBits;
                                flow4 = 0;
                            } else {
                                flow4 += 15;
                                controlBits = null;
                                controlBitsRef = null;
                            }
                            int controlSlot;
                            int controlBit;
                            if (Integer.parseInt(guard2) != 0) {
                                flow4 += 6;
                                controlSlot = 1;
                                controlBit = 1;
                            } else {
                                controlBit = control.getBitPos();
                                flow4 += 5;
                                guard2 = "";
                                controlSlot = 0;
                            }
                            if (flow4 != 0) {
                                controlBits[controlSlot] = controlBit;
                                enabledFeatures += OnDotApiUtils.bitmapOf(controlBitsRef);
                                guard2 = "";
                            }
                            boolean enabled;
                            if (Integer.parseInt(guard2) != 0) {
                                enabled = false;
                                enabledFeatures = 1;
                            } else {
                                enabled = control.isEnabled();
                            }
                            settings.put(StringDecoder.decodeString("", -19), enabled);
                        }
                    }
                    if (item.getCurrentStep() == 1) {
                        String guard3;
                        int[] typeBits;
                        int[] typeBitsRef;
                        int flow5;
                        if (Integer.parseInt("") != 0) {
                            flow5 = 14;
                            guard3 = "";
                            typeBits = null;
                            typeBitsRef = null;
                        } else {
                            typeBits = new int[1];
                            typeBitsRef = typeBits;
                            guard3 = "";
                            flow5 = 5;
                        }
                        int typeBit;
                        if (flow5 != 0) {
                            // Each step-1 item adds the bitmap of position 3 to enabledFeatures,
                            // whatever its switches show.
                            typeBitsRef[0] = 3;
                            typeBit = OnDotApiUtils.bitmapOf(typeBits);
                            guard3 = "";
                            flow5 = 0;
                        } else {
                            flow5 += 11;
                            typeBit = 1;
                        }
                        if (Integer.parseInt(guard3) != 0) {
                            flow5 += 8;
                            enabledFeatures = 1;
                        } else {
                            enabledFeatures += typeBit;
                            flow5 += 10;
                        }
                        int transactionBitmap;
                        int anyEnabled;
                        if (flow5 != 0) {
                            // Starts from the card's current transaction-type bitmap, then sets
                            // the bit of each enabled control and clears the bit of each disabled
                            // one, so types without a control keep their value.
                            transactionBitmap = this.authTransactionTypeBitmap;
                            anyEnabled = 0;
                        } else {
                            transactionBitmap = 1;
                            anyEnabled = 1;
                        }
                        for (OnboardingControl control : item.getControls()) {
                            if (control.isEnabled()) {
                                int[] enabledBits;
                                if (Integer.parseInt("") != 0) {
                                    transactionBitmap = 1;
                                    enabledBits = null;
                                } else {
                                    enabledBits = new int[1];
                                }
                                enabledBits[0] = control.getBitPos();
                                transactionBitmap = OnDotApiUtils.setBits(transactionBitmap, enabledBits);
                                anyEnabled = 1;
                                continue;
                            }
                            int[] disabledBits;
                            int[] disabledBitsRef;
                            if (Integer.parseInt("") != 0) {
                                disabledBits = null;
                                disabledBitsRef = null;
                            } else {
                                disabledBits = new int[1];
                                disabledBitsRef = disabledBits;
                            }
                            disabledBits[0] = control.getBitPos();
                            transactionBitmap = OnDotApiUtils.clearBits(transactionBitmap, disabledBitsRef);
                        }
                        // The updated transaction bitmap is written for each step-1 item.
                        settings.put(StringDecoder.decodeString("", 5), transactionBitmap);
                        int extraBit;
                        // Position 3 is added to transactionFeatures when any transaction switch
                        // is on. It is also added when all are off but the bitmap is still
                        // positive and bit 3 is set in authEnabledBitmap; otherwise the item
                        // contributes nothing.
                        if (anyEnabled != 0) {
                            int[] extraBits;
                            int[] extraBitsRef;
                            if (Integer.parseInt("") != 0) {
                                extraBits = null;
                                extraBitsRef = null;
                            } else {
                                extraBitsRef = new int[1];
                                extraBits = extraBitsRef;
                            }
                            extraBits[0] = 3;
                            extraBit = OnDotApiUtils.bitmapOf(extraBitsRef);
                        } else {
                            if (transactionBitmap <= 0 || !OnDotApiUtils.isBitSet(this.authEnabledBitmap, 3)) {
                                continue;
                            }
                            int[] extraBits;
                            int[] extraBitsRef;
                            if (Integer.parseInt("") != 0) {
                                extraBits = null;
                                extraBitsRef = null;
                            } else {
                                extraBits = new int[1];
                                extraBitsRef = extraBits;
                            }
                            extraBitsRef[0] = 3;
                            extraBit = OnDotApiUtils.bitmapOf(extraBits);
                        }
                        transactionFeatures += extraBit;
                    }
                }
                // The totals go into the settings map, which is nested in the request.
                settings.put(StringDecoder.decodeString("", 891), enabledFeatures);
                if (Integer.parseInt("") == 0) {
                    settings.put(StringDecoder.decodeString("", -16), transactionFeatures);
                }
                requestData.put(StringDecoder.decodeString("", -40), settings);
                // Created here as well, in case this runs before onPreLayout.
                if (apiClient == null) {
                    apiClient = new ActionRouter(this, this);
                }
                ApiClient client = apiClient;
                int keyOffset;
                String key;
                if (Integer.parseInt("") != 0) {
                    keyOffset = 0;
                    key = null;
                } else {
                    key = "";
                    keyCode = 58;
                    keyOffset = 15;
                }
                // The reply arrives in onData.
                client.request(StringDecoder.decodeString(key, keyCode - keyOffset), requestData);
            } else {
                this.advanceToNextCard();
            }
        } catch (OnboardingSetupScreeen$Exception e) {
        }
    }

    /**
     * Sends the location settings save. The settings map carries device info (app token and device
     * id) and, in most cases, a true flag. The bitmap follows the switches: step-0 and device both
     * on, or step-0 on after a denied permission, gives positions 8 and 11; step-0 alone gives 8;
     * device alone gives 11. With neither on, a denial gives 11, and otherwise the save is skipped
     * for submitTransactions.
     */
    final void submitSettings() {
        int parseInt = Integer.parseInt("");
        String guard = "";
        int[] bits = null;
        int flow;
        Map settings;
        String guard2;
        if (parseInt != 0) {
            guard2 = "";
            flow = 4;
            settings = null;
        } else {
            showLoading(this);
            settings = new HashMap<>();
            flow = 6;
            guard2 = "";
        }
        int bitPos = 11;
        int index = 0;
        int flow2;
        Map request;
        if (flow != 0) {
            Map innerSettings = new HashMap<>();
            guard2 = "";
            flow2 = 0;
            request = settings;
            // From here settings refers to the inner map, while request holds the outer map that
            // is sent.
            settings = innerSettings;
        } else {
            flow2 = flow + 11;
            request = null;
        }
        if (Integer.parseInt(guard2) != 0) {
            flow2 += 9;
            settings = null;
        } else {
            flow2 += 5;
            guard2 = "";
        }
        String deviceId;
        if (flow2 != 0) {
            deviceId = OnDotApiUtils.getDeviceId(this);
            guard2 = "";
            flow2 = 0;
        } else {
            flow2 += 14;
            deviceId = null;
        }
        int parseInt1 = Integer.parseInt(guard2);
        int flow3 = 13;
        Map deviceInfo;
        if (parseInt1 != 0) {
            flow2 += 9;
            deviceInfo = null;
        } else {
            deviceInfo = new HashMap<>();
            flow2 += 13;
            guard2 = "";
        }
        int flow4;
        if (flow2 != 0) {
            // App token from the deployment configuration, stored next to the device id from
            // OnDotApiUtils.
            deviceInfo.put(StringDecoder2.decodeString(59, ""), DeploymentConfigHolder.getInstance().getConfiguration().getAppToken());
            guard2 = "";
            flow4 = 0;
        } else {
            flow4 = flow2 + 4;
            deviceInfo = null;
        }
        if (Integer.parseInt(guard2) != 0) {
            flow4 += 6;
        } else {
            deviceInfo.put(StringDecoder2.decodeString(4, ""), deviceId);
            flow4 += 15;
        }
        if (flow4 != 0) {
            settings.put(StringDecoder2.decodeString(71, ""), deviceInfo);
        }
        boolean stepZeroEnabled = this.hasEnabledStepZeroControl();
        int keyCode = 3;
        int bit = 8;
        int settingsBitmap;
        // Step-0 and device switches both on: positions 8 and 11, plus the flag.
        if (stepZeroEnabled && this.hasEnabledLocationControl()) {
            int[] positions = new int[2];
            int slot;
            if (Integer.parseInt("") != 0) {
                flow3 = 7;
                guard = "";
                bit = 0;
                slot = 1;
            } else {
                bits = positions;
                slot = 0;
            }
            if (flow3 != 0) {
                bits[slot] = bit;
                guard = "";
                bits = positions;
                index = 1;
            }
            if (Integer.parseInt(guard) != 0) {
                settingsBitmap = 1;
            } else {
                bits[index] = 11;
                settingsBitmap = OnDotApiUtils.bitmapOf(positions);
            }
            settings.put(StringDecoder2.decodeString(-15, ""), Boolean.TRUE);
        } else {
            boolean stepZeroEnabled2 = this.hasEnabledStepZeroControl();
            int flow5 = 12;
            // Step-0 on, device off: a denied permission gives positions 8 and 11 plus the flag;
            // otherwise position 8 alone is sent with no flag.
            if (stepZeroEnabled2 && !this.hasEnabledLocationControl()) {
                if (this.permissionDenied) {
                    int[] positions = new int[2];
                    int value;
                    int slot;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        value = 0;
                        bit = 12;
                        slot = 1;
                    } else {
                        bits = positions;
                        slot = 0;
                        value = 8;
                    }
                    if (bit != 0) {
                        bits[slot] = value;
                        guard = "";
                        bits = positions;
                        index = 1;
                    }
                    if (Integer.parseInt(guard) != 0) {
                        settingsBitmap = 1;
                    } else {
                        bits[index] = 11;
                        settingsBitmap = OnDotApiUtils.bitmapOf(positions);
                    }
                    settings.put(StringDecoder2.decodeString(6, ""), Boolean.TRUE);
                } else {
                    int[] positions = new int[1];
                    if (Integer.parseInt("") != 0) {
                        bit = 0;
                        index = 1;
                    } else {
                        bits = positions;
                    }
                    bits[index] = bit;
                    settingsBitmap = OnDotApiUtils.bitmapOf(positions);
                }
            } else if (!this.hasEnabledStepZeroControl() && this.hasEnabledLocationControl()) {
                int[] positions = new int[1];
                if (Integer.parseInt("") != 0) {
                    flow5 = 10;
                    bitPos = 0;
                    index = 1;
                } else {
                    bits = positions;
                }
                if (flow5 != 0) {
                    bits[index] = bitPos;
                    settingsBitmap = OnDotApiUtils.bitmapOf(positions);
                } else {
                    settingsBitmap = 1;
                }
                settings.put(StringDecoder2.decodeString(795, ""), Boolean.TRUE);
            } else {
                // Both checks are false in this branch, since the earlier branches cover every
                // other combination, so the outcome rests on permissionDenied.
                if (this.hasEnabledStepZeroControl() || this.hasEnabledLocationControl()) {
                    this.submitTransactions();
                    return;
                }
                if (!this.permissionDenied) {
                    this.submitTransactions();
                    return;
                }
                int[] positions = new int[1];
                if (Integer.parseInt("") != 0) {
                    bitPos = 0;
                    index = 1;
                } else {
                    bits = positions;
                    bit = 10;
                }
                if (bit != 0) {
                    bits[index] = bitPos;
                    settingsBitmap = OnDotApiUtils.bitmapOf(positions);
                } else {
                    settingsBitmap = 1;
                }
                settings.put(StringDecoder2.decodeString(3, ""), Boolean.TRUE);
            }
        }
        // The bitmap chosen above and the inner settings map go into the outer request.
        request.put(StringDecoder2.decodeString(-17, ""), settingsBitmap);
        if (Integer.parseInt("") == 0) {
            request.put(StringDecoder2.decodeString(265, ""), settings);
        }
        if (apiClient == null) {
            apiClient = new ActionRouter(this, this);
        }
        // keyCode 3 selects the action name; the reply arrives in onData.
        apiClient.request(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : keyCode, ""), request);
    }

    /**
     * Reads a decoded flag from PreferenceListStore; handleCardSkip uses it to decide whether to
     * show the device location page.
     */
    protected boolean shouldShowLocationPrompt() {
        return PreferenceListStore.getInstance(this).isEnabled(StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 1071, ""));
    }

    /**
     * Alert with the app name and the save-failure text; its onStart callback runs
     * navigateToLanding, so a failed save ends onboarding.
     */
    private void showSaveFailure() {
        DcsCallbackAdapter callback = new DcsCallbackAdapter() {
            @Override
            public void onStart() {
                try {
                    OnboardingSetupScreeen.this.navigateToLanding();
                } catch (OnboardingSetupScreeen$Exception e) {
                }
            }
        };
        String guard = "";
        int flow;
        String guard2;
        String title;
        if (Integer.parseInt("") != 0) {
            flow = 5;
            guard2 = "";
            title = null;
        } else {
            title = getString(R.string.app_appName_value);
            guard2 = "";
            flow = 11;
        }
        String message;
        if (flow != 0) {
            message = getString(R.string.onbaording_settings_save_failure_bodydescription1_text);
        } else {
            guard = guard2;
            message = null;
        }
        showAlertDialog(callback, title, message,
                Integer.parseInt(guard) != 0 ? null : getString(R.string.app_global_ok_text), null, null);
    }
}
