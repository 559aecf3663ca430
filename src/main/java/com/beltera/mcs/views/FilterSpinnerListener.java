/*
 * Toggles the owning search screen's filter inputs from the spinner position: position 1 shows
 * only the single-value control, position 2 shows only the range start and end controls, and any
 * other position or an empty selection hides all three.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/*
    Shows or hides the filter controls based on what was selected in the Spinner
 */
class FilterSpinnerListener implements OnItemSelectedListener { 
    /**
     * Screen whose three filter controls are shown or hidden through its setControlVisible method.
     */
    final TransactionSearchActivity owner;
                                                        
    FilterSpinnerListener(TransactionSearchActivity  owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
        int pos, long id) {

    	// Every callback sets all three controls, so switching from position 2 to 1 hides the
    	// range pair while showing the single-value control.
    	owner.setControlVisible(pos == 1, owner.singleValueControl);
    	owner.setControlVisible(pos == 2, owner.rangeStartControl);
    	owner.setControlVisible(pos == 2, owner.rangeEndControl);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	owner.setControlVisible(false, owner.singleValueControl);
    	owner.setControlVisible(false, owner.rangeStartControl);
    	owner.setControlVisible(false, owner.rangeEndControl);
    }
}
