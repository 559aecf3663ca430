/*
 * Empty DialogCallback subclass whose start, stop and reset hooks all do nothing.
 */
package com.beltera.mcs;

public class DcsCallbackAdapter extends DialogCallback {
    public void onStart(){
    	
	}
	
    public void onStop(){
    	
	}

    public void onReset(){

    }
}
