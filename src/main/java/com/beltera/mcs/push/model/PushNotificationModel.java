package com.beltera.mcs.push.model;

import java.io.Serializable;

/**
 * Model that extracted from push notification
 */

public class PushNotificationModel implements Serializable {

  private boolean isRichPush;

  /**
   * <p> A URL to an image str that was sent in the push notification.
   * @return url to an image if exist
   */
  public String getImageUrl() {
    return null;
  }


  /**
   *
   * @return the type of the Merchant
   */
  public String getMerchantTypeCode() {
    return null;
  }

  public String getMessage() {
    return null;
  }

  public String getMessageHtml() {
    return null;
  }

  public void setRichPush(boolean isRichPush) {
    try {
      this.isRichPush = isRichPush;
    }
    catch (Exception e)

    {
    }
  }


}
