/*
 * Gathers the app's shared constants in one interface: intent actions and extra keys, preference
 * keys, fixed web and image addresses, activity request and result codes, statistics event and
 * page names, a table mapping IM error codes to Chinese messages, and two runtime annotations that
 * tie classes and fields to table and column names. Every field is implicitly public static final
 * and every nested type is implicitly public static, so callers read values such as
 * CommonDefine.RequestCode.REQUEST_CODE_CAMERA without creating anything. The error-code map is
 * the only member that does work at run time; its initializer fills it once, and no other member
 * depends on any order of calls.
 */
package com.elvavik.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * The String and int fields are compile-time constants, so the compiler copies their values into
 * every class that reads them. A changed value reaches a caller only after that caller is
 * recompiled, and reading these constants never triggers initialization of this interface.
 */
public interface CommonDefine {
  String MI_INTERFACE_NAME = "Mi";
  String MI_API_KEY = "MI_API_KEY";
  // Intent 相关的一些Action，Key，Value
  String INTENT_ACTION_PAGE_FROM = "me_page";
  String INTENT_KEY_PAGE_FROM = "page_from";
  /**
   * Holds the same text as APP_PREF_FILE further down. The two are separate literals, so changing
   * one leaves the other as it was.
   */
  String INTENT_ACTION_APP_TYPE = "daltavia";
  String INTENT_KEY_APP_TYPE = "app_type";
  String INTENT_KEY_TAB_INDEX = "tab_index";
  String INTENT_ACTION_RELOAD_TAB = "reload_tab";
  String INTENT_KEY_LOAD_JS = "load_js";
  String INTENT_KEY_LIVE_ROOM_ID = "live_room_id";
  String INTENT_KEY_PRODUCT_ID = "product_id";
  String INTENT_ACTION_SHOW_PAY_REUSLT = "show_pay_result";
  String INTENT_KEY_WX_H5_PAY = "wx_h5_pay";
  String INTENT_ACTION_SHOW_GETUI_PUSH = "show_getui_push";
  String INTENT_KEY_PUSH_MSG = "push_msg";
  String INTENT_KEY_ZHIMA_CERTIFATIONS = "zhima_Certifications";
  String INTENT_KEY_ACTION_FROM = "action_from";
  String INTENT_ACTION_VIDEO_INVITE = "video_invite";
  String INTENT_ACTION_VIDEO_GROUP_CALL = "video_group_call";
  String INTENT_KEY_VIDEO_ROOM_MODEL = "video_room_model";
  String INTENT_KEY_VIDEO_INVITE_MODEL = "video_invite_model";
  String INTENT_KEY_CASH_PREVIEW = "cash_preview";
  String INTENT_KEY_AVALIABLE_CASH = "avaliable_cash";
  String INTENT_KEY_FAVOURABLE_COMMENT = "favourable_comment";
  String INTENT_KEY_SPLASH_WEBVIEW_URL = "splash_webview_url";
  String INTENT_KEY_UPLOAD_AVATAR_FROM = "upload_avatar_from";
  String INTENT_KEY_NOTIFY_FROM = "notify_from";
  String INTENT_ACTION_UPLOAD_AVATAR_FROM = "register";
  String INTENT_KEY_ENTERED_UPLOAD = "entered_upload";
  String INTENT_KEY_VIDEO_ROOM_MSG = "video_room_msg";
  String INTENT_KEY_VIDEO_TYPE = "video_type";
  String INTENT_KEY_VIDEO_NAME = "video_name";
  /**
   * Same text as VIDEO_ROOM below, while IntentField.VIDEO_ROOM is the different camel-case key
   * videoRoom. Extras are found only by exact key, so a value put under one of these strings
   * cannot be read back with the other.
   */
  String INTENT_KEY_VIDEO_ROOM = "video_room";
  String INTENT_VALUE_NORMAL_VIDEO_ROOM = "normal_video_room";
  String INTENT_VALUE_TEAM_VIDEO_ROOM = "team_video_room";
  String INTENT_VALUE_TEAM_VIDEO_INVITE = "team_video_invite";

  // 团队
  String INTENT_KEY_TEAM = "team";
  // 编辑团队
  String INTENT_KEY_TEAM_EDIT = "team_edit";
  // 离开团队
  String INTENT_KEY_TEAM_LEAVE = "team_leave";

  String INTENT_KEY_TEAM_ID = "team_id";
  // tab页配置版本号
  int TAB_VERSION_VALUE = 132;
  String INTENT_KEY_SCENE_ID = "scene_id";
  String INTENT_KEY_CONVERSATION = "conversation";
  String INTENT_KEY_NOTIFICATION_MSG_ID = "notification_msg_id";
  String INTENT_KEY_MEMBER_ID = "member_id";
  String INTENT_KEY_CONVERSATION_MEMBER_ID = "conversation_member_id";
  String INTENT_KEY_URL = "url";
  /**
   * The PREF_ constants from here on are storage keys. Two keys with identical text in the same
   * store would read and overwrite a single value, so a new key needs text that no other key here
   * already uses.
   */
  String PREF_CLOSE_VIDEO_INVITE = "close_video_invite";
  String PREF_KEY_GETUI_UPLOADED = "getui_cid_uploaded";
  String PREF_KEY_TAB_ME_UPLOAD = "tab_me_upload";
  String PREF_KEY_TAB_ME_UPLOAD_SUCCESS = "tab_me_upload_success";
  String APP_PREF_FILE = "daltavia";
  // 缓存文件夹
  String APP_CACHE_DIRNAME = "/webcache";
  String PREF_KEY_OUT_TRADE_NO = "out_trade_no";
  String PREF_KEY_PAY_ROSE_PRODUCT = "pay_rose_product";
  String PREF_KEY_PAY_METHOD = "pay_method";
  String PREF_KEY_SINGLE_ROSE_EFFECT_COUNT = "single_rose_effect_count";
  String PREF_KEY_HIGH_PRAISE_COUNTS = "high_praise_counts";
  String PREF_KEY_EVERY_DAY_SHARE_REWARD = "every_day_share_reward";
  String PREF_KEY_SHARE_BUTTON_CLOSED = "share_button_closed";
  String PREF_KEY_SHARE_DIALOG_SHOWED_COUNT = "share_dialog_showed_count";
  String PREF_KEY_SHOW_SPLASH = "show_splash";
  String PREF_KEY_SHOW_SPLASH_DATE = "show_splash_date";
  String PREF_KEY_CHECKED_PHONE_PERMISSION_DATE = "checked_phone_permission_date";
  String PREF_KEY_VIDEO_INVITE_RATE = "video_invite_rate";
  String PREF_KEY_VIDEO_THEME = "video_theme";
  String PREF_KEY_TAB_INDEX_MSG = "tab_index_msg";
  String PREF_KEY_LAST_OPEN_APP_TIME = "last_open_app_time";
  String PREF_KEY_REFRESH_TABME = "refresh_tabme";
  String PREF_KEY_REFRESH_TEAM = "refresh_team";
  String PREF_KEY_INPUT_EDIT_TEXT = "input_edit_text";//输入框的

  String PREF_KEY_GETUI_CID = "getui_cid";
  String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";
  String PREF_KEY_NETEASE_IM_KICK_OUT = "netease_im_kick_out";
  String PREF_KEY_NETEASE_IM_KICK_OUT_TIME = "netease_im_kick_out_time";
  String PREF_KEY_KICKED_OUT_TIME = "kicked_out_time";
  String PREF_KEY_DEVICE_ID = "device_id";
  String PREF_KEY_UPLOADED_DEVICE_ID = "uploaded_device_id";
  String PREF_KEY_UNIQUE_ID = "unique_id"; // 确定唯一性的 Key
  String PREF_KEY_LOCAL_MUSIC = "local_music";
  String PREF_KEY_CURRENT_IS_MAIN_ACTIVITY = "current_is_main_activity";
  String PREF_KEY_CONFIGURATION = "configuration";
  String PREF_KEY_PREF_UTILS_ROOM = "prefutils_room";
  String PREF_KEY_APPLY_MIC = "apply_mic";
  String PREF_KEY_SAVE_SCHEMA_URI = "save_schema_uri";

  // ABDChannel 在Room中的偏好设置存储的Key
  String PREF_KEY_ABD_ROOM_ID = "abd_room_id";
  String PREF_KEY_ABD_CONVERSATION_COUNT = "abd_conversation_count";

  String PREF_KEY_TODAY_SEND_CHAT_COUNTS = "today_send_chat_counts";
  String PREF_KEY_TODAY_PURSUE_COUNTS = "today_pursue_counts";
  String PREF_KEY_SHARE_RESPONSE = "share_response";
  String PREF_KEY_KEYBOARD_HEIGHT = "key_board_height";
  /**
   * Unlike the snake_case keys around it, this value is mixed-case. Keys match case-sensitively,
   * so it must be read and written as TeamsUnread exactly.
   */
  String PREF_KEY_TEAM_UNREAD_COUNT = "TeamsUnread";
  String PREF_KEY_AUDIO_PLAYING = "audio_playing";
  String PREF_KEY_EXPREIENCE_CARD_COUNT = "experience_card_count";
  String PREF_KEY_EXPREIENCE_CARD_DATE = "experience_card_date";
  String PREF_KEY_EXPRESSION_FAVOR_STATE = "expression_favor_state";
  String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
  String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";
  String PREF_KEY_GET_RES_VERSION = "get_res_version";
  String PREF_KEY_H5_PROVINCE = "province";
  String PREF_KEY_INVITE_DIALOG_TIME = "invite_dialog_time";
  String PREF_KEY_IS_ME_LOGIN_TO_MAIN = "is_me_login_to_main";
  String PREF_KEY_LIVE_ROOM = "live_room";
  String PREF_KEY_MATCH_MAKER_RECEPTION = "match_maker_reception";
  String PREF_KEY_MOMENT_FIRST = "moment_first";
  String PREF_KEY_MOMENT_ID = "moment_id";
  String PREF_KEY_NEW_OPEN_FRAGMENT = "new_open_fragment";
  String PREF_KEY_NO_SHOW_SPEND_GIFT_DIALOG = "no_show_spend_gift_dialog";
  String PREF_KEY_VOICE_PATH = "voice_path";
  String PREF_KEY_WEBVIEW_UATOKEN = "ua_token";
  String PREF_KEY_WEBVIEW_WEBUMIDTOKEN = "web_umid_token";
  String PREF_KEY_WECHAT_REBIND = "wxchat_rebind";
  String PREF_VIVO_PUSH_ID = "vivo_push_id";

  String RESPONESE_IMG_URL = "responese_img_url";
  String SHOW_BIG_AVATAR = "show_big_avatar";
  String UPLOAD_IMG_TYPE = "upload_img_type";
  String VIDEO_ROOM = "video_room";

  String USER_TOKEN = "user_token";
  String USER_BUCKET = "user_bucket";
  String USER_ID = "user_id";
  String USER_REGISTER_AT = "user_register_at";
  String USER_FIRST_PAID_AT = "user_first_paid_at";


  /***************************** 常量 *****************************/
  String MI_CUSTOM_SERVICE_URL =
      "https://www.sobot.com/chat/h5/index.html?sysNum=SOBOT_SYS_NUM&source=2";
  String MI_H5_99BILL = "www.99bill.com";
  String WEB_GET_TOKEN_URl = "https://img.app.example/webview/page/auth/get_token.html";

  // 首页入口图片
  String HOME_PRIVATE_VIDEO = "http://img.app.example/banner/app_home/private_video.png";
  String HOME_RECOMMOND = "http://img.app.example/banner/app_home/meet.png";
  String HOME_ROOM = "http://img.app.example/banner/app_home/room.png";
  String HOME_VIDEO = "http://img.app.example/banner/app_home/video.png";

  // 网易云信错误码与提示
  HashMap<Integer, String> NIM_CODES =
      new HashMap<Integer, String>() {{
        // Uses double-brace initialization. The outer braces create an anonymous HashMap subclass,
        // and the inner braces form an instance initializer that runs these puts once, on the
        // first read of NIM_CODES. Keys are boxed Integers, so look them up with an int or an
        // Integer. A code that is not listed, for example 600, makes get return null, so callers
        // need their own fallback text.
        put(200, "操作成功");
        put(201, "客户端版本不对，需升级sdk");
        put(301, "被封禁");
        put(302, "用户名或密码错误");
        put(315, "IP限制");
        put(403, "非法操作或没有权限");
        put(404, "对象不存在");
        put(405, "参数长度过长");
        put(406, "对象只读");
        put(408, "客户端请求超时");
        put(413, "验证失败(短信服务)");
        put(414, "参数错误");
        put(415, "客户端网络问题");
        put(416, "频率控制");
        put(417, "重复操作");
        put(418, "通道不可用(短信服务)");
        put(419, "数量超过上限");
        put(422, "账号被禁用");
        put(431, "HTTP重复请求");
        put(500, "服务器内部错误");
        put(503, "服务器繁忙");
        put(508, "消息撤回时间超限");
        put(509, "无效协议");
        put(514, "服务不可用");
        put(998, "解包错误");
        put(999, "打包错误");
        put(801, "群人数达到上限");
        put(802, "没有权限");
        put(803, "群不存在");
        put(804, "用户不在群");
        put(805, "群类型不匹配");
        put(806, "创建群数量达到限制");
        put(807, "群成员状态错误");
        put(808, "申请成功");
        put(809, "已经在群内");
        put(810, "邀请成功");
        put(9102, "通道失效");
        put(9103, "已经在他端对这个呼叫响应过了");
        put(11001, "通话不可达，对方离线状态");
        put(13001, "IM主连接状态异常");
        put(13002, "聊天室状态异常");
        put(13003, "账号在黑名单中,不允许进入聊天室");
        put(13004, "在禁言列表中,不允许发言");
        put(10431, "输入email不是邮箱");
        put(10432, "输入mobile不是手机号码");
        put(10433, "注册输入的两次密码不相同");
        put(10434, "企业不存在");
        put(10435, "登陆密码或账号不对");
        put(10436, "app不存在");
        put(10437, "email已注册");
        put(10438, "手机号已注册");
        put(10441, "app名字已经存在");
        // Code 1000 comes after the 1xxxx codes, and the 8xx group comes after 998 and 999.
        // HashMap keeps no insertion order, so position in this list affects neither lookups nor
        // iteration. A key put twice would silently replace the earlier message.
        put(1000, "登录过期，点击重试");
      }};


  // 时间常量，单位毫秒
  interface TimeExtra {
    /**
     * Each unit is built from the next one down: ONE_DAY is 24 × ONE_HOUR = 24 × 60 × ONE_MINUTE =
     * 24 × 60 × 60 × ONE_SECOND = 86,400,000. These are ints with a maximum of 2,147,483,647, so
     * 24 × ONE_DAY (2,073,600,000) fits, but 25 × ONE_DAY wraps to -2,134,967,296. Multiply with a
     * long operand, such as 25L * ONE_DAY, or add the value to a long timestamp instead.
     */
    int ONE_DAY = 86400000;
    int ONE_HOUR = 3600000;
    int ONE_MINUTE = 60000;
    int ONE_SECOND = 1000;
  }

  /**
   * Statistics keys. The last seven are page names (product_vips_page, product_msgs_page,
   * pay_callback_page, member_detail_page) or event@page combinations, not bare event keys.
   */
  interface StatAction {
    String ACTION_STAT_KEY_NOTIFY = "receive_notify";
    String ACTION_STAT_KEY_CLICK_NOTIFY = "click_notify";
    String ACTION_STAT_KEY_PHONE_VALIDATE = "phone_validate";
    String ACTION_STAT_KEY_CREATE_ORDER = "sure_pay_btn_click"; // 创建订单
    String ACTION_STAT_KEY_UPLOAD_AVATAR = "upload_avatar"; // 上传头像

    String ACTION_STAT_PRODUCT_VIPS = "product_vips_page";
    String ACTION_STAT_PRODUCT_MSGS = "product_msgs_page";
    /**
     * The text equals ACTION_STAT_KEY_CREATE_ORDER, then @, then ACTION_STAT_PRODUCT_MSGS, but it
     * is written as one literal rather than built from those constants. Editing either part does
     * not change it. ACTION_STAT_112 follows the same pattern with ACTION_STAT_PRODUCT_VIPS.
     */
    String ACTION_STAT_111 = "sure_pay_btn_click@product_msgs_page";
    String ACTION_STAT_112 = "sure_pay_btn_click@product_vips_page";
    String ACTION_STAT_PAY_CALLBACK_PAGE = "pay_callback_page";
    /**
     * Also a single literal, an event name, @, and the same page text as
     * ACTION_STAT_MEMBER_DETAIL. A change to that constant does not reach this one.
     */
    String ACTION_STAT_97 = "click_photo@member_detail_page";
    String ACTION_STAT_MEMBER_DETAIL = "member_detail_page";
  }

  /* 持久化字段的列名与类型 */
  @Target(ElementType.FIELD)
  @Retention(RetentionPolicy.RUNTIME)
  @Documented @interface Property {
    String column();

    String type();
  }

  /**
   * Class-level counterpart of Property. The TYPE target allows it on classes, interfaces and
   * enums. table has no default, so each use names one. Runtime retention makes it readable
   * through Class.getAnnotation(Persistent.class).
   */
  @Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME) @Documented @interface Persistent {
    String table();
  }

  /**
   * Intent action strings. Intent filters and getAction() checks compare actions by exact text, so
   * any declaration that matches one of these must spell it character for character.
   */
  interface IntentAction {
    String ACTION_COM_FROM_NOTIFY = "action.com.from.notify";
    String ACTION_DOWNLOAD_APK = "com.daltavia.download_apk";
    String ACTION_PHOTO_AUTH = "action.photo.auth";
    String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
    String ACTION_EDIT_MEMBER_SELECT = "edit.member.select";
    String ACTION_EDIT_MEMBER_BASIC = "edit.member.basic";
    String ACTION_EDIT_MEMBER_CONDITION = "edit.member.relationProposal";
  }

  /**
   * Intent extra keys in mixed styles, camelCase such as videoInviteCall and imgList next to
   * snake_case such as apk_url. Sender and receiver must use the same constant, because an extra
   * stored under one spelling is not found under another.
   */
  interface IntentField {
    // 盲约匹配配置请求
    String INTENT_KEY_VIDEO_BLIND_DATA_REQUEST = "video_blind_data_request";
    String URI = "uri";
    String TITLE = "title";
    String VIDEO_INVITE_CALL = "videoInviteCall";
    String VIDEO_CALL = "videoCall";
    String VIDEO_CALL_MODE = "videoCallMode";
    String VIDEO_ROOM = "videoRoom";
    String VIDEO_ROOM_MSG = "videoRoomMsg";
    String ROOM = "room";
    String INVITE_DIALOG_MESSAGE = "invite_dialog_message";
    String SUITOR = "suitor";
    String VIDEO_INVITE_ID = "videoInviteId";
    String CUSTOM_MSG = "customMsg";
    String VALIDATED_PHONE = "validated_phone";
    String APK_URL = "apk_url";
    String MSG_FROM_SYSTEM = "msg_from_system";
    // 发送图片
    String IMAGES = "images";
    String CUPID_ID = "cupid_id";
    String ID_CARD = "id_card";
    String IMAGE_URI = "image_uri";
    String STATUSBAR_HEIGHT = "statusbar_height";
    String FETCH_ROOM_SOURCE = "fetch_room_source";
    String VIDEO_IMAGE_BG = "video_image_bg";
    String CAMERA_TYPE = "camera_type";
    String FEATURES = "features";
    String IMAGES_LIST = "imgList";// 图片列表
    String IMAGES_POSITION = "position";// 图片位置
    String VIDEO_PATH = "video_path";
    String SCREEN_WIDTH = "screen_width";
    String SCREEN_HEIGHT = "screen_height";
    /**
     * These last three are file names, not keys. The leading slash lets each be appended straight
     * onto a directory path by plain string concatenation, with no separator added.
     */
    String LAUGHTER_FILE_NAME = "/laughter.mp3";
    String WATER_VIDEO7_BREAK_RULE = "/live_water_video7_break_rule_v3.png";
    String WATER_VIDEO3_BREAK_RULE = "/live_water_video3_break_rule_v3.png";
  }

  /**
   * Codes passed when starting an activity for a result or requesting permissions, and returned in
   * the matching callback. The values 200, 202, 204 to 212, 300 and 301 are all distinct, so a
   * callback can switch on them without ambiguity. A new code must not reuse any of them.
   */
  interface RequestCode {
    // 权限管理，申请权限
    int REQUEST_CODE_PERMISSION = 200;
    // 读取外部的存储空间
    int REQUEST_CODE_PERMISSION_STORAGE = 202;
    // 大图页面
    int REQUEST_CODE_BIG_PICTURE = 204;
    // 相机请求的RequestCode
    int REQUEST_CODE_CAMERA = 205;
    // 红包请求的RequestCode
    int REQUEST_CODE_ROSE_PACKET = 206;
    // 会话详情页面
    int REQUEST_CODE_CONVERSATION_DETAIL = 207;
    // 动态详情页
    int REQUEST_CODE_MOMENT_DETAIL = 208;
    // 编辑资料
    int REQUEST_CODE_EDIT_MSG = 209;
    // 评论详情页
    int REQUEST_CODE_COMMENT_DETAIL = 210;
    int REQUEST_CODE_EXPRESSION_FAVOR = 211;
    int REQUEST_CODE_MEMBER_DETAIL = 212;

    // 团队详情页
    int REQUEST_CODE_TEAM_DETAIL = 301;
    // 上传图片
    int REQUEST_CODE_UPLOAD_IMAGE = 300;
  }

  /**
   * Values a finishing activity hands to setResult. 302 and 303 differ from Activity.RESULT_OK
   * (-1) and RESULT_CANCELED (0), so a caller can tell leaving a team or editing apart from an
   * ordinary finish.
   */
  interface ResultCode {
    // 离开团队
    int RESULT_CODE_LEAVE_TEAM = 302;
    int RESULT_CODE_EDIT_MSG = 303;
  }

  /**
   * Page and click names used as statistics event ids. Several values are spelled differently from
   * their constant names, for example CLICK_WITHDRAW holds click_widthdraw, CLICK_ENTER_VIDEO_ROOM
   * holds click_enter_viedo_room and SHOW_VIDEO_CHAT_APPLY_DIALOG holds
   * show_video_chat_apply_dilaog. Some values, such as mine and vip, carry no page_ prefix. Match
   * recorded events by value, not by constant name.
   */
  interface DaltaviaStatAction {

    // 记录常用页面的停留事件
    String PAGE_TEAM_CREAT = "page_team_creat";// 创建团队页面 交流区
    String PAGE_TEAM_MEMBERS = "page_team_members";// 团队成员列表 交流区
    String PAGE_TEAM_DETAIL = "page_team_detail";// 团队详情 交流区
    String PAGE_TEAM_SEARCH = "page_team_search";// 搜索团队页面 交流区
    String PAGE_TEAM_CONVERSATIONS = "page_team_conversations";// 团队聊天页面 交流区
    String PAGE_TEAM_INVITE = "page_team_invite";// 团队邀请  交流区
    String PAGE_RECOMMEND_TEAM = "page_recommend_team";// 推荐团队列表页面  首页
    String PAGE_TEAM_ACTIVE_MEMBER = "page_team_active_member";//团队活跃用户
    String PAGE_JOIN_TEAM_VIDEO = "page_join_team_video";//加入团队视频通话
    String PAGE_SEVEN_BLIND_DATE_INVITE_DIALOG = "page_seven_blind_date_invite_dialog";//七人盲约邀请弹窗
    String FLOAT_VIEW = "float_view";//收到浮窗

    // 会话页面
    String PAGE_FRIEND_CONVERSATION = "page_friend_conversation";// 好友私信会话页
    String PAGE_CONVERSATIONS_DETAIL = "conversation_detail";

    // 我页面统计
    String PAGE_MINE = "mine"; // 我页面
    String PAGE_BINDING_ALIPY = "page_binding_alipy";//绑定支付宝
    String PAGE_COMMENT_DETAIL = "page_comment_detail";// 评论详情页面
    String PAGE_COMMENT_REPLY = "page_comment_reply";// 评论回复页面
    String PAGE_BIG_PICTURE = "page_big_picture";// 大图页面
    String PAGE_SUITOR = "suitor_activity"; // 嘉宾页面
    String PAGE_ROSE = "rose"; // 玫瑰
    String PAGE_VIP = "vip"; // vip
    String PAGE_BILL_DETAIL = "page_bill_detail";//账单详情页
    String PAGE_GUEST_INFO = "page_guest_info";//嘉宾提现收款信息
    String PAGE_WITHDRAW = "page_withdraw";//音视频明星提现页面
    String PAGE_PAYMETHODS = "paymethods"; // 支付界面
    String PAGE_PAY_RESULT = "pay_result";
    String PAGE_ROSE_CONSUME_RECORD = "page_rose_consume_record";//玫瑰消费记录页面
    String PAGE_WALLET = "page_wallet";//我的钱包
    String PAGE_BLIND_DATE_MOMENT = "page_blind_date_moment";// 盲约记录
    String PAGE_HIGH_PRAISE_DIALOG = "page_high_praise_dialog";//是否给好评了
    String PAGE_INVITE_DIALOG_ACTIVITY = "page_invite_dialog";// 邀请页面
    String PAGE_SPLASH = "page_splash";// 闪屏
    String PAGE_GUIDE = "page_guide";// 新手引导
    /**
     * Same text as StatAction.ACTION_STAT_KEY_UPLOAD_AVATAR, so an event id alone does not show
     * which of the two interfaces produced it.
     */
    String PAGE_UPLOAD_AVATAR = "upload_avatar";// 上传头像页面
    String PAGE_WITHDRAW_DESC = "page_withdraw_desc";// 提现编辑
    String PAGE_WITHDRAW_AGREEMENT = "page_withdraw_agreement";// 提现协议
    String PAGE_BLINDDATE_FLOAT_VIEW = "page_blinddate_float_view";// 盲约提示
    String PAGE_BLIND_DATE_RECORD = "page_blind_date_record";// 盲约邀请记录
    String PAGE_BLACK_LIST = "page_black_list";//黑名单
    String PAGE_SETTING = "page_setting";
    String PAGE_BIND_PHONE = "bind_phone";
    String PAGE_BASIC_INFO_REGISTER = "basic_info_register";
    String PAGE_INFO_TAGS = "info_tags";
    String PAGE_AUTH = "page_auth";
    String PAGE_MAIN = "com/daltavia/utils/main";
    /**
     * Differs from StatAction.ACTION_STAT_MEMBER_DETAIL, which holds member_detail_page. Events
     * for the member page therefore carry two different page names, depending on which constant
     * the caller used.
     */
    String PAGE_MEMBER_DETAIL = "member_detail";

    // 首页
    String PAGE_HOME = "page_home";// 首页
    String PAGE_FIRST_MAIN = "page_first_main"; // 第一次进入首页
    String PAGE_FEMALE_HOME_FAV = "female_home_fav";// 女嘉宾收藏
    String PAGE_FEMALE_HOME_FOLLOW = "female_home_follow";// 女嘉宾添加喜欢
    String PAGE_EMPTY_LIVE_DIALOG = "page_empty_live_dialog";// 空房直播
    String PAGE_PRIVATE_LIVE_DIALOG = "page_private_live_dialog";//私密房

    // 好友
    String PAGE_FRIEND = "page_friend";// 好友主TAB页
    String PAGE_FRIEND_REQUEST_OUT = "page_friend_request_out";// 好友申请page
    String PAGE_FRIEND_REQUEST_IN = "page_friend_request_in";// 收到好友申请page
    String PAGE_MY_FRIEND = "page_my_friend";// 好友列表page

    // 表态页面
    String PAGE_LIKE_PEOPLE = "page_like_people";// 我喜欢的人
    String PAGE_LIKED_ME = "page_liked_me";// 喜欢我的人
    /**
     * Values follow the pattern page_<role>_<scope>_expression_favor. The roles are audience,
     * female and male, the scopes are private and public, and each of the six combinations has its
     * own constant.
     */
    String PAGE_AUDIENCE_PRIVATE_EXPRESSION_FAVOR = "page_audience_private_expression_favor";
    String PAGE_AUDIENCE_PUBLIC_EXPRESSION_FAVOR = "page_audience_public_expression_favor";
    String PAGE_FEMALE_PRIVATE_EXPRESSION_FAVOR = "page_female_private_expression_favor";
    String PAGE_FEMALE_PUBLIC_EXPRESSION_FAVOR = "page_female_public_expression_favor";
    String PAGE_MALE_PRIVATE_EXPRESSION_FAVOR = "page_male_private_expression_favor";
    String PAGE_MALE_PUBLIC_EXPRESSION_FAVOR = "page_male_public_expression_favor";

    // 视频盲约
    String PAGE_AUDIO_BLIND_DATE = "page_audio_blind_date";// 音频盲约
    String PAGE_AUDIO_SEVEN_BLIND_DATE = "page_audio_seven_blind_date";// 音频7人资料盲约页
    String PAGE_AUDIO_SEVEN_LIVE = "page_audio_seven_live";// 7人直播
    // 视频邀约
    String PAGE_CHAT_VIDEO_INVITE = "page_chat_video_invite"; // 聊天里发起视频邀约
    String PAGE_FEMALE_INVITE_MALE = "page_female_invite_male";// 发起邀请page
    String PAGE_RECEIVE_FEMALE_INVITE = "page_receive_female_invite";// 收到邀请page
    String PAGE_LIVE_VIDEO_CALL = "page_live_video_call"; // 收到嘉宾主动邀请视频通话
    String PAGE_VISITOR_RECORD = "page_visitor_record";//访客记录

    // 点此处发起视频聊天
    String SHOW_VIDEO_CHAT_APPLY_DIALOG = "show_video_chat_apply_dilaog";
    String PAGE_VIDEO_CALL_DIALOG = "page_video_call_dialog";
    String PAGE_LIVE_VIDEO_ROOM = "page_live_video_room";
    String PAGE_DIALOG_PUBLIC_VIDEO_CALL = "page_dialog_public_video_call";
    String PAGE_RED_BAG_LIVE_VIDEO = "page_red_bag_live_video";


    String PAGE_MOMENT = "page_moment";// 动态页面
    String PAGE_MOMENT_DETAIL = "page_moment_detail";


    // 搭讪page
    String PAGE_RELEASE_SWEETHEAR = "page_release_sweethear";
    String PAGE_CHOOSE_GIFTS_VIEW = "page_choose_gifts_view";// 选择礼物
    String PAGE_GIFT_LIST = "page_gift_list";// 赠送礼物
    String PAGE_MATCHMAKER_RECEPTION = "page_match_maker_reception";//红娘的接待
    String PAGE_ASK_GIFT = "page_ask_gift";// 请求送礼物

    // 大咖直播
    String PAGE_LIVE_LOVE = "page_live_love";// 大咖直播
    String PAGE_LIVE_LOVE_ROOM = "page_live_love_room";// 大咖直播派节目页面
    String PAGE_LIVE_VIDEO = "page_live_video";// 直播视频派

    String PAGE_PRIVATE_VIDEO_APPLY = "page_private_video_apply"; // 邀请

    String PAGE_MEMBER_MOMENT = "page_member_moment";

    // 弹窗
    String SHOW_FOLLOW = "show_follow";// 关注弹窗
    String SHOW_MSG = "show_msg";// 通知弹窗
    String SHOW_HINT = "show_hint";// 提示弹窗
    /**
     * This value, ON_SHOW_MEMBER and CLICK_COMPLETE are the only three here that end in an
     * underscore. Keep the underscore when editing, since any comparison or concatenation with
     * them depends on the exact text.
     */
    String SHOW_COMPLATE_DIALOG = "show_complete_dialog_";// 完善资料

    String ON_SHOW_MEMBER = "on_show_member_";// 展示用户
    String ON_ENTER_CONVERSATION = "on_enter_conversation";// 进入聊天对话框
    String ON_REICEVE_PUSH = "on_receive_push";// 接受推送

    // 聊天页面
    String SHOW_EXCHANGE_ROSE_DIALOG = "show_exchange_rose_dialog";// 兑换玫瑰弹窗

    // 接受邀请
    String RECEIVE_INVITE = "receive_invite";

    // 聊天工具条操作
    String CLICK_UPLOAD_PHOTO = "click_upload_picture";// 上传照片
    String CLICK_PRAISE = "click_praise";// 点赞
    String CLICK_UN_PRAISE = "click_un_praise";// 取消点赞
    String CLICK_INVITE_FREE_VIDEO = "click_invite_free_video";// 邀请免费视频
    String CLICK_INVITE_PAY_VIDEO = "click_invite_pay_video";// 邀请付费视频
    String CLICK_INVITE_FEMALE_VIDEO = "click_invite_female_video";// 邀请女嘉宾视频
    String CLICK_INTERESTED = "click_interested";// 感兴趣
    String CLICK_MATCH_MAKER_VIDEO = "click_match_maker_video";//红娘视频搭讪点击
    String CLICK_DISLIKE = "click_dislike";// 不喜欢
    String CLICK_LIKE = "click_like";// 表态喜欢
    String CLICK_LIKE_SUCCESS = "click_like_success";// 表态喜欢 成功回调
    String CLICK_LIKE_ME = "click_like_me";// 喜欢我的人
    String CLICK_LAUGHTER = "click_laughter";
    String CLICK_SEND_GIFT = "click_send_gift";// 发送礼物
    String CLICK_SEND_GIFT_SUCCESS = "click_send_gift_success";
    String CLICK_RELEASE_SWEETHEAR = "click_release_sweethear";// 搭讪按钮
    String CLICK_CONFIRM_RELEASE_SWEETHEAR = "click_confirm_release_sweethear";// 搭讪确定
    String CLICK_SWEETHEAR_AVATAR = "click_sweethear_avatar";
    String CLICK_SHOW_GIFT = "click_show_gift";// 显示更多礼物
    String CLICK_COMMENT = "click_comment";// 评论
    String CLICK_CHAT_MSG = "click_chat_msg";// 点击消息
    String CLICK_SEND_MSG = "click_send_msg";
    String CLICK_MSG = "click_msg";
    String CLICK_SYSTEM_MESSAGE = "click_system_message";
    String CLICK_WITHDRAW = "click_widthdraw"; // 提现申请
    String CLICK_WITHDRAW_HISTORY = "click_widthdraw_history";// 最近提现


    String CLICK_COMPLETE = "click_complete_";// 完善
    String CLICK_CANCEL = "click_cancel";
    String CLICK_CONFIRM = "click_confirm";
    String CLICK_SKIP = "click_skip";
    String CLICK_DELETE = "click_delete";
    String CLICK_SAVE = "click_save";
    String CLICK_MORE = "click_more";

    // 视频盲约
    String CLICK_FREE_CHAT = "click_free_chat";
    String CLICK_START_VIDEO = "click_start_video";
    String CLICK_ACCEPT_BUTTON = "click_accept_button";//接受
    String CLICK_REJECT_BUTTON = "click_reject_button";//拒绝
    String CLICK_BOTTOM_CHAT_INVITE_BUTTON = "click_bottom_chat_invite_button";
    String CLICK_ADD_TIME_USING_ROSES = "click_add_time_using_roses";// 使用玫瑰加时
    String CLICK_ADD_ROSES = "click_add_roses";
    String CLICK_EXCHANGE_ROSE = "click_exchange_rose";//兑换玫瑰
    String CLICK_ALL_EXCHANGE_ROSE = "click_all_exchange_rose";//全部兑换玫瑰
    String CLICK_BUY_ROSE = "click_buy_rose";//购买玫瑰
    String CLICK_BUY_VIP = "click_buy_vip";//购买vip
    String CLICK_ENTER_VIDEO_ROOM = "click_enter_viedo_room";
    String CLICK_EXIT_VIDEO_ROOM = "click_exit_video_room";
    String CLICK_VIDEO_REWARD_DETAIL = "click_video_reward_detail";
    String CLICK_INVITE_LIVE_NO_ROSES = "click_invite_live_no_roses";
    String CLICK_INVITE_FRIENDS = "click_invite_friends";
    String CLICK_ACCEPT_INVITE_NO_ROSES = "click_accept_invite_no_roses";
    String CLICK_SMASH_EGGS_NO_ROSES = "click_smash_eggs_no_roses";
    String CLICK_SMASH_BAD_EGGS_SUCCESS = "click_smash_bad_eggs_success";
    /**
     * The click_<place>_send_gifts values name the place a gift was sent from, one constant per
     * place. A new place needs its own distinct value, or its events will merge with an existing
     * one.
     */
    String CLICK_VIDEO_AGREE_ASK_GIFTS = "click_video_agree_ask_gifts";
    String CLICK_VIDEO_BLIND_SEND_GIFTS = "click_video_blind_send_gifts";
    String CLICK_VIDEO_DIALOG_SEND_GIFTS = "click_video_dialog_send_gifts";
    String CLICK_BIG_PICTURE_SEND_GIFTS = "click_big_picture_send_gifts";
    String CLICK_MEMBER_DETAIL_SEND_GIFTS = "click_member_detail_send_gifts";
    String CLICK_LIVE_DIALOG_SEND_GIFTS = "click_live_dialog_send_gifts";
    /**
     * The constant's name has a lower-case k, so code must refer to CLICk_VIDEO_BOTTOM_SEND_GIFTS
     * exactly as declared. The value itself is all lower case, like its neighbours.
     */
    String CLICk_VIDEO_BOTTOM_SEND_GIFTS = "click_video_bottom_send_gifts";
    String CLICK_LIVE_BOTTOM_SEND_GIFTS = "click_live_bottom_send_gifts";
    String CLICK_CONVERSATION_SEND_GIFTS =
        "click_conversation_send_gifts"; // 会话页面发送礼物
    String CLICK_SEND_GIFT_CHAT = "click_send_gift_chat";
    String CLICK_SEVEN_BLIND_DATE_INVITE = "click_seven_blind_date_invite";
    String CLICK_BLINDDATE_FLOAT_VIEW = "click_blinddate_float_view";
    String CLICK_BLINDDATE_LIVE = "click_blinddate_live";
    String CLICK_EMPTY_LIVE_CONFIRM = "click_empty_live_confirm";
    String CLICK_APPLY_LIVE_MIC = "click_apply_live_mic";
    String CLICK_APPLY_CUPID = "click_apply_cupid";
    String CLICK_QUEUE_ITEM = "click_queue_item";
    String CLICK_OPEN_RED_BAG = "click_open_red_bag";
    String CLICK_SEND_MESSAGE = "click_send_message";
    String CLICK_MEMBER_DETAIL = "click_member_detail";
    String CLICK_INTO_ROOM = "click_into_room";
    String CLICK_VIDEO_ITEM = "click_video_item";
    String CLICK_CANCEL_BLACK = "click_cancel_black";
    String CLICK_BLACK = "click_black";
    String CLICK_REPORT = "click_report";
    String CLICK_PHOTOS = "click_photos";

    // 会员详情页添加好友
    String CLICK_REQUEST_FRIEND = "click_request_friend";
    String CLICK_CANCEL_FRIEND = "click_cancel_friend";
    String CLICK_CONFIRM_CANCEL_FRIEND = "click_confirm_cancel_friend";
    String CLICK_ACCEPT_FRIEND = "click_accept_friend";


    String CLICK_AUTH_VIDEO = "click_auth_video";// 视频认证
    String CLICK_ACCEPT_VIDEO_INVITE = "click_accept_video_invite";// 接受视频邀请
    String CLICK_ACCEPT_VIDEO_INVITE_NO_ROSE =
        "click_accept_video_invite_no_rose";// 接受视频邀请
    /**
     * The name is spelled ACEEPT while the value reads click_accept_video_call_no_rose. Refer to
     * it by the declared name.
     */
    String CLICK_ACEEPT_VIDEO_CALL_NO_ROSE = "click_accept_video_call_no_rose";
    String CLICK_JOIN_VIDEO_INVITE = "click_join_video_invite";// 加入视频聊天
    String CLICK_REJECT_VIDEO_INVITE = "click_reject_video_invite";// 拒绝视频邀请
    String CLICK_CLOSE_VIDEO_INVITE = "click_close_video_invite";// 关闭视频邀请
    // 红娘视频
    String CLICK_APPLY_VIDEO = "click_apply_video";// 申请视频
    String CLICK_CUPID_VIDEO_BAD = "click_cupid_video_bad";// 视频不满意
    String CLICK_CUPID_VIDEO_GOOD = "click_cupid_video_good";// 视频满意
    String CLICK_CUPID_CLOSE_SCORE_DIALOG = "click_cupid_close_score_dialog";
    String CLICK_CUPID_VIDEO_CLOSE_CARAMA = "click_cupid_video_close_carama";// 关闭摄像头
    String CLICK_CUPID_VIDEO_OPEN_CARAMA = "click_cupid_video_open_carama";// 打开摄像头
    String CLICK_CUPID_VIDEO_INVITE = "click_cupid_video_invite";// 开始给客人视频邀请
    String CLICK_HANG_UP_VIDEO = "click_hang_up_video";//挂断视频
    String CLICK_CUPID_CONFIRM_EXIT_VIDEO = "click_cupid_confirm_exit_video";// 确定退出
    String CLICK_CUPID_CLOSE_VIDEO = "click_cupid_close_video";// 退出视频
    String CLICK_CUPID_CANCEL_VIDEO = "click_cupid_cancel_video";// 取消视频
    String CLICK_CUPID_CANCEL_EXIT_VIDEO = "click_cupid_cancel_exit_video";// 取消退出
    // 会话删除
    String CLICK_REMOVE_CONVERSATION = "click_remove_conversation"; // 移除会话
    String CLICK_CANCEL_BUTTON = "click_cancel_button";//取消操作
    String CLICK_CONFIRM_REMOVE_CONVERSATION =
        "click_confirm_remove_conversation"; // 确定移除会话

    // 团队
    String CLICK_TEAM_CREAT = "click_team_creat";//创建团队
    String CLICK_CONTRIBUTION = "click_contribution";// 月度贡献列表
    String CLICK_TEAM_INVITE_VIDEO = "click_team_invite_video";// 团队视频邀请
    String CLICK_CONTRIBUTION_MEMBER_DETAIL = "click_contribution_member_detail";// 月度贡献成员详情
    String CLICK_LIST_MEMBER_DETAIL = "click_list_member_detail";// 团队成员列表成员详情
    String CLICK_EDIT_TEAM_INFO = "click_edit_team_info";// 编辑团队资料
    String CLICK_EDIT_MALE_INFO = "click_edit_male_info";// 编辑男士征友条件
    String CLICK_EDIT_FEMALE_INFO = "click_edit_female_info";// 编辑女士征友条件
    String CLICK_SEE_TEAM_MEMBER = "click_see_team_member";// 查看团队成员
    String CLICK_SEE_ALL_TEAM_MEMBER = "click_see_all_team_member";// 查看所有团队成员
    String CLICK_RELEASE_TEAM = "click_release_team";// 解散团队
    String CLICK_LEAVE_TEAM = "click_leave_team";// 离开团队
    String CLICK_JOIN_TEAM = "click_join_team";// 加入团队
    /**
     * The name says KETWORD while the value is click_team_keyword. Likewise
     * CLICK_TEAM_MANAGE_MEMBERS holds click_team_manager_members, so searches for recorded events
     * must use the value.
     */
    String CLICK_TEAM_KETWORD = "click_team_keyword";// 团队搜索查询
    String CLICK_TEAM_GAG = "click_team_gag";// 团队禁言
    String CLICK_TEAM_CANCEL_GAG = "click_team_cancel_gag";// 团队取消禁言
    String CLICK_TEAM_REMOVE = "click_team_remove";// 团队踢人
    String CLICK_TEAM_REMOVE_AND_REPORT = "click_team_remove_and_report";// 团队踢出并且举报
    String CLICK_TEAM_SET_MANAGER = "click_team_set_manager";// 团队设置管理员
    String CLICK_TEAM_CANCEL_MANAGER = "click_team_cancel_manager";// 团队取消管理员
    String CLICK_TEAM_MANAGE_MEMBERS = "click_team_manager_members";// 团队成员管理
    String CLICK_TEAM_MEMBER_AVATAR = "click_team_member_avatar";// 团队成员头像
    String CLICK_TEAM_SEE_DETAIL = "click_team_see_detail";// 团队详情
    String CLICK_REJECT_TEAM = "click_reject_team";// 拒绝团队邀请
    String CLICK_TEAM_ACTIVE_MEMBER = "click_team_active_member";// 活跃用户
    String CLICK_TEAM_DIALOG_SEND_GIFTS = "click_team_dialog_send_gifts";
    String CLICK_TEAM_BOTTOM_SEND_GIFTS = "click_team_bottom_send_gifts";
    String CLICK_TEAM_SEND_GIFT = "click_team_send_gift";
    String CLICK_TEAM_ACTIVE_MORE = "click_team_active_more";// 活跃用户更多

    String CLICK_MY_LIKE_MEMBER = "click_my_like_member"; // 我喜欢的人

    String CLICK_CREAT_MOMENT = "click_creat_moment";// 创建动态

    String CLICK_CUPID_AVATAR = "click_cupid_avatar";

    String CLICK_GUARD = "click_guard";
    String CLICK_GUARD_INFO = "click_guard_info";
    String CLICK_GUARDIAN_ANGEL = "click_guardian_angel";

    String PAGE_CUPID_RING = "page_cupid_ring";
    String PAGE_CUPID_LIST = "page_cupid_list";
    String PAGE_CUPID_DETAIL = "page_cupid_detail";

    String CLICK_CUPID_PLAY_VIDEO = "click_cupid_play_video";
    String CLICK_CUPID_GO_BUY_ROSE = "click_cupid_go_buy_rose";
    String CLICK_CUPID_CANCEL_BUY_ROSE = "click_cupid_cancel_buy_rose";
    String CLICK_CUPID_CONFIRM_BUY_ROSE = "click_cupid_confirm_buy_rose";
    String PAGE_CUPID_VIDEO = "page_cupid_video";
    String PAGE_CUPID_VIDEO_INVITE = "page_cupid_video_invite";
    String PAGE_CUPID_VIDEO_INVITE_RECOMMEND = "page_cupid_video_invite_recommend";
    String PAGE_BUY_ROSE = "page_buy_rose";
    String CLICK_CONTACT_CUSTOMER = "click_contact_customer";


    // 登录与注册
    String CLICK_WECHAT_LOGIN_SUCCESS = "click_wechat_login_success";//微信登录成功
    String CLICK_PHONE_LOGIN_SUCCESS = "click_phone_login_success";//手机登录成功
    String CLICK_WECHAT_REGISTER_SUCCESS = "click_wechat_register_success";//微信注册成功
    String CLICK_PHONE_REGISTER_SUCCESS = "click_phone_register_success";//手机注册成功
    String CLICK_WECHAT_AUTH_SUCCESS = "click_wechat_auth_success";//微信授权成功
    String CLICK_PHONE_VALIDATE = "click_phone_validate";//手机认证
    String CLICK_PHONE_LOGIN = "click_phone_login";//手机登录点击
    String CLICK_REQUIRE_CAPTCHA = "click_require_captcha";//获取验证码
    String CLICK_SEND_WECHAT = "click_send_wechat";//前去微信授权
    String CLICK_WECHAT = "click_wechat";//微信登录点击
    String CLICK_BIND = "click_bind";
    String CLICK_UPLOAD_AVATAR = "click_upload_avatar";


    String PAGE_CREATE_ROSE_PACKET = "page_create_rose_packet";// 创建玫瑰红包
    String PAGE_GET_ROSE_PACKET = "page_get_rose_packet";// 领取玫瑰红包

    String CLICK_MY_FRIENDS = "click_my_friends";
    String CLICK_FOLLOW = "click_follow";
    String CLICK_CLOSE = "click_close";
    String CLICK_GO_BACK = "click_go_back";
    String CLICK_PAY = "click_pay";

    // 购买物品
    String CLICK_PRODUCT = "click_product";

    String CLICK_INFO_BASE = "click_info_base";
    String CLICK_INFO_TAG = "click_info_tag";
    String CLICK_RELATION_PROPOSAL = "click_relation_proposal";
    String CLICK_HIDE_LOCATION_SWITCH = "click_hide_location_switch";

    // 资料编辑选项
    String OPTION_AGE = "age";
    /**
     * Bare field words with no click_ or page_ prefix. OPTION_MARRIGE holds the text marriage, and
     * OPTION_AVATAR and OPTION_PHONE hold the same plain words that may appear elsewhere as
     * ordinary field names.
     */
    String OPTION_ALBUM = "album";
    String OPTION_AVATAR = "avatar";
    String OPTION_CAMERA = "camera";
    String OPTION_HEIGHT = "height";
    String OPTION_MARRIGE = "marriage";
    String OPTION_NICKNAME = "nickname";
    String OPTION_PHONE = "phone";
    String OPTION_SALARY = "salary";

    // 钱包与提现
    String CLICK_BILL_DETAIL = "click_bill_detail";
    String CLICK_WITHDRAW_DESC = "click_withdraw_desc";
    String CLICK_WITHDRAW_AGREEMENT = "click_withdraw_agreement";
    String CLICK_BINDING_ALIPY = "click_binding_alipy";
    String CLICK_COMMIT_APILY = "click_commit_alipy";
    String CLICK_COMMIT_WITHDRAW = "click_commit_withdraw";
    String CLICK_COMMIT_GUEST_INFO = "click_commit_guest_info";

    String CLICK_INCOME_DETAIL = "click_income_detail";

    // 点击某条会话记录
    String CLICK_FRIEND_CONVERSATION_ITEM = "click_friend_conversation_item";

    String CLICK_CONTINUOUS_ATTENTION = "click_continuous_attention";
    /**
     * CLICK_CONTINUOUS_ATTENTION and CLICK_EXPRESSION_FAVOR each have a _SUCCESS twin, as do
     * CLICK_LIKE, CLICK_SEND_GIFT and CLICK_SEND_SINGLE_ROSE. Each plain value and its _success
     * value are distinct strings, so a count of one never includes the other.
     */
    String CLICK_CONTINUOUS_ATTENTION_SUCCESS = "click_continuous_attention_success";
    String CLICK_HIGH_PRAISE = "click_high_praise";
    String CLICK_NO_FAVOR = "click_no_favor";
    String CLICK_EXPRESSION_FAVOR = "click_expression_favor";
    String CLICK_EXPRESSION_FAVOR_SUCCESS = "click_expression_favor_success";
    String CLICK_MEMBER_MOMENT = "click_member_moment";
    String CLICK_MEMBER_INFO = "click_member_info";
    String CLICK_MEMBER_INFO_DETAIL = "click_member_info_detail";

    // 首页入口
    String CLICK_HOME_RECOMMOND = "click_home_recommond";
    String CLICK_HOME_SELECT = "click_home_select";
    String CLICK_HOME_LIVE = "click_home_live";
    String CLICK_HOME_VIDEO = "click_home_video";
    String CLICK_HOME_PRIVATE_VIDEO = "click_home_private_video";

    // 搭讪
    String CLICK_SEND_SINGLE_ROSE = "click_send_single_rose";
    String CLICK_SEND_SINGLE_ROSE_SUCCESS = "click_send_single_rose_success";

    String CLICK_SEND_ROSE_PACKET = "click_send_rose_packet";// 发送玫瑰红包
    String CLICK_ROSE_CONSUME_RECORD = "click_rose_consume_record";//玫瑰消费记录
  }
}
