/*
 * Shows incoming friend requests in a paged list with a search mode, and keeps one inflated view
 * for the life of the fragment instance. initView wires the search field, adapter and clear
 * button, then loads page 1. getDataFromService and getSearchDataFromService each record their
 * page and set currModel before calling MiApi. Their callbacks discard the result if currModel has
 * changed since then or the context is gone. Normal and search results are kept in separate lists,
 * and notifyData pushes whichever applies into the single adapter, switching its model and the
 * empty view.
 */
package com.daltavia.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.elvavik.model.BaseModel
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.activity.FriendsActivity
import com.daltavia.model.FriendRequest
import com.daltavia.model.FriendRequestList
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.FriendsListAdapter

import java.util.ArrayList

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsRequestInFragment : FriendsBaseFragment(), View.OnClickListener {

    /**
     * Holds the normal results across pages. It is cleared only when page 1 succeeds, and it is
     * shown again when the search text is emptied.
     */
    private val friendsRequestList = ArrayList<BaseModel>()
    /**
     * Holds the search results across pages, kept apart so a search never overwrites the cached
     * normal list.
     */
    private val searchList = ArrayList<BaseModel>()

    private var recyclerAdapter: FriendsListAdapter? = null
    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view is inflated only once, so initView and its page-1 load run a single time while
        // mView stays set, and later calls reuse the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_friends, container, false)
            initView()
        }
        // The cached view may still be attached to a previous parent
        (mView?.parent as? ViewGroup)?.removeView(mView)
        // Runs on every onCreateView, including when the cached view is reused.
        StatUtil.viewPage(context, "page_friend_request_in")

        return mView
    }

    /**
     * Reloads page 1 of whichever mode is currently shown, with the loading view hidden.
     */
    override fun getDataWithRefresh() {
        if (currModel == FriendsBaseFragment.Model.NORMAL_LIST) {
            getDataFromService(false, 1)
        } else {
            getSearchDataFromService(false, 1)
        }
    }

    private fun initView() {
        val emptyDataViewMarginTop = context!!.resources.getDimensionPixelSize(R.dimen.mi_fate_info_height1)
        addEmptyDataView(mView!!.findViewById(R.id.fBaseLayout), emptyDataViewMarginTop)

        initEditText(mView!!.findViewById(R.id.editText))
        recyclerAdapter = FriendsListAdapter(context!!, FriendsListAdapter.Type.FRIENDS_REQUEST, MyOnClickViewListener())
        initRecyclerView(mView!!.findViewById(R.id.recyclerView), recyclerAdapter!!)
        initListener()

        currModel = FriendsBaseFragment.Model.NORMAL_LIST
        getDataFromService(true, 1)
    }

    private fun initListener() {
        mView!!.findViewById<ImageView>(R.id.clearImgButton).setOnClickListener(this)
    }

    override fun notifyDataEditTextChanged(text: CharSequence?) {
        // Only a non-null empty text hides the clear button and redisplays the cached normal list,
        // with no network call. Non-empty text only shows the button and leaves the list unchanged
        // until a search is requested.
        if (text != null && text.isEmpty()) {
            mView!!.findViewById<ImageView>(R.id.clearImgButton).visibility = View.GONE
            notifyData(friendsRequestList, FriendsBaseFragment.Model.NORMAL_LIST, null)
        } else {
            mView!!.findViewById<ImageView>(R.id.clearImgButton).visibility = View.VISIBLE
        }
    }

    override fun getDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        // After success this becomes page + 1, so for example a successful page 1 leaves mainPage
        // at 2. After a failure it stays at the requested page.
        this@FriendsRequestInFragment.mainPage = page
        // Setting the mode before enqueueing lets the callbacks detect a later switch. If a search
        // starts before this response arrives, currModel is SEARCH_LIST and the response is
        // dropped.
        currModel = FriendsBaseFragment.Model.NORMAL_LIST

        if (showLoading) {
            mView!!.findViewById<Loading>(R.id.loading).show()
        } else {
            mView!!.findViewById<Loading>(R.id.loading).hide()
        }
        MiApi.getInstance().getFriendsRequestList(1, page).enqueue(object : Callback<FriendRequestList> {
            override fun onResponse(call: Call<FriendRequestList>, response: Response<FriendRequestList>) {
                // Runs before the stale check, so the loading state ends even for responses that
                // are then discarded.
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))

                if (currModel != FriendsBaseFragment.Model.NORMAL_LIST || !AppUtils.contextExist(context)) {
                    return
                }

                var errorText: String? = null
                if (response.isSuccessful) {
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        friendsRequestList.clear()
                    }
                    val friendRequestList = response.body()
                    if (friendRequestList?.friend_requests != null) {
                        friendsRequestList.addAll(friendRequestList.friend_requests!!)
                    }
                    (context as FriendsActivity).notifyFriendsRequestInCount(friendRequestList?.total_count ?: 0)
                    this@FriendsRequestInFragment.mainPage = page + 1
                } else {
                    MiApi.makeText(context, response)
                    // The list keeps its previous contents, and the error text goes to the empty
                    // view.
                    errorText = "请求失败"
                }
                notifyData(friendsRequestList, FriendsBaseFragment.Model.NORMAL_LIST, errorText)
            }

            override fun onFailure(call: Call<FriendRequestList>, t: Throwable) {
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))

                if (currModel != FriendsBaseFragment.Model.NORMAL_LIST || !AppUtils.contextExist(context)) {
                    return
                }
                val errorText = MiApi.getExceptionText(context, "请求失败", t)
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                notifyData(friendsRequestList, FriendsBaseFragment.Model.NORMAL_LIST, errorText)
            }
        })
        Logger.i(TAG, "getDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    override fun getSearchDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")

        // A null, empty or whitespace-only query shows a toast and returns before searchPage or
        // currModel change, so the current mode and list stay as they are.
        if (mView!!.findViewById<EditText>(R.id.editText).text == null
                || TextUtils.isEmpty(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim())) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            return
        }

        this@FriendsRequestInFragment.searchPage = page
        currModel = FriendsBaseFragment.Model.SEARCH_LIST

        if (showLoading) {
            mView!!.findViewById<Loading>(R.id.loading).show()
        } else {
            mView!!.findViewById<Loading>(R.id.loading).hide()
        }
        // The query is read from the field again and trimmed at request time, so it matches the
        // text that passed the check above.
        MiApi.getInstance().searchFriendsRequest(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim(), 1, page).enqueue(object : Callback<List<FriendRequest>> {
            override fun onResponse(call: Call<List<FriendRequest>>, response: Response<List<FriendRequest>>) {
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))

                if (currModel != FriendsBaseFragment.Model.SEARCH_LIST || !AppUtils.contextExist(context)) {
                    return
                }

                var errorText: String? = null
                if (response.isSuccessful) {
                    if (page == 1) {
                        searchList.clear()
                    }
                    // A null body adds nothing. On page 1 that still leaves searchList empty,
                    // because it was cleared above.
                    response.body()?.let { searchList.addAll(it) }
                    this@FriendsRequestInFragment.searchPage = page + 1
                } else {
                    MiApi.makeText(context, response)
                    errorText = "请求失败"
                }
                notifyData(searchList, FriendsBaseFragment.Model.SEARCH_LIST, errorText)
            }

            override fun onFailure(call: Call<List<FriendRequest>>, t: Throwable) {
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))

                if (currModel != FriendsBaseFragment.Model.SEARCH_LIST || !AppUtils.contextExist(context)) {
                    return
                }
                val errorText = MiApi.getExceptionText(context, "请求失败", t)
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                notifyData(searchList, FriendsBaseFragment.Model.SEARCH_LIST, errorText)
            }
        })
        Logger.i(TAG, "getSearchDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only empties the field. This handler does nothing else.
            R.id.clearImgButton -> mView!!.findViewById<EditText>(R.id.editText).setText("")
        }
    }

    /**
     * Also records the mode being shown, since currModel is set here as well as in the request
     * methods.
     */
    private fun notifyData(list: List<BaseModel>?, model: FriendsBaseFragment.Model, errorText: String?) {
        currModel = model
        recyclerAdapter!!.setList(list.orEmpty())
        recyclerAdapter!!.setModel(if (model == FriendsBaseFragment.Model.NORMAL_LIST) FriendsListAdapter.Model.NORMAL else FriendsListAdapter.Model.SEARCH)
        setEmptyView(list, errorText)
        Logger.i(TAG, "notifyData :: currModel = $currModel")
    }

    private fun setEmptyView(list: List<BaseModel>?, errorText: String?) {
        // The empty view appears when the list is null or empty, and errorText is passed along
        // with it.
        showEmptyDataView(list == null || list.isEmpty(), errorText)
    }

    /**
     * Bridges the adapter's row actions to this fragment's loading view and request list.
     */
    private inner class MyOnClickViewListener : FriendsListAdapter.OnClickViewListener {
        override fun onStart() {
            mView!!.findViewById<Loading>(R.id.loading).show()
        }

        override fun onEnd() {
            mView!!.findViewById<Loading>(R.id.loading).hide()
        }

        override fun onRemoveFriends(relationshipId: Int, position: Int) {
            // The bounds check and the id match ensure a stale position removes nothing rather
            // than the wrong entry. The cast requires every entry in friendsRequestList to be a
            // FriendRequest.
            if (position < friendsRequestList.size && (friendsRequestList[position] as FriendRequest).id == relationshipId) {
                friendsRequestList.removeAt(position)
                // Always redisplays the normal list after a removal, even if a search list was
                // showing.
                notifyData(friendsRequestList, FriendsBaseFragment.Model.NORMAL_LIST, null)
            }
        }
    }
}
