/*
 * Shows one card's list of transaction types with an on/off switch, in either an alert or a
 * control mode, and saves the user's choices back through an ActionRouter request. onCreate reads
 * the card id and starts cursor loader 0, and initViews inflates the layout, reads intent extras
 * and builds the sorted item list behind the adapter. When the card row arrives, onCursorLoaded
 * packs six integer columns into an array for showTransactionAlert. That method sets the switch
 * and item selection from bitmasks and records them as the starting state. The action button and
 * handleBack both lead to saveSettings, which sums the selected items into a mask and sends it,
 * and onData finishes the screen once the response reports success.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.beltera.mcs.ActionRouter;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CharJoiner;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.ListItemState;
import com.beltera.mcs.MerchantTransactionAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransactionAlertActivity extends BaseActivity implements View.OnClickListener {
	// Column projection for the cards loader
	static String[] projection;

	static {
		// If decoding throws the custom exception, it is swallowed and projection stays null,
		// which the CursorLoader then receives as its projection.
		try {
			projection = new String[]{StringDecoder2.decode(595, ""), StringDecoder2.decode(77, ""),
					StringDecoder2.decode(-24, ""), StringDecoder2.decode(203, ""),
					StringDecoder2.decode(4, ""), StringDecoder2.decode(115, ""),
					StringDecoder2.decode(18, ""), StringDecoder2.decode(777, ""),
					StringDecoder2.decode(164, ""), StringDecoder2.decode(1457, ""),
					StringDecoder2.decode(1131, ""), StringDecoder2.decode(110, "")};
		} catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
		}
	}

	/**
	 * Read from the intent in both onCreate and initViews; used in the loader selection and sent
	 * as a BigInteger by saveSettings, so it must hold decimal digits there or BigInteger throws
	 * NumberFormatException.
	 */
	private String cardId;
	protected TextView cardNumberText;
	private TextView statusTitle;
	private TextView alertDesc;
	private RelativeLayout rootLayout;
	protected ToggleButton toggleSwitch;
	private MerchantTransactionAdapter adapter;
	protected ListView transactionList;
	/**
	 * Raw entries from AppSettings, each expected to be a HashMap; buildItems turns each one into
	 * exactly one ListItemState, which setItemsEnabled relies on when it indexes items by
	 * rawItems' size.
	 */
	private List<Object> rawItems;
	/**
	 * Card records handed to hasCapability when deciding whether the current card may change these
	 * settings.
	 */
	private List<Object> cardRecords;
	// 5 shows the alert settings, 6 the control settings
	private int mode = 0;
	/**
	 * Result of the capability check in showTransactionAlert; in control mode it drives the
	 * dimming and enabling of the controls.
	 */
	protected boolean enabled = false;
	protected TextView restrictedAccessIntro;
	/**
	 * The same list object is given to the adapter, so changes made here show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ListItemState> items = new ArrayList<ListItemState>();
    /**
     * Optional intent extra; keys the AppSettings lists and the response message lookup, and stays
     * null when the extra is absent.
     */
    private String alertKey;

    /**
     * Orders items by ascending count: counts 3 and 7 give 3 - 7 = -4, so the item with count 3
     * sorts first. Equal counts give 0, and so does a swallowed exception.
     */
    private static int compareItems(ListItemState first, ListItemState second) {
        try {
            return first.getCount() - second.getCount();
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

	/**
	 * Attached only after showTransactionAlert has set the switch, so the first programmatic
	 * setChecked does not run onToggleChanged.
	 */
	@SuppressLint("RestrictedApi")
    CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> onToggleChanged(buttonView, isChecked);

	/**
	 * Snapshot of the switch and the selection mask taken in showTransactionAlert; handleBack
	 * compares the live state against them to decide whether anything changed.
	 */
	boolean initialChecked = false;
	int initialMask = 0;

	/**
	 * Visible text is the resolved issuer/account label plus a prefix and the trailing digits. The
	 * content description uses the "ending in" string and CharJoiner's form of the digits.
	 */
	private void showCardInfo(String accountType, String pan, String issuerName, String cardName) {
		if (pan != null) {
			// Spaces are removed before length is measured: "4111 1111 1111 1234" becomes 16
			// characters and then "1234"; a value of five or fewer characters, such as "12345", is
			// shown whole.
			pan = pan.replace(" ", "");
			if (pan.length() > 5) {
				pan = pan.substring(pan.length() - 4, pan.length());
			}
			cardNumberText.setContentDescription(new StringBuilder()

					.append(AppSettings.resolveValue(this.getApplicationContext(), issuerName, accountType))
					.append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CharJoiner.joinWithCommas(pan)).toString()

			);
			cardNumberText
					.setText(new StringBuilder()

							.append(AppSettings.resolveValue(this.getApplicationContext(), issuerName, accountType))
							.append(getString(R.string.app_card_number_prefix_text)).append(pan).toString()

					);
		}
        // User names are shown even when pan is null and the card number text is left untouched.
        OnDotAppUtils.showUserNames(this, cardName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
	}

	@SuppressLint("RestrictedApi")
	public void showTransactionAlert(String accountType, String pan, String firstName, String lastName, String issuerName,
									 int[] alertFeatures, String accountId) {
		int mask;
		initialChecked = false;
		initialMask = 0;
		// Arguments are positional: accountId, lastName and firstName fill the accountType,
		// issuerName and cardName parameters of showCardInfo.
		this.showCardInfo(accountId, pan, lastName, firstName);
		// Defaults to the auth capability bitmap and alertFeatures[5]; alert mode swaps in the
		// alert bitmap and alertFeatures[4]. Every mode other than 5, including the initial 0,
		// keeps these defaults.
		mask = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
		int featureFlags = alertFeatures[5];

		if (mode == 5) {
			mask = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
			featureFlags = alertFeatures[4];
		}

		if (mode == 5) {
			// Bit 3 of the flags word is the on/off state; saveSettings writes the same bit
			// position back through sumPowersOfTwo(new int[]{3}).
			boolean isSet = OnDotApiUtils.isBitSet(alertFeatures[0], 3);
			toggleSwitch.setChecked(isSet);
			updateToggleDescriptions();

			initialChecked = isSet;
			initialMask = alertFeatures[1];
			// Marks each item selected or not from the options mask, so the stored mask and the
			// initial list selection agree.
			setAllItemsChecked(alertFeatures[1]);
		} else {
			boolean isSet = OnDotApiUtils.isBitSet(alertFeatures[2], 3);
			toggleSwitch.setChecked(isSet);
			updateToggleDescriptions();

			initialChecked = isSet;
			initialMask = alertFeatures[3];
			setAllItemsChecked(alertFeatures[3]);
		}

		// Items are usable only while the switch is on; in control mode this is tightened again
		// below by the capability result.
		setItemsEnabled(toggleSwitch.isChecked());

		toggleSwitch.setOnCheckedChangeListener(checkedListener);
		restrictedAccessIntro.setVisibility(View.GONE);
		findViewById(R.id.line_1).setVisibility(View.GONE);

		// hasCapability combines cardRecords, the feature flags and the write mask chosen above;
		// any swallowed exception counts as not capable.
		if (isCapabilityEnabled(featureFlags, mask,
				StringDecoder2.decode(56, ""))) {
			enabled = true;
		} else {
			enabled = false;
		}
		// Only control mode reacts to the capability result; in alert mode, enabled is computed
		// but the controls stay at full opacity.
		if (mode == 6) {
			actionButton.setAlpha(enabled ? 1.0f : 0.4f);
			toggleSwitch.setAlpha(enabled ? 1.0f : 0.4f);
			statusTitle.setAlpha(enabled ? 1.0f : 0.4f);
            toggleSwitch.setEnabled(enabled);
            actionButton.setEnabled(this.enabled);
            setItemsEnabled(enabled && toggleSwitch.isChecked());

			// Without the capability, the restricted notice and its divider are shown and the save
			// button is hidden, so nothing can be submitted.
			if (!enabled) {
				restrictedAccessIntro.setVisibility(View.VISIBLE);
				findViewById(R.id.line_1).setVisibility(
						View.VISIBLE);
				actionButton.setVisibility(View.GONE);
			} else {
                restrictedAccessIntro.setVisibility(View.GONE);
            }
		}

	}

	/**
	 * Wraps the inherited hasCapability and turns the custom exception into false.
	 */
	private boolean isCapabilityEnabled(int flags, int mask, String actionType) {
		try {
			return hasCapability(cardRecords, flags, mask, actionType);
		} catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {

		}
		return false;
	}



	/**
	 * Runs on user toggles after the listener is attached. It re-shows the save button and enables
	 * or disables the items, then updates accessibility. When on, the list follows the switch and
	 * is focusable. When off, the list leaves accessibility and the save button follows the
	 * switch.
	 */
	private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {

		actionButton.setVisibility(View.VISIBLE);
		if (isChecked) {

            setItemsEnabled(true);

			transactionList
					.setAccessibilityTraversalAfter(R.id.transactionStatus);
			transactionList
					.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

			transactionList.setFocusable(true);
			// Unlike updateToggleDescriptions, this inserts a space before the state text and
			// leaves the switch's own description unchanged.
			rootLayout
					.setContentDescription(
							new StringBuilder()
									.append(statusTitle.getText()
											.toString())
									.append(alertDesc.getText().toString())
									.append(" ")
									.append(getString(R.string.toggle_checked))
					);

		} else {
            setItemsEnabled(false);

			actionButton.setAccessibilityTraversalAfter(R.id.transactionStatus);
			transactionList
					.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			transactionList.setFocusable(false);

			rootLayout
					.setContentDescription(
							new StringBuilder()
									.append(statusTitle.getText()
											.toString())
									.append(alertDesc
											.getText()
											.toString())
									.append(" ")
									.append(getString(R.string.toggle_unchecked))

					);

		}
	}


	/**
	 * Rebuilds items in place so the adapter's reference stays valid. A null or empty rawItems
	 * yields an empty list. Otherwise each map must have a count that parses as an int and a
	 * non-null merchant id, or parseInt and toString throw.
	 */
	private void buildItems() {
		if (items == null) {
			items = new ArrayList<ListItemState>();
		}
		items.clear();
		if (rawItems == null || rawItems.isEmpty()) {
		} else {
			for (Object obj : rawItems) {
				HashMap<String, Object> map = (HashMap<String, Object>) obj;
				Object countObj = map.get(StringDecoder
						.decodeString("", 4));
				int count = Integer.parseInt(countObj.toString());
				Object merchantIdObj = map.get(StringDecoder.decodeString(
						"", -42));

				String merchantId = merchantIdObj.toString();
				String merchantName = "";
				// The name is optional; when it is present and non-empty, a description formatted
				// with the merchant id is appended after a space.
				if (map.get(StringDecoder
						.decodeString("", 3)) != null) {
					merchantName = map.get(
							StringDecoder.decodeString("",
									47))
							.toString();
				}
				if (!TextUtils.isEmpty(merchantName)) {

					String display = String.format((getString(R.string.app_transactionAlerts_configurableDescription_string)),
							new Object[]{merchantId});

					// Every mode other than 5 uses the control description template instead of the
					// alert one.
					if (mode != 5) {
						display = String.format((getString(R.string.app_transactionControls_configurableDescription_string)),
								new Object[]{merchantId});
					}
					merchantName += " " + display;
				}

				items.add(
						new ListItemState(count, merchantId, merchantName));
			}
		}

		// Sorting after all entries are added puts the list in ascending count order before the
		// adapter displays it.
		Collections.sort(items, (o1, o2) -> compareItems(o1, o2));
	}

	/**
	 * Creates the router lazily, as saveSettings does, then sends a request carrying the card
	 * params for cardId.
	 */
	@Override
	public void onPreLayout() {
		if (requestRouter == null) {
			requestRouter = new ActionRouter(this,
					this);
		}

		requestRouter.send(
				StringDecoder2.decode(243, ""),
				requestRouter.createCardParams(
						cardId));

	}

	@Override
	@SuppressLint("RestrictedApi")
    public void initViews() {
		// setContentLayout must run before the findViewById calls below, which look up views
		// inside the inflated layout.
		LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decode(28, ""));

		View v = inflater.inflate(
				R.layout.layout_transaction_preference, null);

		setContentLayout(v);

		Intent intent = getIntent();
		// A missing extra defaults the mode to 5.
		mode = intent.getIntExtra(StringDecoder2.decode(165, ""), 5);
		cardId = getIntent().getStringExtra(StringDecoder2.decode(343, ""));
        // alertKey is only read when the extra exists and is non-null, so it stays null otherwise.
        if (getIntent().hasExtra(StringDecoder2.decode(351, "")) && getIntent().getStringExtra(StringDecoder2.decode(-121, "")) != null) {
            alertKey = getIntent().getStringExtra(StringDecoder2.decode(3, ""));
        }
        String pan = getIntent().getStringExtra(StringDecoder2.decode(649, ""));
        String firstName = getIntent().getStringExtra(StringDecoder2.decode(54, ""));
        String issuerName = getIntent().getStringExtra(StringDecoder2.decode(3, ""));
		TextView title = (TextView) this
				.findViewById(R.id.transaction_status_title);
		statusTitle = title;
		TextView desc = (TextView) this
				.findViewById(R.id.transaction_alert_desc);
		alertDesc = desc;
		restrictedAccessIntro = (TextView) this
				.findViewById(R.id.restricted_access_intro);
		// Only control mode replaces the status title text; alert mode keeps the layout's own
		// title and changes just the description.
		if (mode == 6) {
			statusTitle.setText(R.string.select_transaction_control);
			alertDesc
					.setText(R.string.app_preference_transactionControlDesc_text);
            setupTitleBar(true, true, false,
                    getString(R.string.transaction_control));
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_transaction_prefernce));
		} else {
            alertDesc
					.setText(R.string.app_preference_transactionAlertDesc_text);
            setupTitleBar(true, true, false,
                    getString(R.string.transaction_alert));
			Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_transaction_prefernce));
		}
		// The title bar icon is hidden and removed from accessibility; setAllItemsChecked and
		// setItemsEnabled repeat this each time they run.
		titleBarIcon.setVisibility(View.GONE);
		titleBarIcon.setFocusable(false);
		titleBarIcon.setClickable(false);
		titleBarIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		rootLayout = findViewById(R.id.layout);
		toggleSwitch = findViewById(R.id.transactionStatus);
        toggleSwitch.setChecked(false);
        transactionList = findViewById(R.id.transaction_alert_items);
		cardNumberText = findViewById(R.id.txtCardNumber);
		TextView headerText = this.findViewById(R.id.titlebar_text);
        // Needs rootLayout, toggleSwitch, transactionList and statusTitle assigned above, since it
        // reads or changes all of them.
        updateToggleDescriptions();

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

		// Order matters: lists load first, buildItems turns them into items, and only then is the
		// adapter created over that list.
		loadItems();
		buildItems();
		adapter = new MerchantTransactionAdapter(this,
				false, items);
		transactionList.setAdapter(adapter);
		// Items start disabled until the cursor data sets the real switch state.
		setItemsEnabled(false);
		titleBarView
				.setAccessibilityTraversalAfter(R.id.titlebar_text);

		titleBarView.setAccessibilityTraversalBefore(R.id.vfUserNames);
		headerText.setAccessibilityTraversalAfter(R.id.action_button);
		// Shows intent values straight away; onCursorLoaded replaces them once the card row loads.
		showCardInfo(alertKey, pan, issuerName, firstName);
	}

	/**
	 * Both lists are looked up by alertKey, which may be null here.
	 */
	protected void loadItems() {
		rawItems = AppSettings.getInstance().getList(
				getApplicationContext(),
				StringDecoder2.decode(259, ""),
				StringDecoder2.decode(3, ""), alertKey);

		cardRecords = AppSettings.getInstance().getList(
				getApplicationContext(),
				StringDecoder2.decode(21, ""),
				StringDecoder2.decode(1575, "")

				, alertKey);
	}

	/**
	 * Same accessibility wiring as onToggleChanged, used when the switch is set in code.
	 */
	protected void updateToggleDescriptions() {
		if (toggleSwitch.isChecked()) {
			transactionList
					.setAccessibilityTraversalAfter(R.id.transactionStatus);
			transactionList
					.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

			transactionList.setFocusable(true);
			rootLayout.setContentDescription(new StringBuilder()
					.append(statusTitle.getText().toString())
					.append(alertDesc.getText().toString())
					.append(getString(R.string.toggle_checked)));

		} else {
			actionButton
					.setAccessibilityTraversalAfter(R.id.transactionStatus);
			transactionList
					.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			transactionList.setFocusable(false);
			rootLayout.setContentDescription(new StringBuilder()
					.append(statusTitle.getText().toString())
					.append(alertDesc.getText().toString())
					.append(getString(R.string.toggle_unchecked)));

		}

		// The switch is announced using the status title text.
		toggleSwitch.setContentDescription(statusTitle.getText().toString());
	}

	/**
	 * An item is selected when the mask has the bit numbered by its getTotalCount. saveSettings
	 * sums the same positions, so loading and saving round-trip.
	 */
	public void setAllItemsChecked(int mask) {
		if (null != items && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
                items.get(i).setVisible(false);
                if (OnDotApiUtils.isBitSet(mask, items.get(i).getTotalCount())) {
                    items.get(i).setVisible(true);
                }
			}
			// Only runs when items exist; the adapter must already be built by initViews.
			adapter.notifyDataSetChanged();
		}
		titleBarIcon.setVisibility(View.GONE);
		titleBarIcon.setFocusable(false);
		titleBarIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

	}

	/**
	 * Passes false, so a successful save later ends through setResult(111) and finish in
	 * handleResponse, not finishScreen.
	 */
	@Override
	public void onBackPressed() {
		try {
			handleBack(false);
		} catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_button:
			// false keeps the check that the switch cannot be on with nothing selected.
			saveSettings(false);
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // childScreen is set before loader 0 is started through the base class.
        childScreen = true;
        Intent intent = getIntent();
        cardId = intent.getStringExtra(StringDecoder.decodeString("", 427));

        this.initLoaders(new int[]{0});
    }

	@Override
	public androidx.loader.content.Loader onCreateLoader(int loader,
			Bundle bundle) {
		// Only id 0 builds a loader, which selects from CardsProvider by appending cardId to the
		// decoded selection text; any other id returns null.
		switch (loader) {
		case 0:
            try {
				return new androidx.loader.content.CursorLoader(this,
						CardsProvider.CONTENT_URI, projection,
						StringDecoder2.decode(92, "")
								+ cardId + "",
						null, null);
			} catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
			}
		}
		return null;
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Null data, an error the base class handles, or missing response data each end processing
        // early.
        if (data == null)
            return;
        String hub = getHub(data);
        if (isErrorHandled(hub)) {
            return;
        }
        Map<String, Object> dataMap = getResponseData(data);
        if (dataMap == null) {
            return;
        }
        int error = getResultCode(dataMap);
        handleResponse(dataMap, error);
        // Result code 4 on the matching hub is treated as partial success and shown as a message.
        if (hub.equalsIgnoreCase(StringDecoder2.decode(3, ""))
                && error == 4) {
            showMessage(getApplicationContext()
                    .getString(
                            R.string.app_partial_success_cardlist), true);
        }
    }

    /**
     * Codes -1 and 2 show a non-empty message. Code 0 finishes, through finishScreen if a back
     * request is pending, otherwise with result 111. Other codes only return the message, and a
     * swallowed exception returns null.
     */
    private String handleResponse(final Map<String, Object> dataMap, final int error) {
        try {
            final String message = getResponseMessage(dataMap,
                    alertKey);
            switch (error) {
                case -1:
                case 2:
                    if (message.length() > 0)
                        showMessage(message, false);
                    break;
                case 0:
                    if (backRequested) {
                        finishScreen(backRequested);
                    } else {
                        setResult(111);
                        finish();
                    }
                    break;
            }
            return message;
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }
        return null;
    }

    @Override
	public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        try {
            // The loader result is cast to Cursor, so a non-Cursor result would throw
            // ClassCastException.
            onCursorLoaded(loader, (Cursor) data);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }
    }

	@Override
    protected void onResume() {
        try {
            super.onResume();
            // Calls onPostResume directly, which asks the base class to refresh after 1000 ms.
            onPostResume();
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleRefresh(1000L);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
	public void onCursorLoaded(androidx.loader.content.Loader loader,
			Cursor cursor) {
		super.onCursorLoaded(loader, cursor);

		if (cursor != null) {
			if (loader.getId() == 0) {
				// Every row calls showTransactionAlert, so with several rows the last one decides
				// the screen state.
				while (cursor.moveToNext()) {
					String accountType = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(133, "")));
					String pan = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(3, "")));
					String firstName = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(26, "")));
					String issuerName = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(3, "")));
					int alertFlags = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(95, "")));
					int alertOptions = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(13, "")));
					int controlFlags = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(3, "")));
					int controlOptions = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(41, "")));
					int alertCapabilities = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(127, "")));
					int authCapabilities = cursor
							.getInt(cursor
									.getColumnIndex(StringDecoder2.decode(1849, "")));
					String lastName = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(-27, "")));
					String accountId = cursor
							.getString(cursor
									.getColumnIndex(StringDecoder2.decode(-2, "")));
					// Slot order must match what showTransactionAlert reads: 0 alert flags, 1
					// alert options, 2 control flags, 3 control options, 4 alert capabilities, 5
					// auth capabilities.
					int[] mode_for_alert = new int[6];
					mode_for_alert[0] =
					        alertFlags;
					mode_for_alert[1] =
					        alertOptions;
					mode_for_alert[2] = controlFlags;
					mode_for_alert[3] =
					        controlOptions;
					mode_for_alert[4] =
					        alertCapabilities;
					mode_for_alert[5] =
					        authCapabilities;


                    showTransactionAlert(accountType, pan, firstName, lastName,
                            issuerName, mode_for_alert, accountId);
                }
			}
		}
	}

	/**
	 * Nothing to release, since the cursor is only read inside onCursorLoaded.
	 */
	@Override
	public void onLoaderReset(androidx.loader.content.Loader loader)
    {
    }

    /**
     * hideKeyboard works as a skip-validation flag: false enforces at least one selection when the
     * switch is on, while confirmListener passes true. Selected items are summed into
     * merchantLocktype, and bit 3 stands for the switch.
     */
    protected void saveSettings(boolean hideKeyboard) {
        if (requestRouter == null) {
            requestRouter = new ActionRouter(
                    this, this);
        }

        Iterator<ListItemState> alertItemsIter = items.iterator();
        int merchantLocktype = 0;
        ListItemState tempItem = null;
        while (alertItemsIter.hasNext()) {
            tempItem = alertItemsIter
                    .next();
            if (tempItem.isVisible()) {
                merchantLocktype += OnDotApiUtils.sumPowersOfTwo(new int[]{tempItem.getTotalCount()});
            }
        }
        int flagValue = toggleSwitch.isChecked() ? OnDotApiUtils.sumPowersOfTwo(new int[]{3}) : 0;

        // With the switch on and no selection, only an informational dialog is shown and nothing
        // is sent.
        if (toggleSwitch.isChecked() && merchantLocktype == 0 && !hideKeyboard) {
            String errorMessage = getString(R.string.app_alertpreferene_enableAtleastOneTransactionType_text);
            if (mode == 6) {
                errorMessage = getString(R.string.app_controlpreferene_enableAtleastOneTransactionType_text);
            }

            showAlertDialog(null,
                    getString(R.string.app_appName_value), errorMessage, getString(R.string.app_global_ok_text), null, null);
            return;
        }

        Map<String, Object> dataMap = new HashMap<>();

        // Throws NumberFormatException if cardId is null or not a decimal number.
        dataMap.put(StringDecoder.decodeString("", 6), new BigInteger(cardId));
        // Control mode nests the flag and mask in one property map, and any other mode nests them
        // in another; both use the same values computed above.
        if (mode == 6) {
            dataMap.put(StringDecoder.decodeString("", 2013), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));
            Map<String, Object> controlProperties = new HashMap<>();
            controlProperties.put(StringDecoder.decodeString("", 6), OnDotApiUtils.sumPowersOfTwo(new int[]{3}));
            controlProperties.put(StringDecoder.decodeString("", 225),
                    flagValue);
            controlProperties.put(StringDecoder.decodeString("", 1007),
                    merchantLocktype);

            dataMap.put(StringDecoder.decodeString("", 6), controlProperties);
        } else {
            dataMap.put(StringDecoder.decodeString("", 4), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            Map<String, Object> authProperties = new HashMap<>();
            authProperties.put(StringDecoder.decodeString("", 1755), OnDotApiUtils.sumPowersOfTwo(new int[]{3}));
            authProperties.put(StringDecoder.decodeString("", 961),
                    flagValue);
            authProperties.put(StringDecoder.decodeString("", 1701),
                    merchantLocktype);
            dataMap.put(StringDecoder.decodeString("", 27),
                    authProperties);

        }

        requestRouter.send(StringDecoder.decodeString("", 6), dataMap);

	}

    /**
     * Walks rawItems' size while indexing items, which buildItems keeps equal. Disabling also
     * marks every item selected, and the adapter is told whether rows can be selected.
     */
    public void setItemsEnabled(boolean enabled) {
        try {
            if (rawItems != null && !rawItems.isEmpty()) {
                for (int i = 0; i < rawItems.size(); i++) {
                    items.get(i)
                            .setEnabled(enabled);
                    if (!enabled) {
                        items.get(i)
                                .setSelected(true);
                    }
                }
                adapter.setSelectable(enabled);
                adapter.notifyDataSetChanged();
            }
            titleBarIcon.setVisibility(View.GONE);
            titleBarIcon.setFocusable(false);
            titleBarIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
        }

	}

	/**
	 * Compares the live state with the snapshot from showTransactionAlert. Any change while the
	 * switch is on triggers the confirm dialog when something is selected. With nothing selected,
	 * it calls saveSettings(false), which stops at the "select at least one" dialog. Turning the
	 * switch off only asks when it was on before. With no change, the screen finishes.
	 */
	@Override
	public void handleBack(boolean isBack) {
		backRequested = isBack;
		int localFlags = 0;
		Iterator<ListItemState> alertItemsIter = items.iterator();
		ListItemState tempItem = null;
		while (alertItemsIter.hasNext()) {
			tempItem = alertItemsIter
					.next();
			if (tempItem.isVisible()) {
				localFlags += OnDotApiUtils.sumPowersOfTwo(new int[]{tempItem.getTotalCount()});
			}
		}

		if (toggleSwitch.isChecked()) {
			if (initialChecked != toggleSwitch.isChecked()) {
				if (localFlags != 0) {
					showAlertDialog((DialogCallback) confirmListener,
							getString(R.string.app_appName_value),
							getString(R.string.confirm_changes_save),
							getString(R.string.app_global_yes_text),
							getString(R.string.app_global_no_text), null
					);
				} else {
					saveSettings(false);
				}
				return;
			}
			// Reached only when the switch is on and unchanged; mask changes made while the switch
			// is off are not checked.
			if (initialMask != localFlags) {
				if (localFlags != 0) {
					showAlertDialog((DialogCallback) confirmListener,
							getString(R.string.app_appName_value),
							getString(R.string.confirm_changes_save),
							getString(R.string.app_global_yes_text),
							getString(R.string.app_global_no_text), null
					);
				} else {
					saveSettings(false);
				}
				return;
			}

		} else if (!toggleSwitch.isChecked()) {
			{
				if (initialChecked != toggleSwitch.isChecked()) {
					showAlertDialog((DialogCallback) confirmListener,
							getString(R.string.app_appName_value),
							getString(R.string.confirm_changes_save),
							getString(R.string.app_global_yes_text),
							getString(R.string.app_global_no_text),
							null);
					return;
				}
			}
		}
		finishScreen(isBack);
	}

    /**
     * onStart saves with validation skipped and, for a back request, finishes at once without
     * waiting for the response; otherwise handleResponse finishes on success. onStop finishes
     * without saving.
     */
    DialogCallback confirmListener = new DialogCallback() {

		@Override
		public void onStart() {
			saveSettings(true);

			if (backRequested) {
				finishScreen(backRequested);
			}
		}

		@Override
		public void onStop() {
			try {
                finishScreen(backRequested);
			} catch (TransactionAlertActivity$ArrayOutOfBoundsException ignored) {
			}
		}
	};
}
