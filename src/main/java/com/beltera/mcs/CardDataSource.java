package com.beltera.mcs;

import java.util.Map;

/**
 * Where the workflow engine ({@link StateMachineMapper2}) finds its states, their parameters, the
 * values of asset parameters and the card summary of the session. The mapper asks under its own
 * names; each hands on to the member its implementation ({@link CardSummaryRepository}) provides.
 */
public interface CardDataSource {

    Map<String, Object> loadCards(String interfaceParam);

    Map<String, Object> loadCardsByName(String interfaceParam);

    Map<String, Object> loadCardsForUser(String assetName, String interfaceParam);

    Object buildCardSummary(String cardReference, String groupId);

    default Map<String, Object> getStates(String interfaceParam) {
        return loadCards(interfaceParam);
    }

    default Map<String, Object> getStateParameters(String interfaceParam) {
        return loadCardsByName(interfaceParam);
    }

    default Map<String, Object> getAssetValues(String assetName, String interfaceParam) {
        return loadCardsForUser(assetName, interfaceParam);
    }

    default Object getSessionValue(String sessionId, String interfaceParam) {
        return buildCardSummary(sessionId, interfaceParam);
    }
}
