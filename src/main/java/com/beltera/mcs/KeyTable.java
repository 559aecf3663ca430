/*
 * Holds two string arrays, each built once in the static initializer from four
 * StringDecoder.decodeString calls, and hands them out through two static getters.
 */
package com.beltera.mcs;

import com.beltera.mcs.views.paymentpayoff.support.PayoffConstants$Exception;

// Two tables of strings decoded once when the class is loaded
public class KeyTable {

       private static String[] primaryKeys;
       
       private static String[] secondaryKeys;

       static {
              // A PayoffConstants$Exception from any decode is swallowed. A failure while building
              // the first array leaves both fields null, and a failure in the second leaves only
              // secondaryKeys null.
              try {
                     primaryKeys = new String[] {
                                  StringDecoder.decodeString("", 405)

                                  ,
                           StringDecoder.decodeString("", 6)

                                  ,
                          StringDecoder.decodeString("", 40)

                                  ,
                         StringDecoder.decodeString("", 5)

                      };

                  secondaryKeys = new String[] {
                                  StringDecoder.decodeString("", 41)

                                  ,
                           StringDecoder.decodeString("", 6)

                                  ,
                          StringDecoder.decodeString("", 5)

                                  ,
                         StringDecoder.decodeString("", 145)

                      };

              } catch (PayoffConstants$Exception e) {
              }
       }

       /**
        * Both getters return the shared array itself, so a caller that writes into it changes what
        * every later caller sees.
        */
       public static String[] getSecondaryKeys() {
              return secondaryKeys;
       }

       public static String[] getPrimaryKeys() {
              return primaryKeys;
       }
}
