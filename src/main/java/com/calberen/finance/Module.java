/*
 * Guice bindings for networking: one Volley RequestQueue built on OkHttpStack, and one Rest built
 * on that queue, both kept as singletons.
 */
package com.calberen.finance;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

public class Module extends AbstractModule {


    @Override
    protected void configure() {

    }
    @Provides
    @Singleton
    RequestQueue provideRequestQueue(Application application) {
        // Runs once per injector because of @Singleton, so every injected Rest shares this queue.
        return Volley.newRequestQueue(application,new OkHttpStack());
    }

    @Provides
    @Singleton
    Rest provideNetController(RequestQueue requestQueue) {
        return new Rest(requestQueue);
    }
}
