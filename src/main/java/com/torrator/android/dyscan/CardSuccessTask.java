package com.torrator.android.dyscan;

/**
 * Runnable that hands the scanned card to the view's listener onSuccess when run.
 */
public final class CardSuccessTask implements Runnable {
  public final DyScanView view;

  @Override
  public final void run() {
    this.view.scanListener.onSuccess(this.card);
  }

  public final CreditCard card;

  public CardSuccessTask(DyScanView view, CreditCard card) {
    this.view = view;
    this.card = card;
  }
}
