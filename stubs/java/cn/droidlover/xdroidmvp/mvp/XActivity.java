// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself, only the members the app's screens call, on AppCompat, ButterKnife and
// RxLifecycle.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import cn.droidlover.xstatecontroller.XStateController;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Sets the layout, binds its views, makes the presenter and then calls initData. P is unbounded:
 * screens without a presenter extend the raw type and return null from newP.
 */
public abstract class XActivity<P> extends RxAppCompatActivity {
    protected Activity context;
    private P p;
    private ProgressDialog sweetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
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
        go(context, clazz, bundle);
    }

    /** type: 0 success, 1 hint, 2 error; errors stay longer. */
    public void showToast(Context context, String text, int type) {
        toast(context, text, type);
    }

    /** A progress dialog that stays until hideSweetDialog. */
    public void showSweetDialog(Context context) {
        if (sweetDialog != null) sweetDialog.dismiss();
        sweetDialog = new ProgressDialog(context);
        sweetDialog.setMessage("加载中...");
        sweetDialog.setCancelable(false);
        sweetDialog.show();
    }

    /** Closes the progress dialog and tells the text, if any (type 0 success, 1 failure). */
    public void hideSweetDialog(int type, String text) {
        if (sweetDialog != null) {
            sweetDialog.dismiss();
            sweetDialog = null;
        }
        if (!TextUtils.isEmpty(text)) toast(context, text, type == 0 ? 0 : 2);
    }

    /** Shows the content at the bottom of the anchor's window; a touch outside closes it. */
    public PopupWindow showPopDialog(View content, View anchor) {
        return popup(content, anchor);
    }

    public void showContent(XStateController controller) {
        controller.showContent();
    }

    public void showEmpty(XStateController controller) {
        controller.showEmpty();
    }

    /** Slides a view down out of sight. */
    public Animation hideViewAnim() {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        return anim;
    }

    public void showContentDialog(String content) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (sweetDialog != null) sweetDialog.dismiss();
        super.onDestroy();
    }

    static void go(Activity from, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(from, clazz);
        if (bundle != null) intent.putExtras(bundle);
        from.startActivity(intent);
    }

    static void toast(Context context, String text, int type) {
        Toast.makeText(context, text, type == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    static PopupWindow popup(View content, View anchor) {
        PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return pop;
    }
}
