/*
 * Application subclass whose onCreate only calls the platform default.
 */
package cz.pelnovex.chstickers;

import android.app.Application;

public class StickersApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
