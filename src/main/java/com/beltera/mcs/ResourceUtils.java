package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {
    /**
     * Check if resource exists for a given id.
     * @param context Context of the fragment or activity, if this is null false is returned
     * @param id Id of the resource to check
     *
     * @return true if the resource name corresponding to the id is found
     * */
    public static boolean hasResource(
        Context context,
        int id) {
        // Starts true and is cleared on a null context, a NotFoundException or a null name, so the
        // result is true only when a name is found.
        boolean status = true;

        if(context != null) {
            try {
                String name = context.getResources().getResourceName(id);

                if(name == null) {
                    status = false;
                }
            } catch (Resources.NotFoundException exception) {
                status = false;
            }
        }else {
            status = false;
        }

        return status;
    }
}
