/*
 * Backs a list of digital-wallet card rows. A wallet list set from outside supplies the count and
 * items, and each row is built fresh with the card's type and number. The provisioning title and
 * right arrow appear only when the card can still be added. The selected position is stored for
 * callers but is not read when rows are built.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.spendinsights.adapter.DigitalWalletListAdapter$ParseException;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;

import java.util.ArrayList;
import java.util.List;

public class DigitalWalletAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty, so getCount returns 0 before setWallets. setWallets keeps the caller's list
     * reference, so later changes to that list appear on the next refresh.
     */
    private List<DigitalWalletModel> wallets = new ArrayList<>();
    private int selectedPosition;
    private LayoutInflater inflater;

    public List<DigitalWalletModel> getWallets() {
        return wallets;
    }

    public void setSelectedPosition(int selectedPosition) {
        try {
        this.selectedPosition = selectedPosition;
        } catch(DigitalWalletListAdapter$ParseException ex) {
        }
    }
 public void setWallets(List<DigitalWalletModel> wallets) {
        try {
        this.wallets = wallets;
        } catch(DigitalWalletListAdapter$ParseException ex) {
        }
    }
    public DigitalWalletAdapter(Context context) {
        this.context = context;
        // The service name comes from a decoded string, and the result is cast to LayoutInflater,
        // which getView relies on.
        inflater = (LayoutInflater) context.getSystemService(StringDecoder.decodeString("1?&/46\u001c-+ +)=/9", 93));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        try {

        return wallets.size();
        } catch(DigitalWalletListAdapter$ParseException ex) {
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {

        return wallets.get(position);
        } catch(DigitalWalletListAdapter$ParseException ex) {
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DigitalWalletModel model = wallets.get(position);

        // A new row is inflated on every call and convertView is never reused.
        View rowView = inflater.inflate(R.layout.row_transaction_digital_list, null);
        rowView.setTag(context.getString(R.string.PARAM_4));
        ImageView cardLogo = rowView.findViewById(R.id.merchant_icon);
        cardLogo.setImageResource(R.drawable.card_google_pay_logo);
        ImageView arrowRight = rowView.findViewById(R.id.arrow_right_list_row);
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        txtTitle.setText(context.getString(R.string.push_provisioning_google_pay));
        TextView txtCardTxnType = rowView.findViewById(R.id.txtTxnType);
        txtCardTxnType.setText(model.getCrdTypeWithNo());
        txtCardTxnType.setVisibility(View.VISIBLE);

        // A card that can still be pushed keeps the provisioning title and shows the arrow.
        // Otherwise the title switches to the added text and the arrow is set to GONE, so it takes
        // no space.
        if (model.isCardCanAddToPush()) {
            txtTitle.setText(context.getString(R.string.push_provisioning_google_pay));
            arrowRight.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setText(context.getString(R.string.push_provisioning_added));
            arrowRight.setVisibility(View.GONE);
        }

        return rowView;
    }
}
