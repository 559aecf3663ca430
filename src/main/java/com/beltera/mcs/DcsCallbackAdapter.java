package com.beltera.mcs;

public class DcsCallbackAdapter {
    public void onStart(){
    	
	}
	
    public void onStop(){
    	
	}

    public void onReset(){

    }
}
