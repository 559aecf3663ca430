package com.torrator.android.dyscan;

/**
 * Int codes stand in for an enum: 1 is horizontal, 2 in place, 3 none. Any other code makes these
 * methods throw NullPointerException.
 */
public abstract class CardNumberAnimation {
  public static String toLowerName(int animation) {
    String name;
    switch(animation) {
      case 1:
        name = "horizontal";
        break;
      case 2:
        name = "in_place";
        break;
      case 3:
        name = "none";
        break;
      default:
        throw null;
    }

    return name;
  }

  public static String toUpperName(int animation) {
    String name;
    switch(animation) {
      case 1:
        name = "HORIZONTAL";
        break;
      case 2:
        name = "IN_PLACE";
        break;
      case 3:
        name = "NONE";
        break;
      default:
        throw null;
    }

    return name;
  }

  /**
   * Accepts only the exact upper-case names from toUpperName, so a stored name round-trips. Any
   * other spelling throws IllegalArgumentException.
   */
  public static int fromName(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    }
    int animation;
    if (name.equals("HORIZONTAL")) {
      animation = 1;
    } else if (name.equals("IN_PLACE")) {
      animation = 2;
    } else {
      if (!name.equals("NONE")) {
        throw new IllegalArgumentException("No enum constant com.torrator.android.dyscan.Config.CardNumberAnimation." + name);
      }

      animation = 3;
    }

    return animation;
  }

  public static boolean isHorizontal(int animation) {
    boolean result;
    switch(animation) {
      case 1:
        result = true;
        break;
      case 2:
        result = false;
        break;
      case 3:
        result = false;
        break;
      default:
        throw null;
    }

    return result;
  }

  public static boolean isAnimated(int animation) {
    boolean result;
    switch(animation) {
      case 1:
        result = true;
        break;
      case 2:
        result = true;
        break;
      case 3:
        result = false;
        break;
      default:
        throw null;
    }

    return result;
  }
}
