/*
 * Static helpers that build and read intents for dynamic workflow screens. Builder methods put a
 * decoded marker, a previous-state flag and the State converted to a StateModel under decoded
 * keys. Reader methods return null or false when an intent, bundle or key is absent.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltera.mcs.dynamicworkflow.core.WorkFlowIntent$ArrayOutOfBoundsException;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

public class WorkflowIntentHelper {

    @NonNull
    public static Intent createIntent( Context context, State state, Class<?> target,
                                       boolean therePreviousState, DynamicWorkflowConfig workflowConfig ) {
        Intent i = new Intent( context, target );
        // The clear-top and bring-to-front flags are added only in test mode.
        if( workflowConfig != null && workflowConfig.isTestMode() ) {
            i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
        }

        i.putExtra( StringDecoder.decodeString("", 38), StringDecoder.decodeString("", -21) );
        i.putExtra( StringDecoder.decodeString("", 1053), therePreviousState );
        // The state is stored as a StateModel, which getStateModel reads back as a Serializable.
        i.putExtra( StringDecoder.decodeString("", 4), StateModelMapper.toStateModel( state ) );

        // Digital card info is added only when a config exists and holds a value.
        if ( workflowConfig != null && workflowConfig.getDigitalCardInfo() != null ) {
            i.putExtra( StringDecoder.decodeString("", 72), workflowConfig.getDigitalCardInfo() );
        }

        return i;
    }

    @NonNull
    public static Intent createIntentWithParams( Context context, State state, Class<?> target,
                                       String paramName, String paramValue, boolean therePreviousState ) {
        Intent i = new Intent( context, target );
        // These flags are always set here, unlike in createIntent.
        i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
        // Adding SINGLE_TOP to CLEAR_TOP lets an existing PersonalInfoScreen receive the intent
        // through onNewIntent instead of being recreated.
        if (target == PersonalInfoScreen.class)
            i.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra( StringDecoder2.decodeString(561, ""), StringDecoder2.decodeString(-25, "") );
        i.putExtra( StringDecoder2.decodeString(18, ""), therePreviousState );
        i.putExtra( StringDecoder2.decodeString(6, ""), paramName );
        i.putExtra( StringDecoder2.decodeString(423, ""), paramValue );
        i.putExtra( StringDecoder2.decodeString(172, ""), StateModelMapper.toStateModel( state ) );

        return i;
    }

    @Nullable
    public static Intent createIntentForClassName( Context context, DynamicWorkflowConfig config, State state, String target ) {
        try {
            return createIntent( context, state, Class.forName( target ), false, config );
        } catch ( ClassNotFoundException ignored ) {
        }
        return null;
    }

    @NonNull
    public static Intent createIntentForState(State state, String key) {
        // The intent has no target component and only carries the key, a fixed value and the state
        // model.
        Intent i = new Intent();
        i.putExtra( StringDecoder.decodeString("", 3), key );
        i.putExtra( StringDecoder.decodeString("", -88), StringDecoder.decodeString("", 1075) );
        i.putExtra( StringDecoder.decodeString("", 6), StateModelMapper.toStateModel( state ) );
        return i;
    }

    /**
     * Returns null for a null intent or a missing key.
     */
    public static String getStringExtra( Intent data ) {
        try {
            if ( data != null && data.hasExtra( StringDecoder.decodeString("", 5) ) ) {
                return data.getStringExtra( StringDecoder.decodeString("", 59) );
            }
        } catch (WorkFlowIntent$ArrayOutOfBoundsException ignored) { }
        return null;
    }

    public static boolean matchesStringExtra( Intent data ) {
        // equalsIgnoreCase is called on the decoded constant, so a missing extra gives false
        // rather than an exception.
        return data != null && StringDecoder.decodeString("", 6).equalsIgnoreCase(data.getStringExtra(StringDecoder.decodeString("", 2)));
    }

    public static boolean matchesAltStringExtra( Intent data ) {
        return data != null && StringDecoder.decodeString("", 62).equalsIgnoreCase( data.getStringExtra( StringDecoder.decodeString("", 98)) );
    }

    public static StateModel getStateModelFromIntent( Intent intent ) { return getStateModel( intent ); }

    public static StateModel getStateModel( Intent intent ) {
        try {
            if ( intent != null && intent.getExtras() != null ) {
                return getStateModel( intent.getExtras() );
            }
        } catch (WorkFlowIntent$ArrayOutOfBoundsException ignored) { }
        return null;
    }

    /**
     * Returns null for a null bundle or a missing key. A value stored under the key is cast to
     * StateModel.
     */
    public static StateModel getStateModel( Bundle bundle ) {
        StateModel stateModel = null;
        if ( bundle != null && bundle.containsKey( StringDecoder.decodeString("", 169) ) ) {
            stateModel = ( StateModel ) bundle.getSerializable( StringDecoder.decodeString("", 1475) );
        }
        return stateModel;
    }

    public static boolean isFlagExtraSet( Intent intent ) {
        // The extra defaults to false when it is absent.
        return intent != null && intent.getBooleanExtra( StringDecoder2.decodeString(4, ""), false );
    }
}
