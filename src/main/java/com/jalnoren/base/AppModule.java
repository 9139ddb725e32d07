package com.jalnoren.base;

import android.content.Context;

/**
 * A feature module of the app. Modules are registered with AppModuleManager, found there by their
 * name, and told when the SDKs have been initialised.
 *
 * @param <T> the interface the module offers
 */
public abstract class AppModule<T> {
    protected final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    protected abstract T getModuleImpl();

    public abstract String getModuleName();

    public abstract String desc();

    /** Called once the SDKs are initialised. */
    public void afterSDKInit() {
    }
}
