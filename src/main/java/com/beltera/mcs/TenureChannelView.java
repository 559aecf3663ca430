/*
 * Declares how a BaseView shows tenure channel lists or an empty state.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;

import java.util.List;

public interface TenureChannelView extends BaseView {

    void showTenureChannels(List<TenureChannel> tenureChannelResponse);

    void onEmpty();

}
