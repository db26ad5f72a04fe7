// Stand-in for Fresco, an outside image library served only as Android AARs: it keeps the application
// context, as nothing in the plug-in uses Fresco's image pipeline. See README.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
