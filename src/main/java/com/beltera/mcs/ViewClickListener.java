/*
 * Callback that receives the clicked view.
 */
package com.beltera.mcs;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
