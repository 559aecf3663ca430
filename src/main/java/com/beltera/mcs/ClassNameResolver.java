package com.beltera.mcs;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Resolves the authority under which the manifest declares a content provider class; the providers
 * are declared under their class names, which stand in before the application is known.
 */
public class ClassNameResolver {

    public static String resolve(Context context, Class<?> providerClass) {
        if (context == null) {
            return providerClass.getName();
        }
        try {
            return context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, providerClass), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            return providerClass.getName();
        }
    }
}
