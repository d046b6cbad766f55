// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Subscriber of the presenters' requests: every failure reaches onFail as a NetError whose
 * getErrorMessage() says what went wrong.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        onFail(e instanceof NetError ? (NetError) e : new NetError(describe(e), e));
    }

    @Override
    public void onComplete() {
    }

    private static String describe(Throwable e) {
        if (e instanceof HttpException) return "服务器错误（" + ((HttpException) e).code() + "）";
        if (e instanceof JsonParseException) return "数据解析错误";
        if (e instanceof SocketTimeoutException) return "网络连接超时";
        if (e instanceof IOException) return "网络连接失败，请检查网络";
        return "请求失败：" + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
    }
}
