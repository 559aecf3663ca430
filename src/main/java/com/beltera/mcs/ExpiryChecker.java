/*
 * Decides whether the expiry date held by DcsManager has passed. It parses the date with a
 * configured pattern and time zone, then compares it to the current clock.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDateTimeUtils$ArrayOutOfBoundsException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ExpiryChecker {

    /**
     * Shared logger created once at class load. It stays null if AppLogger construction throws the
     * caught exception.
     */
    private static AppLogger logger = null;

    static {
        try {
            logger = new AppLogger();
        } catch (DcsDateTimeUtils$ArrayOutOfBoundsException e) {}
    }


    public static boolean isExpired(){
        DcsManager dcsManager = DcsManager.getInstance();
        String expiryDate = dcsManager.getExpiryDate();

        // With no stored expiry date the check falls through and reports not expired.
        if(expiryDate!=null){
            try{


                SimpleDateFormat f = new SimpleDateFormat(StringDecoder2.decodeString(102, ""));
                f.setTimeZone(TimeZone.getTimeZone(StringDecoder2.decodeString(2067, "")));
                Date d = (!(Integer.parseInt("")!=0)) ? (f.parse(expiryDate)) : null;

                // Expired only when now is strictly later than the parsed instant; an equal time
                // counts as not expired.
                if(System.currentTimeMillis() > d.getTime()) {
                    return (true);
                }

            }catch (ParseException e){

               // A date that fails to parse is logged and treated as not expired.
               logger.logDebug(StringDecoder2.decodeString((Integer.parseInt("")!=0) ? 1 : -37, ""), e.getMessage());
            }
        }
        return false;
    }
}
