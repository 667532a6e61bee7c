/*
 * Shows a paged list of members loaded through MiApi into one shared list that HomePageListAdapter
 * renders. Pull-to-refresh reloads page 1 and load-more asks for the next page. Every load goes
 * through getHomeMemberList, which uses page and requestEnd to let only one request run at a time.
 * setRequestComplete reopens that gate and stops the recycler and Loading indicators on every
 * response or failure. A location label at the top comes from the current member's saved
 * preference or province and can be changed through an activity result. Liking a member, or coming
 * back from member detail, writes a conversation id into the list entry at that position.
 */
package com.daltavia.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.elvavik.EditInfoActivity
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.activity.MemberDetailActivity
import com.daltavia.model.ClientLocation
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.HomePageListAdapter

import me.daltavia.R
import me.daltavia.growing.EventPraiseManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : DaltaviaBaseFragment(),  View.OnClickListener {
    private var adapter: HomePageListAdapter? = null
    private var mView: View? = null
    /**
     * Position of the last member opened in detail, so that onActivityResult can patch that row's
     * conversation id.
     */
    private var selectPosition = 0
    /**
     * This is the same instance handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private var list = ArrayList<V2Member>()
    /**
     * Next page to request. It is set to the requested page when a load starts and to page + 1
     * after a success, so loading page 1 leaves 2 for onLoadMore.
     */
    private var page = 1
    /**
     * True while no member-list request is running; it is cleared when a request starts and set
     * back in setRequestComplete.
     */
    private var requestEnd = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is inflated, loaded and cached only once, so returning to the fragment reuses
        // it without reloading, while the page stat is still counted on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_home_page, container, false)
            initView()
            getHomeMemberList(1, true)
            refreshTopSelectLocation()
        }
        StatUtil.viewPage(context, "page_home")
        return mView
    }

    /**
     * Reloads from page 1 without the full-screen Loading indicator.
     */
    override fun getDataWithRefresh() {
        getHomeMemberList(1, false)
    }

    private fun initView() {
        val emptyDataViewMarginTop = resources.getDimensionPixelSize(R.dimen.layout_height_132dp)
        // The empty-data view sits below the top area, offset by a fixed dimension.
        addEmptyDataView(mView!!.findViewById<RelativeLayout>(R.id.baseLayout), emptyDataViewMarginTop)
        mView!!.findViewById<TextView>(R.id.text_select).setOnClickListener(this)
        adapter = HomePageListAdapter(context, list)
        adapter?.setListener(object : HomePageListAdapter.ClickListener {
            override fun onLike(targetId: String?, position: Int) {
                clickFollow(targetId, position)
                EventPraiseManager.instance.gioEventPraise(context, EventPraiseManager.PraiseScene.HOME_PAGE)
                StatUtil.count(context, "click_praise", "page_home")
            }

            override fun onSendMsg(conversationId: Int) {
                CommonUtils.gotoConversation(context, conversationId)
                StatUtil.count(context, "click_send_msg", "page_home")
            }

            override fun gotoMemberDetail(targetId: String?, position: Int) {
                // Remembered so that a conversation id returned from the detail screen lands on
                // this row.
                selectPosition = position
                val intent = Intent(context, MemberDetailActivity::class.java)
                intent.putExtra("target_id", targetId)
                intent.putExtra("detail_from", "page_home")
                startActivityForResult(intent, REQUEST_CODE_MEMBER_DETAIL)
            }
        })
        val recyclerView = mView?.findViewById<XRecyclerView>(R.id.recyclerView)
        initRecyclerView(recyclerView!!, adapter)
    }

    /**
     * Tells member-detail results apart from location results (REQUEST_CODE) in onActivityResult.
     */
    private val REQUEST_CODE_MEMBER_DETAIL = 401

    private fun initRecyclerView(recyclerView: XRecyclerView, adapter: HomePageListAdapter?) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        }.apply { isAutoMeasureEnabled = true }
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        recyclerView.setRefreshProgressStyle(0)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Refresh always restarts at page 1, which makes the response replace the list.
                getHomeMemberList(1, false)
            }

            override fun onLoadMore() {
                // After a success, page already holds the next page number, so this appends the
                // following page.
                getHomeMemberList(page, false)
            }
        })

    }

    @Instrumented
    override fun onClick(it: View?) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, it)
        when (it?.id) {
            R.id.text_select -> {
                // Opens the edit screen with the "edit.member.select" action, and the chosen
                // location comes back under REQUEST_CODE.
                val changeLocation = Intent(context, EditInfoActivity::class.java)
                changeLocation.action = "edit.member.select"
                startActivityForResult(changeLocation, REQUEST_CODE)
                StatUtil.count(context, "click_home_select", "page_home")
            }
        }
    }


    /**
     * Only one request runs at a time, gated by requestEnd; a call dropped while one is in flight
     * leaves page as it is.
     */
    private fun getHomeMemberList(page: Int, showLoading: Boolean) {
        if (this.requestEnd) {
            // The field is updated at once, but the callback below uses the parameter captured
            // here.
            this.page = page
            this.requestEnd = false
            if (showLoading) {
                mView!!.findViewById<Loading>(R.id.loading).show()
            }
            val response = MiApi.getInstance().getHomeMemberList(page)
            response.enqueue(object : Callback<ArrayList<V2Member>> {
                override fun onResponse(call: Call<ArrayList<V2Member>>,
                                        response: Response<ArrayList<V2Member>>) {
                    // This runs before the context check, so the gate and indicators are reset
                    // even when the fragment has lost its context.
                    setRequestComplete()
                    if (AppUtils.contextExist(context)) {
                        var error: String? = null
                        if (response.isSuccessful) {
                            // Here page is the parameter from this call, not the field: page 1
                            // replaces the rows and later pages append.
                            if (page == 1) {
                                list!!.clear()
                            }
                            list!!.addAll(response.body()!!)
                            adapter!!.notifyDataSetChanged()
                            // Only a successful load moves the field forward, so after a failure
                            // load-more retries the same page.
                            this@HomeFragment.page = page + 1
                        } else {
                            MiApi.makeText(context, response)
                            // The error text is passed to the empty view, and on success it stays
                            // null.
                            error = "请求失败"
                        }
                        // The empty view shows only if no rows remain, so after a failed load-more
                        // the rows already loaded stay visible.
                        showEmptyDataView(list!!.isEmpty(), error)
                    }
                }

                override fun onFailure(call: Call<ArrayList<V2Member>>, t: Throwable) {
                    setRequestComplete()
                    if (AppUtils.contextExist(context)) {
                        // Builds the message from the throwable, with "请求失败" as the base text.
                        val error = MiApi.getExceptionText(context, "请求失败", t)
                        Toast.makeText(context, error, Toast.LENGTH_LONG).apply {
                            show()
                            VdsAgent.showToast(this)
                        }
                        showEmptyDataView(list!!.isEmpty(), error)
                    }
                }
            })
        }
    }

    private val REQUEST_CODE = 400
    /**
     * Reloads page 1 with the Loading indicator and re-reads the location label; onActivityResult
     * also calls it after a location change.
     */
    fun refreshData() {
        getHomeMemberList(1, true)
        refreshTopSelectLocation()
    }

    private fun setRequestComplete() {
        requestEnd = true
        // Both completion calls are made because the gate does not record whether a refresh or a
        // load-more started the request.
        mView!!.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        mView!!.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        mView!!.findViewById<Loading>(R.id.loading).hide()
    }

    private fun refreshTopSelectLocation() {

        // Stores the member in the inherited currentMember field, and the label is left unchanged
        // when there is none.
        currentMember = CurrentMember.mine(context)
        currentMember?.let {
            Logger.i("homeFragment", it.toString())
            val relationshipProposal = it.relationshipProposal
            // The chosen location wins; "不限" (no preference) is shown as "全国"
            if (relationshipProposal != null && !TextUtils.isEmpty(relationshipProposal!!.getLocation())) {
                mView!!.findViewById<TextView>(R.id.text_select).setText(if ("不限" == relationshipProposal!!.getLocation().toString()) "全国" else relationshipProposal!!.getLocation().toString())
            } else {
                // With no stated preference, the label falls back to the member's current province
                // as mapped by ClientLocation.matchProvince, and otherwise to "全国".
                val currentLocation = it.current_location
                if (currentLocation != null && !TextUtils.isEmpty(currentLocation.province)) {
                    mView!!.findViewById<TextView>(R.id.text_select).setText(ClientLocation.matchProvince(currentLocation.province!!))
                } else {
                    mView!!.findViewById<TextView>(R.id.text_select).setText("全国")
                }
            }
        }
    }

    /**
     * Null until the view has been inflated.
     */
    val textSelect: TextView?
        get() = mView?.findViewById<TextView>(R.id.text_select)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a location change, the list reloads and the label is then overwritten with the
        // returned province, with "不限" shown as "全国". An empty province keeps the label that
        // refreshTopSelectLocation set.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshData()
            val province = data?.getStringExtra("province")
            if (!TextUtils.isEmpty(province)) {
                mView!!.findViewById<TextView>(R.id.text_select).setText(if ("不限" == province) "全国" else province)
            }
        }
        // Applied only when the result carries a non-zero conversationId.
        if (requestCode == REQUEST_CODE_MEMBER_DETAIL &&
                resultCode == Activity.RESULT_OK &&
                data != null && data.getIntExtra("conversationId", 0) != 0) {
            // The list may have been reloaded while detail was open, so the stored position is
            // checked against the current size.
            if (selectPosition < list.size) {
                list[selectPosition].conversation_id = data.getIntExtra("conversationId", 0)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun clickFollow(targetId: String?, position: Int) {
        val mine = CurrentMember.mine(context)
        if (mine != null && !TextUtils.isEmpty(targetId)) {
            // A sex of 0 calls maleLike and any other value calls feLike; both pass false and
            // share the same callback.
            if (mine.sex == 0) {
                MiApi.getInstance().maleLike(targetId, false).enqueue(ClickLikeCallback(position))
            } else {
                MiApi.getInstance().feLike(targetId, false).enqueue(ClickLikeCallback(position))
            }
        }
    }

    /**
     * Carries the tapped row's position so that the response can write the new conversation id
     * into that row.
     */
    private inner class ClickLikeCallback(val position: Int) : Callback<NewConversation> {
        override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
            if (AppUtils.contextExist(context)) {
                if (response.isSuccessful) {
                    val conversation = response.body()
                    // The bounds check covers a list that shrank or was reloaded while the like
                    // request was running.
                    if (conversation != null && list.size > 0 && list.size > position) {
                        list[position].conversation_id = conversation.id
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    MiApi.makeErrorText(context, response)
                }
            }
        }

        override fun onFailure(call: Call<NewConversation>, t: Throwable) {
            if (AppUtils.contextExist(context)) {
                // Errors are shown only while the fragment still has a context.
                MiApi.makeExceptionText(context, "请求失败: ", t)
            }
        }
    }
}
