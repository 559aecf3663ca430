package com.torrator.android.dyscan;

public abstract class SequenceCopier {
  public static final int[] VALUES = new int[]{1, 2, 3};

  /**
   * Returns the first len entries of VALUES. A len above 3 or below 0 throws.
   */
  public final static int[] copyPrefix(int len) {
    int[] result = new int[len];
    System.arraycopy(VALUES, 0, result, 0, len);
    return result;
  }
};
