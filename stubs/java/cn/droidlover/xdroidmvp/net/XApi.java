// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself; builds a real Retrofit on OkHttp, Gson and the RxJava 2 call adapter.
package cn.droidlover.xdroidmvp.net;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XApi {
    private static XApi instance;
    private OkHttpClient client;

    public static synchronized XApi getInstance() {
        if (instance == null) instance = new XApi();
        return instance;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        if (client == null)
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        // The app always asks for the RxJava 2 call adapter (useRx true).
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Every bean goes on to onNext, also those with success=false: the screens check isSuccess
     * themselves. Transport and parse failures reach ApiSubscriber.onError.
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream;
    }

    /** Runs the request on the io threads and delivers on the Android main thread. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
