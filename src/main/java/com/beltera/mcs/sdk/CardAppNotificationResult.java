package com.beltera.mcs.sdk;

/**
 * Result of handling a notification
 */

public class CardAppNotificationResult {

  private String  notificationData;
  private boolean handled;

  /**
   * <p>Creates an instance of {@link CardAppNotificationResult}
   */
  public static CardAppNotificationResult create(boolean handled) {
    try {
      final CardAppNotificationResult result = new CardAppNotificationResult();
      result.setHandled(handled);
      return result;
    }
    catch (Exception e)

    {
    }
    ;
    return null;
  }

  /**
   *
   * @param handled : specify is handled or not
   * @param notificationData : in case notification is handled. the data related to notification
   * @return the created result
   */
  public static CardAppNotificationResult create(boolean handled, String notificationData) {
    try {
      CardAppNotificationResult result = new CardAppNotificationResult();
      if (Integer.parseInt("0") != 0) {
        result = null;
      } else {
        result.setHandled(handled);
      }
      result.setNotificationData(notificationData);
      return result;
    }
    catch (Exception e)

    {
    }
    return null;
  }

  /**
   *
   * @return notification data string
   */
  public String getNotificationData() {
    return notificationData;
  }

  /**
   *
   * @return  is handled or not
   */
  public boolean isHandled() {
    return handled;
  }

  public void setHandled(boolean handled) {
    try {
      this.handled = handled;
    }
    catch (Exception e)

    {
    }
    ;
  }

  public void setNotificationData(String notificationData) {
    try {
      this.notificationData = notificationData;
    }
    catch (Exception e)

    {
    }
    ;
  }
}
