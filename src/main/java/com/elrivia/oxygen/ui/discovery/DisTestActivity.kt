/*
 * Inflates a view binding, shows its root as the content view, then loads the launcher icon into
 * the ivMain image through Glide and reads the stored user info.
 */
package com.elrivia.oxygen.ui.discovery

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.elrivia.oxygen.R
import com.elrivia.oxygen.bean.UserInfoBean
import com.elrivia.oxygen.databinding.ActivityDisTestBinding

class DisTestActivity : AppCompatActivity() {
    private var mBinding: ActivityDisTestBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDisTestBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
        initView()
    }

    /**
     * Must run only after onCreate has assigned mBinding, or the non-null assertion throws.
     */
    fun initView() {
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .into(mBinding!!.ivMain)
        UserInfoBean.getUserInfoFromLocal()
    }
}
