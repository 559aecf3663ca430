/*
 * Shows the stored alert messages as a grouped list and sends taps on them to detail screens,
 * server requests or a fraud workflow. A CursorLoader with id 0 reads the message table through
 * MessageProvider, optionally filtered by the filterId intent extra. onCursorLoaded turns each
 * cursor row into an OndotMessage, and rebuildList interleaves separator and header rows into the
 * rows list that MessageListAdaptor shares. onItemClick uses the MessageItem stored as each row
 * view's tag to choose a target, and keeps it in selectedMessage so that a later card-on-file
 * response in onData can build the merchant screen intent. Server results arrive through onData,
 * onResponse and the onError overloads, and activity results 1008 and 1009 either delete messages
 * or restart the loader.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CardSummaryRepository;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.DynamicWorkflowConfig;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.RequestDispatcher;
import com.beltera.mcs.RequestManager;
import com.beltera.mcs.ResponseHandler;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WorkflowCallback2;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.OndotMessage;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.apache.commons.text.StringEscapeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessagesActivity extends BaseActivity implements AdapterView.OnItemClickListener, WorkflowCallback2 {

	/**
	 * Visible by default from initViews; rebuildList hides it unless the rebuilt row list is
	 * empty.
	 */
	private TextView emptyView;
	/**
	 * Holds the MessageListAdaptor created in initViews; rebuildList casts it back to BaseAdapter
	 * to call notifyDataSetChanged.
	 */
	private ListAdapter adapter;

	/**
	 * This is the same list instance the adapter reads, and rebuildList clears and refills it in
	 * place, so the adapter sees changes only because the reference is shared.
	 */
	private ArrayList<RowItem> rows;
	/**
	 * Message of the last row that passed onItemClick's checks; startMerchantScreen reads it when
	 * the asynchronous card-on-file response arrives, so it must be set before then.
	 */
	private OndotMessage selectedMessage;

	/**
	 * Messages from the most recent cursor load, in cursor order; the list is reused and cleared
	 * on each load.
	 */
	private ArrayList<OndotMessage> messages;

	/**
	 * Null or empty lists give false, and null elements are skipped, but any other element must be
	 * a Map or the cast throws ClassCastException. The flag must be a Boolean when present.
	 * Example: for code C and list [null, {id C, flag false}, {id C, flag true}], the null is
	 * skipped, the second map matches with flag false, and the method returns false.
	 */
	private boolean hasEnabledEntry(List<Object> categoryList, String code) {
		boolean isEnabled = false;
		if (categoryList == null || categoryList.isEmpty()) return isEnabled;

		for (Object obj : categoryList) {

			if (obj == null)
				continue;

			Map map = (Map) obj;
			if(map.containsKey(StringDecoder.decodeString("",120)) && map.get(StringDecoder.decodeString("",2205)) != null && map.get(StringDecoder.decodeString("",50)).toString().equals(code)) {
				Log.d(StringDecoder.decodeString("",5), StringDecoder.decodeString("",87) + code + StringDecoder.decodeString("",6) + obj.toString());
				if (map.containsKey(StringDecoder.decodeString("",1037)) && map.get(StringDecoder.decodeString("",6)) != null
						&& (Boolean) map.get(StringDecoder.decodeString("",51))) {
					isEnabled = true;
				}
				// Only the first entry with a matching id is considered
				return isEnabled;
			}
		}

		return isEnabled;
	}

	/**
	 * Columns passed to the CursorLoader in onCreateLoader; onCursorLoaded reads values from the
	 * resulting cursor by column name.
	 */
	static final String[] projection = new String[] {
			StringDecoder.decodeString("",13), StringDecoder.decodeString("",1947),
			StringDecoder.decodeString("",2793), StringDecoder.decodeString("",525), StringDecoder.decodeString("",52),
			StringDecoder.decodeString("",18), StringDecoder.decodeString("",3), StringDecoder.decodeString("",-52),
			StringDecoder.decodeString("",88), StringDecoder.decodeString("",1599), StringDecoder.decodeString("",1435),
			StringDecoder.decodeString("",132),
			StringDecoder.decodeString("",-15), StringDecoder.decodeString("",213),
			StringDecoder.decodeString("",2745), StringDecoder.decodeString("",146),
			StringDecoder.decodeString("",26), StringDecoder.decodeString("",195) };
	/**
	 * Optional filter from the launching intent; when it is null or empty, onCreateLoader applies
	 * no selection and every stored message is loaded.
	 */
	private String filterId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The loader is started before handleIntent runs. An exception anywhere in this sequence
		// is caught and dropped, and the remaining steps of onCreate are then skipped.
		try {
			super.onCreate(savedInstanceState);
			filterId = getIntent().getStringExtra(StringDecoder2.decodeString(13, ""));
			initLoader();
			handleIntent(getIntent());
		} catch (Exception e) {
		}
	}

	@Override
	public void onPreLayout() {
		// Creates the shared requestHandler on first use, which is the same field that
		// sendCardRequest reuses, and sends one request with no parameters.
		try {
			if (requestHandler == null) {
				requestHandler = new ResponseHandler(this, this);
			}

			requestHandler.sendRequest(StringDecoder2.decodeString(94, ""), null);
		} catch (Exception e) {
		}
	}

	@Override
	public void initViews() {

		LayoutInflater m_inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("",91));
		View viewContent = m_inflater.inflate(R.layout.layout_message_list,null);

		setContentLayout(viewContent);
		emptyView = findViewById(R.id.txtNoMessages);
		// Stays visible until the first load completes and rebuildList decides.
		emptyView.setVisibility(View.VISIBLE);

		ListView listView = findViewById(R.id.msglistview);
		listView.setOnItemClickListener(this);

		// The adapter keeps this exact list, so rows must remain the same instance afterwards.
		rows = new ArrayList<RowItem>();

		adapter = new MessageListAdaptor(this, rows);
		listView.setAdapter(adapter);

		setupTitleBar(true, true, false, getString(R.string.app_message_titleMessage_text));
		// Accessibility traversal order of the title bar and the message list
		titleBarLayout.setAccessibilityTraversalAfter(R.id.titlebar_text);
		listView.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);

	}

	/**
	 * Kinds of row in the list. getView checks isHeader, then isSeparator, and treats every other
	 * row as a MessageItem, so a new implementation that returns false for both would be cast to
	 * MessageItem.
	 */
	interface RowItem {

		boolean isHeader();

		boolean isSeparator();
	}

	class HeaderItem implements RowItem {

		String title;
		Context context;
		public HeaderItem(String title, Context activity) {
			this.title = title;
			context = activity;
		}

		@Override
		public boolean isHeader() {
			return true;
		}

		@Override
		public boolean isSeparator() {
			return false;
		}

		/**
		 * Inflates the header layout but returns only its title TextView, whose content
		 * description repeats the title.
		 */
		public View createView() {
			TextView tv = null;
			View v = ((LayoutInflater) context.getSystemService(StringDecoder.decodeString("",57)))
			.inflate(R.layout.header_title_list_view, null);
			tv = v.findViewById(R.id.title_header_text);
			tv.setText(title);
			tv.setContentDescription(tv.getText().toString());
			return tv;
		}
	}

	/**
	 * Wraps one OndotMessage. getView also stores it as the row view's tag, and onItemClick reads
	 * it from there.
	 */
	class MessageItem implements RowItem {

		OndotMessage message;

		public MessageItem(OndotMessage msg) {
			message = msg;
		}

		@Override
		public boolean isHeader() {
			return false;
		}

		@Override
		public boolean isSeparator() {
			return false;
		}

		public OndotMessage getMessage() {
			return message;
		}
	}

	class SeparatorItem implements RowItem {

		Context context;

		public SeparatorItem(Context activity) {
			context = activity;
		}

		@Override
		public boolean isHeader() {
			return false;
		}

		@Override
		public boolean isSeparator() {
			return true;
		}

		/**
		 * Builds a full-width row one dp tall with zero margins from the separator layout.
		 */
		public View createView() {
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dim_1dp));
			params.setMargins(0, 0, 0, 0);
			View v = ((LayoutInflater) context.getSystemService(StringDecoder2.decodeString(40,"")))
			.inflate(R.layout.separator_list_views, null);
			View view = v.findViewById(R.id.id_list_separator);
			view.setLayoutParams(params);
			return view;
		}

	}

	/**
	 * Adaptor for the rows of the message list
	 */
	class MessageListAdaptor extends BaseAdapter {

		Context context;
		List<RowItem> items;
		LayoutInflater inflater;

		/**
		 * Keeps a reference to rowList instead of a copy, so refills of the activity's rows reach
		 * this adapter.
		 */
		public MessageListAdaptor(Context context, List<RowItem> rowList) {
			this.context = context;
			items = rowList;
			inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decodeString(142,""));
		}

		@Override
		public int getCount() {
			// A null items list makes size() throw; the exception is caught and the list shows no
			// rows.
			try {
				return items.size();
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int arg0) {
			// The adapter does not expose rows through getItem; onItemClick gets the row from the
			// view tag instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Whenever rowItem is non-null, one of the three branches replaces convertView with a
			// freshly built view, so recycled views carry no state between positions.
			View v = convertView;
			RowItem rowItem = (RowItem) items.get(position);

			if (rowItem != null) {

				if (rowItem.isHeader()) {
					HeaderItem tiObj = (HeaderItem)rowItem;
					v = tiObj.createView();
					// Headers get a 48 dp minimum height and 16 dp padding on the left, top and
					// right, with none at the bottom.
					v.setMinimumHeight((int)MessagesActivity.this.getResources().getDimension(R.dimen.dim_48dp));
					v.setPadding((int) MessagesActivity.this.resources.getDimension(R.dimen.dim_16dp),
							(int) MessagesActivity.this.resources.getDimension(R.dimen.dim_16dp),
							(int) MessagesActivity.this.resources.getDimension(R.dimen.dim_16dp), 0);
					// Headers carry no click handlers and no tag, so onItemClick ignores them.
					v.setOnClickListener(null);
					v.setOnLongClickListener(null);
					v.setLongClickable(false);
					// Each time an accessibility event is populated for the header, clickable is
					// cleared again on the host view.
					ViewCompat.setAccessibilityDelegate(v, new AccessibilityDelegateCompat() {
						@Override
						public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
							try {
								host.setClickable(false);
							} catch (Exception e) {
								// Ignore
							}
						}
					});

				} else if (rowItem.isSeparator()) {
					SeparatorItem siObj = (SeparatorItem)rowItem;
					v = siObj.createView();
					// Separators are removed from focus and from accessibility traversal.
					v.setFocusable(false);
					v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					MessageItem miObj = (MessageItem) rowItem;
					v = inflater.inflate(R.layout.row_message_list, null);

					TextView timeView = v.findViewById(R.id.txtMsgTime);
					// The time stays hidden unless the alert-type check further down finds a
					// matching type and a non-empty time.
					timeView.setVisibility(View.GONE);

					TextView content = (TextView) v
							.findViewById(R.id.txtMsgContent);
					content.setTextColor(context
							.getColor(R.color.color_app_text));

					String alertType = miObj.getMessage().getAlertType();
					OndotMessage message = miObj.getMessage();
					// The detail is HTML-unescaped before it is trimmed, formatted or scanned for
					// a logo URL.
					String msgDetail = StringEscapeUtils.unescapeHtml4(message
							.getMsgDetail());
					// Fallback merchant code for the icon lookup; a non-null code on the message
					// replaces it in trimmed form.
					String merchantCode = StringDecoder.decodeString("",1173);

					if (miObj.getMessage().getMerchantCode() != null) {
						merchantCode = miObj.getMessage().getMerchantCode().trim();
					}
					// Content text and logo are set only when the unescaped detail is non-empty;
					// otherwise the content view keeps the text from its layout.
					if (msgDetail != null && !msgDetail.isEmpty()) {
						msgDetail = msgDetail.trim();

						if (alertType
								.equalsIgnoreCase(StringDecoder.decodeString("",64))
								|| alertType
								.equalsIgnoreCase(StringDecoder.decodeString("",2773))) {

							// For these two alert types the detail is formatted, rendered as HTML
							// and clipped to four lines with a trailing ellipsis; every other type
							// shows the plain trimmed text.
							String detailMsg = OnDotApiUtils.formatMessageDetail(MessagesActivity.this,msgDetail);
							Spanned spanned = OnDotApiUtils.fromHtml(detailMsg);
							content.setText(spanned);
							content.setMaxLines(4);
							content.setEllipsize(TextUtils.TruncateAt.END);

						} else {
							content.setText(msgDetail);
						}

						if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",200))
								|| alertType.equalsIgnoreCase(StringDecoder.decodeString("",19))
								|| alertType
								.equalsIgnoreCase(StringDecoder.decodeString("",1935))) {

							// For these three types the shimmer container is shown. One of them
							// takes its logo from the detail text: the logo is loaded over the
							// network when a URL is found and comes from a merchant-code icon
							// otherwise. The other two get the fraud alert icon tinted with the
							// app icon color.
							ImageView imageView = v.findViewById(R.id.image_merchant_logo);
							ShimmerFrameLayout mShimmerViewContainer = v.findViewById(R.id.shimmer_icon_container);
							mShimmerViewContainer.setVisibility(View.VISIBLE);

							if(alertType
									.equalsIgnoreCase(StringDecoder.decodeString("",3))){
								String logoUrl = OnDotApiUtils.extractLogoUrl(msgDetail);
								if (logoUrl != null && !logoUrl.isEmpty()) {
									loadMerchantLogo(imageView, logoUrl, mShimmerViewContainer);
								} else {
									imageView.setImageDrawable(HtmlTextUtils.getMerchantIcon(context, merchantCode));
								}
							}else {
								imageView.setImageDrawable(MessagesActivity.this.getDrawable(R.drawable.ic_fraud_alert_icon));
								imageView.setColorFilter(ContextCompat.getColor(
										MessagesActivity.this,
										R.color.color_app_icon_image),
										PorterDuff.Mode.SRC_IN);
							}

						}

					}

					if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",60))
							|| alertType
							.equalsIgnoreCase(StringDecoder.decodeString("",100))
							|| alertType
							.equalsIgnoreCase(StringDecoder.decodeString("",2067))
							||
							alertType.equalsIgnoreCase(StringDecoder.decodeString("",-80))
							||
							alertType.equalsIgnoreCase(StringDecoder.decodeString("",101))) {

						// msgTime is parsed as a long, so a non-numeric stored value throws
						// NumberFormatException out of getView.
						String msgTime = miObj.getMessage().getMsgTime();
						if (msgTime != null && msgTime.length() > 0) {
							timeView.setVisibility(View.VISIBLE);
							long timeStamp = Long.parseLong(msgTime);

							String format = StringDecoder.decodeString("",-34);
							timeView.setText(LocaleDateUtils.formatTime(
											MessagesActivity.this.getApplicationContext(),
											timeStamp, format, true));
						}
					}

					// The arrow is hidden first and then decided in two steps. It is shown for
					// every type except one, then hidden again when the message is of one type in
					// card-only mode or when hasEnabledEntry is true for its alert code. Example:
					// a row whose code has an enabled entry always ends without an arrow, and
					// onItemClick also ignores taps on such rows.
					v.findViewById(R.id.right_arrow).setVisibility(View.GONE);
					AppSettings preferences = AppSettings
							.getInstance();
					// The configuration list is looked up by each message's group id, so the
					// result can differ from row to row.
					List<Object> deploymentList =  preferences.getConfigList(MessagesActivity.this,
							StringDecoder.decodeString("",4)
							, StringDecoder.decodeString("",-28)
							, miObj.getMessage().getMsgGroupId());

					boolean flag = hasEnabledEntry(
							deploymentList,
							miObj.getMessage().getAlertTypeCode());

					if (!miObj.getMessage().getAlertType()
							.equalsIgnoreCase(StringDecoder.decodeString("",109))) {
						v.findViewById(R.id.right_arrow).setVisibility(
								View.VISIBLE);
					}
					if ((miObj.getMessage().getAlertType()
							.equalsIgnoreCase(StringDecoder.decodeString("",3)) && OnDotAppUtils.isCardOnlyMode(context))
							|| flag) {
						v.findViewById(R.id.right_arrow).setVisibility(
								View.GONE);
					}
					// The row's accessibility description combines the content text, the time text
					// and an action label.
					v.setContentDescription(content.getText().toString().replace("",MessagesActivity.this.getString(R.string.card_number_masked_accessibility)) + " " + timeView.getText() + " " + MessagesActivity.this.getString(R.string.transaction_list_item_action));
					// onItemClick relies on this tag to find the message behind a tapped row.
					v.setTag(miObj);
				}
			}
			return v;
		}

		/**
		 * The shimmer runs while Picasso loads the image over a placeholder. It is hidden on both
		 * success and error, so a failed load leaves only the placeholder.
		 */
		private void loadMerchantLogo(ImageView imageView, String resolvedUrl, ShimmerFrameLayout mShimmerViewContainer) {
			mShimmerViewContainer.startShimmer();
			Picasso.get()
					.load(resolvedUrl)
					.placeholder(R.drawable.ic_category_others)
					.into(imageView, new Callback() {
						@Override
						public void onSuccess() {
							mShimmerViewContainer.setVisibility(View.GONE);
						}

						@Override
						public void onError(Exception e) {
							mShimmerViewContainer.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Returns the base-class error text for the response, or null if that lookup throws;
	 * onResponse treats null as nothing to show.
	 */
	private String extractMessage(Map<String, Object> requestErrorObj) {
		try {
			return getErrorMessage(requestErrorObj,null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Registers this activity for loader 0 with no arguments. The LoaderManager then calls
	 * onCreateLoader and delivers the result to onLoadFinished; an exception here is caught and
	 * dropped.
	 */
	protected void initLoader() {
		try {
			LoaderManager.getInstance(this).initLoader(0, null, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onData(Map<String, Object> requestDataObj) {
		if(requestDataObj == null)
			return;

		Map<String, Object> responseObj = getResponseData(requestDataObj);
		String transactionType = getTransactionType(requestDataObj);
		boolean isMsgModuleServiceResponse = false;

		// A logout transaction ends the method at once. The three message-module types are only
		// flagged, and this method does nothing further with them.
		if (transactionType.equalsIgnoreCase(StringDecoder.decodeString("",32))) {
			handleLogout(false);
			return;
		} else if (transactionType.equals(StringDecoder.decodeString("",24)) || transactionType.equalsIgnoreCase(StringDecoder.decodeString("",1653)) ||
				transactionType.equalsIgnoreCase(StringDecoder.decodeString("",11))) {
			isMsgModuleServiceResponse = true;
		}

		if (!isMsgModuleServiceResponse) {

			// The response code is read before responseObj is checked; a null response then
			// returns without showing anything.
			int responseCode = getResponseCode(responseObj);
			String message = "";

			if (responseObj == null) {
				return;
			}

			try {
				// The user text comes either directly from a message field or from an alert code
				// translated through AppSettings. In the second case, placeholders are filled from
				// a parameter field when the translated text contains the marker. A value of the
				// wrong type raises ClassCastException, which is only logged and leaves message
				// empty.
				if (hasKey(responseObj,
						StringDecoder.decodeString("",98))
						&& responseObj.get(StringDecoder.decodeString("",84))
						.toString().length() > 0) {

					message = responseObj.get(
							StringDecoder.decodeString("",19))
							.toString();
				} else if (hasKey(responseObj,
						StringDecoder.decodeString("",5))) {
					String alertCode = responseObj.get(
							StringDecoder.decodeString("",3))
							.toString();
					message = AppSettings.getInstance().getAlertMessage(
							getApplicationContext(),
							alertCode, null);
					if (responseObj
							.containsKey(StringDecoder.decodeString("",-34))) {
						if (message
								.contains(StringDecoder.decodeString("",-4))) {
							message = AppSettings
									.replaceMessageParams(
											message,
											responseObj
											.get(StringDecoder.decodeString("",93)));
						}
					}
				}
			} catch (ClassCastException ce) {
				logger
				.log(StringDecoder.decodeString("",-40),
						StringDecoder.decodeString("",24) + ce.toString());
			}

			// Code 2 shows the message only when one was found. Code 0 deletes messages with -1
			// when a request field matches a fixed value.
			if (responseCode == 2) {
				if (message.length() > 0) {
					showMessage(message, false);
				}
			} else if (responseCode == 0) {
				if (StringDecoder.decodeString("",6).equalsIgnoreCase(
						(String) requestDataObj.get(StringDecoder.decodeString("",5)))) {
					deleteMessages(-1);
				}
			}

			// These checks run after the ones above, so one response can both show a message and
			// trigger one of these actions.
			if (transactionType.equalsIgnoreCase(StringDecoder.decodeString("",4))
					&& responseCode == 4) {
				showMessage(getApplicationContext().getString(R.string.app_partial_success_messages),true);
			} else if (transactionType.equalsIgnoreCase(StringDecoder.decodeString("",1927))
					&& responseCode == 0) {
				// Only the first entry of the returned list is read. Each flag defaults to false
				// when the entry is null or lacks the key, and a present value must be a Boolean.
				// Example: a first entry with enable false and trusted true leads to the merchant
				// details screen.
				ArrayList<Object> cofList = (ArrayList<Object>) requestDataObj.get(StringDecoder.decodeString("",4));
				if (!cofList.isEmpty()) {
					Map<String, Object> merchantListItem = (Map<String, Object>)cofList.get(0);
					boolean isEnable = (merchantListItem != null && hasKey(merchantListItem,StringDecoder.decodeString("",19))) ? (Boolean)merchantListItem.get(StringDecoder.decodeString("",369)) : false;
					boolean isMerchantTrusted = (merchantListItem != null && hasKey(merchantListItem,StringDecoder.decodeString("",-85))) ? (Boolean)merchantListItem.get(StringDecoder.decodeString("",4)) : false;
					startMerchantScreen(isEnable,isMerchantTrusted);
				}
			}

		}
	}

	/**
	 * This method decides which screen to be opened based on the merchant response
	 */
	private void startMerchantScreen(boolean isEnable, boolean isMerchantTrusted) {
		Intent intent;
		// Requires the selectedMessage set by onItemClick. A null or empty card id becomes an
		// empty string.
		String cardNo = TextUtils.isEmpty(selectedMessage.getCardId()) ? "" : selectedMessage.getCardId();
		// Enable true opens the merchant list screen whatever the trusted flag is, and enable
		// false with trusted false also opens it. Only enable false with trusted true opens the
		// merchant details screen.
		if(isEnable || !isMerchantTrusted) {
			intent = new Intent(MessagesActivity.this, COFMerchantActivity.class);
			intent.putExtra(StringDecoder2.decodeString(1827, ""), "");
			intent.putExtra(StringDecoder2.decodeString(3, ""), selectedMessage.getMsgGroupId());
			intent.putExtra(StringDecoder2.decodeString(26, ""), true);
		} else {
			intent = new Intent(MessagesActivity.this, COFMerchantDetailsActivity.class);
			intent.putExtra(StringDecoder2.decodeString(3, ""), isMerchantTrusted);
			intent.putExtra(StringDecoder2.decodeString(4, ""), selectedMessage.getMerchantClassId());
			intent.putExtra(StringDecoder2.decodeString(-106, ""), selectedMessage.getMerchantClass());
			intent.putExtra(StringDecoder2.decodeString(50, ""), selectedMessage.getMerchantClass());
			intent.putExtra(StringDecoder2.decodeString(152, ""), selectedMessage.getMerchantClassId());
			intent.putExtra(StringDecoder2.decodeString(19, ""), cardNo);
		}
		// Both targets receive the card id under this key, in addition to the extras set above.
		intent.putExtra(StringDecoder2.decodeString(131, ""), cardNo);
		startActivity(intent);
	}

	/**
	 * Sends a focus accessibility event to the header view after a short delay
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// A one-thread scheduler runs the focus notification on the UI thread after 1000 ms.
		// shutdown() refuses new tasks, but under the default policy of Java's scheduled executor
		// the task already scheduled still runs, and the thread ends after it.
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		Runnable runnable = () -> runOnUiThread(this::notifyAccessibilityFocus);
		executor.schedule(runnable, 1000, TimeUnit.MILLISECONDS);
		executor.shutdown();
	}

	private void notifyAccessibilityFocus() {
		if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
			// The event is sent only when accessibility is enabled.
			headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);

		// 1008 is the request code that onItemClick passes to launchForResult. On RESULT_OK the
		// returned status, or -1 if it is absent, goes to deleteMessages; data must be non-null on
		// this path.
		if(requestCode == 1008){
			if(resultCode == Activity.RESULT_OK){
				int fraudStatus = data.getIntExtra(StringDecoder2.decodeString(32, ""), -1);
				deleteMessages(fraudStatus);
			}
		}else if(requestCode == 1009){
			try {
				// 1009 reloads loader 0, which calls onCreateLoader again and rebuilds the list
				// from fresh data.
				LoaderManager.getInstance(this).restartLoader(0, new Bundle(), this);
			} catch (NullPointerException e) {
				logger
				.log(StringDecoder2.decodeString(54,""),
						StringDecoder2.decodeString(3,"") + e.toString());
			}
		}
	}

	@Override
	public void onResponse(Map<String, Object> responseObj) {

		// The dialog is hidden first, including for responses that the base class handles.
		hideProgressDialog();
		Map<String, Object> responseDataObj = getResponseData(responseObj);
		int responseCode = getResponseCode(responseDataObj);

		// Transactions handled by the base class stop here. Otherwise only a non-zero code can
		// show a message, and a null or empty one shows nothing.
		if (handleCommonTransaction(getTransactionType(responseObj))) {
			return;
		}

		if (responseCode != 0) {
			String errorMessage = extractMessage(responseDataObj);
			if (errorMessage != null && errorMessage.length() > 0) {
				showMessage(errorMessage, false);
			}
		}
	}

	@Override
	public void onError(int code, String desc) {
		// Both error overloads ignore their details and share the no-argument path.
		onError();
	}

	@Override
	public void onError(McsApiResponse<?> response) {
		onError();
	}

	@Override
	public void onError() {
		// Exceptions from hiding the dialog or from the base handling are caught and dropped.
		try {
			hideProgressDialog();
			super.onError();
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Header and separator views have no tag, so only message rows pass this check.
		if (view.getTag() instanceof MessageItem) {
			MessageItem selectedTag = (MessageItem) view.getTag();
			if (selectedTag == null || selectedTag.isHeader()) {
				return;
			}
			selectedMessage = selectedTag.getMessage();
			if (selectedMessage == null)
				return;

			boolean isTrustedCard = false;
			String extraId = "";
			AppSettings preferences = AppSettings.getInstance();
			List<Object> deploymentList = preferences.getConfigList(this,
					StringDecoder2.decodeString(4,""), StringDecoder2.decodeString(93,""), selectedTag.getMessage().getMsgGroupId());
			// Rows whose alert code has an enabled entry for their group do nothing on tap;
			// getView draws these rows without an arrow.
			isTrustedCard = hasEnabledEntry(deploymentList, selectedMessage.getAlertTypeCode());
			if (isTrustedCard)
				return;

			// Each branch below either builds intent for the shared launch step at the end or does
			// its own work. The card branch sends a card request, the account branch starts its
			// activity itself and returns, and the fraud branch starts a workflow and returns.
			// When no branch matches, or its required id is null, nothing happens.
			Intent intent = null;

			if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(-6-(-21),"")) && selectedTag.getMessage().getCardId() != null) {
				sendCardRequest(selectedTag.getMessage().getCardId());
			}else if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(1349/218,"")) && selectedTag.getMessage().getTransId() != null) {
				intent = new Intent(this, TransactionDetailActivity.class);
				intent.putExtra(StringDecoder2.decodeString(54,""), selectedTag.getMessage()
						.getMsgGroupId());
				// extraId carries the transaction id into the extra added at the end.
				extraId = selectedTag.getMessage().getTransId();
			} else if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(127+114,"")) && selectedTag.getMessage().getCardId() != null) {
				intent = new Intent(this,
						CardDetailFragmentActivity.class);
				// One alert code replaces the card detail target with the shared-user screen and
				// adds the message id, the detail and the group id.
				if (StringDecoder2.decodeString(698/218,"").equalsIgnoreCase(selectedTag.getMessage()
						.getAlertTypeCode())) {
					intent = new Intent(this, SharedUserAction.class);
					intent.putExtra(StringDecoder2.decodeString(34,""), selectedTag.getMessage()
							.getMsgId());
					intent.putExtra(StringDecoder2.decodeString(73,""), selectedTag.getMessage()
							.getMsgDetail());
					intent.putExtra(StringDecoder2.decodeString(1887,""), selectedTag.getMessage()
							.getMsgGroupId());
				}
				extraId = selectedTag.getMessage().getCardId();
				ArrayList<String> cardDeactivateReasons = new ArrayList<>();
				intent.putExtra(StringDecoder2.decodeString(35,""),
						extraId);
				// An empty list of deactivation reasons is passed to the target.
				intent.putExtra(StringDecoder2.decodeString(245,""),cardDeactivateReasons);
			} else if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(71+30,"")) && selectedTag.getMessage().getActId() != null) {
				Intent i = new Intent(this, AccountDetailActivity.class);
				String act = selectedTag.getMessage().getActId();
				// The account screen opens only for a non-empty account id outside card-only mode;
				// the branch returns either way.
				if (act != null && act.length() > 0 && !OnDotAppUtils.isCardOnlyMode(this)) {
					i.putExtra(StringDecoder2.decodeString(3,""), act);
					i.putExtra(StringDecoder2.decodeString(5,""), selectedTag.getMessage()
							.getMsgGroupId());
					startActivity(i);
				}

				return;
			}else if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(19*13,""))) {
				intent = new Intent(this, OFWTransactionActivity.class);
				intent.putExtra(StringDecoder2.decodeString(1755,""), selectedTag.getMessage()
						.getMsgGroupId());
			}
			else if (selectedTag.getMessage().getAlertType()
					.equalsIgnoreCase(StringDecoder2.decodeString(30-(-39),""))) {
				openFraudAlertStatus(selectedTag.getMessage().getFraudId(), selectedTag.getMessage().getCardId());
				return;
			}

			// One alert code launches the intent for result with request code 1008, and
			// onReceiveActivityResult turns that result into a message deletion; this path does
			// not add the extraId extra. Every other intent gets extraId, which stays empty in the
			// OFWTransactionActivity branch.
			if (intent != null) {
				if (StringDecoder2.decodeString(1519,"").equalsIgnoreCase(selectedTag.getMessage().getAlertTypeCode())) {
					getActivityLauncher().launchForResult(intent, 1008, this);
				} else {
					intent.putExtra(StringDecoder2.decodeString(5,""), extraId);
					startActivity(intent);
				}
			}

		}
	}

	protected void deleteMessages(int msgId) {

		// The selection is a fixed clause with msgId appended as text and no selection arguments.
		// onData passes -1, and onReceiveActivityResult passes the returned status, which is also
		// -1 when absent.
		getContentResolver().delete(MessageProvider.CONTENT_URI,
				StringDecoder.decodeString("",-66) + msgId, null);
	}

	public void sendCardRequest(String cardId) {
		if (requestHandler == null) {
			requestHandler = new ResponseHandler(this, this);
		}
		Map<String, Object> requestParams = new HashMap<String, Object>();
		ArrayList<Object> cardIdList = new ArrayList<Object>();
		// cardId must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException. The id is sent as a one-element list together with one fixed
		// parameter.
		cardIdList.add(Integer.parseInt(cardId));
		requestParams.put(StringDecoder2.decodeString(15,""), cardIdList);
		requestParams.put(StringDecoder2.decodeString(-57,""), StringDecoder2.decodeString(1107,""));
		requestHandler.sendRequest(StringDecoder2.decodeString(39*7,""), requestParams);
	}

	/**
	 * Starts the fraud alert status workflow for the given fraud alert and card
	 */
	public void openFraudAlertStatus(String sFraudId, String sCardId) {
		// Any running request manager is stopped before a new one is created.
		if (RequestManager.isRunning()) {
			RequestManager.stop();
		}
		HashMap<String, Object> params = new HashMap<>();
		// The fraud id travels as a workflow extra, and the card id is used as the session id.
		params.put(StringDecoder.decodeString("",-92), sFraudId);
		DynamicWorkflowConfig config = DynamicWorkflowConfig.newBuilder(this)
				.start(StringDecoder.decodeString("",68))
				.partnerId(StringDecoder.decodeString("",176))
				.clientId(getString(R.string.app_default_group_id))
				.appToken(DeploymentConfigHolder.getInstance().getConfiguration().getAppToken())
				.fiToken(DeploymentConfigHolder.getInstance().getConfiguration().getFiToken())
				.setActivityClass(FraudAlertStatusActivity.class)
				.setSessionId(sCardId)
				.setExtras(params)
				.build();
		RequestManager requestManager = RequestManager.create(getApplication(), this, config,
				new RequestDispatcher(this, MessageSender.getInstance()),
				new CardSummaryRepository(this, AppSettings.getInstance()), this);
		// This activity is registered as the workflow callback after the workflow starts.
		requestManager.start(null);
		registerWorkflowCallback(this);
	}

	@SuppressLint("Range")
	@Override
	public void onCursorLoaded(Loader loader,
								 Cursor cursor) {
		super.onCursorLoaded(loader, cursor);

		// Only loader 0 results with a non-null cursor are used; any other result leaves the list
		// unchanged.
		if (loader.getId() == 0 && cursor != null) {
			if (messages == null) {
				messages = new ArrayList<OndotMessage>();
			}

			// Clearing instead of appending makes each load replace the previous messages.
			messages.clear();

			// Columns are looked up by name for every row. getColumnIndex returns -1 for an absent
			// column, and the Range suppression silences the lint check for that case.
			while (cursor.moveToNext()) {

				OndotMessage message = new OndotMessage();
				message.setMsgId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(507,""))));
				message.setActId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(-94,""))));
				message.setcardId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(120,""))));
				message.setTxnId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(-7,""))));
				message.setFraudId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(-79,""))));
				message.setAlertTypeCode(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(91,""))));
				message.setAlertType(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(6,""))));
				message.setDesc(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(5,""))));
				message.setRefrenceId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(1225,""))));
				message.setStatusId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(5,""))));
				message.setResponseCode(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(1,""))));
				message.setRead(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(1575,""))));
				message.setMsgTime(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(55,""))));
				message.setMerchantCode(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(3,""))));
				message.setMsgGroupId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(5,""))));
				message.setMerchantClass(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(125,""))));
				message.setMerchantClassId(cursor.getString(cursor
						.getColumnIndex(StringDecoder2.decodeString(29,""))));

				messages.add(message);
			}

			// The list is rebuilt only after every row has been read.
			rebuildList();
		}
	}

	@SuppressLint("Range")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		try {
			// The result is treated as a Cursor. Any failure while converting or processing it is
			// caught and dropped, and the rows already on screen stay as they were.
			onCursorLoaded(loader, (Cursor) data);
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoaderReset(Loader arg0) {
	}

	@Override
	public Loader onCreateLoader(int id,
								 Bundle arg1) {
		if (id == 0) {

			String whereClause = null;
			String[] whereArgs = null;
			// With a filter, the selection ends in a single placeholder bound to filterId, so the
			// value is passed as an argument and not built into the query text. The last argument
			// gives the sort order of the rows.
			if (!TextUtils.isEmpty(filterId)) {
				whereClause = StringDecoder.decodeString("",76)
						+ "?";
				whereArgs = new String[] { filterId };
			}

			return new CursorLoader(this, MessageProvider.CONTENT_URI,
					projection, whereClause, whereArgs, StringDecoder.decodeString("",5));
		}

		// Any id other than 0 gets no loader.
		return null;
	}


	@Override
	public void onBackPressed() {
		try {
			// The base back handling runs before the default one, and exceptions from either are
			// caught and dropped.
			handleBackPressed();
			super.onBackPressed();
		} catch (Exception e) {
		}
	}

	@Override
	public void progressedToNextState(String serverResponse) {
		// Moving to the next workflow state only hides the progress dialog.
		hideProgressDialog();
	}

	private void rebuildList() {

		// rows must be the instance given to the adapter in initViews; a new list created here
		// would not be seen by the adapter.
		if (rows == null) {
			rows = new ArrayList<RowItem>();
		}
		rows.clear();

		String cardAndAccountHeader = this.getString(R.string.app_message_cardAndAccountHeader_text);
		// Card-only mode swaps the card-and-account title for a card-only title.
		if (OnDotAppUtils.isCardOnlyMode(this)) {
			cardAndAccountHeader = this.getString(R.string.app_message_cardHeader_text);
		}
		String cardOnFileHeader = this.getString(R.string.app_message_cofHeader_text);
		String transactionHeader = this.getString(R.string.app_message_transactionHeader_text);
		String othersHeader = this.getString(R.string.app_message_othersHeader_text);
		String fraudHeader = this.getString(R.string.app_message_fraudHeader_text);
		// majorMessageHeader reads the same string resource as fraudHeader, so the two titles are
		// equal and addHeader treats them as one. Whichever of these two groups appears first adds
		// the header, and the other adds none.
		String majorMessageHeader = this.getString(R.string.app_message_fraudHeader_text);

		// Titles already emitted, so each group's separator and header are added at most once.
		ArrayList<Object> addHeader = new ArrayList<Object>();

		// Messages are not regrouped: a header goes before the first message of its group in
		// cursor order. Example: types T, T, O, T give a separator, the T header, two messages, a
		// separator, the O header and one message, and the last T message then follows with no new
		// header.
		Iterator<OndotMessage> iterator = messages.iterator();
		while (iterator.hasNext()) {
			OndotMessage message = (OndotMessage) iterator.next();

			String alertType = message.getAlertType();

			// Messages without an alert type are left out of the list entirely.
			if (alertType == null) {
				continue;
			}

			if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",125))
					&& !addHeader.contains(transactionHeader)) {
				if (!addHeader.contains(transactionHeader)) {
					addHeader.add(transactionHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(transactionHeader, this));
				}
			} else if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",144))
					&& !addHeader.contains(othersHeader)) {
				if (!addHeader.contains(othersHeader)) {
					addHeader.add(othersHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(othersHeader, this));
				}
			} else if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",231))
					|| alertType.equalsIgnoreCase(StringDecoder.decodeString("",1475))) {
				if (!addHeader.contains(cardAndAccountHeader)) {
					addHeader.add(cardAndAccountHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(cardAndAccountHeader, this));
				}
			} else if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",86))
					&& !addHeader.contains(cardOnFileHeader)) {
				if (!addHeader.contains(cardOnFileHeader)) {
					addHeader.add(cardOnFileHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(cardOnFileHeader, this));
				}
			} else if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",-39))
					&& !addHeader.contains(fraudHeader)) {
				if (!addHeader.contains(fraudHeader)) {
					addHeader.add(fraudHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(fraudHeader, this));
				}
			} else if (alertType.equalsIgnoreCase(StringDecoder.decodeString("",-23))
					&& !addHeader.contains(majorMessageHeader)) {
				if (!addHeader.contains(majorMessageHeader)) {
					addHeader.add(majorMessageHeader);
					rows.add(new SeparatorItem(this));
					rows.add(new HeaderItem(majorMessageHeader, this));
				}
			}

			// Every message with a non-null type gets a row, including types that match no header
			// group.
			rows.add(new MessageItem(message));
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
		// Example: an empty cursor leaves rows empty, so the empty view becomes visible again.
		emptyView.setVisibility(View.GONE);
		if (rows.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
