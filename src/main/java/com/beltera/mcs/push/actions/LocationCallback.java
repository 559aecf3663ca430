/*
 * Connects a location lookup to ActionablePushReceiver.sendAlert, holding the model and action tag
 * until the lookup ends. Either outcome triggers a send; a failed lookup sends with a null
 * location.
 */
package com.beltera.mcs.push.actions;

import android.location.Location;

import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

class LocationCallback implements LocationSearchTask.LocationSearchListener {
    /**
     * Its logger and sendAlert are reached through this reference, which relies on package access.
     */
    final ActionablePushReceiver outer;
    final DeniedTransactionAlertModel model;
    final String action;

    @Override
              public void onLocationFound(Location location) {
                  outer.sendAlert(model, action, location);
              }


              @Override
              public void onLocationUnavailable() {
                  outer.logger.logError(StringDecoder2.decodeString(-80, ""), StringDecoder2.decodeString(1539, ""));
                  outer.sendAlert(model, action, null);
              }

    LocationCallback(ActionablePushReceiver outer, DeniedTransactionAlertModel model, String action) {
        this.outer = outer;
        this.model = model;
        this.action = action;
    }
}
