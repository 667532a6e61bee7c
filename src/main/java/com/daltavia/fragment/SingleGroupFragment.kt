/*
 * Shows a paged, pull-to-refresh list of SingleGroup entries that switches between a female list,
 * a male list and a keyword search. Each of the three lists is cached in its own ArrayList with
 * its own next-page counter. Requests go through MiApi with Retrofit callbacks. Each callback
 * first stops the spinners, then applies its result only if currMode still names the list it was
 * fetched for, so a late answer for a list no longer on screen is dropped. notifyData is the one
 * place that hands a list and mode to the adapter. Adapter callbacks for pinning and deleting edit
 * the cached female or male list in place.
 */
package com.daltavia.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.daltavia.model.SingleGroup
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading
import com.daltavia.view.adapter.SingleGroupListAdapter

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SingleGroupFragment : DaltaviaBaseFragment(), View.OnClickListener {

    private val TAG = SingleGroupFragment::class.java.simpleName
    /**
     * Sex whose list is shown or requested: 0 selects the male list, and any other value selects
     * the female list (initView and the tab buttons use 1).
     */
    private var currSex = 0
    /**
     * Next page to request for each list. A request stores its page here before it is sent, and a
     * success stores page + 1. A failed load-more therefore retries the same page. For example,
     * after page 1 succeeds malePage is 2, so onLoadMore asks for page 2.
     */
    private var femalePage = 1
    private var malePage = 1
    private var searchPage = 1
    /**
     * Root view, inflated once and kept across view recreation, so the cached lists and listeners
     * survive.
     */
    private var mView: View? = null
    /**
     * Which list the adapter shows. The network callbacks compare against it to decide whether
     * their result is still wanted.
     */
    private var currMode: Mode? = null
    /**
     * Kept separately so switching tabs can redisplay a list without a new request.
     */
    private val femaleList = ArrayList<SingleGroup>()
    private val maleList = ArrayList<SingleGroup>()
    private val searchList = ArrayList<SingleGroup>()
    private var recyclerAdapter: SingleGroupListAdapter? = null

    enum class Mode {
        FEMALE_LIST,
        MALE_LIST,
        SEARCH_LIST
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView runs only on the first inflation. Later calls reuse the same view tree.
        if (mView == null) {
            mView = inflater.inflate(R.layout.daltavia_fragment_single_group, container, false)
            initView()
        }
        (mView?.parent as? ViewGroup)?.removeView(mView)
        return mView
    }

    /**
     * Reloads page 1 of whichever list is showing, without the loading overlay.
     */
    override fun getDataWithRefresh() {
        if (currMode == Mode.SEARCH_LIST) {
            getSearchSingleGroupList(false, 1)
        } else {
            getSingleGroupList(false, currSex, 1)
        }
    }

    fun notifyDataSetTabChanged() {
        // Does nothing before the view exists or while a search is shown. The sex is taken from
        // currMode, not currSex.
        if (mView != null && currMode != Mode.SEARCH_LIST) {
            getSingleGroupList(false, if (currMode == Mode.FEMALE_LIST) 1 else 0, 1)
        }
    }

    private fun initView() {
        initEditText()
        // The empty-data view is pushed down past the header. When the sex switch bar is visible,
        // it is pushed down by that bar's height as well.
        var emptyDataViewMarginTop = context.resources.getDimensionPixelSize(R.dimen.mi_fate_info_height1)
        if (currentMember.isMatchmaker) {
            mView?.findViewById<RelativeLayout>(R.id.sexChooseLayout)?.visibility = View.VISIBLE
            emptyDataViewMarginTop += context.resources.getDimensionPixelSize(R.dimen.daltavia_bottom_button_height)
        } else {
            mView?.findViewById<RelativeLayout>(R.id.sexChooseLayout)?.visibility = View.GONE
        }
        addEmptyDataView(mView!!.findViewById<RelativeLayout>(R.id.fBaseLayout), emptyDataViewMarginTop)
        initRecyclerView()
        initListener()

        // 红娘或 sex 为 0 时默认显示女生列表，否则显示男生列表
        if (currentMember.isMatchmaker || currentMember.sex == 0) {
            currSex = 1
            currMode = Mode.FEMALE_LIST
            getSingleGroupList(true, 1, 1)
        } else {
            currSex = 0
            currMode = Mode.MALE_LIST
            getSingleGroupList(true, 0, 1)
        }
    }

    private fun initEditText() {
        mView?.findViewById<EditText>(R.id.editText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text leaves search mode by redisplaying the cached list for
                // currSex, with no request. The clear button only shows while there is text.
                if (s != null && s.isEmpty()) {
                    mView?.findViewById<ImageView>(R.id.clearImgButton)?.visibility = View.GONE
                    notifyData(if (currSex == 0) maleList else femaleList, if (currSex == 0) Mode.MALE_LIST else Mode.FEMALE_LIST, null)
                } else {
                    mView?.findViewById<ImageView>(R.id.clearImgButton)?.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The search key starts page 1 of a search with the overlay and consumes the action. Other
        // editor actions are left to the default handling.
        mView?.findViewById<EditText>(R.id.editText)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchSingleGroupList(true, 1)
                true
            } else {
                false
            }
        }
    }

    private fun initRecyclerView() {
        recyclerAdapter = SingleGroupListAdapter(context, MyOnClickViewListener())
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.adapter = recyclerAdapter

        // A vertical-only layout manager with scrolling fixed on, used by the XRecyclerView below.
        val linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        linearLayoutManager.isAutoMeasureEnabled = true
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.layoutManager = linearLayoutManager
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.setPullRefreshEnabled(true)
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.setLoadingMoreEnabled(true)
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.defaultRefreshHeaderView?.setRefreshTimeVisible(true)
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.setRefreshProgressStyle(0)
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Pull-to-refresh always restarts from page 1 of the current list. The response then
            // clears the cached list before adding.
            override fun onRefresh() {
                if (currMode == Mode.SEARCH_LIST) {
                    getSearchSingleGroupList(false, 1)
                } else {
                    getSingleGroupList(false, currSex, 1)
                }
            }

            // Load-more uses the stored next page of the current list.
            override fun onLoadMore() {
                if (currMode == Mode.SEARCH_LIST) {
                    getSearchSingleGroupList(false, searchPage)
                } else {
                    getSingleGroupList(false, currSex, if (currSex == 0) malePage else femalePage)
                }
            }

        })
    }

    /**
     * 删除后更新队伍列表
     * @param targetId 用户targetId
     */
    private fun notifyDataDeleteSingleGroup(targetId: String, position: Int) {
        // Only the female and male lists are edited. In search mode, currSingleGroupList stays
        // null and nothing changes.
        var currSingleGroupList: MutableList<SingleGroup>? = null
        if (currMode == Mode.FEMALE_LIST) {
            currSingleGroupList = femaleList
        } else if (currMode == Mode.MALE_LIST) {
            currSingleGroupList = maleList
        }
        // The position from the adapter is trusted only if it is in range and the entry there
        // still has targetId, so a stale position removes nothing.
        if (currSingleGroupList != null && position < currSingleGroupList.size && currSingleGroupList[position].member!!.id == targetId) {
            currSingleGroupList.removeAt(position)
            recyclerAdapter!!.setList(currSingleGroupList)
        }
    }

    /**
     * 请求置顶后更新队伍列表
     * @param singleGroup
     */
    private fun notifyDataSetTop(singleGroup: SingleGroup, position: Int) {
        var currSingleGroupList: MutableList<SingleGroup>? = null
        if (currMode == Mode.FEMALE_LIST) {
            currSingleGroupList = femaleList
        } else if (currMode == Mode.MALE_LIST) {
            currSingleGroupList = maleList
        }
        // Same stale-position guard as the delete path, matched on member id.
        if (currSingleGroupList != null && position < currSingleGroupList.size && currSingleGroupList[position].member!!.id == singleGroup.member!!.id) {
            val removeSingleGroup = currSingleGroupList.removeAt(position)
            removeSingleGroup.top = singleGroup.top
            // The edited entry is taken out, given its new top flag and reinserted. This keeps
            // every top entry ahead of the non-top ones. A newly pinned entry goes first, and an
            // unpinned one goes to the head when no top entries remain.
            if (singleGroup.top) {
                currSingleGroupList.add(0, removeSingleGroup)
            } else if (currSingleGroupList.size == 0 || !currSingleGroupList[0].top) {
                currSingleGroupList.add(0, removeSingleGroup)
            } else {
                // Top entries are at the head and the list ends with a non-top entry, so the
                // unpinned entry is placed just after the last top entry. If no such slot is
                // found, it is appended.
                if (!currSingleGroupList[currSingleGroupList.size - 1].top) {
                    // The binary search runs on a copy, because it works through subList views.
                    val singleGroupList = ArrayList<SingleGroup>()
                    singleGroupList.addAll(currSingleGroupList)
                    val lastTopGroup = searchLastTopByBinary(singleGroupList)
                    Logger.i(TAG, "notifyDataSetTop :: list contains = "
                            + (if (lastTopGroup == null) "result is null" else currSingleGroupList.contains(lastTopGroup)) + ", index of = "
                            + (if (lastTopGroup == null) "result is null" else currSingleGroupList.indexOf(lastTopGroup)) + ", list size = " + currSingleGroupList.size)
                    if (lastTopGroup != null && currSingleGroupList.contains(lastTopGroup) && currSingleGroupList.indexOf(lastTopGroup) + 1 < currSingleGroupList.size) {
                        currSingleGroupList.add(currSingleGroupList.indexOf(lastTopGroup) + 1, removeSingleGroup)
                    } else {
                        currSingleGroupList.add(removeSingleGroup)
                    }
                } else {
                    // Every remaining entry is top, so there is no boundary to insert at. The
                    // entry stays out of the local list, and page 1 is fetched again to rebuild
                    // it.
                    getSingleGroupList(true, if (currMode == Mode.FEMALE_LIST) 1 else 0, 1)
                }
            }
            recyclerAdapter!!.setList(currSingleGroupList)
        }
    }

    /**
     * 二分法查找队伍列表中最后一个星标用户
     * @param singleGroupList 队伍列表
     */
    private fun searchLastTopByBinary(singleGroupList: List<SingleGroup>): SingleGroup? {
        // Expects a non-empty list with all top entries before all non-top ones. It recurses only
        // while the first entry is top and the last is not. Otherwise it returns the first entry
        // if that is top, or null.
        val searchLastTop: SingleGroup? = if (singleGroupList.size > 1 && singleGroupList[0].top && !singleGroupList[singleGroupList.size - 1].top) {
            // This equals (size - 1) / 2 in integer division: size 2 gives 0, size 5 gives 2 and
            // size 6 gives 2. mid + 1 is therefore always a valid index. For example,
            // [T,T,T,T,T,F] has mid 2, and both 2 and 3 are top. It recurses on [T,T,F], whose mid
            // 1 is top with a non-top entry after it, and returns original index 4.
            val mid = (singleGroupList.size / 2.toDouble() - 1 + 0.5).toInt()
            if (singleGroupList[mid].top) {
                if (!singleGroupList[mid + 1].top) {
                    singleGroupList[mid]
                } else {
                    // The sublist starts with the top entry at mid + 1 and keeps the non-top last
                    // entry, so the recursion's precondition holds.
                    searchLastTopByBinary(singleGroupList.subList(mid + 1, singleGroupList.size))
                }
            } else {
                // When mid is not top it is at least 1, because entry 0 is top.
                if (singleGroupList[mid - 1].top) {
                    singleGroupList[mid - 1]
                } else {
                    // The sublist drops mid and keeps mid - 1, so it still ends with a non-top entry.
                    searchLastTopByBinary(singleGroupList.subList(0, mid))
                }
            }
        } else {
            if (singleGroupList[0].top) {
                singleGroupList[0]
            } else {
                null
            }
        }
        return searchLastTop
    }

    private fun initListener() {
        mView?.findViewById<ImageView>(R.id.clearImgButton)?.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.chooseFemaleLayout)?.setOnClickListener(this)
        mView?.findViewById<LinearLayout>(R.id.chooseMaleLayout)?.setOnClickListener(this)
    }

    private fun getSingleGroupList(showLoading: Boolean, sex: Int, page: Int) {

        Logger.i(TAG, "getSingleGroupList :: request api before :: showLoading = " + showLoading + ", currSex = " + currSex + ", sex = " + sex + ", currMode = " + currMode + ", page = " + page)
        // Any sex other than 0 is stored as the female page and mode. currMode is set before
        // sending, so the callback guards can see a later switch.
        if (sex == 0) {
            malePage = page
            currMode = Mode.MALE_LIST
        } else {
            femalePage = page
            currMode = Mode.FEMALE_LIST
        }
        currSex = sex

        if (showLoading) {
            mView?.findViewById<Loading>(R.id.loading)?.show()
        } else {
            mView?.findViewById<Loading>(R.id.loading)?.hide()
        }
        MiApi.getInstance().getSingleGroups(page, sex).enqueue(object : Callback<List<SingleGroup>> {
            override fun onResponse(call: Call<List<SingleGroup>>, response: Response<List<SingleGroup>>) {
                setRequestComplete()
                // These two checks drop the result if the user has since moved to the other sex's
                // list or to a search. setRequestComplete has already run, so the spinners still
                // stop.
                if (sex != 0 || currMode == Mode.MALE_LIST) {
                    if (sex != 1 || currMode == Mode.FEMALE_LIST) {
                        if (AppUtils.contextExist(context)) {
                            if (response.isSuccessful) {
                                // Page 1 replaces the cached list, and later pages append to it.
                                if (page == 1) {
                                    if (sex == 0)
                                        maleList.clear()
                                    else
                                        femaleList.clear()
                                }
                                val list = response.body()
                                if (sex == 0) {
                                    maleList.addAll(list)
                                    notifyData(maleList, Mode.MALE_LIST, null)
                                    malePage = page + 1
                                } else {
                                    femaleList.addAll(list)
                                    notifyData(femaleList, Mode.FEMALE_LIST, null)
                                    femalePage = page + 1
                                }
                            } else {
                                MiApi.makeText(context, response)
                                if (sex == 0) {
                                    // A failed request shows the empty view with the error only
                                    // when nothing is cached, so already loaded entries stay
                                    // visible.
                                    showEmptyDataView(maleList.isEmpty(), "请求失败")
                                } else {
                                    showEmptyDataView(femaleList.isEmpty(), "请求失败")
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<SingleGroup>>, t: Throwable) {
                setRequestComplete()
                if (sex != 0 || currMode == Mode.MALE_LIST) {
                    if (sex != 1 || currMode == Mode.FEMALE_LIST) {
                        if (AppUtils.contextExist(context)) {
                            val errorMsg = MiApi.getExceptionText(context, "请求失败", t)
                            val toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG)
                            toast.show()
                            VdsAgent.showToast(toast)
                            if (sex == 0) {
                                showEmptyDataView(maleList.isEmpty(), errorMsg)
                            } else {
                                showEmptyDataView(femaleList.isEmpty(), errorMsg)
                            }
                        }
                    }
                }
            }
        })

        Logger.i(TAG, "getSingleGroupList :: request api after :: showLoading = " + showLoading + ", currSex = " + currSex + ", sex = " + sex + ", currMode = " + currMode + ", page = " + page)
    }

    private fun getSearchSingleGroupList(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchSingleGroupList :: request api before :: showLoading = " + showLoading + ", currSex = " + currSex + ", currMode = " + currMode + ", page = " + page)
        // The query is trimmed of characters at or below a space. A blank query only shows a
        // toast: no request is made, and currMode and searchPage are left unchanged.
        if (mView?.findViewById<EditText>(R.id.editText)?.text != null && !TextUtils.isEmpty(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim { it <= ' ' })) {
            searchPage = page
            currMode = Mode.SEARCH_LIST

            if (showLoading) {
                mView?.findViewById<Loading>(R.id.loading)?.show()
            } else {
                mView?.findViewById<Loading>(R.id.loading)?.hide()
            }
            MiApi.getInstance().searchSingleGroups(mView!!.findViewById<EditText>(R.id.editText).text.toString().trim { it <= ' ' }, page).enqueue(object : Callback<List<SingleGroup>> {
                override fun onResponse(call: Call<List<SingleGroup>>, response: Response<List<SingleGroup>>) {
                    setRequestComplete()
                    // A search result is applied only while search mode is still active. Clearing
                    // the text or picking a tab in the meantime drops it.
                    if (currMode == Mode.SEARCH_LIST) {
                        if (AppUtils.contextExist(context)) {
                            if (response.isSuccessful) {
                                if (page == 1) {
                                    searchList.clear()
                                }
                                // A null body adds nothing, but the list is still redisplayed and
                                // the page still advances.
                                response.body()?.let { searchList.addAll(it) }
                                notifyData(searchList, Mode.SEARCH_LIST, null)
                                searchPage = page + 1
                            } else {
                                MiApi.makeText(context, response)
                                showEmptyDataView(searchList.isEmpty(), "请求失败")
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<SingleGroup>>, t: Throwable) {
                    setRequestComplete()
                    if (currMode == Mode.SEARCH_LIST) {
                        if (AppUtils.contextExist(context)) {
                            val errorMsg = MiApi.getExceptionText(context, "请求失败", t)
                            val toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG)
                            toast.show()
                            VdsAgent.showToast(toast)
                            showEmptyDataView(searchList.isEmpty(), errorMsg)
                        }
                    }
                }
            })

            Logger.i(TAG, "getSearchSingleGroupList :: request api after :: showLoading = " + showLoading + ", currSex = " + currSex + ", currMode = " + currMode + ", page = " + page)
        } else {
            val toast = Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        }
    }

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        when (view.id) {
            R.id.chooseFemaleLayout -> setSexChooseLayoutChanged(1)
            R.id.chooseMaleLayout -> setSexChooseLayoutChanged(0)
            // Setting empty text goes through the TextWatcher above, which hides the button and
            // restores the current sex's list.
            R.id.clearImgButton -> mView?.findViewById<EditText>(R.id.editText)?.setText("")
        }
    }

    /**
     * Updates the tab styling and currSex. It then shows the cached list for that sex, or fetches
     * page 1 with the overlay if that list is empty. A cached list is shown as is, without
     * refreshing.
     */
    private fun setSexChooseLayoutChanged(sex: Int) {
        // 设置查看女生/查看男生按钮
        currSex = sex
        if (sex == 0) {
            mView?.findViewById<LinearLayout>(R.id.chooseFemaleLayout)?.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2)
            mView?.findViewById<ImageView>(R.id.femaleIcon)?.setImageResource(R.drawable.daltavia_icon_conversation_female_sex1)
            mView?.findViewById<TextView>(R.id.femaleText)?.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color))
            mView?.findViewById<LinearLayout>(R.id.chooseMaleLayout)?.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg)
            mView?.findViewById<ImageView>(R.id.maleIcon)?.setImageResource(R.drawable.daltavia_icon_conversation_male_sex)
            mView?.findViewById<TextView>(R.id.maleText)?.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color))

            // 显示男性队伍列表数据
            if (maleList.size == 0) {
                getSingleGroupList(true, sex, 1)
            } else {
                notifyData(maleList, Mode.MALE_LIST, null)
            }
        } else {
            mView?.findViewById<LinearLayout>(R.id.chooseFemaleLayout)?.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg)
            mView?.findViewById<ImageView>(R.id.femaleIcon)?.setImageResource(R.drawable.daltavia_icon_conversation_female_sex)
            mView?.findViewById<TextView>(R.id.femaleText)?.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_color))
            mView?.findViewById<LinearLayout>(R.id.chooseMaleLayout)?.setBackgroundResource(R.drawable.daltavia_select_conversation_sex_bg2)
            mView?.findViewById<ImageView>(R.id.maleIcon)?.setImageResource(R.drawable.daltavia_icon_conversation_male_sex1)
            mView?.findViewById<TextView>(R.id.maleText)?.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color))

            // 显示女性队伍列表数据
            if (femaleList.size == 0) {
                getSingleGroupList(true, sex, 1)
            } else {
                notifyData(femaleList, Mode.FEMALE_LIST, null)
            }
        }
    }

    /**
     * Makes mode current, gives the adapter the list and mode, and shows the empty view only for
     * an empty list.
     */
    private fun notifyData(list: List<SingleGroup>, mode: Mode, err: String?) {
        currMode = mode
        recyclerAdapter!!.setList(list)
        recyclerAdapter!!.setMode(mode)
        showEmptyDataView(list.isEmpty(), err)
        Logger.i(TAG, "notifyData :: currSex = " + currSex + ", currMode = " + currMode + ", error = " + err)
    }

    /**
     * Receives the adapter's item actions. onStart and onEnd show and hide the loading overlay
     * around them, and pin and delete results are applied to the cached lists.
     */
    private inner class MyOnClickViewListener : SingleGroupListAdapter.OnClickViewListener {
        override fun onStart() {
            mView?.findViewById<Loading>(R.id.loading)?.show()
        }

        override fun onEnd() {
            mView?.findViewById<Loading>(R.id.loading)?.hide()
        }

        override fun onClickSetTop(singleGroup: SingleGroup, position: Int) {
            notifyDataSetTop(singleGroup, position)
        }

        override fun onClickDeleteSingleGroup(targetId: String, position: Int) {
            Logger.i(TAG, "MyOnClickViewListener :: targetId = $targetId, position = $position")
            notifyDataDeleteSingleGroup(targetId, position)
        }
    }

    /**
     * Called first in every success and failure callback, including ones whose result is then
     * dropped. It ends the overlay, the refresh and the load-more states, and hides the keyboard.
     */
    private fun setRequestComplete() {
        mView?.findViewById<Loading>(R.id.loading)?.hide()
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        mView?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        hideSoftInput()
    }

    /**
     * Does nothing unless the context is an Activity with a window. It hides the keyboard using
     * the decor view's window token, then clears the search field's focus.
     */
    private fun hideSoftInput() {
        (context as? Activity)?.let {
            if (it.window != null) {
                val decorView = it.window.peekDecorView()
                val manager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                manager?.hideSoftInputFromWindow(decorView!!.windowToken, 0)
                mView?.findViewById<EditText>(R.id.editText)?.clearFocus()
            }
        }
    }

}
