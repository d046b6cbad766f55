/*
 * Lazily builds and caches one Retrofit service proxy per interface, each from the same base URL
 * through the shared XApi Retrofit factory. Each getter checks for null, then checks again inside
 * a lock on the Api class, so threads racing on the first call build only one proxy.
 */
package com.zalmetix.doctor.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {
    /**
     * Retrofit rejects a base URL whose path does not end in a slash, hence the appended one; the
     * image base below omits it.
     */
    public static final String API_BASE_URL = System.getProperty("api.base", "https://www.clinic-portal.example") + "/";
    public static final String API_IMG_BASE_URL = System.getProperty("api.base", "https://www.clinic-portal.example");

    private static SetModelService setModelService;

    public static SetModelService getSetModelService() {
        if (setModelService == null)
            synchronized (Api.class) {
                if (setModelService == null)
                    setModelService = XApi.getInstance().getRetrofit(API_BASE_URL, true)
                            .create(SetModelService.class);
            }
        return setModelService;
    }

    private static MineModelService mineModelService;

    public static MineModelService getMineModelService() {
        if (mineModelService == null)
            synchronized (Api.class) {
                if (mineModelService == null)
                    mineModelService = XApi.getInstance().getRetrofit(API_BASE_URL, true)
                            .create(MineModelService.class);
            }
        return mineModelService;
    }
}
