package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class BaseLauncher {

    Map<String, String> params;
    Context context;
    Intent intent;
    String title = "";
    String cardId = "";

    public BaseLauncher(Context context, final Map<String, String> params) {
        this.params = params;
        this.context = context;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCardId() {
        return this.cardId;
    }

    public Intent getIntent() {
        return this.intent;
    }
}
