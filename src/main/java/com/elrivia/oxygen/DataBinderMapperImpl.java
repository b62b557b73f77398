/*
 * Lets the data-binding runtime turn a layout id into its generated binding, a root tag back into
 * a layout id, and a binding id into its name. getDataBinder and getLayoutId agree on a single
 * layout and its root tag. convertBrIdToString reads a name table whose order matches the ids in
 * BR.
 */
package com.elrivia.oxygen;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrivia.oxygen.databinding.ActivityUserInfoBindingImpl;

/**
 * The module's data-binding mapper (written as the generator would): activity_user_info, whose
 * root carries the tag "layout/activity_user_info_0", is the only data-bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_USER_INFO = "layout/activity_user_info_0";
    private static final String[] BR_NAMES = {"_all", "address", "apiComFileInfosVo", "birthDate", "email",
            "height", "nickName", "password", "sex", "user", "userAccount", "userMobile"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id gives null instead of an exception.
        if (layoutId != R.layout.activity_user_info) return null;
        Object tag = view.getTag();
        // Once the layout id matches, a root with any other tag, a null tag included, is an error
        // rather than a null result.
        if (TAG_USER_INFO.equals(tag)) return new ActivityUserInfoBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_USER_INFO.equals(tag) ? R.layout.activity_user_info : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside the table, such as -1 or 12, give null; 9 gives "user", the same as BR.user.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
