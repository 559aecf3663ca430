package com.torrator.android.dyscan;

/**
 * Runnable form of DyScanView.updateView, so one view's refresh can be posted and run later.
 */
public final class ViewUpdateTask implements Runnable {
    public final DyScanView view;

    public ViewUpdateTask(DyScanView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        DyScanView.updateView(view);
    }
}
