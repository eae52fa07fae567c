/*
 * Shows a contact screen whose QQ and email rows come from values saved through SpUtil. initView
 * hides each row whose saved value is empty and otherwise writes that value into the row's text.
 * initImmersionBar gives white status and navigation bars with dark status icons, and bindEvent
 * makes the title bar's left actions close the screen.
 */
package com.obveto.android.user.ui.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.gyf.immersionbar.ImmersionBar
import com.obveto.android.common.base.SystemBarActivity
import com.obveto.android.common.utils.SpUtil
import com.obveto.android.common.widget.CommonTitleBar
import com.obveto.android.user.R

class MyAnLiActivity : SystemBarActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyAnLiActivity::class.java))
        }
    }

    /**
     * Assigned in initView, which must run before getCommonTitleBar or bindEvent use it.
     */
    private lateinit var titleBar: CommonTitleBar

    override fun initImmersionBar() {
        ImmersionBar.with(this@MyAnLiActivity)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.l
    }


    override fun getCommonTitleBar(): CommonTitleBar {
        return titleBar
    }

    override fun initView() {
        titleBar = findViewById(R.id.eb)

        val qq = findViewById<TextView>(R.id.z2b)
        val email = findViewById<TextView>(R.id.z2s)

        val flQQ = findViewById<FrameLayout>(R.id.z2w)
        val flEmail = findViewById<FrameLayout>(R.id.z2u)

        // A missing key yields the empty default, which hides the matching row below.
        val qqMes = SpUtil.getString("SP_QQ_SERVICE","")
        val emailMes = SpUtil.getString("SP_EMAIL_SERVICE","")

        flQQ.visibility = if (TextUtils.isEmpty(qqMes)) View.GONE else View.VISIBLE
        flEmail.visibility = if (TextUtils.isEmpty(emailMes)) View.GONE else View.VISIBLE

        // An empty saved value leaves the layout's own text in place, although that row is already
        // hidden.
        qq.text = if (TextUtils.isEmpty(qqMes)) qq.text else qqMes
        email.text = if (TextUtils.isEmpty(emailMes)) email.text else emailMes
    }

    /**
     * Nothing is loaded here because all content comes from preferences in initView.
     */
    override fun initData() { }

    override fun bindEvent() {
        titleBar.setListener { _, action, _ ->
            when (action) {
                // Both left actions close this screen.
                CommonTitleBar.ACTION_LEFT_BUTTON, CommonTitleBar.ACTION_LEFT_TEXT -> finish()
            }
        }
    }
}
