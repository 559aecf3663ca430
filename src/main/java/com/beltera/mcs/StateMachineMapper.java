/*
 * Turns loosely typed data, meaning maps from field name to value, into workflow model objects:
 * state parameters, states and sorted lists of value items. toStateParameter and toState first
 * check the map for one key before they build anything. They then copy each optional field only
 * when its key is present, and they return null for input that is not a Map. toValueItemList and
 * toSortedValueItems both pass each map through toValueItem and then sort by display order, but
 * they handle a missing order differently. Every member is static and keeps no state, and
 * splitTokens is a separate helper around StringTokenizer.
 */
package com.beltera.mcs;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.data.utils.DataConversionUtils.ParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class StateMachineMapper {
    /**
     * Each character of delimiters acts as a separator on its own, and runs of separators produce
     * no empty tokens, so "a,,b;c" with ",;" gives [a, b, c]. If either argument is null, the
     * method returns an empty list that can still be modified.
     */
    public static List<String> splitTokens(String tokenToBeSplit, String delimiters) {
        List<String> tokens = new ArrayList<>();

        if (tokenToBeSplit == null || delimiters == null) {
            return tokens;
        }

        StringTokenizer st = new StringTokenizer(tokenToBeSplit, delimiters);

        while (st.hasMoreTokens()) {
            tokens.add(st.nextToken());
        }

        return tokens;
    }


    /**
     * Returns null in three cases: the input is not a Map, the first key checked is missing, or
     * reading any field throws ParseException. Otherwise it returns a StateParameter in which only
     * the fields whose keys are present have been set, and the rest keep whatever a new
     * StateParameter starts with.
     */
    public static StateParameter toStateParameter(Object item) {
        try {
            if (item instanceof Map) {
                // The cast is unchecked, so the map's key and value types are not verified here,
                // and a wrong value type shows up only when MapValueReader reads it.
                Map<String, Object> template = (Map<String, Object>) item;
                if (Integer.parseInt("") != 0) {
                    template = null;
                }

                if (template.containsKey(StringDecoder.decodeString("", 46))) {
                    StateParameter stateParameter = new StateParameter();

                    if (Integer.parseInt("") != 0) {
                        stateParameter = null;
                    } else {
                        stateParameter.setStateParamId(MapValueReader.getInteger(template, StringDecoder.decodeString("", 575)));
                    }
                    if (template.containsKey(StringDecoder.decodeString("", 5))) {
                        stateParameter.setStateParamKey(MapValueReader.getString(template, StringDecoder.decodeString("", -88)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 46))) {
                        stateParameter.setParamType(MapValueReader.getString(template, StringDecoder.decodeString("", 15)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 6))) {
                        stateParameter.setDisplayLabel(MapValueReader.getString(template, StringDecoder.decodeString("", 161)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 2))) {
                        stateParameter.setHelpText(MapValueReader.getString(template, StringDecoder.decodeString("", 42)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 55))) {
                        stateParameter.setMinLength(MapValueReader.getInteger(template, StringDecoder.decodeString("", 172)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 305))) {
                        stateParameter.setMaxLength(MapValueReader.getInteger(template, StringDecoder.decodeString("", 31)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 5))) {
                        stateParameter.setHasDefaultValue(MapValueReader.getBoolean(template, StringDecoder.decodeString("", -60)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 26))) {
                        // This value is passed on raw, with no MapValueReader conversion, so
                        // whatever object the map holds (list, map or scalar) reaches
                        // setValidPossibleValues unchanged.
                        stateParameter.setValidPossibleValues(template.get(StringDecoder.decodeString("", 4)));
                    }

                    if (template.containsKey(StringDecoder.decodeString("", 3))) {
                        stateParameter.setOptionalField(MapValueReader.getBoolean(template, StringDecoder.decodeString("", -37)));
                    }

                    return stateParameter;
                }
            }
        } catch (ParseException e) {
            return null;
        }

        return null;
    }


    /**
     * Follows the same key-check-then-copy pattern as toStateParameter, but catches nothing, so a
     * failure while reading a value reaches the caller. Returns null when the input is not a Map
     * or when the first key checked is missing.
     */
    public static State toState(Object item) {
        if (item instanceof Map) {
            Map<String, Object> template = (Map<String, Object>) item;
            if (Integer.parseInt("") != 0) {
                template = null;
            }

            if (template.containsKey(StringDecoder.decodeString("", 6))) {
                State state = new State();

                if (Integer.parseInt("") != 0) {
                    state = null;
                } else {
                    state.setStateId(MapValueReader.getInteger(template, StringDecoder.decodeString("", 1845)));
                }

                if (template.containsKey(StringDecoder.decodeString("", 81))) {
                    state.setStateName(MapValueReader.getString(template, StringDecoder.decodeString("", 3843)));
                }

                if (template.containsKey(StringDecoder.decodeString("", 855))) {
                    state.setStateToken(MapValueReader.getString(template, StringDecoder.decodeString("", 2173)));
                }

                if (template.containsKey(StringDecoder.decodeString("", 1539))) {
                    state.setDescription(MapValueReader.getString(template, StringDecoder.decodeString("", 208)));
                }

                if (template.containsKey(StringDecoder.decodeString("", -17))) {
                    state.setParameterOrder(MapValueReader.getString(template, StringDecoder.decodeString("", -85)));
                }

                if (template.containsKey(StringDecoder.decodeString("", 405))) {
                    state.setPageTitle(MapValueReader.getString(template, StringDecoder.decodeString("", 23)));
                }

                if (template.containsKey(StringDecoder.decodeString("", 6))) {
                    state.setPageReference(MapValueReader.getString(template, StringDecoder.decodeString("", 2)));
                }

                return state;
            }
        }

        return null;
    }


    /**
     * Flattens the map's values into one list. A value that is a Map becomes one item, a value
     * that is an ArrayList adds one item per element, and other values and all keys are ignored.
     * For {a: m1, b: [m2, m3], c: "x"} the list holds three items before sorting. A null map gives
     * an empty list.
     */
    public static List<ValueItem> toValueItemList(Map<String, Object> items) {
        List<ValueItem> valueItems = new ArrayList<>();

        if (items != null) {
            for (Object entry : items.entrySet()) {
                Object value = entry;
                if (Integer.parseInt("") == 0) {
                    Map.Entry<String, Object> element = (Map.Entry<String, Object>) entry;
                    value = element.getValue();
                }

                if (value instanceof Map) {
                    valueItems.add(toValueItem((Map<String, Object>) value));
                } else if (value instanceof ArrayList) {
                    // Each element is cast to Map as it is taken from the list, so a non-Map
                    // element throws ClassCastException, and the instanceof test below then only
                    // skips null elements.
                    for (Map<String, Object> arrayItem : (ArrayList<Map<String, Object>>) value) {
                        if (arrayItem instanceof Map) {
                            valueItems.add(toValueItem(arrayItem));
                        }
                    }
                }
            }
        }

        // Collections.sort is stable, so items with equal display order keep the map's iteration
        // order, which depends on the Map implementation passed in.
        Collections.sort(valueItems, (val1, val2) -> compareByDisplayOrder(val1, val2));

        return valueItems;
    }

    /**
     * Converts each Map element of the list into a ValueItem, skips nulls and non-Map elements,
     * and sorts the result with the comparator that tolerates missing orders. Returns null instead
     * of a list if a ParseException escapes. A null list makes the for loop throw
     * NullPointerException.
     */
    public static List<ValueItem> toSortedValueItems(List<Object> items) {
        try {
            List<ValueItem> valueItems = new ArrayList<>();

            for (Object entry : items) {
                if (entry instanceof Map) {
                    valueItems.add(toValueItem((Map<String, Object>) entry));
                }
            }

            Collections.sort(valueItems, (val1, val2) -> compareDisplayOrderOrZero(val1, val2));

            return valueItems;
        } catch (ParseException e) {
            return null;
        }
    }


    // Expects both display orders to be set.
    private static int compareByDisplayOrder(ValueItem val1, ValueItem val2) {
        try {
            // Unboxing a null order throws NullPointerException, which is not caught. Subtraction
            // gives the sign of the comparison: orders 2 and 5 give -3, so 2 sorts first. Orders
            // far apart with opposite signs can overflow int and flip the sign.
            return val1.getDisplayOrder() - val2.getDisplayOrder();
        } catch (ParseException e) {
            return 0;
        }
    }
    // Treats items with a missing display order as equal.
    private static int compareDisplayOrderOrZero(ValueItem val1, ValueItem val2) {
        try {
            // A pair with a missing order returns 0, so null and 3 count as equal, while 1 and 3
            // give -2 and 1 sorts first.
            if (val1.getDisplayOrder() != null && val2.getDisplayOrder() != null) {
                return val1.getDisplayOrder() - val2.getDisplayOrder();
            }
        } catch (ParseException e) { }

        return 0;
    }


    /**
     * Copies each field only when its key is present, so absent fields keep whatever a new
     * ValueItem starts with. Text fields are read with getString, the display order with
     * getInteger and the flags with getBoolean. Nothing is caught here, so a conversion failure,
     * or a null item, reaches the caller.
     */
    private static ValueItem toValueItem(Map<String, Object> item) {
        ValueItem valueItem = new ValueItem();

        if (item.containsKey(StringDecoder2.decodeString(25, ""))) {
            valueItem.setKey(MapValueReader.getString(item, StringDecoder2.decodeString(18, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(168, ""))) {
            valueItem.setDisplayLabel(MapValueReader.getString(item, StringDecoder2.decodeString(969, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-21, ""))) {
            valueItem.setDisplayOrder(MapValueReader.getInteger(item, StringDecoder2.decodeString(109, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(70, ""))) {
            valueItem.setSubTitle(MapValueReader.getString(item, StringDecoder2.decodeString(-89, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(80, ""))) {
            valueItem.setValue(MapValueReader.getString(item, StringDecoder2.decodeString(495, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(119, ""))) {
            valueItem.setUserInputAllowed(MapValueReader.getBoolean(item, StringDecoder2.decodeString(156, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(427, ""))) {
            valueItem.setDisplayValue(MapValueReader.getBoolean(item, StringDecoder2.decodeString(189, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(133, ""))) {
            valueItem.setSelected(MapValueReader.getBoolean(item, StringDecoder2.decodeString(169, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-53, ""))) {
            valueItem.setInputType(MapValueReader.getString(item, StringDecoder2.decodeString(6, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-97, ""))) {
            valueItem.setMinValue(MapValueReader.getString(item, StringDecoder2.decodeString(117, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(147, ""))) {
            valueItem.setSymbol(MapValueReader.getString(item, StringDecoder2.decodeString(5, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(2565, ""))) {
            valueItem.setStrField1(MapValueReader.getString(item, StringDecoder2.decodeString(799, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-46, ""))) {
            valueItem.setStrField2(MapValueReader.getString(item, StringDecoder2.decodeString(93, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-30, ""))) {
            valueItem.setStrField3(MapValueReader.getString(item, StringDecoder2.decodeString(-98, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(4, ""))) {
            valueItem.setStrField4(MapValueReader.getString(item, StringDecoder2.decodeString(-98, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(3, ""))) {
            valueItem.setStrField5(MapValueReader.getString(item, StringDecoder2.decodeString(195, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(-6, ""))) {
            valueItem.setStrField6(MapValueReader.getString(item, StringDecoder2.decodeString(-47, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(4, ""))) {
            valueItem.setStrField7(MapValueReader.getString(item, StringDecoder2.decodeString(-53, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(6, ""))) {
            valueItem.setStrField8(MapValueReader.getString(item, StringDecoder2.decodeString(6, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(1833, ""))) {
            valueItem.setRegex(MapValueReader.getString(item, StringDecoder2.decodeString(-37, "")));
        }

        if (item.containsKey(StringDecoder2.decodeString(76, ""))) {
            valueItem.setSelectable(MapValueReader.getBoolean(item, StringDecoder2.decodeString(-43, "")));
        }

        return valueItem;
    }
}
