/*
 * Turns a StateModel into a FormSection of fields and buttons built by StateElementFactory.
 * buildState names the section after the page title. It sorts the factory output for each state
 * parameter into buttons and fields, appends a cancel button and a submit button, and gives the
 * last soft-keyboard-aware field the done IME action. The submit button takes its id and label
 * from the first matching submit parameter in the state when there is one. clearInputValues is
 * static, works on any section and sets each value-holding field to null.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.WorkFlowUiBuildEngine$Exception;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Dynamic state engine for building UI's for various states.
 * 
 */
public class WorkFlowUiBuilder {

	/** Instance of the context. */
	Context context = null;

	/**
	 * The preferred constructor.
	 * 
	 * @param context
	 *            - Current context.
	 */
	public WorkFlowUiBuilder(Context context) {
		// The context is used to create factories and to read string resources, so it must be
		// non-null before buildState reaches buildParameterLists.
		super();
		this.context = context;
	}

	/**
	 * Create a element for the passed in parameter model.
	 * 
	 * @param model
	 *            - The model to create a UI element from.
	 * @return - The specific UI instance.
	 */
	public FormField createElement(StateParameterModel model) {
		// A new factory is made per call, and null is returned when the build-engine exception is
		// caught.
		try {
			StateElementFactory fac = new StateElementFactory(context);
			FormField obj = fac.create(model);
			return obj;
		} catch (WorkFlowUiBuildEngine$Exception e) {
			return null;
		}
	}

	/**
	 * Build a state into a form section object.
	 * 
	 * @param state
	 *            - The state model to build.
	 * @return - The form section instance.
	 */
	public FormSection buildState(StateModel state) {
		// A null state gives null rather than an empty section.
		if (state == null) {
			return null;
		}

		FormSection section = new FormSection();
		section.setName(state.getPageTitle());

		// With a null parameter list the section keeps its name but gets no fields or buttons.
		if (state.getStateParameterList() != null) {

			Pair<List<FormField>, List<ExtendedCallback>> parameters =
					buildParameterLists(state);

			// The done action is set before the field list is handed to the section.
			applyImeOptions(parameters.first);

			section.setFields(parameters.first);
			section.setButtons(parameters.second);

		}

		return section;
	}

	@NonNull
	private Pair<List<FormField>, List<ExtendedCallback>> buildParameterLists(StateModel state) {
		List<StateParameterModel> parameterList =
				state.getStateParameterList();

		List<FormField> fields = new ArrayList<FormField>();
		List<ExtendedCallback> buttons = new ArrayList<>();

		StateElementFactory factory = new StateElementFactory(context);

		// Loop through each parameter in the list.
		for(StateParameterModel parameter : parameterList) {
			// A CustomActionButton goes to buttons; anything else goes to fields, including a null
			// result, since instanceof is false for null.
			FormField settings = factory.create(parameter);

			if (settings instanceof CustomActionButton) {
				buttons.add((CustomActionButton) settings);
			} else {
				fields.add(settings);
			}
		}

		// The cancel button uses id -1 and is added after the state's own buttons, so the order is
		// state buttons, cancel, submit.
		StateParameterModel tempModel = new StateParameterModel();
		tempModel.setStateParamId(-1);
		tempModel.setParamType(StateParameterType.BUTTON.getType());
		tempModel.setStateParamKey(StateParameterName.CANCEL.getName());
		tempModel.setDisplayLabel(context.getString(
				R.string.app_global_cancel_text));

		// The cancel button is added only if the factory returns an ExtendedCallback; otherwise it
		// is dropped.
		FormField settings = factory.create(tempModel);
		if (settings instanceof ExtendedCallback) {
			buttons.add((ExtendedCallback) settings);
		}

		StateParameterModel submitButtonModel = new StateParameterModel();
		submitButtonModel.setStateParamId(-1);
		submitButtonModel.setParamType(StateParameterType.BUTTON.getType());
		submitButtonModel.setStateParamKey(
				StateParameterName.SUBMIT.getName());
		submitButtonModel.setDisplayLabel(context
				.getString(R.string.app_global_submitButton_text));

		// For example, if the list holds a SUBMIT_BUTTON parameter with key NEXT_BUTTON and id 7,
		// the submit button gets id 7 and that parameter's label instead of -1 and the default
		// text.
		StateParameterModel param = findSubmitParameter(parameterList);
		if (param != null) {
			submitButtonModel.setStateParamId(
					param.getStateParamId());
			submitButtonModel.setDisplayLabel(param.getDisplayLabel());
		}

		settings = factory.create(submitButtonModel);
		if (settings instanceof ExtendedCallback) {
			buttons.add((ExtendedCallback) settings);
		}

		// first holds the fields and second the buttons, which is how buildState reads them.
		Pair<List<FormField>, List<ExtendedCallback>> parameters = new Pair(fields, buttons);
		return parameters;
	}

	// Marks the last keyboard-aware field with the "done" IME action.
	private void applyImeOptions(List<FormField> settings) {
		try {
			// The iterator starts past the last element and walks backward, so only the last
			// SoftKeyboardAware field gets IME_ACTION_DONE before the break; an empty list does
			// nothing.
			for (ListIterator iter = settings.listIterator(settings.size()); iter.hasPrevious();) {
				FormField setting = (FormField) iter.previous();
				if (setting instanceof SoftKeyboardAware) {
					((SoftKeyboardAware) setting).setSoftKeyboardImeOptions(EditorInfo.IME_ACTION_DONE);
					break;
				}
			}
		} catch (WorkFlowUiBuildEngine$Exception e) {
		}
	}

	/**
	 * Returns the first parameter whose type is SUBMIT_BUTTON and whose key is one of the seven
	 * listed names, or null; a listed key with another type does not match.
	 */
	private StateParameterModel findSubmitParameter(List<StateParameterModel> parameterList) {
		for(StateParameterModel parameter : parameterList) {
			if (StateParameterType.SUBMIT_BUTTON ==
					StateParameterType.get(parameter.getParamType()) &&
					(StateParameterName.NEXT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.FORGOT_PASS_NXT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.PAYMENT_SUBMIT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.PAYMENT_REVIEW_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.ADD_BANK_ACCOUNT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.UPDATE_BANK_ACCOUNT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey())
							|| StateParameterName.FORGOT_USER_NXT_BUTTON ==
							StateParameterName.get(parameter.getStateParamKey()))) {
				return parameter;
			}
		} // End of for
		return null;
	}

	/**
	 * Clears all values of the passed in section.
	 * 
	 * @param section
	 *            - The section to clear values.
	 */
	public static void clearInputValues(FormSection section) {
		// A null section or null field list does nothing, and fields that are not ValueHolder keep
		// their values.
		if (null != section) {
			List<FormField> fields = section.getFields();
			if (null != fields) {
				for (FormField field : fields) {
					if (field instanceof ValueHolder) {
						((ValueHolder)field).setValue(null);
					}
				}
			}
		}
	}
}
