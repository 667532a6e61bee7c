/*
 * Binds friend-conversation rows and decides, for each conversation type, what a tap or long press
 * does. Normal conversations open a chat screen through the hosting fragment for a result.
 * List-type, visitor and audio-room entries first run a network request and open their screen or
 * room only when it succeeds. Two boolean flags allow at most one remove request and one room
 * request at a time. The optional listener hears when a request starts and ends and when a row
 * should leave the list.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonDefine
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.BlindDateRecordActivity
import com.daltavia.activity.CommentReplyActivity
import com.daltavia.activity.ConversationActivity2
import com.daltavia.activity.LikedPeopleActivity
import com.daltavia.activity.MainActivity
import com.daltavia.activity.VisitorRecordActivity
import com.daltavia.fragment.FriendsConversationFragment
import com.daltavia.model.LikedMeMember
import com.daltavia.model.NewConversation
import com.daltavia.model.live.Room
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import java.io.Serializable
import java.util.HashMap
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The listener may be null; every call to it is null-safe, so without one the progress and removal
 * callbacks are simply skipped.
 */
class FriendsConversationListAdapter(
  context: Context,
  private val fragment: FriendsConversationFragment,
  private val listener: OnClickViewListener?
) : FriendsBaseAdapter(context) {
  private val TAG = FriendsConversationListAdapter::class.java.simpleName
  /**
   * Kept so that a second long press while the dialog is still showing does not open another
   * dialog.
   */
  private var removeConversationDialog: CustomDialog? = null
  /**
   * setModel only stores the value, so rows bound before a change keep their old long-press
   * setting until they are rebound.
   */
  private var model = Model.NORMAL
  /**
   * Maps a conversation id to the position it was last bound at. A rebind with the same id
   * overwrites the earlier position, and this class only ever adds entries.
   */
  var idMap: HashMap<Int, Int> = HashMap()
  /**
   * True when no room request is pending. It is cleared before the room call and set again in both
   * callbacks, so taps made while a call is pending are ignored.
   */
  private var requestEnd = true
  /**
   * The same one-at-a-time guard, applied to remove requests made by switchChats.
   */
  private var switchChatsEnd = true

  fun setModel(model: Model) {
    this.model = model
  }

  /**
   * Sends switchChats with a second argument of 0 and, on a successful response, tells the
   * listener to drop the row at the given position. An id of 0 or an already pending call makes
   * this a no-op. The flag is reset before the context check, so a later call can proceed even if
   * the screen is gone.
   */
  fun switchChats(id: Int, position: Int) {
    if (id != 0 && switchChatsEnd) {
      switchChatsEnd = false
      MiApi.getInstance().switchChats(id, 0).enqueue(object : Callback<NewConversation> {
        override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>?) {
          switchChatsEnd = true
          // Skips all UI work when the context no longer exists.
          if (AppUtils.contextExist(context)) {
            if (response == null) throw NullPointerException()
            if (response.isSuccessful) {
              listener?.onRemoveConversation(id, position)
            } else {
              MiApi.makeText(context, response)
            }
          }
        }

        override fun onFailure(call: Call<NewConversation>?, t: Throwable?) {
          switchChatsEnd = true
          if (AppUtils.contextExist(context)) {
            MiApi.makeExceptionText(context, "请求失败", t)
          }
        }
      })
    }
  }

  /**
   * Runs on every bind, so the listeners are replaced each time with closures over this row's
   * conversation and position.
   */
  override fun initItem(holder: MyViewHolder, position: Int) {
    super.initItem(holder, position)
    val conversation = list[position] as NewConversation
    // Only NORMAL conversations in NORMAL mode can be removed. For example, a NORMAL row in SEARCH
    // mode, or a SYSTEM_MSG row in any mode, has long click turned off.
    if (conversation.isCurrentType(NewConversation.Type.NORMAL) && model == Model.NORMAL) {
      holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = true
      holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(it: View?): Boolean {
            StatUtil.count(context, "click_remove_conversation",
                    "page_friend_conversation")
          showRemoveConversationDialog(conversation.id, position)
          // Returning true consumes the long press, so the click listener does not also fire.
          return true
        }
      })
    } else {
      holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = false
    }
    holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnClickListener(object : View.OnClickListener{
      @Instrumented
      override fun onClick(v: View?) {
          VdsAgent.onClick(this, v)
          if(conversation.isCurrentType(NewConversation.Type.NORMAL)) {
              val intent = Intent(context, ConversationActivity2::class.java)
              intent.putExtra("conversation", conversation as Serializable)
              // The chat is started from the fragment rather than the context, so the result
              // returns to the fragment with this request code.
              fragment.startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_CONVERSATION_DETAIL)
              StatUtil.count(context, "click_friend_conversation_item",
                      "page_friend_conversation")
          }else if (conversation.isCurrentType(NewConversation.Type.LIKES_LIST) || conversation.isCurrentType(NewConversation.Type.BE_LIKED_LIST)) {
              // The liked-me list checks the server before its screen opens, while the own-likes
              // list opens at once.
              if (conversation.isCurrentType(NewConversation.Type.BE_LIKED_LIST)) {
                  fetchLikedMeList(conversation)
              } else {
                  startLikedPeopleActivity(conversation)
              }
          } else if (conversation.isCurrentType(NewConversation.Type.SYSTEM_MSG)) {
              val intent = Intent(context, ConversationActivity2::class.java)
              intent.putExtra("conversation", conversation as Serializable)
              context.startActivity(intent)
              StatUtil.count(context, "click_system_message",
                      "page_friend_conversation")
          } else if (conversation.isCurrentType(NewConversation.Type.NOTIFICATION)) {
              context.startActivity(Intent(context, CommentReplyActivity::class.java))
          } else if (conversation.isCurrentType(NewConversation.Type.VIDEO_BLIND_DATE)) {
              context.startActivity(Intent(context, BlindDateRecordActivity::class.java))
          } else if (conversation.isCurrentType(NewConversation.Type.RECENT_VISITOR)) {
              fetchVisitorRecordList(conversation)
          } else if (conversation.isCurrentType(NewConversation.Type.AUDIO_BLIND_DATE)) {
              fetchAndStartAudioRoom(conversation, position, conversation.room_id)
          } else {
              val toast = Toast.makeText(context, "当前版本暂不支持该类型的消息，请联系红娘或客服下载最新版本", Toast.LENGTH_SHORT)
              toast.show()
              VdsAgent.showToast(toast)
          }
          // These three types clear the unread count only inside their success callbacks, so a
          // failed request leaves the count unchanged. For example, a LIKES_LIST tap clears it
          // here straight away, but a BE_LIKED_LIST tap clears it only after fetchLikedMeList
          // succeeds. Unknown types that only showed a toast also reach this reset.
          if (!conversation.isCurrentType(NewConversation.Type.AUDIO_BLIND_DATE) && !conversation.isCurrentType(NewConversation.Type.BE_LIKED_LIST) && !conversation.isCurrentType(NewConversation.Type.RECENT_VISITOR)) {
              resetUnreadCountZero(conversation)
          }
      }
    })
    idMap.put(conversation.id, position)
    Logger.i(TAG, "initItem :: id map put, position = $position, map size = ${idMap.size}")
  }

  /**
   * Requests visitor records with argument 0 purely as a gate. The returned list is not used, and
   * the visitor screen opens and the count clears only on success. onStart and onEnd bracket the
   * call in both outcomes.
   */
  private fun fetchVisitorRecordList(conversation: NewConversation) {
    listener?.onStart()
    MiApi.getInstance().getVisitorRecord(0).enqueue(object : Callback<List<LikedMeMember>> {
      override fun onResponse(call: Call<List<LikedMeMember>>, response: Response<List<LikedMeMember>>) {
        listener?.onEnd()
        if (AppUtils.contextExist(context)) {
          if (response.isSuccessful) {
            context.startActivity(Intent(context, VisitorRecordActivity::class.java))
            resetUnreadCountZero(conversation)
          } else {
            MiApi.makeErrorText(context, response)
          }
        }
      }

      override fun onFailure(call: Call<List<LikedMeMember>>, t: Throwable) {
        listener?.onEnd()
        if (AppUtils.contextExist(context)) {
          MiApi.makeExceptionText(context, "请求失败", t)
        }
      }
    })
  }

  private fun startLikedPeopleActivity(conversation: NewConversation) {
    val intent = Intent(context, LikedPeopleActivity::class.java)
    // The extra is null when conversation_type is null.
    intent.putExtra("conversation_type", conversation.conversation_type?.value)
    context.startActivity(intent)
    StatUtil.count(context, "click_my_like_member",
            "page_friend_conversation")
  }

  /**
   * Requests page 1 of liked-people conversations for this type. The body is discarded; success
   * only gates opening the screen and clearing the count.
   */
  private fun fetchLikedMeList(conversation: NewConversation) {
    listener?.onStart()
    MiApi.getInstance().getLikedPeopleConversations(conversation.conversation_type?.value, 1)
      .enqueue(object : Callback<List<NewConversation>> {
        override fun onResponse(call: Call<List<NewConversation>>, response: Response<List<NewConversation>>) {
          listener?.onEnd()
          if (AppUtils.contextExist(context)) {
            if (response.isSuccessful) {
              startLikedPeopleActivity(conversation)
              resetUnreadCountZero(conversation)
            } else {
              MiApi.makeErrorText(context, response)
            }
          }
        }

        override fun onFailure(call: Call<List<NewConversation>>, t: Throwable) {
          listener?.onEnd()
          if (AppUtils.contextExist(context)) {
            MiApi.makeExceptionText(context, "请求失败", t)
          }
        }
      })
  }

  /**
   * Clears the count on the model object and refreshes the whole list. A conversation without
   * member_conversation is left alone and triggers no refresh.
   */
  private fun resetUnreadCountZero(conversation: NewConversation) {
    if (conversation.member_conversation != null) {
      conversation.member_conversation!!.unread_count = 0
      notifyDataSetChanged()
    }
  }

  /**
   * Loads the room, passing the current Unix time in seconds, and acts on whether it is live. A
   * closed room shows a toast, zeroes the stored audio-date count and room id, and asks the
   * listener to remove the row. A live room is entered, its count is cleared, and MainActivity,
   * when it is the context, refreshes its badge. A null body only shows a toast.
   */
  private fun fetchAndStartAudioRoom(
    conversation: NewConversation, position: Int,
    room_id: Int
  ) {
    // On this branch no request is made and requestEnd is left unchanged.
    if (TextUtils.isEmpty(room_id)) {
      val toast = Toast.makeText(context, "操作失败，未获取到房间(ID)号", Toast.LENGTH_SHORT)
      toast.show()
      VdsAgent.showToast(toast)
    } else if (requestEnd) {
      requestEnd = false
      listener?.onStart()
      MiApi.getInstance().getRoom(room_id.toString(), false, System.currentTimeMillis() / 1000, "default")
        .enqueue(object : Callback<Room?> {
          override fun onResponse(call: Call<Room?>, response: Response<Room?>) {
            requestEnd = true
            listener?.onEnd()
            if (AppUtils.contextExist(context)) {
              if (response.isSuccessful) {
                val room = response.body()
                if (room != null && !room.isLive) {
                  val toast = Toast.makeText(context, "抱歉，该语音相亲房间已关闭", Toast.LENGTH_LONG)
                  toast.show()
                  VdsAgent.showToast(toast)
                  PrefUtils.putInt(context,CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 0)
                  PrefUtils.putInt(context, "abd_room_id", 0)
                  listener?.onRemoveConversation(conversation.id, position)
                } else if (room != null) {
                  NimLiveUtils.startLive(context, room, null, "conversation")
                  resetUnreadCountZero(conversation)
                  PrefUtils.putInt(context,CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 0)
                  // A smart cast lets the MainActivity method be called directly; other hosts are
                  // not notified.
                  if (context is MainActivity) {
                    context.notifyConversationUnreadCount()
                  }
                } else {
                  val toast = Toast.makeText(context, "操作失败，返回数据为空", Toast.LENGTH_SHORT)
                  toast.show()
                  VdsAgent.showToast(toast)
                }
              } else {
                MiApi.makeErrorText(context, response)
              }
            }
          }

          override fun onFailure(call: Call<Room?>, t: Throwable) {
            requestEnd = true
            listener?.onEnd()
            if (AppUtils.contextExist(context)) {
              MiApi.makeExceptionText(context, "请求失败", t)
            }
          }
        })
    }
  }

  /**
   * Returns early while a dialog is already showing; otherwise it builds a new one each time and
   * overwrites the field. Only the positive button sends the remove request.
   */
  private fun showRemoveConversationDialog(conversationId: Int, position: Int) {
    if (removeConversationDialog != null && removeConversationDialog!!.isShowing) return
    removeConversationDialog = CustomDialog(context, null, object : CustomDialog.CustomDialogCallback {
      override fun onNegativeBtnClick(dialog: CustomDialog) {}
      override fun onPositiveBtnClick(dialog: CustomDialog) {
        switchChats(conversationId, position)
        StatUtil.count(context, "click_confirm_remove_conversation",
                "page_friend_conversation")
      }
    })

    // Each dialog view may be null, so each is set in its own null-safe block and missing views
    // are skipped.
    removeConversationDialog?.let {
      it.layoutTopBottomLine?.let {
        it.visibility = View.GONE
      }
    }
    removeConversationDialog?.let {
      it.textHeader?.let {
        it.text = "是否要删除会话"
      }
    }
    removeConversationDialog?.let {
      it.textContent?.let {
        it.text = "删除后对方回消息您还可以收到"
      }
    }
    removeConversationDialog?.let {
      it.btnNegative?.let {
        it.text = "否"
      }
    }
    removeConversationDialog?.let {
      it.btnPositive?.let {
        it.text = "是"
      }
    }
  }

  /**
   * NORMAL allows long-press removal of ordinary chats, and SEARCH turns it off for every row.
   */
  enum class Model {
    NORMAL, SEARCH
  }

  /**
   * onStart and onEnd bracket the visitor, liked-me and room requests but not switchChats.
   * onRemoveConversation fires after a successful switch, or when an audio room turns out to be
   * closed.
   */
  interface OnClickViewListener {
    fun onStart()
    fun onEnd()
    fun onRemoveConversation(conversationId: Int, position: Int)
  }
}
