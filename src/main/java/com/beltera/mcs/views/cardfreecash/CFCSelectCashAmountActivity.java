/*
 * Lets the user choose a card-free cash amount, either from five preset buttons (20, 40, 60, 80,
 * 100) or as a typed other amount, then sends it as a request. On a successful reply that carries
 * an access code, it opens the access code screen. onCreate starts loader 0, which reads the
 * card's row from the cards provider to show the card name, last digits, user names and currency
 * symbol. initViews reads card number, token, currency and any prior status from the intent
 * extras, wires the controls, and preselects the button that matches a saved amount. The chosen
 * amount is held as text in cashOtherInput, even for presets, and otherAmountSelected picks which
 * validation applies.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.CardActionHandler;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.widgets.CashButtonGroup;
import com.beltera.mcs.widgets.CashRadioButton;
import com.beltera.mcs.views.BaseActivity;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class CFCSelectCashAmountActivity extends BaseActivity implements View.OnClickListener
{
	private String cardNumber;
    private String cardToken;
    private String currencyCode;
	/**
	 * Status passed in through the intent. It supplies the maximum amount and any previously
	 * chosen amount. initViews treats a null status as a maximum of 0 with nothing preselected.
	 */
	private CardFreeCashStatus cashStatus;

    private RelativeLayout amountLayout;
    private CashButtonGroup cashButtonGroup;
    private CashRadioButton cashButton20, cashButton40, cashButton60, cashButton80, cashButton100, cashButtonOther;
    /**
     * Package-private so AmountTextWatcher can show or hide it and route focus through it.
     */
    ImageButton clearButton;
    private LinearLayout layoutLinkContainer;
    private TextView findAtmLink, howItWorksLink, cardNumberView, currencySymbolView;
    private Button getCodeButton;
    private InfoLabelField infoCashField;
    /**
     * Package-private so AmountTextWatcher can read it. It holds the amount text for presets as
     * well as typed amounts, and submission and handleCardResult both parse it.
     */
    EditText cashOtherInput;
    /**
     * True while the Other button is active. onSubmitAmount then applies the maximum and
     * multiple-of-20 checks; otherwise it only checks that a value is present.
     */
    boolean otherAmountSelected = false;
    /**
     * One listener shared by all six cash buttons. It is created in the constructor so it exists
     * before setupButtons attaches it.
     */
    View.OnClickListener clickListener;

	public CFCSelectCashAmountActivity()
	{
		super();
		clickListener = view -> onCashButtonClicked(view);
	}

	/**
	 * Checks the tapped button and unchecks the rest. For Other, it opens free entry with an empty
	 * field. For a preset, it closes free entry and writes the preset value into the field; for
	 * example, tapping buttonCash60 leaves "60" in cashOtherInput.
	 */
	private void onCashButtonClicked(View view)
	{
		int id = view.getId();
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
            selectCashButton((CashRadioButton) view);
		}
		if (id == R.id.buttonCashOther)
		{
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                otherAmountSelected = true;
			}
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                toggleAmountInput(true);
			}
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                BaseActivity.setEditable(cashOtherInput, true);
			}
            // Emptying the text also makes AmountTextWatcher hide the clear button.
            cashOtherInput.setText("");
		}
		else
		{
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                otherAmountSelected = false;
			}
            toggleAmountInput(false);
			int amount = 1;
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
				amount = amountForButtonId(id);
			}
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                // The preset is stored as text so that later steps parse it exactly like a typed
                // amount.
                cashOtherInput.setText(amount + "");
			}
		}

        // Puts the cursor after the last character, for example after "60".
        cashOtherInput.setSelection(cashOtherInput.getText().length());
	}

	/**
	 * Maps a preset button id to its amount: 20, 40, 60, 80 or 100. Any other id, buttonCashOther
	 * included, falls through and gives 0.
	 */
	private int amountForButtonId(int id)
    {
		int amount = 0;
		try
		{
		    if (id == R.id.buttonCash20)
		    {
			    return 20;
		    }

		    if (id == R.id.buttonCash40)
		    {
			    return 40;
		    }

		    if (id == R.id.buttonCash60)
		    {
			    return 60;
		    }

		    if (id == R.id.buttonCash80)
		    {
			    return 80;
		    }

		    if (id == R.id.buttonCash100)
		    {
                amount = 100;
		    }
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
		return amount;
	}

	/**
	 * Registered on the button group in setupButtons. Selection itself is done by
	 * onCashButtonClicked.
	 */
	private static void onCashGroupCheckedChange(View group, View checkedButton, boolean isChecked,
			int index)
	{

	}

	/**
	 * With inputMode true, it hides the preset group and links, shows the info field and amount
	 * layout, focuses the field and opens the keyboard. With false, it restores the group and
	 * links, hides the info field and amount layout, and closes the keyboard. In both cases the
	 * input method service comes from the application context.
	 */
	private void toggleAmountInput(boolean inputMode)
	{
		if (inputMode)
		{
			int groupVisibility = 0;
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                groupVisibility = View.GONE;
			}
            cashButtonGroup.setVisibility(groupVisibility);
            infoCashField.setVisibility(View.VISIBLE);
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                layoutLinkContainer.setVisibility(View.GONE);
			}
            amountLayout.setVisibility(View.VISIBLE);
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                cashOtherInput.requestFocus();
			}

			InputMethodManager imm = null;
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                imm = (InputMethodManager) MCSApplicationInstance
					.getAppContext().getSystemService(StringDecoder2.decodeString(19 * 47, ""));
			}

            // Focus is requested above first so the keyboard opens for the field that now holds
            // focus.
            imm.showSoftInput(cashOtherInput, 0);
		}
		else
		{
			int groupVisibility = 0;
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                groupVisibility = View.VISIBLE;
			}

            cashButtonGroup.setVisibility(groupVisibility);
            infoCashField.setVisibility(View.GONE);
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                layoutLinkContainer.setVisibility(groupVisibility);
			}

			InputMethodManager imm = null;
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
                amountLayout.setVisibility(View.GONE);
                imm = (InputMethodManager) MCSApplicationInstance
					.getAppContext().getSystemService(StringDecoder2.decodeString(1045, ""));
			}

            // Hiding uses the field's window token, so the field must be attached to a window.
            imm.hideSoftInputFromWindow(cashOtherInput.getWindowToken(), 0);
		}
	}

	/**
	 * Provides radio behaviour by hand. It resets all six buttons to unchecked with the normal
	 * text colour, then checks the given one and gives it the primary button text colour. The
	 * reset must come first, or the chosen button would be cleared along with the others.
	 */
	private void selectCashButton(CashRadioButton button)
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton20.setChecked(false);
		}
		int color = ContextCompat.getColor(this, R.color.color_app_text);
		cashButton20.setTextColor(color);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton40.setChecked(false);
		}
		cashButton40.setTextColor(color);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton60.setChecked(false);
		}
		cashButton60.setTextColor(color);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton80.setChecked(false);
		}
		cashButton80.setTextColor(color);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton100.setChecked(false);
		}
		cashButton100.setTextColor(color);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButtonOther.setChecked(false);
		}
		cashButtonOther.setTextColor(color);
		button.setChecked(true);
		button.setTextColor(ContextCompat.getColor(this, R.color.color_primary_button_text));
	}

	/**
	 * Starts a single loader with id 0; onCreateLoader builds a loader only for that id.
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		int[] loaderIds = null;
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			loaderIds = new int[1];
		}
		loaderIds[0] = 0;
		initLoaders(loaderIds);
	}

	/**
	 * restoreState runs before setupButtons because button labels and the info text are formatted
	 * with currencyCode, which falls back to the default currency resource when missing.
	 * Preselection compares the saved amount exactly: 40.0 checks cashButton40, while 50.0 checks
	 * Other, puts "50" in the field and opens free entry.
	 */
	@Override
	public void initViews()
	{
		String actionBarName = null;
		LayoutInflater inflater = null;
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 945));
		}
		View contentView = inflater.inflate(R.layout.activity_select_cash_amount, null);
		setContentLayout(contentView);
	    Intent intent = getIntent();
    	restoreState(intent.getExtras());
		if (TextUtils.isEmpty(currencyCode))
		{
            currencyCode = getString(R.string.default_currency);
		}
    	findViews();
		setupButtons();
		actionBarName = getString(R.string.cfc_select_cash_amount);
    	setupToolbar(true, false, false, actionBarName);
    	
    	// The maximum shown in the info label comes from the passed status, or 0 when there is
    	// none.
    	updateInfoLabel(cashStatus != null ? cashStatus.getMaxAmount() : 0.0);
    	
    	// Only a positive saved amount is restored; 0 or below leaves no button checked.
    	if (cashStatus != null && cashStatus.getAmount() > 0.0)
    	{
    		// The int cast drops any fraction, so a saved 45.5 shows as "45" and then selects
    		// Other.
    		cashOtherInput.setText(String.valueOf((int) cashStatus.getAmount()));

    		if (cashStatus.getAmount() == 20.0)
    		{
    	    	otherAmountSelected = false;
    	    	selectCashButton(cashButton20);
    	    	
    		}
    		else if (cashStatus.getAmount() == 40.0)
    		{
    			otherAmountSelected = false;
    	    	selectCashButton(cashButton40);
    	    	
    		}
    		else if (cashStatus.getAmount() == 60.0)
    		{
    			otherAmountSelected = false;
    	    	selectCashButton(cashButton60);
    	    	
    		}
    		else if (cashStatus.getAmount() == 80.0)
    		{
    			otherAmountSelected = false;
    	    	selectCashButton(cashButton80);
    	    	
    		}
    		else if (cashStatus.getAmount() == 100.0)
    		{
    			otherAmountSelected = false;
    	    	selectCashButton(cashButton100);
    	    	
    		}
    		else
    		{
    			otherAmountSelected = true;
    	    	selectCashButton(cashButtonOther);
    	    	toggleAmountInput(true);
    		}
    	}
    	// Sets where forward keyboard focus goes after the data flipper.
    	findViewById(R.id.vfData).setNextFocusForwardId(R.id.textView48);
	}

	/**
	 * Copies each value from the extras only when its key is present, so a missing key leaves that
	 * field null. A null bundle leaves all four fields unset. The keys come from StringDecoder.
	 */
	private void restoreState(Bundle bundle)
	{
		if (bundle != null)
		{
			try
			{
				if (bundle.containsKey(StringDecoder.decodeString("", 56)))
				{
					cardNumber = bundle.getString(StringDecoder.decodeString("", 3));
				}

				if (bundle.containsKey(StringDecoder.decodeString("", 57)))
				{
					cardToken = bundle.getString(StringDecoder.decodeString("", 585));
				}

				if (bundle.containsKey(StringDecoder.decodeString("", 649)))
				{
					currencyCode = bundle.getString(StringDecoder.decodeString("", 25));
				}
				if (bundle.containsKey(StringDecoder.decodeString("", 5)))
				{
					cashStatus = (CardFreeCashStatus) bundle.getSerializable(StringDecoder.decodeString("", 194));
				}
			}
			catch (CFCSelectCashAmountActivity$ParseException e)
			{
			}
		}
	}

	/**
	 * Packs card number, token, status and currency code as extras, which restoreState reads back.
	 * The status travels as a Serializable extra.
	 */
	public static Intent createIntent(Context context, String cardNumber, String cardToken, CardFreeCashStatus cashStatus, String currencyCode)
	{
		Intent intent = new Intent(context, CFCSelectCashAmountActivity.class);
		if (Integer.parseInt("") != 0)
		{

		}
		else
		{
			intent.putExtra(StringDecoder2.decodeString(6, ""), cardNumber);
		}
		intent.putExtra(StringDecoder2.decodeString(134, ""), cardToken);
		if (Integer.parseInt("") != 0)
		{

		}
		else
		{
			intent.putExtra(StringDecoder2.decodeString(183, ""), cashStatus);
		}
		intent.putExtra(StringDecoder2.decodeString(1947, ""), currencyCode);
		return intent;
	}
	
	/**
	 * Creates and starts the action handler on the first submit and reuses it afterwards. The card
	 * number is sent as a BigInteger, so new BigInteger throws NumberFormatException if it holds
	 * anything but an optional sign and digits. The reply arrives in onData.
	 */
	private void submitAmount(double amount)
	{
		if (actionHandler == null)
		{
		    (actionHandler = new CardActionHandler(this, this)).start();
		}

		Map<String, Object> requestData = new HashMap<String, Object>();
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			requestData.put(StringDecoder2.decodeString(629, ""), new BigInteger(cardNumber));
		}
		requestData.put(StringDecoder2.decodeString(63, ""), amount);
		actionHandler.sendRequest(StringDecoder2.decodeString(-6, ""), requestData);
	}
	
	/**
	 * Consumes only the Done action, which closes the keyboard. Other actions return false so the
	 * system keeps its default handling.
	 */
	private boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			try
			{
				onKeyboardDone();
				return true;
			}
			catch (CFCSelectCashAmountActivity$ParseException e)
			{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * For an other amount, it rejects empty text, then amounts above the status maximum, then
	 * values that are not a positive multiple of 20. For example, with a maximum of 200, 130
	 * passes the maximum check but 130 % 20 = 10 fails, while 140 is submitted. A preset only
	 * needs non-empty text.
	 */
	private void onSubmitAmount()
	{
		String amountText = null;
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			amountText = cashOtherInput.getText().toString();
		}
		double amount;
		if (otherAmountSelected)
		{
			if (TextUtils.isEmpty(amountText))
			{
				showErrorDialog(getString(R.string.cfc_validation_text_enter_cash_amount));
                return;
	        }
			amount = parseAmount(amountText);
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
				if (amount > cashStatus.getMaxAmount())
				{
					String message = null;
					int value = 1;
					if (Integer.parseInt("")!=0)
					{

					}
					else
					{
				         message = getString(R.string.cfc_validation_text_above_max_amount);
				         value = 2;
					}
					// The two format arguments are the currency code and the rounded maximum; for
					// example, 299.6 becomes 300.
					Object[] args = new Object[value];
					if (Integer.parseInt("")!=0)
					{

					}
					else
					{
						args[0] = currencyCode;
					}
					if (Integer.parseInt("")!=0)
					{

					}
					else
					{
						args[1] = (int) Math.round(cashStatus.getMaxAmount());
					}
					showErrorDialog(String.format(message, args));
					return;
				}
			}
			if (isNotMultipleOf20(amount))
			{
				String message = null;
				if (Integer.parseInt("")!=0)
				{

				}
				else
				{
					message = getString(R.string.cfc_validation_text_multiple);
				}
				Object[] args = new Object[1];
				args[0] = currencyCode;
				showErrorDialog(String.format(message, args));
				return;
			}
		}
		else
		{
			if (TextUtils.isEmpty(amountText))
			{
				showErrorDialog(getString(R.string.cfc_validation_text_select_cash_amount));
	            return;
			}
			amount = parseAmount(amountText);
		}
		submitAmount(amount);
	}
	
	/**
	 * Removes a fixed substring through replaceText, then parses what remains as a double. The
	 * catch path returns 0.0, which isNotMultipleOf20 rejects.
	 */
	private double parseAmount(String val)
	{
		try
		{
			return Double.parseDouble(replaceText(val, StringDecoder.decodeString("", 34), ""));
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
			return 0.0;
		}
	}

	/**
	 * The get-code button submits, tapping the amount field reopens free entry, and the two links
	 * open the website confirmation or the enrollment screen.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.buttonGetCode)
		{
			onSubmitAmount();
		}
		else if (v.getId() == R.id.editTextCashOther)
		{
			toggleAmountInput(true);
		}
		else if (v.getId() == R.id.find_atm_link)
		{
			confirmOpenWebsite();
		}
		else if (v.getId() == R.id.how_it_works_link)
		{
			openEnrollment();
		}
	}
	
	/**
	 * Shows a confirm alert with OK and Cancel. The callback's onStart opens the external site,
	 * and showAlert decides when that callback runs.
	 */
	private void confirmOpenWebsite()
	{
		try
		{
			DialogCallback dialogCallback = new DialogCallback()
			{
				
				@Override
				public void onStart()
				{
					try
					{
						openExternalWebsite();
					}
					catch (CFCSelectCashAmountActivity$ParseException e)
					{
					}
				}
			};

			showAlert(dialogCallback, Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value),
					getString(R.string.cfc_alert_message_opening_external_website),
					Integer.parseInt("") != 0 ? null : getString(R.string.app_global_ok_text),
					getString(R.string.app_global_cancel_text), null);
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}
	
	/**
	 * Starts an activity for an intent whose action and URI string both come from StringDecoder.
	 */
	private void openExternalWebsite()
	{
		String url = null;
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			url = StringDecoder.decodeString("", 5);
		}
		startActivity(new Intent(StringDecoder.decodeString("", 275), Uri.parse(url)));
	}
	
	/**
	 * Opens enrollment with the same card, token, status and currency this screen received, with
	 * the final flag set to true.
	 */
	private void openEnrollment()
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			startActivity(CFCEnrollActivity.newIntent(this, cardNumber, cardToken, cashStatus, currencyCode, true));
		}
	}
	
	/**
	 * Launches the access code error screen with request code 7098, which onReceiveActivityResult
	 * matches to retry the submit.
	 */
	private void openAccessCodeError()
	{
		ActivityResultHelper resultHelper = getResultHelper();
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			resultHelper.launch(CFCAccessCodeErrorActivity.newIntent(this,
					cardNumber, cardToken, cashStatus), 7098, this);
		}
	}
	
	/**
	 * Lets handleCommonAction consume shared actions first. A non-zero status code opens the error
	 * screen. A zero code with the matching action name goes to handleCardResult. A null result
	 * map is ignored.
	 */
	@Override
	public void onData(Map<String, Object> data)
	{
		try
		{
			Map<String, Object> result = getResponseData(data);
			String action = null;

			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
				action = getResponseAction(data);
			}
			if (handleCommonAction(action))
			{
				return;
			}

			if (result != null)
			{
				int responseCode = getStatusCode(result);
			    if (responseCode != 0)
			    {
			    	openAccessCodeError();
			    }
			    else if (action.equalsIgnoreCase(StringDecoder2.decodeString(48, "")))
			    {
			    	handleCardResult(result);
			    }
			}
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}
	
	/**
	 * Builds a fresh status from the nested access code map. It acts only when that value is a Map
	 * and the access code is non-empty. The new status takes its amount from the field and its
	 * maximum from the current status, then ShowAccessCodeActivity opens. finish removes this
	 * screen so Back does not return to it.
	 */
	private void handleCardResult(Map<String, Object> data)
	{
		Map<String, Object> accessCodeData = null;
		if (data.containsKey(StringDecoder.decodeString("", 156)))
		{
			Object accessCodeObject = data.get(StringDecoder.decodeString("", 407));
		    accessCodeData = (accessCodeObject instanceof Map)
		        ? (Map<String, Object>) accessCodeObject : null;
		}
		if (accessCodeData != null)
		{
			CardFreeCashStatus cashStatus = CardFreeCashStatus.create(accessCodeData);
			if (!TextUtils.isEmpty(cashStatus.getAccessCode()))
			{
				cashStatus.setAmount(parseAmount(cashOtherInput.getText().toString()));
				if (Integer.parseInt("")!=0)
				{

				}
				else
				{
					cashStatus.setMaxAmount(this.cashStatus.getMaxAmount());
				}
				startActivity(ShowAccessCodeActivity.createIntent(this, cardNumber, cardToken, cashStatus,
					currencyCode));
				finish();
			}
		}
	}
	
	/**
	 * Zero counts as invalid. For example, 60 % 20 = 0 is accepted, 50 % 20 = 10 is rejected, and
	 * 20.5 leaves 0.5 and is rejected.
	 */
	private boolean isNotMultipleOf20(double amount)
	{
		return amount == 0.0 || amount % 20.0 != 0.0;
	}
	
	/**
	 * Keeps the label text, adds a newline, then adds the maximum line with the currency code and
	 * the amount rounded to a whole number, so 150.4 shows as 150.
	 */
	private void updateInfoLabel(double maxAmount)
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			infoCashField.setValue(new StringBuilder()
			.append(infoCashField.getLabelText()).append("\n")
				.append(getString(R.string.card_free_cash_max_amount, new Object[]
						{ currencyCode, (int) Math.round(maxAmount) }))
						.toString());
		}
	}
	
	/**
	 * Must run before setupButtons and any visibility toggle, since those use these view fields.
	 */
	private void findViews()
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			layoutLinkContainer = findViewById(R.id.layout_link_container);
		}
		amountLayout = findViewById(R.id.amount_layout);
		findAtmLink = findViewById(R.id.find_atm_link);
		howItWorksLink = findViewById(R.id.how_it_works_link);

    	cashButtonGroup = findViewById(R.id.layoutCashButtons);
    	cashButton20 = findViewById(R.id.buttonCash20);
    	cashButton40 = findViewById(R.id.buttonCash40);
    	cashButton60 = findViewById(R.id.buttonCash60);
    	cashButton80 = findViewById(R.id.buttonCash80);
    	cashButton100 = findViewById(R.id.buttonCash100);
    	cashButtonOther = findViewById(R.id.buttonCashOther);
    	getCodeButton = findViewById(R.id.buttonGetCode);
    	cashOtherInput = findViewById(R.id.editTextCashOther);
        clearButton = findViewById(R.id.clear_text);
    	cardNumberView = findViewById(R.id.txtCardNumber);
		currencySymbolView = findViewById(R.id.textCurrencySymbol);
		infoCashField = findViewById(R.id.info_cash);
	}
	
	/**
	 * Formats each preset label with currencyCode and gives all cash buttons the shared
	 * clickListener. The get-code button and both links route to onClick. The info field's first
	 * value is the multiple-of-amount text for the currency.
	 */
	private void setupButtons()
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
            cashButtonGroup.setOnCheckedChangeListener((view, view1, b, i) -> onCashGroupCheckedChange(view,view1,b,i));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton20.setText(String.format(getString(R.string.cfc_button_20), new Object[]
					{ currencyCode }));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton20.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton40.setText(String.format(getString(R.string.cfc_button_40), new Object[]
					{ currencyCode }));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton40.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton60.setText(String.format(getString(R.string.cfc_button_60), new Object[]
					{ currencyCode }));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton60.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton80.setText(String.format(getString(R.string.cfc_button_80), new Object[]
				{ currencyCode }));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton80.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton100.setText(String.format(
			getString(R.string.cfc_button_100), new Object[]
				{ currencyCode }));
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButton100.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashButtonOther.setOnClickListener(clickListener);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			getCodeButton.setOnClickListener(this);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
	       setupOtherAmountInput();
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			findAtmLink.setOnClickListener(this);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			howItWorksLink.setOnClickListener(this);
		}
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			infoCashField.setValue(String.format(getString(R.string.card_free_cash_multiple),
					new Object[] { currencyCode }));
		}
	}
	
	/**
	 * Wires the amount field for taps, the keyboard Done action and text changes through
	 * AmountTextWatcher, and wires the clear button.
	 */
	private void setupOtherAmountInput()
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashOtherInput.setOnClickListener(this);
		}
		cashOtherInput.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView,i,keyEvent));
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashOtherInput.addTextChangedListener(new AmountTextWatcher(this));
		}
		clearButton.setOnClickListener(view -> onClearClicked(view));
	}
	
	/** Shows the view while the flag is set, else removes it from the layout. */
	void setViewVisible(boolean visible, View view)
	{
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The keyboard's Done key closes the keyboard. */
	private void onKeyboardDone()
	{
		hideKeyboard();
	}

	/**
	 * Empties the field, hides the clear button, keeps focus in the field and sends forward focus
	 * to the info layout. This matches what AmountTextWatcher sets for an empty field.
	 */
	private void onClearClicked(View v)
	{
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashOtherInput.setText("");
		}
		clearButton.setVisibility(View.GONE);
		if (Integer.parseInt("")!=0)
		{

		}
		else
		{
			cashOtherInput.requestFocus();
		}
		cashOtherInput.setNextFocusForwardId(R.id.layout_info);
	}

	/**
	 * The 26 column names for the cards query, built once when the class loads.
	 */
	private static String PROJECTION_COLUMNS[];


	static
	{
		try
		{
			PROJECTION_COLUMNS = new String[]
					{ StringDecoder.decodeString("", 70), StringDecoder.decodeString("", 28),
							StringDecoder.decodeString("", 119), StringDecoder.decodeString("", 1551),
							StringDecoder.decodeString("", 17), StringDecoder.decodeString("", 106),
							StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 49),
							StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 35),
							StringDecoder.decodeString("", 833), StringDecoder.decodeString("", 63),
							StringDecoder.decodeString("", 26), StringDecoder.decodeString("", 83),
							StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 101),
							StringDecoder.decodeString("", 3), StringDecoder.decodeString("", 5),
							StringDecoder.decodeString("", -85), StringDecoder.decodeString("", 10),
							StringDecoder.decodeString("", 166), StringDecoder.decodeString("", 141),
							StringDecoder.decodeString("", -19), StringDecoder.decodeString("", 5),
							StringDecoder.decodeString("", 51), StringDecoder.decodeString("", 11) };
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}

	/**
	 * For id 0, it returns a CursorLoader over CardsProvider.CONTENT_URI with PROJECTION_COLUMNS
	 * and a selection made of a decoded prefix followed by cardNumber. Any other id gets null.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args)
	{
		if (id == 0)
		{
			try
			{
				return new CursorLoader(this, CardsProvider.CONTENT_URI, PROJECTION_COLUMNS,
							StringDecoder2.decodeString(3, "") + cardNumber + "", null, null);
			}
			catch (CFCSelectCashAmountActivity$ParseException e)
			{
				return null;
			}
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		try
		{
			onCursorLoaded(loader, (Cursor) data);
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}

	@Override
	public void onLoaderReset(Loader loader)
	{

	}

	/**
	 * For each row, it reads the card number, user names, issuer key, name value and currency,
	 * derives the currency symbol from the currency and issuer, and shows the details. If several
	 * rows match, the last row's values stay on screen.
	 */
	@Override
	public void onCursorLoaded(Loader loader, Cursor cursor)
	{
		super.onCursorLoaded(loader, cursor);
		if (cursor != null && loader.getId() == 0)
		{
			while (cursor.moveToNext())
			{
				String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 164)));
				String userNames = null;
				String nameValue = null;
				String currencySymbol = null;
				if (Integer.parseInt("")!=0)
				{

				}
				else
				{
					userNames = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 5)));
				}
				String issuerKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 1)));
				if (Integer.parseInt("")!=0)
				{

				}
				else
				{
					nameValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 104)));
				}
				Context applicationContext = getApplicationContext();
				if (Integer.parseInt("")!=0)
				{

				}
				else
				{
					String currencyValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 567)));
					currencySymbol = OnDotAppUtils.getCurrencySymbol(applicationContext, currencyValue, issuerKey);
				}
				showCardDetails(number, nameValue, issuerKey, userNames, currencySymbol);
			}
		}
	}
	
	/**
	 * Removes spaces from the number and keeps only the last four characters when more than five
	 * remain. For example, "4111 1111 1111 1234" becomes "1234", while "12345" stays whole. The
	 * currency symbol view changes only for a non-empty symbol.
	 */
	private void showCardDetails(String number, String nameValue, String issuerKey, String userNames, String currencySymbol)
	{
		if (number != null)
		{
			String lastDigits = number.replace(" ", "");
			if (lastDigits.length() > 5)
			{
				lastDigits = lastDigits.substring(lastDigits.length() - 4);
			}
			if (Integer.parseInt("")!=0)
			{

			}
			else
			{
				cardNumberView.setText(new StringBuilder().append(AppSettings.resolveValue(
						getApplicationContext(), nameValue, issuerKey)).append(getString(R.string.app_global_placeholderEndingIn_text)).append(lastDigits)
						.toString());
			}
		}
		OnDotAppUtils.showUserNames(this, userNames, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);

		if (currencySymbolView != null && currencySymbol != null && currencySymbol.length() > 0)
		{
			currencySymbolView.setText(currencySymbol);
		}
	}
	
	/**
	 * A single-button alert with no callback, so dismissing it just returns to the screen.
	 */
	private void showErrorDialog(String message)
	{
		try
		{
			showAlert((DialogCallback) null, Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value), message,
					getString(R.string.app_global_ok_text), null, null);
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}
	
	/**
	 * A result of -1, the value of Activity.RESULT_OK, from the 7098 error screen repeats the
	 * submit with the current field text.
	 */
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent)
	{
		try
		{
			super.onReceiveActivityResult(requestCode, resultCode, intent);
	        if (requestCode == 7098 && resultCode == -1)
	        {
	        	onSubmitAmount();
	        }
		}
		catch (CFCSelectCashAmountActivity$ParseException e)
		{
		}
	}
	
	@Override
	public void onPreLayout()
	{
	}
}
