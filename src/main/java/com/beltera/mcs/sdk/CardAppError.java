package com.beltera.mcs.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.AppSettings;

/**
 * {@link CardAppSDK}'s error object
 */

public class CardAppError {

  private int errorCode;
  private String message;

  /**
   * <p>Creates an instance of {@link CardAppError} based on an 'errorCode' recognized
   * by the SDK, using the default message for that code.
   *
   * <p>Refer to {@link #create(int, String)}
   */
  public static CardAppError create(int errorCode) {
    try {
      return create(errorCode, null);
    }
    catch (Exception e)

    {
    }
    return null;
  }

  /**
   * <p>Creates an instance of {@link CardAppError} based on an
   'errorCode'. Optionally, a custom message can be given; when it is empty
   * the default message for the code is used.
   * <p>Refer to
   {@link CardAppErrorConstant}
   */
  public static CardAppError create(int errorCode, String message) {
    if (TextUtils.isEmpty(message)) {
      message = CardAppErrorConstant.getDefaultMessage(errorCode);
    }
    return new CardAppError(errorCode, message);
  }

  private CardAppError(final int errorCode, final String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  /**
   * <p>Creates an API error (error code 3) with the
   given custom error message.
   */
  public static CardAppError createAPIError(final Context context, final String message) {
    try {
      return create(3, AppSettings.getInstance().getCombinedString(context, message, null));
    }
    catch (Exception e)

    {
    }
    return null;
  }

  /**
   *  <p>Creates a missing configuration error (error code 2) with the given custom error message.
   */
  public static CardAppError createMissingConfigurationError(final String message) {
    try {
      return create(2, message);
    }
    catch (Exception e)

    {
    }
    return null;
  }

  /**
   *
   * @return the error code
   */
  public int getErrorCode() {
    return errorCode;
  }

  /**
   *
   * @return the message describing the error
   */
  public String getMessage() {
    return message;
  }
}
