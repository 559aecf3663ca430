/*
 * Lets the user type memo text for the transaction held in the TransactionsCurrentValue shared
 * instance and sends it to the server as either a plain memo or a dispute. initViews reads the
 * mode from the launching intent, prefills the stored memo only in memo mode, and wires the action
 * button to submitMemo. submitMemo validates the trimmed text and picks the request builder by
 * mode. Both builders pass a map to the presenter, which is created lazily wherever it may still
 * be null. Back navigation compares the field with originalMemo and offers to save through a
 * confirmation dialog when they differ.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.UpdateCallbackHandler;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This is where you can add memo to the transaction
 * 
 */
public class TransactionMemoActivity extends BaseActivity implements OnClickListener{
	CustomEditText memoEditText;
	/**
	 * Any value other than 0 or 1 makes submitMemo send nothing.
	 */
	private int transactionAction = 0; //we have different transaction flows here: 0 adds or edits a memo, 1 submits a dispute memo
	/**
	 * Baseline for onBackPressed; kept non-null so equalsIgnoreCase can be called on it.
	 */
	String originalMemo = "";

	/**
	 * Places the caret after the last character, so a 12-character memo gets selection index 12.
	 */
	private void moveCursorToEnd() {
		memoEditText.setSelection(memoEditText.getText().toString().length());
		memoEditText.setCursorVisible(true);
	}
	
	@Override
	public void onPreLayout() {
		// Also checked in both send methods, so a request can still be built if this hook has not
		// run.
		if (presenter == null) {
			presenter = new UpdateCallbackHandler(this, this);
		}
	}
	
	@Override
	@SuppressLint("RestrictedApi")
	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringDecoder.decodeString("", 75-65));

        View bodyView = inflater.inflate(R.layout.layout_transaction_memo, null);
        this.setBodyView(bodyView);
        
        Intent intent = getIntent();
	    // A missing extra falls back to 0, the plain memo flow.
	    transactionAction = intent.getIntExtra(StringDecoder.decodeString("", 81+82), 0);
		memoEditText = findViewById(R.id.text_txn_memo);
		// Cleared first so the dispute flow starts with an empty field.
		memoEditText.setText("");

		originalMemo = TransactionsCurrentValue.getSharedInstance().getCurrentMemo();
		
		// A null stored memo is normalised to empty, so the prefill and the back-press comparison
		// never see null.
		if (originalMemo == null)
			originalMemo = "";
		if (transactionAction == 1){
			this.setupTitleBar(true, true, false, this.getString(R.string.dispute));
		}
		else {
			this.setupTitleBar(true,true, false, this.getString(R.string.memo));		
			memoEditText.setText(originalMemo);
		}
		
		this.actionButton.setVisibility(View.VISIBLE);	
		this.actionButton.setOnClickListener(this);
		// Runs after the text is set, so the caret lands after any prefilled memo.
		this.runOnUiThread(() -> moveCursorToEnd());

		// Accessibility services read the content after the title bar text.
		this.contentLayout.setAccessibilityTraversalAfter(R.id.titlebar_text);
	}
	
	/**
	 * Trims before checking, so "  hi " is sent as "hi" and whitespace-only input shows the
	 * add-notes prompt instead of sending.
	 */
	public void submitMemo() {
		String memo = memoEditText.getText().toString().trim();
		if (memo.equalsIgnoreCase("")) {
			this.showMessage(getString(R.string.app_transaction_addSomeNotes_text), false);
		}
		else {
			if (transactionAction == 0) {
				this.sendTransactionMemo(memo);
			}
			else if (transactionAction == 1) {
				this.sendDisputeMemo(memo);
			}
		}
	}
	
	/**
	 * 
	 A confirmation dialog when user attempts to leave the MEMO page with unsaved modifications to the memo
	 Handler will do the save
	 If cancel, just exit without further processing
	 */
	private void confirmDiscardChanges() {		
		// Handler used by the dialog: onStart runs submitMemo, which still shows the empty-text
		// prompt if nothing was typed, and onStop closes the screen without sending.
		DcsCallbackAdapter handler = new DcsCallbackAdapter() {
			@Override
			public void onStart() {
				try {
					submitMemo();
				}catch (NullPointerException ex) {
					
				}
			}
			
			@Override
			public void onStop() {	
				try {
					finish();
				}catch (NullPointerException ex) {
					
				}
			}
		};
		// Dialog titled with the app name, asking to save changes, with yes and no labels and null
		// for the last argument.
		this.showConfirmDialog(handler, this.getString(R.string.app_appName_value), this.getString(R.string.app_global_confirmSaveChanges_text), this.getString(R.string.app_global_yes_text), this.getString(R.string.app_global_no_text), null);
	}
	
	@Override
	public void onBackPressed() {
		//Only ask to save when the memo was changed
		if (originalMemo.equalsIgnoreCase(memoEditText.getText().toString())) {		
			super.onBackPressed();			
		}
		else {
			confirmDiscardChanges();		
		}
	}
	
	// Submit a memo as a dispute
	protected void sendDisputeMemo(String memo) {
		if (presenter == null) {
			presenter = new UpdateCallbackHandler(this, this);		
		}
		
		// Dispute body nests a one-element list under a single key; its entry holds the reference
		// id, transaction time, trimmed memo and the constant 1.
		Map<String, Object> mapFunctionName = new HashMap<String, Object>();
        List<Map<String, Object>> listSlipMemo = new ArrayList<Map<String, Object>>();
        Map<String, Object> mapSlipMemo = new HashMap<String, Object>();
        
        mapSlipMemo.put(StringDecoder2.decodeString(1281, ""), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        mapSlipMemo.put(StringDecoder2.decodeString(4, ""), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
        mapSlipMemo.put(StringDecoder2.decodeString(117, ""),  memo);
        mapSlipMemo.put(StringDecoder2.decodeString(799, ""),  1);
        listSlipMemo.add(mapSlipMemo);

        mapFunctionName.put(StringDecoder2.decodeString(52, ""), listSlipMemo);
        
        // The request name and body go to the presenter, which handles sending and the response.
        presenter.sendRequest(StringDecoder2.decodeString(32, ""), mapFunctionName);		
	}
	
	// Submit a memo as attached to this transaction
	protected void sendTransactionMemo(String memo) {
		if (presenter == null) {
			presenter = new UpdateCallbackHandler(this, this);		
		}
		
		// Unlike the dispute body, the memo request uses a flat map of the same kinds of values.
		Map<String, Object> mapFunctionName = new HashMap<String, Object>();
        
        
		mapFunctionName.put(StringDecoder2.decodeString(203, ""), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
		mapFunctionName.put(StringDecoder2.decodeString(5, ""), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
		mapFunctionName.put(StringDecoder2.decodeString(98, ""), memo);
		mapFunctionName.put(StringDecoder2.decodeString(203, ""), 1);
        
        presenter.sendRequest(StringDecoder2.decodeString(75, ""), mapFunctionName);		
	}

	@Override
	public void onClick(View v) {
		// Only the action button is handled; clicks from other views fall through the switch.
		switch(v.getId()){
			case R.id.action_button:
				this.submitMemo();
				break;
		}				
	}
	
	@Override
	protected void onPostResume() {
		try {
			super.onPostResume();
			// Asks the base class to run its after-resume work with a 700 ms delay.
			super.scheduleAfterResume(700L);	
		}catch (NullPointerException ex) {
			
		}
	}
}
