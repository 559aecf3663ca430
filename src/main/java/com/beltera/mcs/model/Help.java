/*
 * Keeps one shared Help instance, created on first request. It holds an operation id whose default
 * comes from decoding a constant string with a key, and setOpId can replace that id.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.StringDecoder;

public class Help
{
    private static Help help;

    public static Help getSharedInstance()
    {
        if (help == null)
        {
            help = new Help();
        }

        return help;
    }

    private String opid = StringDecoder.decodeString("`fgn", 136);

    public String getOpId()
    {
        return opid;
    }

    public void setOpId(String value)
    {
        try
        {
            opid = value;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
        }
    }
}
