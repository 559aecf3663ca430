/*
 * Turns raw workflow state parameters into display-ready models for payment review and history
 * screens. localizeParameter copies the incoming model, resolves its key to a StateParameterName,
 * sets a localized label and rewrites the value (account nickname, frequency or payoff label,
 * reformatted date, formatted currency amount). It then hands the copy to toDataLabelParameter,
 * which either wraps label and value into JSON text as a DATA_LABEL or marks the parameter HIDDEN
 * when no usable value remains. The code-to-label helpers map raw codes to string resources by
 * hash and then by equality, and amount and nickname lookups read the PaymentProfileModel and
 * FundingAccountModel singletons.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.paymentpayoff.support.PayoffViewSupport;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParamHelper {
    /**
     * Builds a new model whose value, when given, is JSON text holding both the label and the
     * value under two decoded keys.
     */
    public static StateParameterModel createStateParameter(String type, String key, String label, String value){
        StateParameterModel parameterModel = new StateParameterModel();
        parameterModel.setParamType(type);
        parameterModel.setStateParamKey(key);
        parameterModel.setDisplayLabel(label);

        // A null value leaves the model's value unset instead of storing a JSON object without a
        // value.
        if (value != null) {
            JSONObject jsonValue = new JSONObject();
            try {
                jsonValue.put(StringDecoder.decodeString("", -110), label);
                jsonValue.put(StringDecoder.decodeString("", 87), value);
            } catch (JSONException e) {
                // On a JSONException the value set below holds only the keys put before the
                // failure.
                e.getMessage();
            }
            parameterModel.setValue(jsonValue.toString());
        }
        return parameterModel;
    }

    /**
     * Mutates and returns the same model. A non-null value whose text is non-empty becomes
     * DATA_LABEL with JSON holding the current display label and raw value; a null or empty value,
     * e.g. "", makes the parameter HIDDEN and leaves the value as it was.
     */
    private static StateParameterModel toDataLabelParameter(StateParameterModel parameterModel) {
        if (parameterModel.getValue() != null && !TextUtils.isEmpty(parameterModel.getValue().toString())){
            parameterModel.setParamType(StateParameterType.DATA_LABEL.getType());

            JSONObject jsonValue = new JSONObject();
            try {
                // The display label is read here, so callers set it before this call, as every
                // branch of localizeParameter does.
                jsonValue.put(TextDecoder.decode(117, ""), parameterModel.getDisplayLabel());
                jsonValue.put(TextDecoder.decode(-36, ""), parameterModel.getValue());
            } catch (JSONException e) {
                e.getMessage();
            }
            // After this the raw value exists only inside the JSON text, so the model should pass
            // through this method once.
            parameterModel.setValue(jsonValue.toString());
        } else {
            parameterModel.setParamType(StateParameterType.HIDDEN.getType());
        }
        return parameterModel;
    }

    /**
     * Returns "" for null or unrecognised codes and null if the caught exception is thrown while
     * decoding or looking up. In localizeParameter both "" and null end up as a HIDDEN parameter.
     */
    public static String getPayoffTypeLabel(Context context, String param) {
        if (param == null) {
            return "";
        }

        try {
            // Each key is matched by its hash first, then by its decoded value
            switch (param.hashCode()) {
                case -1949819956:
                    // The equality check after the hash match guards against hash collisions: a
                    // code with the same hash but different text breaks out and yields "".
                    if (param.equals(StringDecoder.decodeString("", 74))) {
                        return context.getString(R.string.app_text_payoff_type_statement_balance);
                    }
                    break;
                case 965509590:
                    if (param.equals(StringDecoder.decodeString("", 39))) {
                        return context.getString(R.string.app_text_payoff_type_current_balance);
                    }
                    break;
                case -1132483069:
                    if (param.equals(StringDecoder.decodeString("", 153))) {
                        return context.getString(R.string.app_text_payoff_type_min_due);
                    }
                    break;
                case 738732963:
                    if (param.equals(StringDecoder.decodeString("", 135))) {
                        return context.getString(R.string.app_text_payoff_type_fixed_amount);
                    }
                    break;
            }
        }catch (PayoffViewSupport.ArrayOutOfBoundsException ignore){
            return null;
        }
        return "";
    }

    public static StateParameterModel localizeParameter(Context context, StateParameterModel parameterModel) {
        // Working on a copy leaves the caller's model with its original label, type and value
        // fields.
        parameterModel = copyParameter(parameterModel);
        StateParameterName parameterName = StateParameterName.get(parameterModel.getStateParamKey());

        // Keys that map to no known name come back as an unchanged copy.
        if (parameterName == null) return parameterModel;

        switch (parameterName) {
            case FUNDING_ACC_FI_NAME: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_account_fi_name_label));
                return toDataLabelParameter(parameterModel);
            }
            case FUNDING_ACC_TYPE: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_account_label));
                return toDataLabelParameter(parameterModel);
            }
            case FUNDING_ACCOUNT_ID: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_account_name));
                if (parameterModel.getValue() != null) {
                    // Falls back to the account id itself when no funding account matches, so the
                    // id is shown rather than hidden.
                    parameterModel.setValue(getFundingAccountNickName(parameterModel.getValue().toString()));
                }
                return toDataLabelParameter(parameterModel);
            }
            case PAYMENT_MEMO: {
                parameterModel.setDisplayLabel(context.getString(R.string.txt_memo));
                return toDataLabelParameter(parameterModel);
            }
            case AUTO_PAY_START_DATE: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_start_autopay_on_review_label));

                if (parameterModel.getValue() != null) {
                    try {
                        // If parsing fails, the value keeps its original text and is still shown.
                        parameterModel.setValue(DateHelper.convertDateFormat(parameterModel.getValue().toString(),
                                TextDecoder.decode(82, ""), TextDecoder.decode(-35, "")));
                    } catch (ParseException e) {
                        e.getMessage();
                    }
                }
                return toDataLabelParameter(parameterModel);
            }
            case ACCOUNT_NICK_NAME: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_review_payment_account_label));
                // toDataLabelParameter still decides the final type, so an empty value ends up
                // HIDDEN despite this line.
                parameterModel.setParamType(StateParameterType.DATA_LABEL.getType());
                return toDataLabelParameter(parameterModel);
            }
            case PAYMENT_FREQUENCY: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_select_frequency));
                if (parameterModel.getValue() != null) {
                    // Unknown frequency codes give null, so the value becomes null and the
                    // parameter is hidden below.
                    parameterModel.setValue(getPaymentFrequencyLabel(context, parameterModel.getValue().toString()));
                }
                return toDataLabelParameter(parameterModel);
            }
            case PAYMENT_AMOUNT_TYPE: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));
                if (parameterModel.getValue() != null) {
                    // Unknown payoff codes give "", which the call below treats as no value and
                    // hides.
                    parameterModel.setValue(getPayoffTypeLabel(context, parameterModel.getValue().toString()));
                }
                return toDataLabelParameter(parameterModel);
            }
            case CARD_MASKED_ID: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_review_card_level));
                parameterModel.setParamType(StateParameterType.DATA_LABEL.getType());
                return toDataLabelParameter(parameterModel);
            }
            case DATE_OF_MAKE_PAYMENT:
                // Unlike the other branches the value is converted before the label is set; the
                // order does not matter since toDataLabelParameter reads both afterwards.
                if (parameterModel.getValue() != null) {
                    try {
                        parameterModel.setValue(DateHelper.convertDateFormat(parameterModel.getValue().toString(),
                                TextDecoder.decode(2009, ""), TextDecoder.decode(1, "")));
                    } catch (ParseException e) {
                        e.getMessage();
                    }
                }
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_date));
                return toDataLabelParameter(parameterModel);
            case OTPIONAL_AMOUNT: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));

                // A null value leaves amount null, so setValue(null) below leads to a HIDDEN
                // parameter.
                String amount = null;
                if (parameterModel.getValue() != null) {
                    amount = parameterModel.getValue().toString();
                    PaymentProfileModel profile = PaymentProfileModel.getInstance();
                    // Non-numeric text makes Double.parseDouble throw NumberFormatException, which
                    // is not caught here. A negative amount such as "-25.5" is flipped to 25.5 and
                    // formatted with the neg_balance_amount string built around the currency
                    // symbol; a non-negative one uses the symbol directly.
                    if (Double.parseDouble(amount) < 0){
                        double d = Double.parseDouble(amount) * -1.00;
                        amount = OnDotAppUtils.formatAmount(context, d, context.getString(R.string.neg_balance_amount, profile
                                .getCurrencySymbol()));
                    }else{
                        amount = OnDotAppUtils.formatAmount(context, Double.valueOf(amount), profile.getCurrencySymbol());
                    }
                }
                parameterModel.setValue(amount);
                return toDataLabelParameter(parameterModel);
            }
            case FIXED_AMOUNT: {
                parameterModel.setDisplayLabel(context.getString(R.string.app_text_payment_payoff_type_title));
                if (parameterModel.getValue() != null) {
                    String amount = parameterModel.getValue().toString();
                    // Same sign handling as the optional amount: negatives are made positive and
                    // get the neg_balance_amount symbol string.
                    if (Double.parseDouble(amount) < 0){
                        double d = Double.parseDouble(amount) * -1.00;
                        amount = OnDotAppUtils.formatAmount(context, d, context.getString(R.string.neg_balance_amount, PaymentProfileModel.getInstance().getCurrencySymbol()));
                    } else {
                        PaymentProfileModel profile = PaymentProfileModel.getInstance();
                        amount = OnDotAppUtils.formatAmount(context, Double.valueOf(amount), profile.getCurrencySymbol());
                    }
                    parameterModel.setValue(amount);
                    return toDataLabelParameter(parameterModel);
                }
                // Without a value the parameter is hidden, as below
            }
            case DAYS_OF_WEEK:
            case DAYS_OF_MONTH:
            case DAYS_FROM_DUE_DATE: {
                // Scheduling detail keys are always hidden, whatever their value.
                parameterModel.setParamType(StateParameterType.HIDDEN.getType());
                return parameterModel;
            }
            case HYBRID_PAYMENT_DISCLOSURE: {
                // The disclosure becomes a plain LABEL and its value is kept as is, not wrapped in
                // JSON.
                parameterModel.setParamType(StateParameterType.LABEL.getType());
                return parameterModel;
            }
        }
        // Reached for names that have no case above; the copy is returned unchanged.
        return parameterModel;
    }

    /**
     * Compares ids case-insensitively over the singleton's account list and returns the first
     * match's nickname; a null list or no match returns the input id. Null entries in the list are
     * skipped.
     */
    private static String getFundingAccountNickName(String fundingAccountId) {
        FundingAccountModel fundingAccount = FundingAccountModel.getInstance();
        if (fundingAccount.getFundingAccountList() != null) {
            for (FundingAccountModel account : fundingAccount.getFundingAccountList()) {
                if (account != null && account.getFundingAccountId().equalsIgnoreCase(fundingAccountId)) {
                    return account.getAccountNickName();
                }
            }
        }
        return fundingAccountId;
    }

    /**
     * Returns a String label or null; null covers both a null input and an unrecognised code,
     * which localizeParameter turns into a hidden parameter.
     */
    public static Object getPaymentFrequencyLabel(Context context, String param) {
        if (param == null) {
            return null;
        }

        // Each key is matched by its hash first, then by its decoded value
        switch (param.hashCode()) {
            case 1954618349:
                if (param.equals(StringDecoder.decodeString("", 3))) {
                    return context.getString(R.string.payment_option_monthly);
                }
                break;
            case 313318265:
                if (param.equals(StringDecoder.decodeString("", 4))) {
                    return context.getString(R.string.payment_option_bi_weekly);
                }
                break;
            case -1738378111:
                if (param.equals(StringDecoder.decodeString("", 3))) {
                    return context.getString(R.string.payment_option_weekly);
                }
                break;
        }
        return null;
    }

    /**
     * Builds a fresh model carrying over the fields listed here, so localizeParameter can change
     * label, type and value without touching the input.
     */
    private static StateParameterModel copyParameter(StateParameterModel param) {
        StateParameterModel newParameter = new StateParameterModel();
        newParameter.setOptionalField(param.isOptionalField());
        newParameter.setValidPossibleValues(param.getValidPossibleValues());
        newParameter.setParamType(param.getParamType());
        newParameter.setStateParamKey(param.getStateParamKey());
        newParameter.setDisplayLabel(param.getDisplayLabel());
        newParameter.setMaxLength(param.getMaxLength());
        newParameter.setHelpText(param.getHelpText());
        newParameter.setAssignValueToTarget(param.isAssignValueToTarget());
        newParameter.setTargetParamId(param.getTargetParamId());
        newParameter.setStateParamId(param.getStateParamId());
        newParameter.setHasDefaultValue(param.isHasDefaultValue());
        newParameter.setValue(param.getValue());
        return newParameter;
    }

    /**
     * Same lookup scheme as getPayoffTypeLabel: null or unrecognised status gives "", while the
     * caught exception gives null, so callers must handle both.
     */
    public static String getHistoryStatusLabel(Context context, String param) {
        if (param == null) {
            return "";
        }
        try {
            // Each key is matched by its hash first, then by its decoded value
            switch (param.hashCode()) {
                case 1691835182:
                    if (param.equals(TextDecoder.decode(55, ""))) {
                        return context.getString(R.string.app_text_history_status_processed);
                    }
                    break;
                case 907287315:
                    if (param.equals(TextDecoder.decode(1813, ""))) {
                        return context.getString(R.string.app_text_history_status_processing);
                    }
                    break;
                case 35394935:
                    if (param.equals(TextDecoder.decode(73, ""))) {
                        return context.getString(R.string.app_text_history_status_pending);
                    }
                    break;
                case 659453081:
                    if (param.equals(TextDecoder.decode(231, ""))) {
                        return context.getString(R.string.app_text_history_status_canceled);
                    }
                    break;
                case 2066319421:
                    if (param.equals(TextDecoder.decode(6, ""))) {
                        return context.getString(R.string.app_text_history_status_failed);
                    }
                    break;
            }
        }catch (PayoffViewSupport.ArrayOutOfBoundsException ignore){
            return null;
        }
        return "";
    }
}
