package com.beltera.mcs.views;

/** Sign-in with the fingerprint: the sign-in screen, entered from the fingerprint route. */
public class LoginFingerprint extends LoginActivity {
}
