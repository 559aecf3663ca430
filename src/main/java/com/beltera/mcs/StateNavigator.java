/*
 * Moves a workflow from a state to its next screen. navigate resolves an Intent for the state,
 * then starts an activity or shows a popup dialog fragment, depending on which extra the intent
 * carries. Completed states build the intent from the config passed to navigate. Pending states
 * try StateIntentFactory first, then the page map of the config given to the constructor. The
 * weakly held constructing activity decides which activities get finished. The callback hears
 * success after a flagged start and failure when a popup action fires.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.core.WorkFlowRouter$ArrayOutOfBoundsException;
import com.beltera.mcs.dynamicworkflow.core.model.Page;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class StateNavigator {
    /**
     * Weak, so the navigator does not keep the originating activity alive; after collection get()
     * returns null, which is unequal to any live activity.
     */
    private WeakReference<FragmentActivity>activityRef;
    private DynamicWorkflowConfig workflow;
    private ActionCallback2 navigationCallback;

    public boolean navigate(FragmentActivity activity, State state, DynamicWorkflowConfig transitionType){
        if(activity==null)
            return false;

        try {
            Intent intent = resolveIntent(activity, state, transitionType);
            if(WorkflowIntentHelper.matchesStringExtra(intent)){
                // Any activity other than the one this navigator was built with is finished before
                // the new one starts; the originating activity stays on the back stack.
                if (activity != activityRef.get())
                    activity.finish();
                return startIntent(activity,intent);
            }else if(WorkflowIntentHelper.matchesAltStringExtra(intent)){
                return showPopupFragment(activity,intent);
            }
            // An intent matching neither extra check yields false, and nothing is started or
            // shown.
            return false;
        }catch (WorkFlowRouter$ArrayOutOfBoundsException exception){
            return  false;
        }
    }
    private boolean startIntent(FragmentActivity activity, Intent intent){
        if(intent==null)
            return false;
        activity.startActivity(intent);
        // onSuccess fires only when the intent carries the flag extra; a plain start returns true
        // without notifying.
        if (navigationCallback != null && WorkflowIntentHelper.isFlagExtraSet(intent)) {
            navigationCallback.onSuccess();
        }
        return true;
    }
    private Intent resolveIntent(FragmentActivity activity, State state, DynamicWorkflowConfig transitionType){
        if(state==null)
            return  null;
        try {
            // Completed operations route by the transitionType passed to navigate; unfinished ones
            // route by the pages of the workflow field.
            if (state.isOperationCompleted())
                return buildIntentForCompletedState(activity, state, transitionType);
            else
                return resolvePageIntent(activity, state);
        }catch (WorkFlowRouter$ArrayOutOfBoundsException exception){
            return null;
        }
    }
    private Intent buildIntentForCompletedState(Context context, State state, DynamicWorkflowConfig workflowOption){
        try {
            // Offline mode passes the session id and app token explicitly, otherwise the whole
            // config is handed over; a null config yields null.
            if (workflowOption != null && workflowOption.isOfflineMode()) {
                return WorkflowIntentHelper.createIntentWithParams(context, state, workflowOption.getActivityClass(),
                        workflowOption.getSessionId(), workflowOption.getAppToken(), true);
            } else if (workflowOption != null) {
                return WorkflowIntentHelper.createIntent(context, state, workflowOption.getActivityClass(), true, workflowOption);
            }
        }catch (WorkFlowRouter$ArrayOutOfBoundsException exception){
            return  null;
        }
        return null;
    }
    private void finishAndNotify(FragmentActivity activity){
        if (activity != activityRef.get())
            activity.finish();
        if (navigationCallback != null)
            navigationCallback.onFailure();
    }
    /**
     * Instantiates the class named by the intent's string extra through its public no-arg
     * constructor. Reflection failures return false, but a class that is not a
     * DynamicPopupDialogFragment fails the cast with ClassCastException.
     */
    public boolean showPopupFragment(FragmentActivity activity,Intent intent){
        String name;
        Class<?> popupFragmentClazz;
        name = WorkflowIntentHelper.getStringExtra(intent);
        try {
            popupFragmentClazz = Class.forName(name);
            Constructor<?>ctor = popupFragmentClazz.getConstructor();
            DynamicPopupDialogFragment popupFragment = (DynamicPopupDialogFragment) ctor.newInstance();
            // Not cancelable, so the dialog closes only through its popup action, which finishes a
            // non-originating activity and reports onFailure.
            popupFragment.setCancelable(false);
            popupFragment.setArguments(intent.getExtras());
            popupFragment.setPopupActionListener(() -> {
                finishAndNotify(activity);
            });
            popupFragment.show(activity.getSupportFragmentManager(), StringDecoder2.decodeString(18,""));
            return  true;
        }catch (IllegalAccessException |
                InstantiationException|
                InvocationTargetException | NoSuchMethodException|
                ClassNotFoundException e){
            return false;
        }

    }
    private Intent resolvePageIntent(Context context, State state){
        // An intent from StateIntentFactory takes priority over the page map.
        Intent stateIntent = StateIntentFactory.createStateIntent(context, state, null);
        if (stateIntent != null)
            return stateIntent;
        String pageReference = state.getPageReference();
        // An empty page reference falls back to a fixed default key.
        if (TextUtils.isEmpty(pageReference))
            pageReference = StringDecoder2.decodeString(71,"");

        Map<String, Page> pageMap = workflow.getPages();
        if (pageMap == null || !pageMap.containsKey(pageReference))
            return null;
        return buildPageIntent(context, workflow, state, pageMap.get(pageReference));
    }
    @Nullable
    private Intent buildPageIntent(Context context, DynamicWorkflowConfig intentOptions, State state, Page page) {
        if (page == null)
            return null;

        // Two view types are recognized, and each needs a non-empty view class; any other type or
        // a missing class name gives null.
        String viewType = page.getViewType();
        if(StringDecoder2.decodeString(35,"")
                .equalsIgnoreCase(viewType)
                && !TextUtils.isEmpty(page.getViewClass())){
            return WorkflowIntentHelper.createIntentForClassName(context,intentOptions,state, page.getViewClass());
        }else if(StringDecoder2.decodeString(-60,"").equalsIgnoreCase(viewType)
                && !TextUtils.isEmpty(page.getViewClass())){
            return WorkflowIntentHelper.createIntentForState(state, page.getViewClass());
        }
        return null;
    }

    public StateNavigator(FragmentActivity activity, DynamicWorkflowConfig intentOptions, ActionCallback2 callback){
        this.activityRef = new WeakReference<>(activity);
        this.workflow = intentOptions;
        this.navigationCallback = callback;
    }

}
