/*
 * Binds VerifiedUploadPhotoActivity's photo views, layout containers and title views to its
 * fields. It sends every click from the photo images, the back arrow and the next button to one
 * onViewClicked handler. Views that are both fields and click sources are looked up once, cast for
 * the field, and also kept here. unbind clears the activity's fields, detaches every listener and
 * forgets the kept views. Like the other binding, it must be built after the layout is inflated
 * and unbound only once. A missing or mistyped id throws during construction.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class VerifiedUploadPhotoActivity_ViewBinding implements Unbinder {
    private VerifiedUploadPhotoActivity target;
    /**
     * Click sources kept only so that unbind can detach their listeners. Some of them are the same
     * objects as the activity's image fields.
     */
    private View viewIdPhoto;
    private View viewBankPhoto;
    private View viewIdCardPhoto;
    private View viewIdCardPhotoObverse;
    private View viewIdPhotoBack;
    private View viewTitleBack;
    private View viewNext;

    @UiThread
    public VerifiedUploadPhotoActivity_ViewBinding(VerifiedUploadPhotoActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifiedUploadPhotoActivity_ViewBinding(final VerifiedUploadPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same view is both a field and a click source, so it is found once and cast
        // separately. The description names both uses for the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_idPhoto, "field 'ivIdPhoto' and method 'onViewClicked'");
        target.ivIdPhoto = Utils.castView(view, R.id.iv_idPhoto, "field 'ivIdPhoto'", ImageView.class);
        viewIdPhoto = view;
        // Every clickable image goes to the same handler, which has to branch on the view id to
        // know which photo was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bankPhoto, "field 'ivBankPhoto' and method 'onViewClicked'");
        target.ivBankPhoto = Utils.castView(view, R.id.iv_bankPhoto, "field 'ivBankPhoto'", ImageView.class);
        viewBankPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two id-card images follow the same find, cast, keep and listen pattern as the photos
        // above.
        view = Utils.findRequiredView(source, R.id.iv_idCardPhoto, "field 'ivIdCardPhoto' and method 'onViewClicked'");
        target.ivIdCardPhoto = Utils.castView(view, R.id.iv_idCardPhoto, "field 'ivIdCardPhoto'", ImageView.class);
        viewIdCardPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_idCardPhotoObverse, "field 'ivIdCardPhotoObverse' and method 'onViewClicked'");
        target.ivIdCardPhotoObverse = Utils.castView(view, R.id.iv_idCardPhotoObverse, "field 'ivIdCardPhotoObverse'", ImageView.class);
        viewIdCardPhotoObverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_topTxt = Utils.findRequiredViewAsType(source, R.id.tv_topTxt, "field 'tv_topTxt'", TextView.class);
        // These three containers are bound as fields only and get no click handling.
        target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_idCard, "field 'llIdCard'", LinearLayout.class);
        target.llIdPhoto = Utils.findRequiredViewAsType(source, R.id.ll_idPhoto, "field 'llIdPhoto'", LinearLayout.class);
        target.llBankPhoto = Utils.findRequiredViewAsType(source, R.id.ll_bankPhoto, "field 'llBankPhoto'", LinearLayout.class);
        // This field keeps its underscore name, so the activity must declare it exactly as
        // iv_idPhotoBack.
        view = Utils.findRequiredView(source, R.id.iv_idPhotoBack, "field 'iv_idPhotoBack' and method 'onViewClicked'");
        target.iv_idPhotoBack = Utils.castView(view, R.id.iv_idPhotoBack, "field 'iv_idPhotoBack'", ImageView.class);
        viewIdPhotoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow and next button are click sources only, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        viewNext = view;
        // The debouncing listener ignores repeat taps in quick succession, so one tap on next
        // gives one call.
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
        VerifiedUploadPhotoActivity target = this.target;
        // Calling unbind twice throws instead of being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.tvTitle = null;
        target.ivIdPhoto = null;
        target.ivBankPhoto = null;
        target.ivIdCardPhoto = null;
        target.ivIdCardPhotoObverse = null;
        target.tv_topTxt = null;
        target.llIdCard = null;
        target.llIdPhoto = null;
        target.llBankPhoto = null;
        target.iv_idPhotoBack = null;

        // Listeners hold the final target, so each one is removed before its view reference is
        // dropped. This stops the activity staying reachable through the views.
        viewIdPhoto.setOnClickListener(null);
        viewIdPhoto = null;
        viewBankPhoto.setOnClickListener(null);
        viewBankPhoto = null;
        viewIdCardPhoto.setOnClickListener(null);
        viewIdCardPhoto = null;
        viewIdCardPhotoObverse.setOnClickListener(null);
        viewIdCardPhotoObverse = null;
        viewIdPhotoBack.setOnClickListener(null);
        viewIdPhotoBack = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
