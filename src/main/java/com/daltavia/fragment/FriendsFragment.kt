/*
 * Shows the user's friends and a search over them, loading each page through MiApi with Retrofit
 * callbacks. The view is inflated once and kept in mView, and initView sets up the base class's
 * empty view, search box and recycler view before it asks for the first page. Normal results and
 * search results are kept in separate lists, and currModel records which one is on screen. Each
 * callback drops its result if the mode changed while the request was running. notifyData hands
 * the active list to the adapter, and removing a friend lowers totalCount and updates the
 * activity's title bar.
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
import com.daltavia.model.Friend
import com.daltavia.model.FriendList
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.FriendsListAdapter

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsFragment : FriendsBaseFragment(), View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated and initialised only once per
     * fragment instance.
     */
    private var mView: View? = null

    /**
     * Holds every normal page loaded so far; a page-1 response clears it first, and later pages
     * are appended.
     */
    private val friendsList = mutableListOf<BaseModel>()

    /**
     * Search results, paged by the same rule as friendsList.
     */
    private val searchList = mutableListOf<BaseModel>()

    private var recyclerAdapter: FriendsListAdapter? = null

    /**
     * Taken from the server's total_count and shown in the title bar; a removal lowers it locally
     * without a new request.
     */
    private var totalCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView also sends the first request, so it runs only on the first inflation and not
        // each time the view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_friends, container, false)
            initView()
        }
        (mView?.parent as? ViewGroup)?.removeView(mView)
        // Runs on every onCreateView call, including the ones that reuse the cached view.
        StatUtil.viewPage(context, "page_my_friend")
        return mView
    }

    /**
     * Reloads page 1 of whichever list is active, without showing the loading indicator.
     */
    override fun getDataWithRefresh() {
        if (currModel == Model.NORMAL_LIST) {
            getDataFromService(false, 1)
        } else {
            getSearchDataFromService(false, 1)
        }
    }

    private fun initView() {
        addEmptyDataView(mView!!.findViewById(R.id.fBaseLayout), context!!.resources.getDimensionPixelSize(R.dimen.mi_fate_info_height1))
        initEditText(mView!!.findViewById(R.id.editText))
        recyclerAdapter = FriendsListAdapter(context!!, FriendsListAdapter.Type.FRIENDS, MyOnClickViewListener())
        initRecyclerView(mView!!.findViewById(R.id.recyclerView), recyclerAdapter!!)

        initListener()

        // Set before the request so that the callback's mode check accepts the result.
        currModel = Model.NORMAL_LIST
        getDataFromService(true, 1)
    }

    private inner class MyOnClickViewListener : FriendsListAdapter.OnClickViewListener {
        override fun onStart() {
            mView!!.findViewById<Loading>(R.id.loading).show()
        }

        override fun onEnd() {
            mView!!.findViewById<Loading>(R.id.loading).hide()
        }

        override fun onRemoveFriends(relationshipId: Int, position: Int) {
            notifyDataCancelFriends(relationshipId, position)
        }
    }

    /**
     * The bounds check plus the id comparison mean a stale position removes nothing. The cast
     * assumes every entry in friendsList is a Friend.
     */
    private fun notifyDataCancelFriends(relationshipId: Int, position: Int) {
        if (position < friendsList.size) {
            val model = friendsList[position]
            if ((model as Friend).id == relationshipId) {
                friendsList.removeAt(position)
                notifyData(friendsList, Model.NORMAL_LIST, null)
                // Keeps the count from going below zero; for example, 3 becomes 2 and the title
                // bar shows 2.
                if (totalCount > 0) {
                    --totalCount
                    (context as FriendsActivity).notifyTitleBar(totalCount)
                }
            }

        }
    }

    private fun initListener() {
        mView!!.findViewById<ImageView>(R.id.clearImgButton).setOnClickListener(this)
    }

    override fun notifyDataEditTextChanged(text: CharSequence?) {
        // Empty text hides the clear button and shows the full friend list again, without a
        // request. Null or non-empty text shows the button.
        if (text != null && text.isEmpty()) {
            val imageView = mView!!.findViewById<ImageView>(R.id.clearImgButton)
            imageView.visibility = View.GONE
            notifyData(friendsList, Model.NORMAL_LIST, null)
        } else {
            val imageView = mView!!.findViewById<ImageView>(R.id.clearImgButton)
            imageView.visibility = View.VISIBLE
        }
    }

    override fun getDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        // On success this moves to page + 1; for example, a successful page 2 leaves mainPage at
        // 3, ready for the next load.
        mainPage = page
        currModel = Model.NORMAL_LIST
        if (showLoading) {
            mView!!.findViewById<Loading>(R.id.loading).show()
        } else {
            mView!!.findViewById<Loading>(R.id.loading).hide()
        }
        MiApi.getInstance().getFriends(page).enqueue(object : Callback<FriendList> {
            override fun onResponse(call: Call<FriendList>, response: Response<FriendList>) {
                // Runs before the mode check, so the loading state ends even when the result is
                // discarded.
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))
                // If a search started while this request was running, the result is ignored.
                if (currModel == Model.NORMAL_LIST) {
                    if (AppUtils.contextExist(context)) {
                        var error: String? = null
                        if (response.isSuccessful) {
                            if (page == 1) {
                                friendsList.clear()
                            }
                            val friendList = response.body()
                            val list = friendList?.friends
                            if (list != null) {
                                friendsList.addAll(list)
                            }
                            // A missing total_count gives 0.
                            totalCount = if (friendList?.total_count != null) friendList.total_count!! else 0
                            (context as FriendsActivity).notifyTitleBar(totalCount)
                            mainPage = page + 1
                        } else {
                            MiApi.makeText(context, response)
                            // The error text goes to notifyData, which passes it to the empty-data
                            // view.
                            error = "请求失败"
                        }
                        notifyData(friendsList, Model.NORMAL_LIST, error)
                    }
                }
            }

            override fun onFailure(call: Call<FriendList>, t: Throwable) {
                setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))
                if (currModel == Model.NORMAL_LIST) {
                    if (AppUtils.contextExist(context)) {
                        // The list keeps the pages it already had, so earlier results stay visible
                        // beside the toast.
                        val error = MiApi.getExceptionText(context, "请求失败", t)
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                        notifyData(friendsList, Model.NORMAL_LIST, error)
                    }
                }
            }
        })
        Logger.i(TAG, "getDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    override fun getSearchDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        // Null, empty or whitespace-only input shows a toast and sends no request; mode and
        // searchPage stay unchanged. The trim predicate strips every character up to and including
        // the space.
        if (mView!!.findViewById<EditText>(R.id.editText).text == null || TextUtils.isEmpty(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim { it <= ' ' })) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()

        } else {
            searchPage = page
            currModel = Model.SEARCH_LIST
            if (showLoading) {
                mView!!.findViewById<Loading>(R.id.loading).show()
            } else {
                mView!!.findViewById<Loading>(R.id.loading).hide()
            }
            // The query is trimmed the same way as in the check above, so leading and trailing
            // spaces are never sent.
            MiApi.getInstance().searchMyFriends(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim(), page).enqueue(object : Callback<List<Friend>> {
                override fun onResponse(call: Call<List<Friend>>, response: Response<List<Friend>>) {
                    setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))
                    if (currModel == Model.SEARCH_LIST) {
                        if (AppUtils.contextExist(context)) {
                            var error: String? = null
                            if (response.isSuccessful) {
                                if (page == 1) {
                                    searchList.clear()
                                }
                                // The body is cast unchecked; a null body adds nothing.
                                response.body()?.let { searchList.addAll(it as Collection<BaseModel>) }
                                // The next search page request asks for the page after this one.
                                searchPage = page + 1
                            } else {
                                MiApi.makeText(context, response)
                                error = "请求失败"
                            }
                            notifyData(searchList, Model.SEARCH_LIST, error)
                        }
                    }
                }

                // Mirrors the normal-list failure path: the old search results stay and the error
                // shows both as a toast and in the empty view.
                override fun onFailure(call: Call<List<Friend>>?, t: Throwable?) {
                    setRequestComplete(mView!!.findViewById(R.id.recyclerView), mView!!.findViewById(R.id.loading), mView!!.findViewById(R.id.editText))
                    if (currModel == Model.SEARCH_LIST) {
                        if (AppUtils.contextExist(context)) {
                            val error = MiApi.getExceptionText(context, "请求失败", t)
                            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                            notifyData(searchList, Model.SEARCH_LIST, error)
                        }
                    }
                }
            })
            Logger.i(TAG, "getSearchDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the clear button is registered with this listener, so every other id does
            // nothing.
            R.id.clearImgButton -> mView!!.findViewById<EditText>(R.id.editText).setText("")
            else -> {
            }
        }
    }

    /**
     * Also sets currModel, so showing a list switches the active mode. Nulls are filtered out for
     * the adapter, but the empty check uses the unfiltered list; for example, [null] gives the
     * adapter an empty list and still hides the empty view.
     */
    private fun notifyData(list: List<BaseModel?>?, model: Model, error: String?) {
        currModel = model
        recyclerAdapter!!.setModel(if (model == Model.NORMAL_LIST) FriendsListAdapter.Model.NORMAL else FriendsListAdapter.Model.SEARCH)
        recyclerAdapter!!.setList(list.orEmpty().filterNotNull())
        setEmptyView(list, error)
        Logger.i(TAG, "notifyData :: currModel = $currModel")
    }

    private fun setEmptyView(list: List<BaseModel?>?, error: String?) {
        // The empty-data view is shown when the list is null or has no entries, together with any
        // error text.
        showEmptyDataView(list.isNullOrEmpty(), error)
    }
}
