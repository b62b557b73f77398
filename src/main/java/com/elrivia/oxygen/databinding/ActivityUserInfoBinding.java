/*
 * Holds typed references to the views of the activity_user_info layout, together with a bindable
 * UserInfoBean, and offers static factories that inflate or bind that layout. Each factory that
 * takes no component passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 * Those counterparts call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_user_info. setUser is abstract: a subclass stores the bean in mUser, which
 * getUser reads back. Every view field is final and is set once, in the constructor, from its
 * matching positional parameter.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.bean.UserInfoBean;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.MTextView;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {

    /**
     * The bean whose properties the layout shows. Only a subclass writes it, through setUser. It
     * is null until then, or after setUser(null).
     */
    @Bindable
    protected UserInfoBean mUser;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etUserName;
    /**
     * Declared as a TextView, not an EditText, so only TextView methods are reachable through this
     * field.
     */
    @NonNull
    public final TextView etWechat;
    @NonNull
    public final ImageView ivHeadIcon;
    @NonNull
    public final ConstraintLayout rlBirthday;
    @NonNull
    public final ConstraintLayout rlCountry;
    @NonNull
    public final ConstraintLayout rlHeadIcon;
    @NonNull
    public final ConstraintLayout rlHeight;
    @NonNull
    public final ConstraintLayout rlID;
    @NonNull
    public final ConstraintLayout rlPhone;
    @NonNull
    public final ConstraintLayout rlSex;
    @NonNull
    public final ConstraintLayout rlUserName;
    @NonNull
    public final ConstraintLayout rlWechat;
    @NonNull
    public final ConstraintLayout rlWeight;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final TextView tvBirthday;
    /**
     * tvCountry and tvHeight use the app's MTextView type rather than a plain TextView.
     */
    @NonNull
    public final MTextView tvCountry;
    @NonNull
    public final MTextView tvHeight;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final TextView tvTipId;
    @NonNull
    public final TextView tvTipName;
    @NonNull
    public final TextView tvTipPhone;
    @NonNull
    public final TextView tvWechatTip;
    @NonNull
    public final TextView tvWeight;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each view.
     * Callers pass the views positionally, so the parameter order here must match the order a
     * subclass supplies them in.
     */
    protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSave, EditText etUserName, TextView etWechat, ImageView ivHeadIcon,
            ConstraintLayout rlBirthday, ConstraintLayout rlCountry, ConstraintLayout rlHeadIcon,
            ConstraintLayout rlHeight, ConstraintLayout rlID, ConstraintLayout rlPhone,
            ConstraintLayout rlSex, ConstraintLayout rlUserName, ConstraintLayout rlWechat,
            ConstraintLayout rlWeight, CommonTitleBar titleBar, TextView tvBirthday,
            MTextView tvCountry, MTextView tvHeight, TextView tvId, TextView tvPhone, TextView tvSex,
            TextView tvTipId, TextView tvTipName, TextView tvTipPhone, TextView tvWechatTip,
            TextView tvWeight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etUserName = etUserName;
        this.etWechat = etWechat;
        this.ivHeadIcon = ivHeadIcon;
        this.rlBirthday = rlBirthday;
        this.rlCountry = rlCountry;
        this.rlHeadIcon = rlHeadIcon;
        this.rlHeight = rlHeight;
        this.rlID = rlID;
        this.rlPhone = rlPhone;
        this.rlSex = rlSex;
        this.rlUserName = rlUserName;
        this.rlWechat = rlWechat;
        this.rlWeight = rlWeight;
        this.titleBar = titleBar;
        this.tvBirthday = tvBirthday;
        this.tvCountry = tvCountry;
        this.tvHeight = tvHeight;
        this.tvId = tvId;
        this.tvPhone = tvPhone;
        this.tvSex = tvSex;
        this.tvTipId = tvTipId;
        this.tvTipName = tvTipName;
        this.tvTipPhone = tvTipPhone;
        this.tvWechatTip = tvWechatTip;
        this.tvWeight = tvWeight;
    }

    /**
     * The implementation decides how the bean is stored and when views refresh; getUser only
     * returns what that implementation left in mUser.
     */
    public abstract void setUser(@Nullable UserInfoBean user);

    @Nullable
    public UserInfoBean getUser() {
        return mUser;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged, so the inflated layout is added to root only when
        // it is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_user_info through the library, which returns the binding
        // matching that layout.
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the root view where
        // needed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false here mean the layout params are not taken from any parent.
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the library returns a binding of another type for
        // this view.
        return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
    }
}
