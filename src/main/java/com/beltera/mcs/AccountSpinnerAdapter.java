/*
 * Adapts a list of account objects to a spinner, showing each row as the account type, a separator
 * string from StringDecoder2, and the account number. The list is not passed to the ArrayAdapter
 * parent, so the adapter overrides getCount to report the list's size. Both the closed spinner and
 * its dropdown rows are built by getDropDownView.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.adapters.FundTransferAdapter$Exception;
import com.beltera.mcs.model.OndotAccount;

import java.util.List;

public class AccountSpinnerAdapter extends ArrayAdapter<String> {

  /**
   * Backing data. Its order defines the positions passed to getDropDownView.
   */
  private List<OndotAccount> accounts;
  private LayoutInflater inflater;

  public AccountSpinnerAdapter(Context context, LayoutInflater layoutInflater, int spinnerLayout,
      List<OndotAccount> accounts) {
    super(context, spinnerLayout);
    this.accounts = accounts;
    this.inflater = layoutInflater;
  }

  @Override
  public int getCount() {
    try {
      // The count comes from the account list rather than from the parent's own storage, which
      // never receives any items here.
      return accounts.size();
    } catch (FundTransferAdapter$Exception e) {
      return 0;
    }
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored, so each call inflates a fresh row. Passing false for attachToRoot
    // returns the row itself and leaves adding it to the spinner.
    View view = (Integer.parseInt("0") != 0 ? null : inflater.inflate(R.layout.app_dropdown_text, parent, false));
    TextView textView = view.findViewById(R.id.text1);
    StringBuilder builder = (Integer.parseInt("0") != 0 ? null : new StringBuilder());
    // The label is built in three parts, type then separator then number, all taken from the
    // account at this position.
    builder.append(accounts.get(position).getactType());
    builder.append(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(113 - 14 ,""));
    builder.append(Integer.parseInt("0") != 0 ? null : accounts.get(position).getactNumber());
    textView.setText(builder.toString());
    return view;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The closed spinner shows the same layout and text as the dropdown rows.
    return getDropDownView(position, convertView, parent);
  }
}
