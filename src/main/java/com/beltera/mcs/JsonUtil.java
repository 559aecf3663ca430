package com.beltera.mcs;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.utils.JsonParseException;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public class JsonUtil {

    /**
     * Converts a given JSON string into a map.
     * @param jsonString the JSON string to be converted into a map
     * @return a map represented by the given JSON string.
     */
    public static Map<String,Object> jsonToMap(String jsonString){

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        JsonNode node = null;
        Map<String, Object> result = null;

        try {

            node = mapper.readTree(jsonString.getBytes());
            result = mapper.treeToValue(node, Map.class);

        } catch (IOException | IllegalArgumentException e) {
            result = null;
        }

        return result;
    }

    /**
     * Converts any given java object into a JSON string.
     * @param object the java object to be converted;
     * @return a JSON string representing the specified object.
     */
    public static String toJson(Object object){

        String jsonString = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            jsonString = mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            jsonString = null;
        }

        return jsonString;
    }

    /**
     * Converts a given map object into a specific MCS response model.
     * @param map the map to be converted;
     * @param clazz the model class to be created and populated with the map.
     * @param parameterModel the type parameter of the response model class.
     * @return an object of the specified class.
     */
    public static McsApiResponse<?> toResponse(Map<String,Object> map, Class<? extends McsApiResponse> clazz, Class<?> parameterModel){

        String jsonString = null;
        McsApiResponse<?> response = null;

        if(Objects.isNull(map)){
            return response;
        }

        ObjectMapper mapper = newMapper();

        JavaType type = null;

        try {
            jsonString = mapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            jsonString = null;
        }

        if(Objects.isNull(jsonString)){
            return response;
        }

        type = mapper.getTypeFactory().constructParametricType(clazz, parameterModel);

        try {
            response = mapper.readValue(jsonString, type);
        } catch (IOException e) {
            response = null;
        }

        return response;
    }

    @NonNull
    private static ObjectMapper newMapper() {
        ObjectMapper mapper = null;

        try {
            mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        } catch (JsonParseException e) {
            mapper = null;
        }

        return mapper;
    }

    public static Map<String, String> jsonToStringMap(String jsonString) {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        JsonNode node = null;
        Map<String, String> result = null;

        try {

            node = mapper.readTree(jsonString.getBytes());
            result = mapper.treeToValue(node, Map.class);

        } catch (IOException | IllegalArgumentException e) {
            result = null;
        }

        return result;
    }
}
