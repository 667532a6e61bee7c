package com.daltavia.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.squareup.otto.Subscribe
import com.elvavik.MiApplication
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ApplicationUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.ConversationActivity2
import com.daltavia.activity.MainActivity
import com.daltavia.activity.module.ShareFriendsModule
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.ShareFriendsResponse
import com.daltavia.utils.AppBus
import com.daltavia.utils.AppUtils
import com.daltavia.view.adapter.FriendsConversationListAdapter
import kotlinx.android.synthetic.main.yidui_fragment_friends.view.*
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsConversationFragment : FriendsBaseFragment(), View.OnClickListener {

    private var mView: View? = null
    private var recyclerAdapter: FriendsConversationListAdapter? = null
    private val conversationsList = ArrayList<NewConversation>()
    private val searchList = ArrayList<NewConversation>()
    private var shareFriendsModule: ShareFriendsModule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ApplicationUtils.isNotificationEnabled(context)) {
            val dialog = CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                object : CustomDialog.CustomDialogCallback {
                    override fun onPositiveBtnClick(dialog1: CustomDialog) {
                        ApplicationUtils.requestNotificationPermission(context)
                    }

                    override fun onNegativeBtnClick(dialog1: CustomDialog) {}
                })
            val textContent = dialog.textContent
            textContent.text = "亲，为了您不错失任何一条消息，请允许" + resources.getString(R.string.mi_app_name) + "弹出通知。"
        }
        AppBus.getInstance().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == mView) {
            mView = inflater.inflate(R.layout.daltavia_fragment_friends, container, false)
            initView()
        }
        val viewParent1 = mView?.parent as? ViewGroup
        viewParent1?.removeView(mView)
        StatUtil.viewPage(context, "page_friend_conversation")
        return mView
    }

    override fun getDataWithRefresh() {
        if (currModel == Model.NORMAL_LIST) {
            getDataFromService(false, 1)
        } else {
            getSearchDataFromService(false, 1)
        }
    }

    /**
     * 显示分享朋友圈提示按钮弹框
     */
    fun showShareFriendsDialog() {
        Logger.i("ShareFriendsModule", "showShareFriendsDialog :: mView = $mView, APPLICATION_ID = com.gxmilian.ddhl")
        if (null != mView && "me.daltavia".equals("com.gxmilian.ddhl")) {
            if (shareFriendsModule == null) {
                shareFriendsModule = ShareFriendsModule(context!!)
            }
            val shareFriendsResponse = PrefUtils.getShareData(context)
            if (shareFriendsResponse == null) {
                shareFriendsModule!!.setShareScene(ShareFriendsModule.PathShareScene.CONVERSATION)
                shareFriendsModule!!.getShareFriendsData(true, object : ShareFriendsModule.ApiResultCallback {
                    override fun onSuccess(shareFriendsResponse: ShareFriendsResponse) {
                        showShareFriendsButton(shareFriendsResponse)
                    }
                })
            } else {
                shareFriendsModule!!.setShareScene(ShareFriendsModule.PathShareScene.CONVERSATION)
                shareFriendsModule!!.getShareFriendsData(true, null)
                showShareFriendsButton(shareFriendsResponse)
            }
        }
    }

    /**
     * 显示分享朋友圈提示按钮
     */
    private fun showShareFriendsButton(shareFriendsResponse: ShareFriendsResponse) {
        val dialog = shareFriendsModule!!.shareFriendsDialog
        Logger.i("ShareFriendsModule", "showShareFriendsButton :: share friends dialog is showing? = ${dialog?.isShowing}")
        dialog?.setOnDismissListener(null)
        if (dialog != null && dialog.isShowing) {
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    mView!!.shareFriendsButton.setView(context!!, shareFriendsResponse, true, true)
                }
            })
        } else {
            mView!!.shareFriendsButton.setView(context!!, shareFriendsResponse, true, true)
        }
    }

    /**
     * 隐藏清除按钮和软键盘并刷新会话列表
     */
    fun notifyDataSetTabChanged() {
        Logger.i("MainActivity", "notifyDataSetTabChanged :: mView = $mView")
        if (null != mView) {
            mView!!.clearImgButton.visibility = View.GONE
            CommonUtils.hintSoftInput(context as Activity, mView!!.editText)
            getDataFromService(true, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(TAG, "onActivityResult :: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_CONVERSATION_DETAIL) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isRemove = data.getBooleanExtra("remove", false)
                val conversationId = data.getIntExtra("conversationId", 0)
                Logger.i(TAG, "onActivityResult :: isRemove = $isRemove, conversationId = $conversationId")
                if (isRemove && conversationId > 0) {
                    if (recyclerAdapter!!.idMap.containsKey(conversationId)) {
                        val position = recyclerAdapter!!.idMap[conversationId]
                        Logger.i(TAG, "onActivityResult :: id map contains key conversation id, position = $position")
                        // 返回结果标记了删除的会话，从列表中移除
                        notifyDataRemoveConversation(conversationId, position!!)
                    }
                }
                val message = data.getSerializableExtra("message") as? Msg
                Logger.i(TAG, "onActivityResult :: message = $message, msg conversation id = ${message?.conversation_id}")
                if (null != message) {
                    // 返回结果带回新消息时，更新对应会话的最后一条消息
                    if (recyclerAdapter!!.idMap.containsKey(message.conversation_id)) {
                        val position = recyclerAdapter!!.idMap[message.conversation_id]
                        Logger.i(TAG, "onActivityResult :: id map contains key msg conversation id, position = $position")
                        notifyConversationLastMsg(message, position!!)
                    }
                }
            }
        }
    }

    /**
     * 用消息更新对应会话的最后一条消息，清零未读数并置顶
     */
    private fun notifyConversationLastMsg(msg: Msg, position: Int) {
        if (position < conversationsList.size && conversationsList[position].id == msg.conversation_id) {
            val conversation = conversationsList.removeAt(position)
            conversation.last_msg = msg.conversationLastMsg
            conversation.member_conversation?.unread_count = 0
            conversationsList.add(0, conversation)
            Logger.i(TAG, "notifyConversationLastMsg :: curr model = $currModel")
            if (currModel == Model.NORMAL_LIST) {
                recyclerAdapter!!.setList(conversationsList)
            }
            recyclerAdapter?.idMap?.put(conversation.id, 0)
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val bottomTabHeight = context!!.resources.getDimensionPixelSize(R.dimen.mi_fate_info_height1)
        addEmptyDataView(mView!!.fBaseLayout, bottomTabHeight)
        initEditText(mView!!.editText)
        recyclerAdapter = FriendsConversationListAdapter(context!!, this, MyOnClickViewListener())
        initRecyclerView(mView!!.recyclerView, recyclerAdapter!!)
        initListener()
        currModel = Model.NORMAL_LIST
        getDataFromService(true, 1)
        // 显示分享朋友圈指引弹框
        showShareFriendsDialog()
    }

    /**
     * 删除列表中的指定会话并刷新
     */
    private fun notifyDataRemoveConversation(id: Int, position: Int) {
        if (position < conversationsList.size && conversationsList[position].id == id) {
            conversationsList.removeAt(position)
            notifyData(conversationsList, Model.NORMAL_LIST, null)
            if (recyclerAdapter!!.idMap.containsKey(id)) {
                recyclerAdapter!!.idMap.remove(id)
            }
            if (context is MainActivity) {
                (context as MainActivity).notifyConversationUnreadCount()
            }
        }
    }

    private fun initListener() {
        mView!!.clearImgButton.setOnClickListener(this)
    }

    override fun notifyDataEditTextChanged(s: CharSequence?) {
        if (s != null && s.isEmpty()) {
            mView!!.clearImgButton.visibility = View.GONE
            notifyData(conversationsList, Model.NORMAL_LIST, null)
        } else {
            mView!!.clearImgButton.visibility = View.VISIBLE
        }
    }

    override fun getDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        mainPage = page
        currModel = Model.NORMAL_LIST
        if (showLoading) {
            mView!!.loading.show()
        } else {
            mView!!.loading.hide()
        }
        val abdRoomId = PrefUtils.getInt(context, "abd_room_id", 0)
        val abdConversationCount = PrefUtils.getInt(context, CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 0)
        Logger.i(TAG, "getDataFromService :: abdRoomId = $abdRoomId, abdConversationCount = $abdConversationCount")
        MiApi.getInstance().getFriendConversations(page, abdRoomId, abdConversationCount == 0).enqueue(object : Callback<List<NewConversation>> {
            override fun onResponse(call: Call<List<NewConversation>>, response: Response<List<NewConversation>>) {
                setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                if (currModel == Model.NORMAL_LIST && AppUtils.contextExist(context)) {
                    var errorMsg: String? = null
                    if (response.isSuccessful) {
                        if (page == 1) {
                            conversationsList.clear()
                            recyclerAdapter!!.idMap.clear()
                        }
                        conversationsList.addAll(response.body()!!)
                        mainPage = page + 1
                    } else {
                        errorMsg = "请求失败"
                        MiApi.makeText(context, response)
                    }
                    if (page == 1) {
                        var hasABDConversation = false
                        if (!conversationsList.isEmpty()) {
                            val judgeSize = if (conversationsList.size > 5) 4 else conversationsList.size - 1
                            for (i in 0..judgeSize) {
                                if (conversationsList[i].isCurrentType(NewConversation.Type.AUDIO_BLIND_DATE)) {
                                    hasABDConversation = true
                                    break
                                }
                            }
                        }
                        // abd_conversation_count = 是否存在语聊匹配会话，0是无，1是有
                        // abd_room_id = 语聊匹配会话的 room id
                        Logger.i(TAG, "getDataFromService :: onResponse :: hasABDConversation = $hasABDConversation")
                        if (!hasABDConversation) {
                            PrefUtils.putInt(context, CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 0)
                            PrefUtils.putInt(context, "abd_room_id", 0)
                            // 刷新消息未读数
                            if (context is MainActivity && abdConversationCount > 0) {
                                (context as MainActivity).notifyConversationUnreadCount()
                            }
                        }
                    }
                    notifyData(conversationsList, Model.NORMAL_LIST, errorMsg)
                }
            }

            override fun onFailure(call: Call<List<NewConversation>>, t: Throwable) {
                setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                if (currModel == Model.NORMAL_LIST && AppUtils.contextExist(context)) {
                    val errorMsg = MiApi.getExceptionText(context, "请求失败", t)
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                    notifyData(conversationsList, Model.NORMAL_LIST, errorMsg)
                }
            }
        })
        Logger.i(TAG, "getDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
    }

    override fun getSearchDataFromService(showLoading: Boolean, page: Int) {
        Logger.i(TAG, "getSearchDataFromService :: request api before :: showLoading = $showLoading, currModel = $currModel, page = $page")
        if (mView!!.editText.text != null) {
            if (!TextUtils.isEmpty(mView!!.editText.text.toString().trim { it <= ' ' })) {
                searchPage = page
                currModel = Model.SEARCH_LIST
                if (showLoading) {
                    mView!!.loading.show()
                } else {
                    mView!!.loading.hide()
                }
                MiApi.getInstance().searchFriendConversations(mView!!.editText.text.toString().trim(), page).enqueue(object : Callback<List<NewConversation>> {
                    override fun onResponse(call: Call<List<NewConversation>>, response: Response<List<NewConversation>>) {
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        if (currModel == Model.SEARCH_LIST && AppUtils.contextExist(context)) {
                            var errorMsg: String? = null
                            if (response.isSuccessful) {
                                if (page == 1) {
                                    searchList.clear()
                                }
                                response.body()?.let { searchList.addAll(it) }
                                searchPage = page + 1
                            } else {
                                errorMsg = "请求失败"
                                MiApi.makeText(context, response)
                            }
                            notifyData(searchList, Model.SEARCH_LIST, errorMsg)
                        }
                    }

                    override fun onFailure(call: Call<List<NewConversation>>, t: Throwable) {
                        setRequestComplete(mView!!.recyclerView, mView!!.loading, mView!!.editText)
                        if (currModel == Model.SEARCH_LIST && AppUtils.contextExist(context)) {
                            val errorMsg = MiApi.getExceptionText(context, "请求失败", t)
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                            notifyData(searchList, Model.SEARCH_LIST, errorMsg)
                        }
                    }
                })
                Logger.i(TAG, "getSearchDataFromService :: request api after :: showLoading = $showLoading, currModel = $currModel, page = $page")
            } else {
                Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clearImgButton -> mView!!.editText.setText("")
        }
    }

    /**
     * 刷新列表
     */
    private fun notifyData(list: List<NewConversation>, model: Model, errMsg: String?) {
        currModel = model
        recyclerAdapter!!.setList(list)
        recyclerAdapter!!.setModel(if (model == Model.NORMAL_LIST) FriendsConversationListAdapter.Model.NORMAL else FriendsConversationListAdapter.Model.SEARCH)
        setEmptyView(list, errMsg)
        Logger.i(TAG, "notifyData :: currModel = $currModel")
    }

    private fun setEmptyView(list: List<NewConversation>?, errMsg: String?) {
        showEmptyDataView(list == null || list.isEmpty(), errMsg)
    }

    /**
     * 新消息到来后刷新数据
     */
    @Subscribe
    fun onNewMsg(msg: Msg) {
        if (mView != null && msg.hint == null) {
            Logger.i(TAG, "onNewMsg :: id map size = ${recyclerAdapter?.idMap?.size}")
            if (recyclerAdapter != null && recyclerAdapter!!.idMap != null && recyclerAdapter!!.idMap.containsKey(msg.conversation_id)) {
                val position = recyclerAdapter!!.idMap[msg.conversation_id]
                Logger.i(TAG, "onNewMsg :: id map contains key current conversation id, position = $position")
                val conversation = conversationsList.removeAt(position!!)
                conversation.last_msg = msg.conversationLastMsg
                if (conversationActivityExist(msg.conversation_id)) {
                    conversation.member_conversation!!.unread_count = 0
                } else if (currentMember?.id != msg.member_id) {
                    conversation.member_conversation!!.unread_count += 1
                }
                conversationsList.add(0, conversation)
                Logger.i(TAG, "onNewMsg :: curr model = $currModel")
                if (currModel == Model.NORMAL_LIST) {
                    recyclerAdapter!!.setList(conversationsList)
                }
                recyclerAdapter?.idMap?.put(conversation.id, 0)
            } else {
                Logger.i(TAG, "onNewMsg :: id map is not contains key current conversation id")
                getDataFromService(true, 1)
            }
        }
    }

    /**
     * 会话状态更新
     */
    @Subscribe
    fun onConversationChange(conversation: NewConversation?) {
        Logger.i("MainActivity", "FriendsConversationFragment -> onConversationChange :: conversation = $conversation")
        if (conversation != null && conversation.conversation_type == NewConversation.Type.AUDIO_BLIND_DATE) {
            PrefUtils.putInt(context, "abd_room_id", conversation.room_id)
            PrefUtils.putInt(context, CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 1)
            if (context is MainActivity) {
                (context as MainActivity).notifyConversationUnreadCount()
            }
        }
        if (mView != null) {
            if (recyclerAdapter != null && recyclerAdapter!!.idMap != null && recyclerAdapter!!.idMap.containsKey(conversation!!.id)) {
                val position = recyclerAdapter!!.idMap[conversation.id]
                Logger.i(TAG, "onConversationChange :: id map contains key current conversation id, position = $position")
                if (conversationActivityExist(conversation.id)) {
                    conversation.member_conversation!!.unread_count = 0
                }
                conversationsList[position!!] = conversation
                Logger.i(TAG, "onConversationChange :: curr model = $currModel")
                if (currModel == Model.NORMAL_LIST) {
                    recyclerAdapter!!.setList(conversationsList)
                }
            } else {
                getDataFromService(true, 1)
            }
        }
    }

    /**
     * 校验单聊界面是否存在
     */
    private fun conversationActivityExist(conversationId: Int): Boolean {
        val activity = (context!!.applicationContext as MiApplication).getActivity(ConversationActivity2::class.java)
        Logger.i(TAG, "conversationActivityExist :: conversation activity exist = ${AppUtils.contextExist(activity)}, conversationId = $conversationId, activity conversationId = ${activity?.conversationManager?.conversation?.id}")
        return (AppUtils.contextExist(activity) && activity?.conversationManager?.conversation?.id == conversationId)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
    }

    private inner class MyOnClickViewListener() : FriendsConversationListAdapter.OnClickViewListener {
        override fun onStart() {
            mView!!.loading.show()
        }

        override fun onEnd() {
            mView!!.loading.hide()
        }

        override fun onRemoveConversation(conversationId: Int, position: Int) {
            notifyDataRemoveConversation(conversationId, position)
        }
    }
}
