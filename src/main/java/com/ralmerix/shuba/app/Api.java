package com.ralmerix.shuba.app;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.utils.AppUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Builds the ApiService once, against the base URL set in the base_url string resource.
 */
public class Api {
    /**
     * The Cache-Control header the models send: answers are always asked of the server.
     */
    public static final String CACHE_CONTROL = "no-cache";

    /**
     * Built on first use; getDefault is synchronized so two first calls at once build only one
     * service.
     */
    private static ApiService service;

    public static synchronized ApiService getDefault() {
        if (service == null) {
            // 10 s to connect, 20 s to read each response.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            // The base URL is read once; later changes to it have no effect while this service is
            // kept.
            service = new Retrofit.Builder()
                    .baseUrl(AppUtils.getAppContext().getString(R.string.base_url))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Requests run on the io scheduler and answer on the main thread.
     */
    public static <T> Observable.Transformer<T, T> ioMain() {
        // A new transformer on each call, meant for compose.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn runs the request on io; observeOn delivers results and errors on the
                // main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
