/*
 * Supplies the parts of the Dagger graph that come from the platform and the network: the
 * application as the Context that PreferencesHelper needs, and one TubingService built by
 * Retrofit.
 */
package com.lormenix.finlandia.injection;

import android.app.Application;
import android.content.Context;

import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.data.remote.TubingService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    TubingService provideTubingService() {
        // Because of @Singleton this is built once per component, and the base URL is read at that
        // moment, so api.url must be set before the first injection. Retrofit requires the base
        // URL to end in "/", and the default address does.
        return new Retrofit.Builder()
                .baseUrl(Constants.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TubingService.class);
    }
}
