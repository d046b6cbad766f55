// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself, only the members the app's fragments call, on ButterKnife and RxLifecycle.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.droidlover.xstatecontroller.XStateController;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Inflates getLayoutId(), binds its views, makes the presenter and then calls initData.
 */
public abstract class XFragment<P> extends RxFragment {
    protected Activity context;
    private P p;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getP();
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract P newP();

    public P getP() {
        if (p == null) p = XPresent.attach(newP(), this);
        return p;
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        XActivity.go(context, clazz, bundle);
    }

    /** type: 0 success, 1 hint, 2 error; errors stay longer. */
    public void showToast(Context context, String text, int type) {
        XActivity.toast(context, text, type);
    }

    /** Shows the content at the bottom of the anchor's window; a touch outside closes it. */
    public PopupWindow showPopDialog(View content, View anchor) {
        return XActivity.popup(content, anchor);
    }

    public void showContent(XStateController controller) {
        controller.showContent();
    }

    public void showEmpty(XStateController controller) {
        controller.showEmpty();
    }
}
