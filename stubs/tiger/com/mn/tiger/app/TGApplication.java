/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

import android.app.Application;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/** Starts the application proxy (activity list, event bus) and Fresco before the app's own setup. */
public class TGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TGApplicationProxy.getInstance().init(this);
        if ("robolectric".equals(Build.FINGERPRINT)) {
            // No native libraries under Robolectric: keep SoLoader from loading any, and decode in Java.
            SoLoader.setInTestMode();
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        } else {
            Fresco.initialize(this);
        }
    }
}
