/*
 * Shows the outgoing friend requests in a list that the user can narrow by searching, with paged
 * loading from the server. The root view is inflated once and reused, and `initView` wires up the
 * widgets and starts the first load. Normal and search results are kept in separate lists, and the
 * inherited `currModel` field records which list is on screen. Each network callback checks that
 * field before touching data, so a reply for the mode the user has left is dropped. Every result,
 * good or bad, ends in `notifyData`, which refreshes the adapter and the empty-state view.
 */
package com.daltavia.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.model.BaseModel
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.model.FriendRequest
import com.daltavia.model.FriendRequestList
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.FriendsListAdapter

import kotlinx.android.synthetic.main.yidui_fragment_friends.view.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsRequestOutFragment : FriendsBaseFragment(), View.OnClickListener {

    /**
     * Cached normal list, which search never clears, so clearing the query can show it again
     * without a new request.
     */
    private val friendsInvitedList = mutableListOf<BaseModel>()
    /**
     * Search results, reset when page 1 of a search succeeds.
     */
    private val searchList = mutableListOf<BaseModel>()
    private var recyclerAdapter: FriendsListAdapter? = null

    /**
     * Root view, kept across `onCreateView` calls so inflation, listener setup and the first load
     * run only once.
     */
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_friends, container, false)
            initView()
        }

        // A reused view may still be attached to the parent from an earlier call, and Android
        // throws if a view with a parent is added again, so it is detached here.
        val viewGroup = mView?.parent as? ViewGroup
        viewGroup?.removeView(mView)

        StatUtil.viewPage(context, "page_friend_request_out")

        return mView
    }

    /**
     * Reloads page 1 of whichever list is showing, with no spinner.
     */
    override fun getDataWithRefresh() {
        if (currModel == Model.NORMAL_LIST) {
            getDataFromService(false, 1)
        } else {
            getSearchDataFromService(false, 1)
        }
    }

    private fun initView() {
        // Needs an attached fragment, because `context!!` throws otherwise.
        val topMargin = context!!.resources.getDimensionPixelSize(R.dimen.mi_fate_info_height1)
        addEmptyDataView(mView!!.fBaseLayout, topMargin)
        initEditText(mView!!.editText)
        recyclerAdapter = FriendsListAdapter(context!!, FriendsListAdapter.Type.FRIENDS_INVITED, null)
        initRecyclerView(mView!!.recyclerView, recyclerAdapter!!)
        initListener()

        // The mode is set before the first load, which shows the spinner.
        currModel = Model.NORMAL_LIST
        getDataFromService(true, 1)
    }

    private fun initListener() {
        mView!!.clearImgButton.setOnClickListener(this)
    }

    /**
     * Empty text hides the clear button and puts the cached invitations back without a network
     * call. Null or non-empty text shows the button.
     */
    override fun notifyDataEditTextChanged(s: CharSequence?) {
        if (s != null && s.isEmpty()) {
            val clearImgButton = mView!!.findViewById<ImageView>(R.id.clearImgButton)
            clearImgButton.visibility = View.GONE
            notifyData(friendsInvitedList, Model.NORMAL_LIST, null)
        } else {
            val clearImgButton = mView!!.findViewById<ImageView>(R.id.clearImgButton)
            clearImgButton.visibility = View.VISIBLE
        }
    }

    /**
     * `mainPage` holds the requested page until a reply succeeds, then moves to `page + 1`. For
     * example, page 1 clears and fills the list and sets `mainPage` to 2. Page 2 then appends to
     * that list.
     */
    override fun getDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        mainPage = page
        currModel = Model.NORMAL_LIST
        if (showLoading) mView!!.loading.show() else mView!!.loading.hide()
        MiApi.getInstance()
                .getFriendsRequestList(0, page)
                .enqueue(object : Callback<FriendRequestList> {
                    override fun onResponse(call: Call<FriendRequestList>, response: Response<FriendRequestList>) {
                        // Runs before the mode check, so the loading state ends even when the
                        // reply is thrown away.
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        // If the user switched to search while this call was in flight, the reply
                        // is ignored so it cannot replace the search results.
                        if (currModel == Model.NORMAL_LIST) {
                            if (!AppUtils.contextExist(context)) return
                            var exceptionText: String? = null
                            if (response.isSuccessful) {
                                if (page == 1) friendsInvitedList.clear()
                                val friendRequestList = response.body()
                                // A null body or a null `friend_requests` leaves the list as it
                                // was, but the list is still pushed to the adapter.
                                if (friendRequestList?.friend_requests != null)
                                    friendsInvitedList.addAll(friendRequestList.friend_requests!!)

                                mainPage = page + 1
                            } else {
                                // On an HTTP error the old rows stay, and the error text goes to
                                // the empty view.
                                MiApi.makeText(context, response)
                                exceptionText = "请求失败"
                            }
                            notifyData(friendsInvitedList, Model.NORMAL_LIST, exceptionText)
                        }
                    }

                    override fun onFailure(call: Call<FriendRequestList>, t: Throwable) {
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        if (currModel == Model.NORMAL_LIST) {
                            if (!AppUtils.contextExist(context)) return
                            val exceptionText = MiApi.getExceptionText(context, "请求失败", t)
                            val toast = Toast.makeText(context, exceptionText, Toast.LENGTH_LONG)
                            toast.show()
                            VdsAgent.showToast(toast)
                            notifyData(friendsInvitedList, Model.NORMAL_LIST, exceptionText)
                        }
                    }
                })
        Logger.i(TAG, "getDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    override fun getSearchDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        // A blank query, after trimming characters up to and including space, only shows a toast.
        // It returns before `searchPage` or `currModel` change, so the normal list stays active.
        if (mView!!.editText.text == null || TextUtils.isEmpty(mView!!.editText.text.toString().trim { it <= ' ' })) {
            val toast = Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
            return
        }

        // Same paging as the normal list, but it advances `searchPage`.
        searchPage = page
        currModel = Model.SEARCH_LIST
        if (showLoading) mView!!.loading.show() else mView!!.loading.hide()
        MiApi.getInstance()
                .searchFriendsRequest(mView!!.editText.text.toString().trim(), 0, page)
                .enqueue(object : Callback<MutableList<FriendRequest>> {
                    override fun onResponse(call: Call<MutableList<FriendRequest>>, response: Response<MutableList<FriendRequest>>) {
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        // A reply that arrives after the user has gone back to the normal list is
                        // dropped.
                        if (currModel == Model.SEARCH_LIST) {
                            if (!AppUtils.contextExist(context)) return
                            var exceptionText: String? = null
                            if (response.isSuccessful) {
                                if (page == 1) searchList.clear()
                                // A null body adds nothing, but the page counter still advances.
                                response.body()?.let { searchList.addAll(it) }
                                searchPage = page + 1
                            } else {
                                MiApi.makeText(context, response)
                                exceptionText = "请求失败"
                            }
                            notifyData(searchList, Model.SEARCH_LIST, exceptionText)
                        }
                    }

                    override fun onFailure(call: Call<MutableList<FriendRequest>>, t: Throwable) {
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        if (currModel == Model.SEARCH_LIST) {
                            if (!AppUtils.contextExist(context)) return
                            val exceptionText = MiApi.getExceptionText(context, "请求失败", t)
                            val toast = Toast.makeText(context, exceptionText, Toast.LENGTH_LONG)
                            toast.show()
                            VdsAgent.showToast(toast)
                            notifyData(searchList, Model.SEARCH_LIST, exceptionText)
                        }
                    }
                })
        Logger.i(TAG, "getSearchDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        when (view.id) {
            R.id.clearImgButton -> {
                // Only empties the field. Hiding the button and restoring the list happen in the
                // text-change path.
                mView!!.editText.setText("")
            }
        }
    }

    /**
     * Sets `currModel` again, so the mode matches the list just shown. `data!!` throws on null,
     * but every caller here passes one of the two non-null lists.
     */
    private fun notifyData(data: MutableList<out BaseModel>?, model: Model, exceptionText: String?) {
        currModel = model
        recyclerAdapter!!.setList(data!!)
        // Maps the fragment's mode onto the adapter's own mode enum.
        recyclerAdapter!!.setModel(if (model == Model.NORMAL_LIST) FriendsListAdapter.Model.NORMAL else FriendsListAdapter.Model.SEARCH)

        // 设置数据为空时的默认文字
        setEmptyView(data, exceptionText)

        Logger.i(TAG, "notifyData :: currModel = $currModel")
    }

    /**
     * Treats an empty list like a missing one. `exceptionText` is null on success, so the empty
     * view shows its default text then.
     */
    private fun setEmptyView(data: MutableList<out BaseModel>?, exceptionText: String?) {
        showEmptyDataView(data == null || data.isEmpty(), exceptionText)
    }

}
