/*
 * Builds the list-row views for one bank account and one card, as an item that ItemListAdapter can
 * show. The caller stores the models through setAccount and setCard, then asks for the alternate
 * view (account row) or the default view (card row). Each call inflates a fresh layout and fills
 * it from the stored model, so the matching setter must run first or the build fails on a null
 * model. The expanded state reported to the adapter is the selectable flag fixed at construction.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.adapter.SummaryListItemException;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import java.util.List;

public class AccountCardRowBuilder implements ItemListAdapter.SelectableItem{

    private OndotAccount account;
    private Context context;
    private OndotCard card;
    private boolean selectable;
    private List<ClickToCallModel> clickToCallModels;
    private AppLogger logger = new AppLogger();

    private ClickToCallManager.CallListener clickToCallListener;

    @Override
    public boolean isClickable() {
        // Rows from this builder never react as clickable items.
        return false;
    }

    @Override
    public boolean isExpanded() {
        // No setter changes selectable, so the expanded state stays as given to the constructor.
        return selectable;
    }

    public void setAccount(OndotAccount account) {

        try{
            this.account = account;
        }catch (SummaryListItemException exp){

        }
    }
    public void setCard(OndotCard card){
        try{
            this.card = card;
        }catch (SummaryListItemException exp){

        }
    }
    public AccountCardRowBuilder(Context context, boolean selectable, List<ClickToCallModel> clickToCallModels,
                                 ClickToCallManager.CallListener callListener){
        this.selectable = selectable;
        this.context = context;
        this.clickToCallModels = clickToCallModels;
        this.clickToCallListener = callListener;
    }

    @Override
    public boolean isLink() {
        // Rows from this builder are never treated as links.
        return false;
    }

    public OndotAccount getAccount(){
        return account;
    }

    /**
     * Each call inflates and fills a new account row, so views are never shared between calls.
     */
    public View getAlternateView() { return createAccountView(); }

    /**
     * Each call inflates and fills a new card row from the stored card.
     */
    public View getDefaultView() { return createCardView(); }

    public View createAccountView(){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decodeString("/%<)2<\u0016#%*!/;5#", 323));
        View rowView = inflater.inflate(R.layout.row_account_summary, null);
        // The account name becomes the view tag, so code that holds only the row can still tell
        // which account it shows.
        rowView.setTag(account.getactName());

        ImageView imgLocUnlocked = rowView.findViewById(R.id.imgCardLockUnlock);
        imgLocUnlocked.setVisibility(View.VISIBLE);

        TextView tvNumber = rowView.findViewById(R.id.txtAccountTypeNumber);
        String accountType = account.getactNumber();
        // Every occurrence of the number's first character becomes '*', and spaces are then
        // removed; for example "XXXX 1234" becomes "****1234".
        String accountMaskedNumber = accountType.replace(accountType.charAt(0), '*');

        accountMaskedNumber = accountMaskedNumber.replace(" ", "");
        tvNumber.setText(accountMaskedNumber);
        // The spoken description reads the last four characters of the shown number through
        // CharJoiner. The masked number must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException.
        tvNumber.setContentDescription(context.getString(R.string.account_number_masked_accessibility)+" "+
                CharJoiner.joinWithCommas(tvNumber.getText().toString().substring(tvNumber.length() - 4,
                        tvNumber.length())) + StringDecoder.decodeString("('", 38 ));

        TextView accountStateTv = rowView.findViewById(R.id.txtAccountState);
        accountStateTv.setText(account.getactType());

        ImageView iconView = rowView.findViewById(R.id.account_icon);

        // The icon comes from a case-insensitive match of the account type against two fixed
        // strings: the first gives the savings icon and the second the checking icon. Any other
        // type, null included, falls back to the savings icon.
        if(StringDecoder.decodeString("~oyy\u007fu`", -83).equalsIgnoreCase(account.getactType())) {
            iconView.setImageResource(R.drawable.account_type_saving_icon);
        }
        else if(StringDecoder.decodeString("fnbkbcek", 5).equalsIgnoreCase(account.getactType())) {
            iconView.setImageResource(R.drawable.account_type_checking_icon);
        }
        else {
            iconView.setImageResource(R.drawable.account_type_saving_icon);
        }

        TextView accBalanceTv = rowView.findViewById(R.id.txtActBalance);
        // A null balance skips parsing and shows the no-amount text and its description instead.
        if(account.getactBalance()!=null) {

                // If the balance cannot be parsed, the error is logged and the value stays 0. The
                // row then shows a formatted zero in the normal colour.
                double accountBalance = 0;
                try{
                    accountBalance = Double.parseDouble(account.getactBalance());
                }catch(NumberFormatException exp){
                    logger.logError(StringDecoder.decodeString("[|gfm\u007fwCybfZ`p{", 8), StringDecoder.decodeString("gqvjt'", 2)+exp.toString());
                }

                String formattedBalance = OnDotAppUtils.formatAmount(context.getApplicationContext(), Double.valueOf(accountBalance),  account.getcurrencySymbol());
                accBalanceTv.setText(formattedBalance);
                accBalanceTv.setContentDescription(formattedBalance + StringDecoder.decodeString("+&kaga", 5 ));
                // Only negative balances are turned red. The view is freshly inflated on each
                // call, so no colour carries over from an earlier account.
                if(accountBalance < 0) {
                    accBalanceTv.setTextColor(ContextCompat.getColor(context, R.color.Red));
                }
            }
            else {
                accBalanceTv.setText(context.getString(R.string.app_noAmountAvailable_value));
                accBalanceTv.setContentDescription(context.getString(R.string.app_noAmountAvailable_value_desc) + StringDecoder.decodeString("w4040", 2295));
            }

            return rowView;
    }

    public OndotCard getCard(){
        return card;
    }

    public View createCardView(){

        // The card is read before anything is inflated, so a missing card fails at once.
        int operationalStatus = card.getOperationalStatus();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decodeString("ig~g|~Techcqewa", 5));
        View rowView = inflater.inflate(R.layout.row_card_list, null);
        ImageView imgView = rowView.findViewById(R.id.imgcard);
        imgView.setVisibility(View.VISIBLE);
        ImageView imgLocUnlocked = rowView.findViewById(R.id.imgCardLockUnlock);
        imgLocUnlocked.setVisibility(View.VISIBLE);
        TextView tvCardNumber = rowView.findViewById(R.id.txtCardNumber);
        Button activateButton = rowView.findViewById(R.id.button_activate);

        // With a null card number, the text and description are left as the layout defines them.
        if(card.getCrdNo() != null) {
            String cardNumber = card.getCrdNo();
            cardNumber = cardNumber.replace(" ", "");

            // Numbers longer than five characters after removing spaces are cut to their last
            // four. For example "4111 1111 1111 1234" becomes "1234"; five characters or fewer are
            // kept whole.
            if(cardNumber.length() > 5) {
                cardNumber = cardNumber.substring((cardNumber.length() - 4), cardNumber.length());
            }

            StringBuilder sb = new StringBuilder();

            // The label in front of the number is resolved from the card type and card group id
            // through AppSettings.
            sb.append(AppSettings.resolveValue(context.getApplicationContext(), card.getcardType(), card.getCardGroupId()));

            sb.append(context.getString(R.string.app_card_number_prefix_text));

            sb.append(CharJoiner.joinWithCommas(cardNumber));

            String cardDescription = sb.toString();
            // Any '*' left in the spoken text is replaced by the masked-digit string, so a screen
            // reader says a word instead of an asterisk.
            cardDescription = cardDescription.replace("*", context.getString(R.string.card_number_masked_accessibility));
            tvCardNumber.setContentDescription(cardDescription);
            // The visible text uses the same label and prefix as the description, but shows the
            // digits without CharJoiner.
            tvCardNumber.setText(AppSettings.resolveValue(context.getApplicationContext(), card.getcardType(), card.getCardGroupId()) + context.getString(R.string.app_card_number_prefix_text) + cardNumber);
        }
        String cardUserName = getCard().getcardUserName();
        ViewFlipper vfUserName = rowView.findViewById(R.id.vfUserNames);
        OnDotAppUtils.populateUserNames(context, cardUserName, vfUserName, null, true);

        TextView tvOnOff = rowView.findViewById(R.id.onOffTextView);
        ImageView cardOnOffIcon = rowView.findViewById(R.id.imgCardOnOff);
        cardOnOffIcon.setVisibility(View.VISIBLE);
        // The row starts in the on state and switches to off only when isCardOn matches a fixed
        // string, ignoring case. A null isCardOn throws here.
        int resourceId = R.drawable.card_on_icon;

        tvOnOff.setText(R.string.app_landingscreen__cardsrow_on_text);
        cardOnOffIcon.setContentDescription(context.getString(R.string.app_cards_cardOn));

        if(card.getisCardOn().equalsIgnoreCase(StringDecoder.decodeString("Djk", 2475))) {
            resourceId = R.drawable.card_off_icon;

            tvOnOff.setText(R.string.app_landingscreen__cardsrow_off_text);
            cardOnOffIcon.setContentDescription(context.getString(R.string.app_cards_cardOff));
        }

        cardOnOffIcon.setImageResource(resourceId);

        // A card with operational status 0 is shown disabled
        if(operationalStatus == 0) {
            // The cast requires the root of row_card_list to be a LinearLayout.
            OnDotAppUtils.setLayoutEnabled(false, (LinearLayout) rowView);
        }

        return rowView;
    }

}
