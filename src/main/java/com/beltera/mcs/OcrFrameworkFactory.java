package com.beltera.mcs;

import com.beltera.mcs.views.scancard.OCRFrameworkFactory$NullPointerException;

class OcrFrameworkFactory {

    IntentLauncher createOcrFramework(){
        IntentLauncher scanLauncher = null;
        try {
            scanLauncher = new ScanLauncher();
        }catch (OCRFrameworkFactory$NullPointerException e){

        }
        return scanLauncher;
    }


}
