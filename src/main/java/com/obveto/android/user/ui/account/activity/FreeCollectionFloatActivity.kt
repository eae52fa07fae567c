/*
 * Lists the day variants of the available skins and switches the app skin when one is tapped.
 * initData shows a loading page and asks SkinManagerVm to load the list, and pull-to-refresh makes
 * the same request. bindEvent observes the skin manager's list LiveData. On each emission it ends
 * refresh and loading, keeps only entries without the "黑夜" marker, and marks those matching the
 * current skin's base name as selected. A tap resolves the day or night sibling of the entry from
 * the current skin mode, reading the system night setting in SYSTEM mode, and hands that sibling
 * to the skin manager.
 */
package com.obveto.android.user.ui.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obveto.android.baselib.widget.placeholder.PlaceholderView
import com.obveto.android.common.base.SystemBarActivity
import com.obveto.android.common.livedata.LiveDataResult
import com.obveto.android.common.widget.CommonTitleBar
import com.obveto.android.skin.SkinInfo
import com.obveto.android.skin.SkinModeType
import com.obveto.android.skin.SkinUpdateManager
import com.obveto.android.user.R
import com.obveto.android.user.ui.account.activity.vm.SkinManagerVm
import com.obveto.android.user.ui.account.adapter.SkinListAdapter
import java.util.ArrayList

class FreeCollectionFloatActivity : SystemBarActivity() {

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context, FreeCollectionFloatActivity::class.java))
        }
    }

    private var titleBar: CommonTitleBar? = null
    val adapter: SkinListAdapter by lazy { SkinListAdapter() }

    private val skinManagerVm: SkinManagerVm by lazy { getViewModel(SkinManagerVm::class.java) }



    /** 根据当前皮肤，找同名的黑夜皮肤 */
    private fun findNightSkin(currentDaySkin: SkinInfo): SkinInfo {
        val list = SkinUpdateManager.getInstance().getSkinListLiveData().load()
        // Removing the marker gives the shared base name. For example, "Blue黑夜" and "Blue" both
        // give "Blue", so the entry "Blue黑夜" matches.
        val baseName = currentDaySkin.showName.replace("黑夜","")
        list?.forEach {
            // This is a substring match, so the first entry in list order wins; "BlueSky黑夜" would
            // match "Blue" if it came first. Entries with a null showName are skipped.
            if (it.showName?.contains(baseName) == true && it.showName.contains("黑夜")) {
                return it
            }
        }
        // Reached when the list is not loaded or nothing matches.
        return SkinUpdateManager.getInstance().getDefaultNightSkin()
    }

    /** 根据当前皮肤，找同名的日间皮肤 */
    private fun findDaySkin(currentNightSkin: SkinInfo): SkinInfo {
        val list = SkinUpdateManager.getInstance().getSkinListLiveData().load()
        val baseName = currentNightSkin.showName.replace("黑夜","")
        list?.forEach {
            // The marker must be absent here, so a night skin such as "Blue黑夜" resolves to its day
            // sibling "Blue".
            if (it.showName?.contains(baseName) == true && !it.showName.contains("黑夜")) {
                return it
            }
        }
        return SkinUpdateManager.getInstance().getDefaultDaySkin()
    }

    override fun getLayoutId(): Int{
        return R.layout.o3u
    }

    override fun getCommonTitleBar(): CommonTitleBar {
        // titleBar is only set in initView, so calling this earlier throws.
        return titleBar!!
    }

    override fun getPlaceholderView(): PlaceholderView {
        return findViewById(R.id.ea)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        titleBar = findView(R.id.eb)
        val rvSkin = findViewById<RecyclerView>(R.id.zvp)
        val smartRefresh = findViewById<SmartRefreshLayout>(R.id.oju)

        titleBar?.setListener { v: View?, action: Int, extra: String? ->
            onTitleBarClick(v, action, extra)
        }
        smartRefresh.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }
        rvSkin.layoutManager = LinearLayoutManager(this)
        rvSkin.adapter = adapter
        adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            onItemClick(adapter1, position)
        }
    }


    override fun bindEvent() {
        SkinUpdateManager.getInstance().getSkinListLiveData().observe(this) { skinList: LiveDataResult<List<SkinInfo>>? ->
            val smartRefresh = findViewById<SmartRefreshLayout>(R.id.oju)
            // Refresh and loading end on every emission, whether it succeeds or fails.
            smartRefresh.finishRefresh()
            hidePageLoading()
            if (skinList?.isSuccess() == true) {

                val filterArray: MutableList<SkinInfo> = ArrayList()
                // If no skin is current, a fixed name is used as the base for marking selection.
                val baseName = if (SkinUpdateManager.getInstance().getSkinInfo() == null){
                    "高贵-典雅蓝"
                }else{
                    SkinUpdateManager.getInstance().getSkinInfo().showName.replace("黑夜","")
                }
                skinList.getData().forEach {
                    // Entries without a showName are neither marked nor listed.
                    val showName = it.showName ?: return@forEach
                    // Night entries are marked too, but only day entries reach the adapter.
                    it.selected = showName.contains(baseName)
                    if (!showName.contains("黑夜")){
                        filterArray.add(it)
                    }
                }
                adapter.setNewData(filterArray)
            } else {
                // A failed result replaces the list with an error page showing its message.
                showPageError(skinList!!.getMessage())
            }
        }
    }

    override fun initData() {
        showPageLoading()
        // onRefresh repeats this same request.
        skinManagerVm.loadSkinList()
    }

    // region actions
    private fun onTitleBarClick(v: View?, action: Int, extra: String?) {
        when (action) {
            CommonTitleBar.ACTION_LEFT_BUTTON -> finish()
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        skinManagerVm.loadSkinList()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item: SkinInfo? = adapter.data[position] as? SkinInfo
        // Tapping the entry that is already selected does nothing.
        if (item?.selected == true) return
        // Every SkinInfo in the adapter is cleared first, so only the tapped entry ends up
        // selected.
        adapter.data.forEach {
            if (it !is SkinInfo) return@forEach
            it.selected = false
        }
        item?.selected = true
        item?.let { applySkin(it) }
        adapter.notifyDataSetChanged()
    }

    private fun applySkin(activeItem: SkinInfo) {
        // prepareSwitch runs before the mode is read and the target skin is resolved.
        SkinUpdateManager.getInstance().prepareSwitch()
        val mode = SkinUpdateManager.getInstance().getSkinMode()
        // The tapped entry is a day variant, so DAY resolves to itself or its first name match.
        // NIGHT and a system night setting resolve to the night sibling. If no match is found, the
        // default day or night skin is used.
        val targetSkin: SkinInfo? = when (mode) {
            SkinModeType.DAY -> findDaySkin(activeItem)
            SkinModeType.NIGHT -> findNightSkin(activeItem)
            SkinModeType.SYSTEM -> {
                if (SkinUpdateManager.getInstance().isSystemNightMode(context)) {
                    findNightSkin(activeItem)
                } else {
                    findDaySkin(activeItem)
                }
            }
            else -> null
        }
        SkinUpdateManager.getInstance().switchSkin(targetSkin,true)
    }
    // endregion
}
