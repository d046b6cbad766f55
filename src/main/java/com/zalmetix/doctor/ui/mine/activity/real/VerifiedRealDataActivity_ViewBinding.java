/*
 * Fills VerifiedRealDataActivity's view fields from its layout and sends clicks on three views to
 * the activity's single onViewClicked handler. unbind later clears all of it. The one-argument
 * constructor looks views up from the window's decor view and passes that root to the two-argument
 * constructor, which does the binding. unbind may run only once after construction, because it
 * clears both the activity's fields and the view references kept here. Butterknife's Utils lookups
 * throw when a required id is missing or has the wrong type, so a layout that drops one of these
 * ids fails at bind time.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;

public class VerifiedRealDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is also the sign that
     * bindings are already cleared.
     */
    private VerifiedRealDataActivity target;
    /**
     * Click sources are kept here rather than on the activity, so that unbind can detach their
     * listeners.
     */
    private View viewTitleBack;
    private View viewUserHead;
    private View viewNext;

    @UiThread
    public VerifiedRealDataActivity_ViewBinding(VerifiedRealDataActivity target) {
        // The decor view is the root of the whole window, so views anywhere in the activity's
        // content are found. The content must already be inflated, which means setContentView has
        // to run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifiedRealDataActivity_ViewBinding(final VerifiedRealDataActivity target, View source) {
        this.target = target;

        View view;
        // Each call finds the view and casts it to the given class. The quoted string is used only
        // in the exception message to name the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_userHead, "field 'ivUserHead'", ImageView.class);
        target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_realName, "field 'editRealName'", TextInputEditText.class);
        target.editGender = Utils.findRequiredViewAsType(source, R.id.edit_gender, "field 'editGender'", TextInputEditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextInputEditText.class);
        target.editWeChat = Utils.findRequiredViewAsType(source, R.id.edit_wechat, "field 'editWeChat'", TextInputEditText.class);
        target.editQQ = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'editQQ'", TextInputEditText.class);
        target.editBankUser = Utils.findRequiredViewAsType(source, R.id.edit_bankUser, "field 'editBankUser'", TextInputEditText.class);
        target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_bankName, "field 'editBankName'", TextInputEditText.class);
        target.editBankNum = Utils.findRequiredViewAsType(source, R.id.edit_bankNum, "field 'editBankNum'", TextInputEditText.class);
        target.editIdNum = Utils.findRequiredViewAsType(source, R.id.edit_idNum, "field 'editIdNum'", TextInputEditText.class);
        target.ivIdCardPhoto = Utils.findRequiredViewAsType(source, R.id.iv_idCardPhoto, "field 'ivIdCardPhoto'", ImageView.class);
        target.ivIdCardPhotoObverse = Utils.findRequiredViewAsType(source, R.id.iv_idCardPhotoObverse, "field 'ivIdCardPhotoObverse'", ImageView.class);
        target.tv_topTxt = Utils.findRequiredViewAsType(source, R.id.tv_topTxt, "field 'tv_topTxt'", TextView.class);
        // The back arrow, head row and next button share one handler, so onViewClicked has to tell
        // them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewTitleBack = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on next reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_userHead, "method 'onViewClicked'");
        viewUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VerifiedRealDataActivity target = this.target;
        // A second call fails loudly instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call trips the check above.
        this.target = null;

        target.tvTitle = null;
        target.ivUserHead = null;
        target.editRealName = null;
        target.editGender = null;
        target.editEmail = null;
        target.editPhone = null;
        target.editAddress = null;
        target.editWeChat = null;
        target.editQQ = null;
        target.editBankUser = null;
        target.editBankName = null;
        target.editBankNum = null;
        target.editIdNum = null;
        target.ivIdCardPhoto = null;
        target.ivIdCardPhotoObverse = null;
        target.tv_topTxt = null;

        // Each anonymous listener captured the final target, so the listener is removed before the
        // reference is dropped. Otherwise the view would keep the activity reachable.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewUserHead.setOnClickListener(null);
        viewUserHead = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
