/*
 * Declares the Retrofit service interface through which the client reaches its backend over HTTP,
 * with one method per endpoint. The endpoints cover sign-in and captcha checks, member profiles,
 * payments and wallets, moments and comments, chats and friends, teams, group rooms, video rooms
 * and one-to-one video calls. Retrofit generates the implementation, and each method only builds a
 * Call: nothing is sent until the caller executes or enqueues it. The interface keeps no state;
 * methods acting on one resource take its id as the {id} path segment, so the calls about one
 * room, team or video call are linked only through the id the caller passes.
 */
package com.elvavik.network;

import com.elvavik.model.Member;
import com.elvavik.model.MemberCreateResponseBody;
import com.elvavik.model.PutMember;
import com.elvavik.network.params.RoomSyncRecord;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.PhoneValidateResponse;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.network.response.RoomSyncResponse;
import com.elvavik.network.response.UploadAvatarResponse;
import com.elvavik.network.response.UploadDevicesResponse;
import com.elvavik.network.response.UploadMemberResponse;
import com.elvavik.network.response.YeeykPayResponse;
import com.daltavia.ab.ABTestRes;
import com.daltavia.model.ApiResult;
import com.daltavia.model.AppVersions;
import com.daltavia.model.BannerModel;
import com.daltavia.model.Bill;
import com.daltavia.model.BlackMember;
import com.daltavia.model.CashInstruction;
import com.daltavia.model.CashPreview;
import com.daltavia.model.ClientLocation;
import com.daltavia.model.CommentResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.ConfigurationAdded;
import com.daltavia.model.Consume;
import com.daltavia.model.ConversationUnreadCount;
import com.daltavia.model.CreateRosePacketData;
import com.daltavia.model.Cupid;
import com.daltavia.model.CupidApplyInfo;
import com.daltavia.model.ExchangeWechat;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.model.Friend;
import com.daltavia.model.FriendList;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.FriendRequestList;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.HighPraiseRose;
import com.daltavia.model.Incomes;
import com.daltavia.model.LikedMeMember;
import com.daltavia.model.LiveCommentDetail;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.LiveDuration;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.LiveStatus;
import com.daltavia.model.Login;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentComment;
import com.daltavia.model.MomentTag;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.Order;
import com.daltavia.model.ProductResponse;
import com.daltavia.model.RealNameCertification;
import com.daltavia.model.Register;
import com.daltavia.model.ReplyNotification;
import com.daltavia.model.ResUrlModel;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.ShanYanPostBody;
import com.daltavia.model.ShareFriendsResponse;
import com.daltavia.model.SingleGroup;
import com.daltavia.model.Splash;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.model.VideoRewardInstructions;
import com.daltavia.model.WeChatReBind;
import com.daltavia.model.ZhimaCertifications;
import com.daltavia.model.live.ExpressionFavorMessage;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.RoomRequest;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Api {
    /**
     * Both channel and push_id travel in the query string of a POST that has no body; a null
     * argument omits its parameter rather than sending an empty value.
     */
    @POST("v2/pushes/config")
    Call<ApiResult> postPushConfig(@Query("channel") String channel, @Query("push_id") String push_id);


    /**
     * Unlike pay further down, this path has no .json suffix and is read as an Order. Every entry
     * of payParams becomes its own query parameter, so a map holding k=v adds ?k=v beside the
     * pay_method path segment.
     */
    @POST("v1/pays/{pay_method}")
    Call<Order> pays(@Path("pay_method") String pay_method, @QueryMap Map<String, String> payParams);

    /**
     * The whole request is described by the params map: there is no path variable and no body, so
     * an empty map posts a bare URL.
     */
    @POST("v1/pays/launch_yeeykpay.json")
    Call<YeeykPayResponse> yeeykPay(@QueryMap Map<String, String> params);

    /**
     * The trade is identified only by the out_trade_no query value, which is filled from the
     * trade_no argument; passing null drops the parameter and sends the GET with no identifier.
     */
    @GET("v1/pays/detail.json")
    Call<PayDetailResponse> payDetail(@Query("out_trade_no") String trade_no);

    /**
     * 统计上传
     */
    @POST("/api/count")
    Call<Void> apiStat(@QueryMap Map<String, String> queryMap);

    /**
     * 统计上传
     */
    @POST("/api/count")
    Call<Void> apiStat(@QueryMap Map<String, String> queryMap, @Query("count") int count);

    /**
     * 校验验证码
     */
    @PUT("v1/members/{id}/validate_captcha.json")
    Call<PhoneValidateResponse> phoneValidate(@Path("id") String user_id, @QueryMap Map<String, String> formBody);

    /**
     * 更新会员信息
     */
    @PUT("v1/members/{id}")
    Call<Member> apiUpdateMember(@Path("id") String user_id, @Query("token") String token, @QueryMap Map<String, Integer> intParams,
            @QueryMap Map<String, String> stringParams);

    /**
     * 获取验证码，v2
     */
    @PUT("v2/auths/send_captcha.json")
    Call<PhoneValidateResponse> phoneCaptchaNew(@QueryMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @PUT("v2/members/send_captcha.json")
    Call<PhoneValidateResponse> phoneCaptchaV2(@Query("token") String token, @Query("id") String user_id, @Query("phone") String phone);

    /**
     * 关注列表
     */
    @GET("v2/members/{id}/favourite.json")
    Call<List<com.daltavia.model.Member>> favourites(@Path("id") String id, @Query("count") int count);

    /**
     * 粉丝列表
     */
    @GET("v2/members/{id}/follower.json")
    Call<com.daltavia.model.Member> follower(@Path("id") String id, @Query("target_id") String targetId);

    /**
     * 推荐列表会员
     */
    @GET("v2/members/recommends.json")
    Call<List<com.daltavia.model.Member>> recommends(@Query("id") String id, @Query("count") Integer count);

    /**
     * 消息列表
     */
    @GET("v2/conversations/{conversation_id}/msgs.json")
    Call<Msg[]> msgs(@Path("conversation_id") Integer conversationId, @Query("msg_id") Integer msgId);

    /**
     * 消息列表
     */
    @GET("v2/conversations/{conversation_id}/msgs/before.json")
    Call<Msg[]> msgs(@Path("conversation_id") Integer conversationId, @Query("member_id") String memberId,
            @Query("msg_id") Integer msgId);

    /**
     * 推送消息
     */
    @Multipart
    @POST("v2/conversations/{conversation_id}/msgs.json")
    Call<Msg> send_msg(@Path("conversation_id") Integer conversationId, @Query("member_id") String memberId, @Query("meta_type") String metaType,
            @Part MultipartBody.Part audio);

    /**
     * 首页列表用户
     */
    @GET("v2/members/list")
    Call<ArrayList<V2Member>> getHomeMemberList(@Query("page") int page);

    /**
     * 获取会员信息(v2) /v2/members/info.json
     */
    @GET("v2/members/info.json")
    Call<V2Member> getMemberInfo(@Query("target_id") String toMemberId, @Query("scene_type") String sceneType,
            @Query("scene_id") String sceneId);

    /**
     * 获取自己的会员信息(v2) /v2/members/mine.json
     */
    @GET("v2/members/mine.json")
    Call<V2Member> getMyInfo();

    /**
     * 获取用户红包数据 v2/red_packets
     */
    @GET("v2/red_packets")
    Call<CreateRosePacketData> getCreateRosePacketData(@Query("scene_id") String scene_id, @Query("scene_type") String scene_type);

    /**
     * 发送红包 v2/red_packets
     */
    @POST("v2/red_packets")
    Call<RosePacketDetail> sendRosePacket(@Query("scene_id") String scene_id, @Query("scene_type") String scene_type,
            @Query("rose") int rose, @Query("count") int count, @Query("range") String range, @Query("play") String red_package);

    /**
     * 获取红包详情 v2/red_packets/:id
     */
    @GET("v2/red_packets/{id}")
    Call<RosePacketDetail> getRosePacketDetail(@Path("id") int red_packet_id);

    /**
     * 抢红包 /v2/red_packets/:id
     */
    @POST("v2/red_packets/{id}")
    Call<RosePacketDetail> getRosePacket(@Path("id") int red_packet_id);

    /**
     * 获取会员信息(v2) /v2/members.json
     */
    @GET("v2/members.json")
    Call<List<com.daltavia.model.Member>> getMembers(@Query("ids[]") List<String> ids);

    /**
     * 更新会员信息（v2） /v2/members/:id
     */
    @POST("v2/members/{id}.json")
    Call<V2Member> updateMember(@Path("id") String id, @QueryMap Map<String, Integer> intParams, @QueryMap Map<String, String> stringParams);

    /**
     * 删除图片 /v2/members/{id}/delete_picture/
     */
    @POST("v2/members/{id}/delete_picture.json")
    Call<ApiResult> deletePicture(@Path("id") String id, @Query("picture_id") String picture_id);

    /**
     * 照片上传（头像） /v1/pictures.json
     */
    @Multipart
    @POST("v1/pictures.json")
    Call<ApiResult> postPictures(@Query("user_id") String user_id, @Query("token") String token, @Part MultipartBody.Part file);

    /**
     * 会员登录（v1） /v1/members/login.json
     */
    @POST("v1/members/login.json")
    Call<com.elvavik.model.Login> login(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * 会员登录（v2） /v2/login.json
     */
    @POST("v2/login.json")
    Call<ApiResult> login(@Body Login login);

    /**
     * 获取设置 /v1/configurations.json
     */
    @GET("v1/configurations.json")
    Call<Configuration> getConfigurations();

    /**
     * 获取协议 /v1/configurations/agreements.json
     */
    @GET("v1/configurations/agreements.json")
    Call<List<String>> getAgreements();

    /**
     * 获取客户端 /v2/app_versions.json
     */
    @GET("v2/app_versions.json")
    Call<AppVersions> getAppVersions(@Query("version_num") String version_num, @Query("api_key") String api_key,
            @Query("channel_key") String channel_key);

    /**
     * 基础配置 /v1/configurations/config
     */
    @GET("v1/configurations/config")
    Call<ConfigurationAdded> getConfigFromAddedApi();

    /**
     * 获取客户端 v2/app_versions/res
     */
    @GET("v2/app_versions/res")
    Call<ResUrlModel> getResUrl(@Query("version") int version);

    /**
     * a/b 测试
     */
    @GET("v2/ab_tests.json")
    Call<ABTestRes> abTests(@Query("login") boolean isLogin, @Query("uuid") String token, @Query("names[]") List<String> names);

    /**
     * 魅力排行 /v2/incomes
     */
    @GET("v2/incomes.json")
    Call<List<Incomes>> getIncomnes(@Query("page") int page);

    /**
     * 付款(v1) /v1/pays/:channel
     */
    @POST("v1/pays/{pay_method}.json")
    Call<PayResponse> pay(@Path("pay_method") String channel, @QueryMap Map<String, String> map);

    /**
     * 上传头像用 /v1/members/:id/upload_avatar.json
     */
    @Multipart
    @POST("v1/members/{id}/upload_avatar.json")
    Call<UploadAvatarResponse> uploadAvatar(@Path("id") String id, @Part MultipartBody.Part file,
            @QueryMap Map<String, String> profileParams);

    /**
     * 照片上传 /v2/members/:id/photo_auth
     */
    @Multipart
    @POST("v2/members/{id}/photo_auth.json")
    Call<ApiResult> photoAuth(@Path("id") String user_id, @Part MultipartBody.Part image);

    /**
     * 获取广告（闪屏）/v1/configurations/splash
     */
    @GET("v1/configurations/splash")
    Call<Splash> getSplash();

    /**
     * 获取互动 /v1/products.json
     */
    @GET("v1/products.json")
    Call<ProductsResponse> products(@QueryMap Map<String, String> parms);

    /**
     * 上传设备信息 /v1/devices.json
     */
    @POST("v1/devices.json")
    Call<UploadDevicesResponse> uploadDevices(@QueryMap Map<String, String> deviceParams);

    /**
     * 绑定推送设备和用户 v2/devices /v2/devices?device_id=1234
     */
    @POST("v2/devices")
    Call<ApiResult> postDeviceId(@Query("device_id") String device_id);

    /**
     * 添加标签 /v1/tags.json
     */
    @POST("v1/tags.json")
    Call<Void> setTags(@Query("user_id") String user_id, @Query("token") String token, @Query("tag_type_id") Integer tag_type_id,
            @Query("tag_ids[]") int[] tag_ids);

    /**
     * 创建会员 /v2/members/create.json
     */
    @POST("v2/members/create.json")
    Call<Register> newCreateMember(@Body MemberCreateResponseBody body);

    /**
     * 更新会员 /v1/members/:id.json
     */
    @PUT("v1/members/{id}.json")
    Call<UploadMemberResponse> uploadMember(@Path("id") String id, @Body PutMember member);

    /**
     * 手机号认证登录
     */
    @POST("v2/auths/phone_auth.json")
    Call<Register> phoneAuth(@QueryMap Map<String, String> params);

    /**
     * 华为账号认证登录
     */
    @POST("v2/auths/huawei.json")
    Call<Register> huaweiAuth(@QueryMap Map<String, String> params);

    /**
     * 上传位置
     */
    @POST("v2/members/geo_location")
    Call<ClientLocation> uploadLocation(@QueryMap Map<String, String> params);

    /**
     * 隐藏精确位置
     */
    @PUT("v2/members/geo_location")
    Call<ClientLocation> putHidePreciseLocationStatus(@Query("hide") boolean hide);

    /**
     * This pairs with defriend below: both address the same member's black resource, but this one
     * uses DELETE on the path without .json, while defriend POSTs to black.json. Neither sends a
     * body.
     */
    @DELETE("v2/members/{id}/black")
    Call<ApiResult> cancelBlack(@Path("id") String id);//取消拉黑

    @POST("v2/members/{id}/black.json")
    Call<ApiResult> defriend(@Path("id") String id);//拉黑

    /**
     * like_list is a primitive boolean, so it is always sent as like_list=true or like_list=false;
     * feLike and maleLike carry the same flag.
     */
    @POST("v2/members/{id}/ignore")
    Call<ApiResult> dislike(@Path("id") String id, @Query("like_list") boolean like_list);//不喜欢

    /**
     * feLike and maleLike are read as a NewConversation, while dislike yields only an ApiResult.
     * Only the female path carries the .json suffix.
     */
    @POST("v2/members/{id}/female_like.json")
    Call<NewConversation> feLike(@Path("id") String id, @Query("like_list") boolean like_list);//女生喜欢

    @POST("v2/members/{id}/male_like")
    Call<NewConversation> maleLike(@Path("id") String id, @Query("like_list") boolean like_list);//男生喜欢

    /**
     * No id or target is passed, so the request names no member; whatever it acts on is decided by
     * the server from the request alone.
     */
    @PUT("v2/members/remove_sweetheart.json")
    Call<ApiResult> releaseSweetheart();//解除守护

    /**
     * The room id goes into the path and the target into the query, so this call is scoped to a
     * room even though the release call above is not.
     */
    @POST("v2/rooms/{id}/sweetheart.json")
    Call<ApiResult> setSweetheart(@Path("id") String id, @Query("target_id") String target_id);//设为守护

    /***********************************动态接口****************************************/

    @GET("v2/moments.json")
    Call<List<Moment>> getMoments(@Query("moment_id") int moment_id, @Query("tag_id") int tag_id);//v2接口全部动态，包括新版我的动态

    @GET("v2/moments/tags")
    Call<List<MomentTag>> getMomentTags();//获取动态标签

    @GET("v2/banners.json")
    Call<List<BannerModel>> getMomentBanner();//获取动态请求banner图

    /**
     * The text-only form puts content in the query string and sends no body. creatMoment below
     * keeps content in the query as well and adds the images as multipart parts.
     */
    @POST("v2/moments.json")
    Call<Moment> creatMoments(@Query("content") String content);//发布动态

    /**
     * Each element of image_url becomes one multipart part. An empty list leaves the multipart
     * body with no parts, which OkHttp refuses to build, so callers with no images use
     * creatMoments instead.
     */
    @Multipart
    @POST("v2/moments.json")
    Call<Moment> creatMoment(@Query("content") String content, @Part ArrayList<MultipartBody.Part> image_url);//上传图片发布动态

    /**
     * Deletion is a PUT to destroy.json rather than an HTTP DELETE, and the server's copy of the
     * Moment comes back.
     */
    @PUT("v2/moments/{id}/destroy.json")
    Call<Moment> deleteMoment(@Path("id") String id);//删除动态

    /**
     * moment_id is a boxed Integer, so passing null omits it. getMoments instead takes primitive
     * ints that are always sent, including 0.
     */
    @GET("v2/moments/list")
    Call<List<Moment>> getMemberMoments(@Query("member_id") String member_id, @Query("moment_id") Integer moment_id);//获取个人动态列表（v2）

    @GET("v2/moments/{id}/like")
    Call<List<LikedMeMember>> getLikedMeList(@Path("id") String id, @Query("page") int page);//获取动态赞了他的用户列表

    /**
     * The operate string selects what the POST does to the moment's like state.
     * praiseMomentComment uses the same operate parameter for comments.
     */
    @POST("v2/moments/{id}/like.json")
    Call<Moment> praiseMoment(@Path("id") String id, @Query("operate") String operate);//点赞

    /**
     * last_id is a primitive int, so even a first request sends a value such as last_id=0; how the
     * server reads that value is not set here.
     */
    @GET("v2/moments/{id}/comment")
    Call<List<MomentComment>> getCommentList(@Path("id") String id, @Query("last_id") int last_id);//获取评论列表

    /**
     * The argument named root_id is sent under the query name parent_id. replied_id is a String,
     * so null drops it. All four values, content included, ride in the query string of the POST.
     */
    @POST("v2/moments/{id}/comment")
    Call<MomentComment> postComment(@Path("id") String moment_id, @Query("parent_id") int root_id, @Query("replied_id") String replied_id,
            @Query("content") String content);//评论动态

    /**
     * Comments are deleted through the moment_comments resource by their int id, so the moment id
     * is not needed.
     */
    @DELETE("v2/moment_comments/{id}")
    Call<ApiResult> deleteComment(@Path("id") int comment_id);//删除动态评论

    @GET("v2/moments/{id}")
    Call<Moment> getMomentDetail(@Path("id") String id);//获取动态详情

    /**
     * Replies are fetched under the root comment's int id with the same last_id cursor as
     * getCommentList.
     */
    @GET("v2/moment_comments/{id}/comment")
    Call<List<MomentComment>> getSubCommentList(@Path("id") int root_id, @Query("last_id") int last_id);//获取评论所有回复

    @GET("v2/moment_comments/{id}")
    Call<MomentComment> getMomentCommentDetail(@Path("id") int comment_id);//获取单条评论详情

    @POST("v2/moment_comments/{id}/like")
    Call<MomentComment> praiseMomentComment(@Path("id") int comment_id, @Query("operate") String operate);//点赞动态评论


    /************************添加检测微信相关**************************/

    @GET("v2/auths/wechat/need_rebind")
    Call<WeChatReBind> getWxchatNeedRebind();//是否绑定微信检测

    /**
     * Both wx_app_id and code go in the query of a bodiless POST; a null code omits the parameter
     * rather than failing on the client.
     */
    @POST("v2/auths/bind")
    Call<ApiResult> reBindWechat(@Query("wx_app_id") String wx_app_id, @Query("code") String code);//重新绑定/绑定微信


    /**
     * member_id stays in the query while the file travels as the only multipart part. Call<Void>
     * makes Retrofit close the response body unread, so only the HTTP status reaches the caller.
     */
    @POST("v2/crash_reports/upload_log.json")
    @Multipart
    Call<Void> uploadLog(@Query("member_id") String user_id, @Part MultipartBody.Part file);

    /**
     * This is a plain POST with desc in the query; like uploadLog it returns Void, so any response
     * body is discarded.
     */
    @POST("v2/crash_reports/log_request.json")
    Call<Void> logRequest(@Query("member_id") String user_id, @Query("desc") String desc);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * amount is a boxed Integer, so a null amount posts without the parameter. getCashPreview
     * takes the same type for a preview of the same amount.
     */
    @POST("v2/cash_requests.json")
    Call<ApiResult> cashRequests(@Query("amount") Integer amount);

    /**
     * Withdrawal history is paged by a primitive page number and reuses the CashPreview type for
     * each entry.
     */
    @GET("v2/cash_requests.json")
    Call<List<CashPreview>> getCashHistroy(@Query("page") int page);

    /**
     * A single login string is the only query parameter; the certification result is read into a
     * RealNameCertification.
     */
    @POST("v2/cash_requests/real_name_certifications.json")
    Call<RealNameCertification> postRealNameCertifications(@Query("alipay_login") String alipay_login);

    /**
     * 聊天送花
     */
    @POST("v2/gifts/{id}")
    Call<GiftConsumeRecord> sendGift(@Path("id") int gift_id, @Query("target_id") String male_id,
            @Query("scene_type") String scene_type, @Query("scene_id") String scene_id, @Query("count") int count,
            @Query("box_category") String box);

    /**
     * 送花后点送花魅值
     */
    @POST("v2/video_blind_dates/{id}/male_has_feel")
    Call<GiftConsumeRecord> postLike(@Path("id") int record_id);

    /**
     * 聊天送花点击继续关注
     */
    @POST("v2/video_blind_dates/{id}/female_has_feel")
    Call<ApiResult> postContinuousAttention(@Path("id") int video_blind_date_id);


    /**
     * This per-member gift list is a paged GET, while getGifts below is a POST that takes a scene
     * string and returns a GiftResponse wrapper instead of a list.
     */
    @GET("v2/gifts/member_gift_list.json")
    Call<List<GuradianGift>> getGiftList(@Query("member_id") String member_id, @Query("page") int page);

    @POST("v2/gifts/gift_list.json")
    Call<GiftResponse> getGifts(@Query("member_id") String member_id, @Query("scene") String scene);

    //爱心免费通话（收徒说明）
    @GET("v2/cupids/cupid_instructions.json")
    Call<CupidApplyInfo> getCupidInstructions();

    //爱心免费通话（收徒评论回复）/v2/cupids/comments
    @GET("v2/cupids/comments")
    Call<List<LiveCommentDetail>> getLiveCommentDetails(@Query("last_id") int last_id);

    /**
     * The preview is a GET keyed by the same boxed amount that cashRequests posts; a null amount
     * omits it.
     */
    @GET("v2/cash_requests/preview.json")
    Call<CashPreview> getCashPreview(@Query("amount") Integer amount);

    @GET("v2/cash_requests/instructions.json")
    Call<CashInstruction> getInstructions();

    // 玫瑰转换
    @POST("v2/rose_exchange_records")
    Call<Bill> exchangeRose();

    /**
     * Rose consumption records and the wallet summary (getBillInfo) are separate GETs;
     * exchangeRose returns the same Bill type after a bodiless POST.
     */
    @GET("v2/consume_records.json")
    Call<List<Consume>> getRoseConsume(@Query("page") int page);

    @GET("v2/wallets.json")
    Call<Bill> getBillInfo();

    @GET("v1/configurations/wallet_agreement.json")
    Call<List<String>> getWalletAgreement();

    /**
     * The cupid id goes in the path and member_id in the query; a null member_id drops it.
     */
    @GET("v2/cupids/{id}.json")
    Call<Cupid> cupid(@Path("id") String id, @Query("member_id") String member_id);

    //爱心免费通话（收徒的排行列表）/v2/cupids.json
    @GET("v2/cupids.json")
    Call<List<Cupid>> getMatchMakerList(@Query("member_id") String member_id, @Query("page") int page);

    @GET("v1/configurations/cupid_agreement.json")
    Call<List<String>> getCupidAgreement();

    /**
     * page and source are both primitive ints, so both are always sent.
     */
    @GET("v2/single_groups/leader.json")
    Call<List<SingleGroup>> getSingleGroups(@Query("page") int page, @Query("source") int source);

    /**
     * scene_id is an int that is always sent, while scene_type and content are Strings that
     * disappear when null.
     */
    @GET("v2/members/{id}/ext.json")
    Call<ExtendInfo> getExtendInfo(@Path("id") String id, @Query("scene_id") int scene_id, @Query("scene_type") String scene_type,
            @Query("content") String content);

    /**
     * The path segment is filled from the parameter named other_id; no query or body accompanies
     * the DELETE.
     */
    @DELETE("v2/single_groups/leader/{id}.json")
    Call<ApiResult> deleteSingleGroup(@Path("id") int other_id);//解散小队

    @GET("v2/single_groups/leader/{id}/like_list")
    Call<List<LikedMeMember>> getBlindDateLikes(@Path("id") int single_group_id);//心动女生列表

    @GET("v2/single_groups/leader/{id}/conversation.json")
    Call<NewConversation> getSingleGroupConversation(@Path("id") int single_group_id);//获取小队会话

    /**
     * top is a primitive boolean, so the PUT always states the pinned state explicitly rather than
     * toggling it.
     */
    @PUT("v2/single_groups/leader/{id}/top.json")
    Call<SingleGroup> setTop(@Path("id") int single_group_id, @Query("top") boolean top);//小队置顶

    @GET("v2/chats/video_blind_date")
    Call<List<LikedMeMember>> getBlindDateRecord(@Query("last_id") int last_id);

    @DELETE("v2/friends/{id}")
    Call<Friend> cancelFriend(@Path("id") int id);//删除已匹配好友

    @GET("v2/members/black")
    Call<List<BlackMember>> getBlackList(@Query("page") int page);//获取黑名单列表

    /**
     * The target is a String member id, while the request created here is later answered by its
     * int id through agreeBecomeFriend.
     */
    @POST("v2/friend_requests")
    Call<FriendRequest> inviteBecomeFriend(@Query("target_id") String target_id, @Query("source") String source);//添加好友或回成为好友。

    /**
     * The status String picks between accepting and refusing; the request id goes in the path.
     */
    @POST("v2/friend_requests/{id}")
    Call<FriendRequest> agreeBecomeFriend(@Path("id") int id, @Query("status") String status);//同意或拒绝好友申请

    /**
     * Here status is an int filter, unlike the String status accepted by agreeBecomeFriend.
     */
    @GET("v2/friend_requests.json")
    Call<FriendRequestList> getFriendsRequestList(@Query("status") int status, @Query("page") int page);//收到的好友邀请

    @GET("v2/friends.json")
    Call<FriendList> getFriends(@Query("page") int page);//获取好友列表

    /**
     * nickname may be null to drop the filter, but status and page are primitive ints and always
     * sent.
     */
    @GET("v2/friend_requests/search")
    Call<List<FriendRequest>> searchFriendsRequest(@Query("nickname") String nickname, @Query("status") int status,
            @Query("page") int page);//搜索好友申请列表

    /**
     * switch is a Java keyword, so the argument is named switch_type while the query key stays
     * switch.
     */
    @POST("v2/chats/{id}/switch")
    Call<NewConversation> switchChats(@Path("id") int id, @Query("switch") int switch_type);//切换单双身份吐槽

    @POST("v2/chats/wechat")//私聊页面申请交换微信
    Call<NewConversation> sendWechat(@Query("target_id") String target_id);

    /**
     * The path id is a boxed Integer; a null id makes Retrofit reject the call, because path
     * values must not be null.
     */
    @PUT("v2/exchanges/{id}/wechat")//处理玩家收到的微信交换邀请
    Call<ExchangeWechat> acceptOrRefuseExchangeWechat(@Path("id") Integer id, @Query("status") String status);

    @POST("v2/exchanges/wechat")
    Call<ExchangeWechat> exchangeWechat(@Query("target_id") String target_id);

    @GET("v2/chats/recent_visitor")
    Call<List<LikedMeMember>> getVisitorRecord(@Query("page") int page);

    @GET("v2/lives.json")
    Call<List<LiveStatus>> getBlindDateMoment(@Query("page") int page);//发现相亲直播列表（创建者瞬间）

    /**
     * chat_type chooses which conversation list is returned; page is always sent.
     */
    @GET("v2/chats/list")
    Call<List<NewConversation>> getLikedPeopleConversations(@Query("chat_type") String chat_type, @Query("page") int page);

    @GET("v2/chats/notification")
    Call<List<ReplyNotification>> getReplyNotificationList(@Query("last_id") int last_id);

    @POST("v2/chats/free")
    Call<NewConversation> matchmakerFreeChat(@Query("target_id") String target_id);

    /**
     * scene_id is always sent, and the scene type and reason are Strings.
     */
    @POST("v2/reports")
    Call<ApiResult> postReportScene(@Query("scene_id") int scene_id, @Query("scene_type") String scene_type,
            @Query("reason") String reason);

    /**
     * The report fields use bracketed query names such as report[reason], which group them under
     * one prefix in the query string. mic_id and report_type are primitive ints and always sent.
     */
    @POST("v2/reports/member")
    Call<ApiResult> postReport(@Query("target_id") String target_id, @Query("mic_type") String mic_type, @Query("mic_id") int mic_id,
            @Query("report[reason]") String reason, @Query("report[report_type]") int report_type);

    /**
     * This overload posts to the same URL with the same query, adding one multipart part per
     * image. An empty images list yields a multipart body with no parts, which OkHttp will not
     * build.
     */
    @Multipart
    @POST("v2/reports/member")
    Call<ApiResult> postReport(@Query("target_id") String target_id, @Query("mic_type") String mic_type, @Query("mic_id") int mic_id,
            @Query("report[reason]") String reason, @Query("report[report_type]") int report_type,
            @Part ArrayList<MultipartBody.Part> images);

    @GET("v2/chats/unread_count")
    Call<ConversationUnreadCount> getConversationUnreadCount();

    /**
     * room_id and is_read are primitives, so a conversation listing always sends a room id, even
     * 0, and an explicit read flag.
     */
    @GET("v2/chats.json")
    Call<List<NewConversation>> getFriendConversations(@Query("page") int page, @Query("room_id") int room_id, @Query("is_read") boolean is_read);

    @GET("v2/chats/search_by_nickname")
    Call<List<NewConversation>> searchFriendConversations(@Query("nickname") String nickname, @Query("page") int page);

    @GET("v2/friends/search")
    Call<List<Friend>> searchMyFriends(@Query("nickname") String nickname, @Query("page") int page);

    @GET("v2/single_groups/leader/search.json")
    Call<List<SingleGroup>> searchSingleGroups(@Query("search_key") String search_key, @Query("page") int page);

    /**
     * data_info is a primitive boolean and is always sent alongside the chat id.
     */
    @GET("v2/chats/{id}")
    Call<NewConversation> fetchChatWithId(@Path("id") int id, @Query("data_info") boolean data_info);

    @GET("v2/chats/search")
    Call<NewConversation> searchChat(@Query("target_id") String target_id);

    @POST("v2/members/check_huawei_pay")
    Call<ApiResult> checkHuaweiPay();

    /**
     * category is an int here, while everyDayShareReward below sends its category as a String.
     */
    @GET("v2/products/auto_score.json")
    Call<FavourableCommentUrl> getFavourableCommentUrl(@Query("category") int category);

    @POST("v2/rewards/receive")
    Call<ApiResult> everyDayShareReward(@Query("category") String category);

    @GET("v2/invite_codes/share_config")
    Call<ShareFriendsResponse> getShareFriendsData(@Query("share_type") String share_type);

    /**
     * Every query parameter comes from queryParam, and there is no body.
     */
    @POST("v2/auths/wx_auth.json")
    Call<Register> wxAuth(@QueryMap Map<String, String> queryParam);

    @GET("v2/zhima_certifications")
    Call<ZhimaCertifications> checkZhimaCertifications();

    @POST("v2/products/score_get_rose.json")
    Call<HighPraiseRose> getHighPraiseRose();

    /**
     * The map entries and with_attrs are appended side by side; if the map also holds a with_attrs
     * key, both values appear in the query.
     */
    @GET("v2/products/box")
    Call<ProductResponse> productsBox(@QueryMap Map<String, String> params, @Query("with_attrs") int with_attrs);

    /**
     * All three identity fields are query parameters of a POST with no body; a null value omits
     * its parameter.
     */
    @POST("v2/zhima_certifications")
    Call<ZhimaCertifications> zhimaCertifications(@Query("real_name") String real_name, @Query("id_card_no") String id_card_no,
            @Query("phone") String phone);

    /**
     * The ShanYanPostBody is serialized by the Retrofit converter as the request body, with no
     * query parameters.
     */
    @POST("v2/auths/shanyan")
    Call<ApiResult> postShanYanResult(@Body ShanYanPostBody body);

    @GET("v2/live_durations.json")
    Call<List<LiveDurationsDetail>> getLiveDurations(@Query("page") int page);

    @GET("v2/members/duration")
    Call<LiveDuration> getLiveDuration();

    /**
     * The video is the single multipart part, and no query identifies the member.
     */
    @Multipart
    @POST("v2/auths/video_auth.json")
    Call<VideoAuth> upLoadVideoAuth(@Part MultipartBody.Part video);

    @GET("v2/live_durations/instructions.json")
    Call<List<VideoRewardInstructions>> getRewardInstructions();

    /**
     * Guides come back as a String array rather than a List, as with the other configuration
     * lists.
     */
    @GET("v1/configurations/guides.json")
    Call<String[]> guide();


    /*************七人牵线*****************/

    @PUT("v2/rooms/invite")
    Call<Room> acceptOrRejectSevenInvite(@Query("room_invite_id") int room_invite_id, @Query("status") int status);

    /**
     * member_id travels in the query while the RoomRequest is serialized as the JSON body.
     */
    @POST("v2/rooms.json")
    Call<Room> postCreateRoom(@Query("member_id") String member_id, @Body RoomRequest room_request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries; apiStat's /api/count behaves the same way.
     */
    @GET("/v2/rooms/mode_list")
    Call<List<Room>> getRooms(@Query("page") int page, @Query("mode") String mode);

    /**
     * join_channel and timestamp are primitives and always sent; source is dropped when null.
     */
    @GET("v2/rooms/{id}.json")
    Call<Room> getRoom(@Path("id") String id, @Query("join_channel") boolean join_channel, @Query("timestamp") long timestamp,
            @Query("source") String source);

    @POST("v2/rooms/{id}/operate.json")
    Call<Room> blindDateOperate(@Path("id") String id, @Query("target_id") String target_id);

    /**
     * Each element of invite_ids is sent as its own invite_ids[] query parameter, so two ids
     * produce invite_ids[]=a&invite_ids[]=b, and an empty list sends none.
     */
    @POST("v2/rooms/invite")
    Call<ApiResult> inviteSevenBlindDate(@Query("invite_ids[]") List<String> invite_ids);

    //获取排麦列表
    @GET("v2/rooms/{id}/requests.json")
    Call<List<MicRequests>> getApplyList(@Path("id") String room_id);

    //请求排麦
    @POST("v2/rooms/{id}/requests2.json")
    Call<MicRequests> postApplyMic(@Path("id") String id, @Query("member_id") String member_id);

    //取消排麦
    @PUT("v2/rooms/{id}/requests.json")
    Call<Room> putApplyMic(@Path("id") String id, @Query("member_id") String member_id, @Query("ids[]") List<String> ids);

    //关麦，开麦
    @POST("v2/rooms/{id}/switch.json")
    Call<Room> roomMicSwitch(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id,
            @Query("type") int type);

    // 拉黑
    @POST("v2/rooms/{id}/block_user.json")
    Call<Room> roomBlockUser(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id);

    // 禁言
    @POST("v2/rooms/{id}/gag")
    Call<RoomRole> gagFromLiveRoom(@Path("id") String id, @Query("target_id") String target_id, @Query("gag_seconds") int gag_seconds);

    /**
     * The argument named member_id is sent as target_id. role and status are both Strings, so null
     * drops either one.
     */
    @POST("v2/rooms/{id}/role.json")
    Call<RoomRole> setRole(@Path("id") String id, @Query("target_id") String member_id, @Query("role") String role,
            @Query("status") String status);

    // 直播间送礼
    @POST("v2/rooms/{id}/gifts.json")
    Call<ApiResult> postGifts(@Path("id") String roomId, @Query("member_id") String member_id,
            @Query("target_id") String target_id, @Query("gift_id") int gift_id, @Query("count") long count);

    @POST("v2/rooms/{id}/guardian_angel")
    Call<ApiResult> guardianAngel(@Path("id") String room_id, @Query("target_id") String target_id);

    /**
     * Despite its name this is a POST, and the path segment is filled from the argument named
     * target_id; count and page are always sent.
     */
    @POST("v2/rooms/{id}/contribution.json")
    Call<List<RoomContribution>> getRoomContribution(@Path("id") String target_id, @Query("count") int count, @Query("page") int page);

    /**
     * The RoomSyncRecord is the JSON body, and the room id is the only path value.
     */
    @POST("v2/rooms/{id}/sync.json")
    Call<RoomSyncResponse> syncRoom(@Path("id") String room_id, @Body RoomSyncRecord record);

    @GET("v2/rooms/{id}/mic_list")
    Call<List<RoomContribution>> getLiveRoomContribuitonList(@Path("id") String id, @Query("target_id") String target_id, @Query("page") int page);

    /**
     * The return type asks the converter for a String-keyed map of LiveContribution, whereas
     * getVideoRoomContribution reads the same-named video room path as a List.
     */
    @GET("v2/rooms/{id}/mic_contribution")
    Call<HashMap<String, LiveContribution>> fetchVideoItemInfo(@Path("id") String id);

    /**
     * status is a String filter and page a primitive int.
     */
    @GET("v2/rooms/wait_invite")
    Call<List<com.daltavia.model.Member>> getSevenBlindDateInviter(@Query("status") String status, @Query("page") int page);// 七人牵线待邀请列表


    /**
     * The portrait is the single multipart part, and the team[...] fields stay in the query.
     * location_id and city_id are primitive ints and always sent.
     */
    @Multipart
    @POST("v2/teams.json")
    Call<Team> apiCreatTeam(@Query("member_id") String member_id, @Query("team[name]") String name, @Query("team[desc]") String desc, @Part MultipartBody.Part file,
            @Query("team[location_id]") int location_id, @Query("team[city_id]") int city_id, @Query("team[status]") String status);

    /**
     * updateTeamInfo2 and updateTeamInfo PUT to the same URL with the same query; this one has no
     * body, while the next adds a multipart portrait part.
     */
    @PUT("v2/teams/{id}.json")
    Call<Team> updateTeamInfo2(@Path("id") String id, @Query("member_id") String member_id, @Query("team[name]") String name, @Query("team[desc]") String desc,
            @Query("team[location_id]") int location_id, @Query("team[city_id]") int city_id, @Query("team[status]") String status);

    @Multipart
    @PUT("v2/teams/{id}.json")
    Call<Team> updateTeamInfo(@Path("id") String id, @Query("member_id") String member_id, @Query("team[name]") String name, @Query("team[desc]") String desc,
            @Query("team[location_id]") int location_id, @Query("team[city_id]") int city_id, @Query("team[status]") String status,
            @Part MultipartBody.Part portrait);

    @GET("v2/teams.json")
    Call<List<Team>> getMyTeams(@Query("member_id") String member_id);

    @POST("v2/teams/{id}/leave.json")
    Call<TeamLeave> leaveTeam(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/teams/{id}/disturb.json")
    Call<TeamMembers> uploadMuteToServer(@Path("id") String id, @Query("disturb") boolean disturb);

    /**
     * The team id is an int here, unlike the String ids of most team methods, and the argument
     * named target_ids is sent as the single query value target_id.
     */
    @POST("v2/teams/{id}/invite.json")
    Call<TeamRequest> inviteFriend(@Path("id") int id, @Query("member_id") String member_id, @Query("target_id") String target_ids);

    /**
     * team_invite_id identifies the invitation being answered, and the status String carries the
     * answer.
     */
    @PUT("v2/teams/{id}/invite.json")
    Call<TeamJoin> joinOrRejectTeam(@Path("id") int id, @Query("member_id") String member_id, @Query("team_invite_id") int team_invite_id,
            @Query("status") String status);

    @POST("v2/teams/{id}/request.json")
    Call<TeamJoin> requestJoinTeam(@Path("id") String teamid, @Query("member_id") String member_id);

    @GET("v2/teams/{id}/search_members.json")
    Call<List<V2Member>> getTeamInviteFriends(@Path("id") int id, @Query("member_id") String member_id, @Query("sex") int sex, @Query("page") int page);

    @POST("v2/teams/{id}/manager.json")
    Call<TeamMembers> setManager(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id, @Query("role") String role);

    /**
     * gag and gag_seconds are primitives, so both are always sent, even when gag is false.
     */
    @POST("v2/teams/{id}/gag.json")
    Call<TeamMembers> gagFromTeam(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id, @Query("gag") boolean gag,
            @Query("gag_seconds") int gag_seconds);

    @POST("v2/teams/{id}/dismiss.json")
    Call<Team> releaseTeam(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/teams/{id}/remove.json")
    Call<TeamMembers> removeTeam(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id);

    @GET("v2/teams/recommend.json")
    Call<List<Team>> getTeamRecommend(@Query("member_id") String member_id, @Query("page") int page);

    @GET("v2/teams/{id}.json")
    Call<Team> getTeamInfo(@Path("id") String id, @Query("member_id") String member_id);

    @GET("v2/teams/{id}/member_list.json")
    Call<List<TeamMembers>> getTeamMembers(@Path("id") String id, @Query("page") int page);

    /**
     * Active members use an int team id while getTeamMembers uses a String, though both are paged
     * the same way.
     */
    @GET("v2/teams/{id}/active_members.json")
    Call<List<TeamMembers>> getTeamActivityMember(@Path("id") int id, @Query("page") int page);

    @GET("v2/teams/search.json")
    Call<List<Team>> getTeamSearch(@Query("key_word") String key);

    @GET("v2/teams/key_word.json")
    Call<List<String>> getTeamKeyword();

    @GET("v2/video_rooms.json?agora_sdk=2.3.1")
    Call<VideoRoom> getVideoRoom(@Query("member_id") String member_id, @Query("name") String name, @Query("team_id") String team_id,
            @Query("unvisible") boolean unvisible);

    /**
     * Asking for the mic is a GET on request.json, while applyPrivateBlindDate is a POST on
     * request without the suffix.
     */
    @GET("v2/video_rooms/{id}/request.json")
    Call<VideoRoom> requestVideoMicApply(@Path("id") String videoRoomId, @Query("member_id") String member_id);

    @POST("v2/video_rooms/{id}/request")
    Call<VideoRoom> applyPrivateBlindDate(@Path("id") String id);

    @POST("v2/video_rooms/{id}/connect")
    Call<ApiResult> consumeRoseVideo(@Path("id") String id);

    @POST("v2/video_rooms/{id}/add_team.json")
    Call<List<Team>> joinTeamVideo(@Path("id") String id);

    @POST("v2/video_rooms/{id}/hang_up.json")
    Call<VideoRoom> postHangUpMic(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id);

    /**
     * type is an int that selects the switch direction and is always sent.
     */
    @POST("v2/video_rooms/{id}/switch.json")
    Call<VideoRoom> postOpenOrOffMic(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id, @Query("type") int type);

    @POST("v2/video_rooms/{id}/role.json")
    Call<RoomRole> setVideoRoomRole(@Path("id") String id, @Query("target_id") String target_id, @Query("role") String role,
            @Query("status") String status);

    /**
     * This mirrors gagFromLiveRoom for video rooms, with the same target_id and gag_seconds
     * parameters.
     */
    @POST("v2/video_rooms/{id}/gag")
    Call<RoomRole> gagFromVideoRoom(@Path("id") String id, @Query("target_id") String target_id, @Query("gag_seconds") int gag_seconds);

    @POST("v2/video_rooms/{id}/block_user.json")
    Call<VideoRoom> videoRoomBlockUser(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id);

    @GET("v2/video_rooms/{id}/mic_contribution")
    Call<List<LiveContribution>> getVideoRoomContribution(@Path("id") String id);

    @GET("v2/video_rooms/{id}/mic_list")
    Call<List<RoomContribution>> getVideoRoomContribuitonList(@Path("id") String id, @Query("target_id") String target_id, @Query("page") int page);

    /**
     * Here the video room id is an int, unlike the String ids of the other video room calls.
     */
    @POST("v2/video_rooms/{id}/receiption.json")
    Call<VideoRoom> gotoReceptionRoom(@Path("id") int id);

    /**
     * invite_ids[] repeats once per list element, while is_free_invite and status are primitives
     * and always sent.
     */
    @POST("v2/video_rooms/invite.json")
    Call<ApiResult> matchmakerVideoInvite(@Query("member_id") String member_id, @Query("invite_ids[]") List<String> invite_ids, @Query("is_free_invite") boolean is_free_invite,
            @Query("status") int status);

    @POST("v2/video_rooms/invite_after.json")
    Call<VideoRoom> acceptOrRejectInvite(@Query("member_id") String member_id, @Query("video_invite_id") String video_invite_id, @Query("status") int status);

    @PUT("v2/video_rooms/{id}/notice")
    Call<VideoRoom> putVideoNotice(@Path("id") String id, @Query("notice") String notice);

    @GET("v2/video_rooms/{id}.json?agora_sdk=2.3.1")
    Call<VideoRoom> getVideoRoomInfo(@Path("id") String id, @Query("member_id") String member_id, @Query("status") int status);

    /**
     * count is a long here, as in postGifts for group rooms.
     */
    @POST("v2/video_rooms/{id}/give_gifts.json")
    Call<ApiResult> VideoRoomPostGifts(@Path("id") String id, @Query("member_id") String member_id, @Query("target_id") String target_id,
            @Query("gift_id") int gift_id, @Query("count") long count);

    @POST("v2/video_rooms/{id}/no_feel")
    Call<ApiResult> postNoFavor(@Path("id") String id);

    @POST("v2/video_rooms/{id}/leave.json")
    Call<VideoRoom> postExitVideoRoom(@Path("id") String id, @Query("member_id") String member_id);

    @GET("v2/video_rooms/search")
    Call<List<VideoRoom>> getSearchVideoRoom(@Query("keyword") String key);

    @GET("v2/video_rooms/receiption.json")
    Call<VideoRoom> getRoomReception();

    @GET("v2/video_rooms/recommend_room")
    Call<List<VideoRoom>> getSideVideoList(@Query("id") String id);

    @POST("v2/video_rooms/private.json")
    Call<VideoRoom> invitePrivateLive(@Query("female_id") String female_id);

    @POST("v2/video_rooms/{id}/queue.json")
    Call<VideoRoom> sendQueueVideoInvite(@Path("id") String id, @Query("member_id") String member_id, @Query("queue_id") String queue_id);

    @POST("v2/video_rooms/{id}/push_msg.json")
    Call<VideoChatMsgResponse> sendVideoChatMessage(@Path("id") String id, @Query("content") String content);

    @GET("v2/video_rooms/home_list")
    Call<List<VideoRoom>> getVideoRoomList(@Query("page") int page, @Query("category") String category);

    /**
     * The result is an array of members; a null status is dropped, while page is always sent.
     */
    @GET("v2/video_rooms/{id}/wait_invite.json")
    Call<com.daltavia.model.Member[]> waitVideoInvite(@Path("id") String id, @Query("member_id") String member_id, @Query("status") Integer status,@Query("page") int page);

    @GET("v2/video_rooms/room.json?agora_sdk=2.3.1")
    Call<VideoRoom> generalUserInviteVideo(@Query("member_id") String member_id, @Query("matchmaker_id") String matchmaker_id);

    @GET("v2/video_rooms/{id}/upload_avatar")
    Call<ApiResult> notifyUploadAvatar(@Path("id") String roomId);

    /*
    互动恋爱
     */
    @POST("v2/video_bd_requests/{id}.json")
    Call<VideoBlindDateRequest> postChatVideoInviteResult(@Path("id") String request_id, @Query("member_id") String member_id,
            @Query("type") String type);

    /**
     * scene_type and video_room_id are Strings and can be omitted by passing null, while member_id
     * and target_id name both ends of the invite.
     */
    @POST("v2/video_bd_requests.json")
    Call<VideoBlindDateRequest> sendChatVideoLiveInvite(@Query("member_id") String member_id, @Query("target_id") String target_id,
            @Query("scene_type") String scene_type, @Query("video_room_id") String video_room_id);

    /************************视频通话**************************/
    @POST("v2/video_calls/call.json")
    Call<VideoCall> sendVideoCallInvite(@Query("caller_id") String caller_id, @Query("receiver_id") String receiver_id);

    /**
     * type is a primitive int that says how the receiver answers the call with this id.
     */
    @POST("v2/video_calls/{id}/operation.json")
    Call<VideoCall> receiveVideoCallInvite(@Path("id") String id, @Query("member_id") String member_id, @Query("type") int type);

    @POST("v2/video_calls/{id}/cancel.json")
    Call<VideoCall> cancelVideoCallInvite(@Path("id") String id, @Query("member_id") String member_id);

    @GET("v2/video_calls/{id}.json")
    Call<VideoCall> fetchVideoCallInfo(@Path("id") String id, @Query("member_id") String member_id);

    @POST("v2/video_calls/{id}/connect.json")
    Call<VideoCall> postConnected(@Path("id") String id, @Query("member_id") String member_id);

    /**
     * The score is an enum query value, which Retrofit turns into text, using the enum's toString
     * unless a converter supplies another form. The reply is read as Void.
     */
    @POST("v2/video_calls/{id}/score.json")
    Call<Void> videoCallScore(@Path("id") String id, @Query("member_id") String member_id, @Query("score") VideoCall.ScoreEnum score);

    @POST("v2/video_calls/{id}/hung_up.json")
    Call<VideoCall> hangUpVideoCall(@Path("id") String id, @Query("member_id") String member_id);

    /**
     * Unlike the other video_invites calls, the id travels in the query, not the path, and is
     * always sent.
     */
    @POST("v2/video_invites/check")
    Call<ApiResult> checkCollect(@Query("id") int id);

    @POST("v2/video_invites/{id}/operation.json")
    Call<VideoRoom> acceptOrRejectVideoInvite(@Path("id") int id, @Query("status") int status);

    /**
     * score is an int and always sent; content is dropped when null.
     */
    @POST("v2/video_invites/{id}/comment")
    Call<CommentResult> postLiveComment(@Path("id") int id, @Query("score") int score, @Query("content") String content);

    @GET("v2/video_invites/{id}/gift_info")
    Call<ExpressionFavorMessage> getExpressionFavorInfo(@Path("id") int video_invite_id);

    /**
     * The boolean argument named status is sent under the query key switch and is always present.
     */
    @POST("v2/video_calls/{id}/switch.json")
    Call<VideoCall> cameraSwitch(@Path("id") String id, @Query("member_id") String member_id, @Query("switch") boolean status);

    /**
     * 女生邀请用户视频
     */
    @POST("v2/video_invites/{id}/invite.json")
    Call<ApiResult> femaleVideoInvite(@Path("id") int id, @Query("invite_ids[]") List<String> memberIds);

    /**
     * 获取推荐人列表
     */
    @GET("v2/video_invites/{id}/recommends.json")
    Call<List<com.daltavia.model.Member>> getFemaleChooseRecommends(@Path("id") int videoId);
}
