/*
 * Holds a short state code and forwards each new value to a DataCallback. The constructor sets the
 * listener before calling setState, so the initial state is dispatched at once.
 */
package com.beltera.mcs;

import com.beltera.mcs.controller.ControllerState$ParseException;

public class UpdateStatusNotifier {
    private short state = -1;
    private DataCallback listener;

    public void setState(short state){
        try {
            this.state = state;
            dispatchState();
        } catch (ControllerState$ParseException exception) {
        }
    }
    private void dispatchState(){
        try {
            if (listener == null)
                return;

            // Codes 0 to 3 map to ready, progress, update complete and quit; any other value, -1
            // included, notifies nothing.
            switch (state) {
                case 2:
                    listener.onUpdateComplete(null);
                    break;
                case 0:
                    listener.onReady();
                    break;
                case 3:
                    listener.onQuit();
                    break;
                case 1:
                    listener.onUpdateProgress();
                    break;
            }
        } catch (ControllerState$ParseException exception) {
        }
    }
    public UpdateStatusNotifier(DataCallback callback, short state) {
        this.listener = callback;
        setState(state);
    }
}
