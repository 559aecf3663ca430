/*
 * Builds one navigation row view per state parameter, showing the model's display label.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.NavigationRowView;

public class NavigationRowAdapter extends ViewFactory<NavigationRowView, StateParameterModel>
{
	private Context context;
	
	public NavigationRowAdapter(Context context)
	{
		this.context = context;
	}
	
	public NavigationRowView createView(StateParameterModel model)
	{
		NavigationRowView view = new NavigationRowView(context);
		
		// The model is stored as the view's tag so code that handles the view later can get the
		// model back from it.
		view.setTag(model);
		view.setValue(model.getDisplayLabel());
		
		return view;
	}
}
