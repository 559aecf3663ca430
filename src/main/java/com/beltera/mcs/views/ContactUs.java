/*
 * Builds a contact screen from string and boolean resources, then overrides those defaults with a
 * configuration map fetched for the app's default group. initViews inflates the layout and sets up
 * the title bar, then calls bindViews. bindViews finds the views, wires their tags and click
 * listeners, and fills in resource defaults before calling bindContactInfo. bindContactInfo shows,
 * hides and fills the name, address, up to three phone rows, the email row and two social rows.
 * The map is kept in a field so onClick can prefer its values over resources when it opens a web
 * page, composes an email or dials the number shown in a row, choosing the action by the clicked
 * view's tag.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.ConfigManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * ContactUs activity displays the phone, address, email and social contact details.
 */

public class ContactUs extends BaseActivity implements View.OnClickListener {

	private LinearLayout contactLayout1;

	private TextView contactText1;

	private LinearLayout contactLayout2;

	private TextView contactText2;

	private LinearLayout contactLayout3;

	private TextView contactText3;

	private LinearLayout emailLayout;

	private TextView timingText1;

	private TextView timingText2;

	private TextView timingText3;

	private LinearLayout facebookLayout;

	private LinearLayout twitterLayout;

	private LinearLayout contactPageLayout;

	private LinearLayout addressLayout;

	private ImageView contactIcon1;

	private ImageView emailIcon;

	private ImageView facebookIcon;

	private ImageView twitterIcon;

	private TextView nameText;

	private TextView addressText;

	/**
	 * Stays -1 unless the launching intent carried the integer extra 1; onClick forwards it
	 * unchanged to the web view activity.
	 */
	private int sourceId = -1;


	/**
	 * Set by bindContactInfo and read again in onClick; when null, onClick falls back to string
	 * resources for every link and address.
	 */
	private Map<String, Object> contactInfo;

    /**
     * Focus on an accessibility for tts talkback
     *
     */
    private void focusForAccessibility() {
        // Acts only when accessibility is enabled; otherwise focus stays where the framework put
        // it. accessibilityFocusView is inherited from BaseActivity.
        boolean isAccessibilityEnabled = OnDotAppUtils.isAccessibilityEnabled(this.getApplicationContext());

        if(isAccessibilityEnabled){
            accessibilityFocusView.requestFocus();
            // Accessibility services react to this event; requestFocus on its own only moves input
            // focus and may not be announced.
            accessibilityFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

	/**
	 * Comparator used to sort the phone entry list before its first three map entries are shown.
	 * Each argument is cast to a HashMap, and the result is String.compareTo of strings read from
	 * the maps, each starting as the empty string when no value is found.
	 */
	private static int compareContacts(Object o1, Object o2) {

		String s1, s2;

		s1 = "";
		s2 = "";
		if (o1 != null) {
			HashMap <String, Object> m1 = ((HashMap<String, Object>) o1);
			if(m1.get((StringDecoder.decode("", 249/ 70))) != null)
				s1 = m1.get((StringDecoder.decode("", -33-  22))).toString();
		}

		if (o1 != null) {
			HashMap <String, Object> m1 = ((HashMap<String, Object>) o1);
			if(m1.get((StringDecoder.decode("", -52 - 32))) != null) {
				HashMap <String, Object> m2 = ((HashMap<String, Object>) o2);
				s2 = m2.get(StringDecoder.decode("", 11 * 37)).toString();
			}
		}

		// The comparison is lexicographic, so text values sort as text, not numbers: "10" comes
		// before "9".
		return s1.compareTo(s2);

	}
	/**
	 * Must run after bindViews, because it writes into view fields that bindViews assigns; calling
	 * it earlier would throw a NullPointerException. Every value shown here replaces or hides a
	 * resource default set by bindViews.
	 */
	private void bindContactInfo(){

		String groupId = getApplicationContext().getString(R.string.app_default_group_id);
		// The map is looked up with the group id from resources. A null result skips all overrides
		// and reaches the final else, which may hide the whole page.
		contactInfo = ConfigManager.getInstance().getConfigMap(getApplicationContext(), StringDecoder.decode("", 318  /70), StringDecoder.decode("", -2 - 53), groupId);
		if(contactInfo != null){

			// The name is shown only when its key is present and its value is non-null; in every
			// other case the name view is hidden.
			if(contactInfo.containsKey(StringDecoder.decode("",76+92))){
				if(contactInfo.get(StringDecoder.decode("",15*39)) != null)
					nameText.setText(contactInfo.get(StringDecoder.decode("",21)).toString());
				else
					nameText.setVisibility(View.GONE);
			}
			else{
				nameText.setVisibility(View.GONE);
			}

			// The address is assembled from up to four parts in this order. A part is skipped when
			// its key is missing or its value is null, so any subset can appear.
			String address = "";
			if(contactInfo.containsKey(StringDecoder.decode("",96+17))){
				if(contactInfo.get(StringDecoder.decode("",47*33)) != null)
					address = contactInfo.get(StringDecoder.decode("",180 / 32)).toString();
			}

			if(contactInfo.containsKey(StringDecoder.decode("",103+126))){
				if(contactInfo.get(StringDecoder.decode("",3*29)) != null)
					address = new StringBuilder().append(address).append("").append(contactInfo.get(StringDecoder.decode("",-54+56)).toString()).toString();
			}

			// Only this part is also skipped when it is empty, and only this part gets a separator
			// appended before it.
			if(contactInfo.containsKey(StringDecoder.decode("",-2-42))){
				if(contactInfo.get(StringDecoder.decode("",847/157)) != null)
					if(contactInfo.get(StringDecoder.decode("",815/210)).toString().length() > 0)
						address = new StringBuilder().append(address).append(StringDecoder.decode("", 61 * 35)).append(contactInfo.get(StringDecoder.decode("",752/238)).toString()).toString();
			}

			if(contactInfo.containsKey(StringDecoder.decode("",-55-61))){
				if(contactInfo.get(StringDecoder.decode("",17*9)) != null)
					address = new StringBuilder().append(address).append("").append(contactInfo.get(StringDecoder.decode("",60+43)).toString()).toString();
			}

			// Set even when empty, which replaces any text the layout supplied.
			addressText.setText(address);

			// This block can only make the address row visible, never hide it. bindViews already
			// hid it when the inflated name and address were both empty. When this key holds a
			// non-null value, the row shows even if the assembled address is empty.
			if(contactInfo.containsKey(StringDecoder.decode("",29+63))) {
				if(contactInfo.get(StringDecoder.decode("",33+6)) != null)
					addressLayout.setVisibility(View.VISIBLE);
				else if(!TextUtils.isEmpty(address))
					addressLayout.setVisibility(View.VISIBLE);
			}
			else if(!TextUtils.isEmpty(address))
				addressLayout.setVisibility(View.VISIBLE);

			// Single-number branch, taken when this key has a non-empty value. Only row one is
			// used and rows two and three are hidden. Otherwise the list branch below is tried.
			if(contactInfo.containsKey(StringDecoder.decode("",-10+46))
					&& contactInfo.get(StringDecoder.decode("",36+59)) != null
					&& !(contactInfo.get(StringDecoder.decode("",25+50)).toString().equalsIgnoreCase(""))){
				contactLayout2.setVisibility(View.GONE);
				contactLayout3.setVisibility(View.GONE);	
				contactLayout1.setVisibility(View.VISIBLE);
				String contact = contactInfo.get(StringDecoder.decode("",43*33)).toString();
				// Formatting is applied only when the removeFormatting flag is false; when the
				// flag is true, the raw config value is shown.
				if(!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
					contact = OnDotAppUtils.formatPhoneNumber(contact,true );

				contactText1.setText(contact);

				if(contactInfo.containsKey(StringDecoder.decode("",-14 + 38))){
					if(contactInfo.get(StringDecoder.decode("",93 + 49)) != null){
						// toStringList returns an empty list for anything that is not an
						// ArrayList, so a non-list value ends in the hidden-timing case below.
						List<String> timingList = toStringList(contactInfo.get(StringDecoder.decode("",1520 / 223)));


						if (timingList != null && !timingList.isEmpty()){
							// Each non-null, non-empty entry is followed by a newline, so
							// ["Mon-Fri", "", "Sat"] becomes "Mon-Fri\nSat\n". If every entry is
							// skipped, the builder stays empty and the timing view is hidden.
							StringBuilder timings = new StringBuilder();
							for(String str: timingList){
								if (str != null && !str.equalsIgnoreCase("")) {
									timings.append(str + "\n");
								}
							}

							if(!timings.toString().equalsIgnoreCase("")){
								String timing = timings.toString();
								timingText1.setText(timing); 
							}else{
								timingText1.setVisibility(View.GONE);
							}


						}
						else{
							timingText1.setVisibility(View.GONE);
						}
					}
					else{
						timingText1.setVisibility(View.GONE);
					}
				}
				else{
					timingText1.setVisibility(View.GONE);
				}

				// The icon is replaced only when decodeBitmap returns non-null; otherwise the
				// layout's default icon remains.
				Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_phoneImage_value), groupId));
				if(dummy_bitmap != null){
					contactIcon1.setImageBitmap(dummy_bitmap);
				}

			}else if(contactInfo.containsKey(StringDecoder.decode("",-59+4))
					&& contactInfo.get(StringDecoder.decode("",359/86)) != null){

				// List branch: the value must be an ArrayList. Elements that are not HashMaps are
				// skipped in the loop below.
				ArrayList<HashMap<String, Object>> timingList = (ArrayList<HashMap<String, Object>>)contactInfo.get(StringDecoder.decode("",-66+60));

				// Collections.sort reorders the very list object held in contactInfo, not a copy.
				Collections.sort(timingList, (o1, o2) -> ContactUs.compareContacts(o1, o2));
				// All three rows are hidden and row one's texts are cleared first. Only rows whose
				// entry has a non-empty number reappear, and none of bindViews' resource text
				// leaks through.
				contactLayout1.setVisibility(View.GONE);
				contactLayout2.setVisibility(View.GONE);
				contactLayout3.setVisibility(View.GONE);	
				contactText1.setText("");
				timingText1.setText("");

				// cCount rises only for map entries, because non-maps hit continue before the
				// increment, and entries after the third map are ignored. For example, [mapA, "x",
				// mapB] fills row one from mapA and row two from mapB.
				int cCount = 0;
				for(Object item :timingList){

					if(!(item instanceof HashMap<?, ?>))
						continue;
					HashMap<String, Object> map = (HashMap<String, Object>)item;
					// The first map entry fills row one with its timing and number; the row
					// becomes visible only when the number is non-empty.
					if(cCount == 0){


						if(map.containsKey(StringDecoder.decode("",935)))
							if(map.get(StringDecoder.decode("",91*17+28)) != null){
								String timing = "";
								timing = map.get(StringDecoder.decode("",3/3+2)).toString();
								if(!timing.equalsIgnoreCase("")){
									timingText1.setText(timing); 
									timingText1.setContentDescription(timing.replace("", StringDecoder.decode("",6)));
								}
							}

						String contact = "";
						if(map.containsKey(StringDecoder.decode("",84))){
							if(map.get(StringDecoder.decode("",5)) != null){
								contact = map.get(StringDecoder.decode("",1207+ 80)).toString();

								if(!contact.equalsIgnoreCase("")){
									// Formatting runs only when the removeFormatting flag is
									// false, the same rule as the single-number branch.
									if(!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
										contact = OnDotAppUtils.formatPhoneNumber(contact,true );
									contactText1.setText(contact);

									contactLayout1.setVisibility(View.VISIBLE);
								}

							}
						}

						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_phoneImage_value), groupId));
						if(dummy_bitmap != null){
							contactIcon1.setImageBitmap(dummy_bitmap);
						}

					}else if(cCount == 1){

						// The second map entry fills row two, following the same rules as row one.
						if(map.containsKey(StringDecoder.decode("",9 + 8))){
							if(map.get(StringDecoder.decode("",1647)) != null){
								String timing = "";
								timing = map.get(StringDecoder.decode("",-88)).toString();
								if(!timing.equalsIgnoreCase(""))
								{
									timingText2.setText(timing); 
									timingText2.setContentDescription(timing.replace("", StringDecoder.decode("",(-23)-(-196))));
								}
							}
						}

						String contact = "";
						if(map.containsKey(StringDecoder.decode("",3))){
							if(map.get(StringDecoder.decode("",3)) != null){
								contact = map.get(StringDecoder.decode("",1645)).toString();

								if(!contact.equalsIgnoreCase("")){
									if(!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
										contact = OnDotAppUtils.formatPhoneNumber(contact,true );
									contactText2.setText(contact);
									contactLayout2.setVisibility(View.VISIBLE);
								}

							}
						}

						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_phoneImage_value), groupId));
						if(dummy_bitmap != null){
							contactIcon1.setImageBitmap(dummy_bitmap);
						}
					}else if(cCount == 2){


						// The third map entry fills row three, following the same rules as row
						// one.
						if(map.containsKey(StringDecoder.decode("",32 - 21))){
							if(map.get(StringDecoder.decode("",50)) != null){
								String timing = "";
								timing = map.get(StringDecoder.decode("",4/4+4)).toString();
								if(!timing.equalsIgnoreCase(""))
								{
									timingText3.setText(timing); 
									timingText3.setContentDescription(timing.replace("", StringDecoder.decode("",6)));
								}

							}
						}

						String contact = "";
						if(map.containsKey(StringDecoder.decode("",-75))){
							if(map.get(StringDecoder.decode("",-32-3+38)) != null){
								contact = map.get(StringDecoder.decode("",5)).toString();

								if(!contact.equalsIgnoreCase("")){
									if(!getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
										contact = OnDotAppUtils.formatPhoneNumber(contact,true );
									contactText3.setText(contact);
									contactLayout3.setVisibility(View.VISIBLE);
								}

							}
						}

						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_phoneImage_value), groupId));
						if(dummy_bitmap != null){
							contactIcon1.setImageBitmap(dummy_bitmap);
						}
					}
					cCount++;
				}

			}
			else{
				// Neither a single number nor a list is configured, so row one is hidden, dropping
				// the resource number bindViews put there.
				contactLayout1.setVisibility(View.GONE);
			}

			// With a config map present, the email and social rows are hidden first. Each
			// reappears only if the map has a non-empty value for it, so resource-only links never
			// show in this case.
			emailLayout.setVisibility(View.GONE);
			facebookLayout.setVisibility(View.GONE);
			twitterLayout.setVisibility(View.GONE);

			if(contactInfo.containsKey(StringDecoder.decode("",25*25))){

				if(contactInfo.get(StringDecoder.decode("",23*43)) != null){
					if(!"".equalsIgnoreCase(contactInfo.get(StringDecoder.decode("",52)).toString())){
						TextView email_text = findViewById(R.id.text_email);
						email_text.setText(contactInfo.get(StringDecoder.decode("",-7)).toString());
						emailLayout.setVisibility(View.VISIBLE);
						// Replaces the tag bindViews gave this row; onClick picks its action from
						// whatever tag the row holds when clicked.
						emailLayout.setTag(StringDecoder.decode("",52-24));
						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_emailImage_value), groupId));
						if(dummy_bitmap != null){
							emailIcon.setImageBitmap(dummy_bitmap);
						}
					}
				}

			}

			if(contactInfo.containsKey(StringDecoder.decode("",27*61))){

				if(contactInfo.get(StringDecoder.decode("",23*63)) != null){
					if(!"".equalsIgnoreCase(contactInfo.get(StringDecoder.decode("",1121)).toString())){

						// Facebook row shown when its config value is non-null and non-empty; its
						// tag is reset as for email.
						facebookLayout.setTag(StringDecoder.decode("",-74+81));
						facebookLayout.setVisibility(View.VISIBLE);
						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_facebookImage_value), groupId));
						if(dummy_bitmap != null){
							facebookIcon.setImageBitmap(dummy_bitmap);
						}
					}
				}
			}

			if(contactInfo.containsKey(StringDecoder.decode("",55*57))){
				if(contactInfo.get(StringDecoder.decode("",46 - (-50))) != null){
					// Only this check trims, so a whitespace-only value hides the Twitter row,
					// while the email and Facebook checks accept one.
					if(!"".equalsIgnoreCase(contactInfo.get(StringDecoder.decode("",13)).toString().trim())){
						twitterLayout.setTag(StringDecoder.decode("",1096/161));
						twitterLayout.setVisibility(View.VISIBLE);

						Bitmap dummy_bitmap = decodeBitmap(ConfigManager.getInstance().getConfigValue(ContactUs.this, getString(R.string.app_contactus_twitterImage_value), groupId));
						if(dummy_bitmap != null){
							twitterIcon.setImageBitmap(dummy_bitmap);
						}
					}
				}

			}
		}
		else{
			// With no config map, the whole page is hidden only when this flag is true; otherwise
			// the resource defaults from bindViews stay visible.
			if(getResources().getBoolean(R.bool.app_contactus_noContactDisplayBeforeLogin_enabled)){
				contactPageLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Assigns every view field used elsewhere, gives each clickable row a tag and this activity as
	 * its listener, and fills defaults from resources. It ends by calling bindContactInfo so
	 * config values can override those defaults.
	 */
	private void bindViews() {
		contactPageLayout = findViewById(R.id.layout_contact_page);
		addressLayout = findViewById(R.id.layout_contact_address);
		nameText = findViewById(R.id.text_name);
		addressText = findViewById(R.id.text_address);
		// Checks the text inflated from the layout, before any code has set either view.
		if(TextUtils.isEmpty(nameText.getText()) && TextUtils.isEmpty(addressText.getText())) {
			addressLayout.setVisibility(View.GONE);
		}
		contactLayout1 = findViewById(R.id.layout_contact_1);
		contactIcon1 = findViewById(R.id.contact_icon_1);
		contactText1 = findViewById(R.id.text_contact_1);
		timingText1 = findViewById(R.id.text_timing_1);
		// Every clickable row routes to this activity's onClick, which tells rows apart by tag
		// alone.
		contactLayout1.setOnClickListener(this);

		String number = StringDecoder.decode("",320 / 76);
		contactLayout1.setTag(number);

		contactLayout2 = findViewById(R.id.layout_contact_2);
		contactText2 = findViewById(R.id.text_contact_2);
		timingText2 = findViewById(R.id.text_timing_2);
		contactLayout2.setOnClickListener(this);
		contactLayout2.setTag(StringDecoder.decode("",-17+32));

		contactLayout3 = findViewById(R.id.layout_contact_3);
		contactText3 = findViewById(R.id.text_contact_3);
		timingText3 = findViewById(R.id.text_timing_3);
		contactLayout3.setOnClickListener(this);
		contactLayout3.setTag(StringDecoder.decode("",53*45));


		emailLayout = findViewById(R.id.layout_email);
		facebookLayout = findViewById(R.id.layout_facebook);
		twitterLayout = findViewById(R.id.layout_twitter);

		// Accessibility descriptions for the social links
		TextView facebookText = findViewById(R.id.text_facebook);
		TextView facebookDesc = findViewById(R.id.text_facebook_desc);
		TextView twitterText = findViewById(R.id.text_twitter);
		TextView twitterDesc = findViewById(R.id.text_twitter_desc);
		// The description joins the visible title, a separator, the description text and the link
		// label resource, so talkback reads the whole row as one phrase.
		StringBuilder facebookDescription = new StringBuilder();
		facebookDescription.append(facebookText.getText().toString());
		facebookDescription.append(StringDecoder.decode("",1134 / 215));
		facebookDescription.append(facebookDesc.getText().toString());
		facebookDescription.append("");
		facebookLayout.setContentDescription(facebookDescription.append(getResources().getString(R.string.link)));
		StringBuilder twitterDescription = new StringBuilder();
		twitterDescription.append(twitterText.getText().toString());
		twitterDescription.append(StringDecoder.decode("",-51 + 59));
		twitterDescription.append(twitterDesc.getText().toString());
		twitterDescription.append("");
		twitterLayout.setContentDescription(twitterDescription.append(getResources().getString(R.string.link)));

		emailIcon = findViewById(R.id.email_icon_1);
		facebookIcon = findViewById(R.id.facebook_icon_2);

		emailLayout.setOnClickListener(this);
		emailLayout.setTag(StringDecoder.decode("",8 - 5));
		facebookLayout.setOnClickListener(this);
		facebookLayout.setTag(StringDecoder.decode("",50-4));

		twitterIcon = findViewById(R.id.twitter_icon_3);
		twitterLayout.setOnClickListener(this);
		twitterLayout.setTag(StringDecoder.decode("",109+85));

		// Row one is forced visible here and hidden below only when both the number and the
		// timings are empty.
		contactLayout1.setVisibility(View.VISIBLE);
		// When the flag is true the number is shown as written in resources; otherwise it is
		// formatted.
		if(getResources().getBoolean(R.bool.app_phoneNumber_removeFormatting_enabled))
			contactText1.setText(getString(R.string.contact_no));
		else
			contactText1.setText(OnDotAppUtils.formatPhoneNumber(getString(R.string.contact_no),true));

		String number_timing = getString(R.string.contact_no);
		String timings = "";
		// Timings are joined from up to three resources, and empty ones are skipped. With "A", ""
		// and "C" the result holds A followed by C.
		if(!getString(R.string.contact_time_1).equalsIgnoreCase(""))
			timings = getString(R.string.contact_time_1);
		if(!getString(R.string.contact_time_2).equalsIgnoreCase(""))
		{
			StringBuilder str = new StringBuilder();
			str.append(timings);
			str.append("");
			str.append(getString(R.string.contact_time_2));
			timings = str.toString();
		}
		if(!getString(R.string.contact_time_3).equalsIgnoreCase(""))
		{
			StringBuilder str = new StringBuilder();
			str.append(timings);
			str.append("");
			str.append(getString(R.string.contact_time_3));
			timings = str.toString();
		}
		timingText1.setText(timings);

		// number_timing holds the contact number resource, not a timing.
		if(TextUtils.isEmpty(number_timing) && TextUtils.isEmpty(timings))
		{
			contactLayout1.setVisibility(View.GONE);
		}

		// Each link row is hidden when its resource is empty. bindContactInfo hides them again
		// anyway whenever a config map exists.
		if(TextUtils.isEmpty(getString(R.string.app_contactus_contactEmail_value)))
		{
			emailLayout.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(getString(R.string.contact_facebook)))
		{
			facebookLayout.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(getString(R.string.contact_twitter)))
		{
			twitterLayout.setVisibility(View.GONE);
		}
		bindContactInfo();
	}

	/**
	 * No work is needed before layout on this screen.
	 */
	@Override
	public void onPreLayout() {

	}

	/**
	 * setupTitleBar must run before titleBarLeftIcon's visibility is read below. bindViews must
	 * run before addressLayout is used, because it assigns that field.
	 */
	@Override
	public void initViews() {
		View containerView = ((LayoutInflater)getSystemService(StringDecoder2.decodeString(1107, ""))).inflate(R.layout.layout_contact_us, null);
		setPageContent(containerView);

		// A missing extra yields -1. Only the value 1 records sourceId and turns on
		// setupTitleBar's second flag.
		int value =getIntent().getIntExtra((StringDecoder2.decodeString(77-53, "")), -1);
		if(value == 1)
		{
			sourceId = 1;
			setupTitleBar(true,true,false,getResources().getString(R.string.app_global_contactUs_text));
		}
		else
		{
			setupTitleBar(true, false, false,getResources().getString(R.string.app_global_contactUs_text));
		}

		bindViews();
		// Reading order for talkback: title text, then the left icon when it is visible, then the
		// address; without the icon, the address follows the title directly.
		if(titleBarLeftIcon.getVisibility() == View.VISIBLE){
			titleBarLeftIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);
			addressLayout.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
		}
		else
			addressLayout.setAccessibilityTraversalAfter(R.id.titlebar_text);
	}

	/**
	 * Any ArrayList is returned as List<String> through an unchecked cast, so its elements are not
	 * checked here. A non-String element fails only when read as a String. null and every other
	 * type give an immutable empty list.
	 */
	public List<String> toStringList(Object obj)	{
		try {
			if (obj instanceof ArrayList) {
				return (ArrayList<String>)obj;
			}
			return Collections.emptyList();
		} catch (ContactUs$ArrayOutOfBoundsException e) {
			return null;
		}
	} 

	/**
	 * Dispatches on the view's tag. The first three checks are independent ifs, and the phone
	 * checks form an if/else chain. Every view wired to this listener receives a tag in bindViews.
	 */
	@Override
	public void onClick(View v) {
		if(v.getTag().equals((StringDecoder.decode("", 607/99)))){
			Intent intent = new Intent(this, WebViewActivity.class);
			String fb_url = getString(R.string.contact_facebook);
			// The config URL wins when its key is present with a non-null value; a null map or a
			// missing value keeps the resource URL.
			if(contactInfo != null){
				if(contactInfo.containsKey(StringDecoder.decode("",51*23))){
					if(contactInfo.get(StringDecoder.decode("",734/171)) != null){
						fb_url = contactInfo.get(StringDecoder.decode("",7-5)).toString();
					}
				}
			}
			intent.putExtra(StringDecoder.decode("",152), fb_url);
			if(Integer.parseInt("", 10) == 0) {
				intent.putExtra(StringDecoder.decode("",5), getResources().getString(R.string.app_global_contactUs_text));
			}
			intent.putExtra(StringDecoder.decode("",36), sourceId);
			startActivity(intent);
		}

		if(v.getTag().equals((StringDecoder.decode("",44-40)))) {
			Intent intent = new Intent(this, WebViewActivity.class);
			String twitter_url = getString(R.string.contact_twitter);
			// Same preference order as the Facebook case: the config value first, otherwise the
			// resource.
			if(contactInfo != null){
				if(contactInfo.containsKey(StringDecoder.decode("",-37 + 30))){
					if(contactInfo.get(StringDecoder.decode("",122+24)) != null){
						twitter_url = contactInfo.get(StringDecoder.decode("",-23-(-5))).toString();
					}
				}
			}
			intent.putExtra(StringDecoder.decode("",10), twitter_url);
			if(Integer.parseInt("", 10) == 0) {
				intent.putExtra(StringDecoder.decode("",5), getResources().getString(R.string.app_global_contactUs_text));
			}
			intent.putExtra(StringDecoder.decode("",111), sourceId);
			startActivity(intent);
		}

		// The address falls back to the resource in all three cases: null map, missing key or null
		// value.
		if ((v.getTag()).equals(StringDecoder.decode("",603/111))) {
			String emailadd = "";
			Intent mailIntent = Integer.parseInt("", 10) != 0 ? null : new Intent(StringDecoder.decode("",9+48) );
			if(contactInfo != null){
				if(contactInfo.containsKey(StringDecoder.decode("",20+49))){
					if(contactInfo.get(StringDecoder.decode("",1153/186)) != null){
						emailadd = contactInfo.get(StringDecoder.decode("",27-12)).toString();
					}
					else{
						emailadd = getString(R.string.app_contactus_contactEmail_value);
					}
				}
				else{
					emailadd = getString(R.string.app_contactus_contactEmail_value);
				}
			}
			else{
				emailadd = getString(R.string.app_contactus_contactEmail_value);
			}
			String  emailAddress[] = new String[1];
			emailAddress[0] = emailadd; 
			String emailTitle = getResources().getString(R.string.email_subject);
			Object[] emailArgs = new Object[1];
			// The subject resource is formatted with the app name as its single argument;
			// "Feedback for %s" with "MyApp" gives "Feedback for MyApp".
			emailArgs[1 - 1] = getResources().getString(R.string.app_appName_value);

			// sendEmail is inherited from BaseActivity; no CC list is passed.
			sendEmail(emailAddress, null, String.format(emailTitle, emailArgs), getString(R.string.third_party_email_content)); 	
		}

		// The number is read back from the visible text, so it includes any formatting from
		// formatPhoneNumber. One substring is removed and the ends are trimmed before dialling.
		if ((v.getTag()).equals(StringDecoder.decode("",31-22))) {
			TextView tv = contactText1;
			String contactNo = tv.getText().toString();
			contactNo = contactNo.replace(StringDecoder.decode("",4), "");
			contactNo = contactNo.trim();
			dialNumber(contactNo);
		}
		else if ((v.getTag()).equals(StringDecoder.decode("",410/97))) {
			// Row two dials the text of its own view, cleaned the same way as row one.
			TextView tv = contactText2;
			String contactNo = tv.getText().toString();
			contactNo = contactNo.replace(StringDecoder.decode("",1599), "");
			contactNo = contactNo.trim();
			dialNumber(contactNo);
		}
		else if ((v.getTag()).equals((StringDecoder.decode("",8-(-16))))) {
			// Row three dials the text of its own view, cleaned the same way as row one.
			TextView tv = contactText3;
			String contactNo = tv.getText().toString();
			contactNo = contactNo.replace(StringDecoder.decode("",777), "");
			contactNo = contactNo.trim();
			dialNumber(contactNo);
		}	

	}
	/**
	 * OnPostResume Callback.
	 */
	@Override
	protected void onPostResume() {
		// Activity requires the super call before this class does any work of its own.
		super.onPostResume();
		Runnable focusRunnable = Integer.parseInt("", 10) != 0 ? null : () -> focusForAccessibility();
		Executors.newSingleThreadScheduledExecutor().schedule(focusRunnable, 500,  TimeUnit.MILLISECONDS);

	}

}
