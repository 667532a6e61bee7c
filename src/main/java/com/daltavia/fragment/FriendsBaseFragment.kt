/*
 * Shared setup for a paged friend list fragment that switches between a normal list and a search
 * list. Subclasses supply the fetch methods and the text-change handling. initEditText and
 * initRecyclerView wire the search box and the pull-to-refresh list so that typing, the keyboard
 * search key, refresh and load-more call those methods. currModel picks which fetch method the
 * list listener calls, and mainPage or searchPage gives the page for load-more. setRequestComplete
 * stops the loading view and both list indicators and hides the keyboard.
 */
package com.daltavia.fragment

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.daltavia.view.Loading

abstract class FriendsBaseFragment : DaltaviaBaseFragment() {

    protected val TAG = FriendsBaseFragment::class.java.simpleName
    // 当前列表类型
    protected var currModel = Model.NORMAL_LIST

    enum class Model {
        NORMAL_LIST, SEARCH_LIST
    }

    // 成员页码
    protected var mainPage = 1
    /**
     * Neither counter is changed in this class. Load-more passes the current value as is, so any
     * advancing of pages happens outside this class.
     */
    protected var searchPage = 1

    protected fun initEditText(editText: EditText) {
        // 搜索框
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit, including deletions down to an empty box, is forwarded to the
                // subclass.
                notifyDataEditTextChanged(text)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchDataFromService(true, 1)
                return@OnEditorActionListener true
            }
            false
        })
    }

    protected abstract fun notifyDataEditTextChanged(text: CharSequence?)

    protected fun initRecyclerView(recyclerView: XRecyclerView
                                   , adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // recycler view
        recyclerView.adapter = adapter
        val manager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        manager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = manager
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        // 加载动画
        recyclerView.setRefreshProgressStyle(0)
        // Refresh always requests page 1 and load-more requests the stored page of the active
        // list. Neither shows the loading view, since the list draws its own indicators.
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                if (currModel == Model.SEARCH_LIST)
                    getSearchDataFromService(false, 1)
                else
                    getDataFromService(false, 1)
            }

            override fun onLoadMore() {
                if (currModel == Model.SEARCH_LIST)
                    getSearchDataFromService(false, searchPage)
                else
                    getDataFromService(false, mainPage)
            }
        })
    }

    protected fun setRequestComplete(recyclerView: XRecyclerView, loading: Loading, editText: EditText) {
        loading.hide()
        // Both indicators are ended whichever one triggered the request, so one call fits refresh,
        // load-more and search results.
        recyclerView.loadMoreComplete()
        recyclerView.refreshComplete()
        hideSoftInput(editText)
    }

    /**
     * 隐藏软件盘
     */
    protected fun hideSoftInput(editText: EditText) {
        val activity = context as? Activity
        // When the context is not an Activity or has no window, this returns before clearFocus, so
        // the search box keeps its focus.
        if (activity?.window == null)
            return
        val view = activity.window.peekDecorView()
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
        editText.clearFocus()
    }

    protected abstract fun getDataFromService(showLoading: Boolean, page: Int)

    protected abstract fun getSearchDataFromService(showLoading: Boolean, page: Int)
}
