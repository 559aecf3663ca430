/*
 * In-memory singleton that passes a captured signature from one screen to another. setSignature
 * stores the image bytes, method and signed name together, and clearData resets all three. Nothing
 * is kept after the process ends.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Holds the signature captured by the signature dialog until the signature screen uploads it.
 */
public class SignatureData {
    private static SignatureData instance;

    private byte[] signatureByteArray;
    private String signatureMethod;
    private String signedName;

    private SignatureData() {
    }

    /**
     * Synchronized, so threads calling at the same time still share one instance.
     */
    public static synchronized SignatureData getInstance() {
        if (instance == null) {
            instance = new SignatureData();
        }
        return instance;
    }

    public byte[] getSignatureByteArray() {
        return signatureByteArray;
    }

    public String getSignatureMethod() {
        return signatureMethod;
    }

    public String getSignedName() {
        return signedName;
    }

    /**
     * Stores the array reference rather than a copy, so later writes to that array show through
     * the getter.
     */
    public void setSignature(byte[] signatureByteArray, String signatureMethod, String signedName) {
        this.signatureByteArray = signatureByteArray;
        this.signatureMethod = signatureMethod;
        this.signedName = signedName;
    }

    /**
     * Until this runs, the last signature stays readable through getInstance.
     */
    public void clearData() {
        signatureByteArray = null;
        signatureMethod = null;
        signedName = null;
    }
}
