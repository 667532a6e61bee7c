/*
 * Translates between layout tags and layout resource ids, and builds the binding object that
 * matches an inflated view. getLayoutId turns a tag string such as "layout/activity_wallet_0" into
 * R.layout.activity_wallet. getDataBinder takes that id together with the root view, reads the
 * view's tag again, checks that it equals the expected string and then constructs the binding
 * class for that layout. The two switches form one table and must stay in step: a layout known to
 * only one of them yields 0 or null instead of a binding. convertBrIdToString resolves
 * binding-variable ids against the one-entry InnerBrLookup array, and the mapper keeps no instance
 * state, so calls need no particular order.
 */
package android.databinding;

import android.view.View;

import me.daltavia.R;
import me.daltavia.databinding.ActivityBillDetailBinding;
import me.daltavia.databinding.ActivityBundlingBinding;
import me.daltavia.databinding.ActivityChatVideoInviteBinding;
import me.daltavia.databinding.ActivityCreatMomentsBinding;
import me.daltavia.databinding.ActivityCupidBinding;
import me.daltavia.databinding.ActivityCupidVideoInviteBinding;
import me.daltavia.databinding.ActivityImageViewerBinding;
import me.daltavia.databinding.ActivityLiveLoveBinding;
import me.daltavia.databinding.ActivityLiveVideoBinding;
import me.daltavia.databinding.ActivityLiveVideoPlayBinding;
import me.daltavia.databinding.ActivityRosesBillBinding;
import me.daltavia.databinding.ActivityTeamConversationBinding;
import me.daltavia.databinding.ActivityTeamCreateBinding;
import me.daltavia.databinding.ActivityTeamDescribeBinding;
import me.daltavia.databinding.ActivityTeamInviteBinding;
import me.daltavia.databinding.ActivityTeamMemberBinding;
import me.daltavia.databinding.ActivityTeamSearchBinding;
import me.daltavia.databinding.ActivityVideoCallBinding;
import me.daltavia.databinding.ActivityVideoCertificationBinding;
import me.daltavia.databinding.ActivityVideoLiveRewardDetailBinding;
import me.daltavia.databinding.ActivityVideoRingBinding;
import me.daltavia.databinding.ActivityWalletBinding;
import me.daltavia.databinding.ActivityWithdrawBinding;
import me.daltavia.databinding.ConversationGiftSidebarReverseBinding;
import me.daltavia.databinding.ConverstaionGiftSidebarBinding;
import me.daltavia.databinding.FragmentLiveVideoBinding;
import me.daltavia.databinding.ItemMomentBannersBinding;
import me.daltavia.databinding.ItemProductsBannerBinding;
import me.daltavia.databinding.ItemViewVideoInviteBinding;
import me.daltavia.databinding.LayoutLiveRewardDialogBinding;
import me.daltavia.databinding.LayoutSharePopupFemaleBinding;
import me.daltavia.databinding.MiItemCustomerServiceBinding;
import me.daltavia.databinding.MiItemNavibarBinding;
import me.daltavia.databinding.MiItemRecordBinding;
import me.daltavia.databinding.VideoCallDialogCountDownBinding;
import me.daltavia.databinding.ViewCastleGift8888Binding;
import me.daltavia.databinding.ViewGuardianAngelSuperEffectBinding;
import me.daltavia.databinding.ViewPinkCloudGift8888Binding;
import me.daltavia.databinding.ViewRoseEffectBinding;
import me.daltavia.databinding.ViewSugerGiftAgainstBinding;
import me.daltavia.databinding.ViewSuperGift1314Binding;
import me.daltavia.databinding.ViewSuperGift166Binding;
import me.daltavia.databinding.ViewSuperGift199Binding;
import me.daltavia.databinding.ViewSuperGift200Binding;
import me.daltavia.databinding.ViewSuperGift5000Binding;
import me.daltavia.databinding.ViewSuperGift520Binding;
import me.daltavia.databinding.ViewSuperGift8888Binding;
import me.daltavia.databinding.ViewSuperGift9999Binding;
import me.daltavia.databinding.ViewSuperGift999Binding;
import me.daltavia.databinding.ViewSuperGift999StarBinding;
import me.daltavia.databinding.ViewSuperGift99Binding;
import me.daltavia.databinding.ViewSuperGiftBinding;
import me.daltavia.databinding.ViewSuperGiftStarBinding;
import me.daltavia.databinding.ViewSweetheartsEffectBinding;
import me.daltavia.databinding.ViewSweetheartsSuperEffectBinding;
import me.daltavia.databinding.ViewVideoCallDialogBinding;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;
import me.daltavia.databinding.ViewWhiteCloudGift8888Binding;
import me.daltavia.databinding.DaltaviaActivityCreateLiveBinding;
import me.daltavia.databinding.DaltaviaActivityGiftGivingBinding;
import me.daltavia.databinding.DaltaviaActivityGuideBinding;
import me.daltavia.databinding.DaltaviaActivityProductRosesBinding;
import me.daltavia.databinding.DaltaviaActivityVideoPlaybackBinding;
import me.daltavia.databinding.DaltaviaDialogScoreBinding;
import me.daltavia.databinding.DaltaviaFragmentLiveLoveBinding;
import me.daltavia.databinding.DaltaviaFragmentLiveVideoBinding;
import me.daltavia.databinding.DaltaviaFragmentTeamBinding;
import me.daltavia.databinding.DaltaviaFragmentsConversationBinding;
import me.daltavia.databinding.DaltaviaFragmentsMomentBinding;
import me.daltavia.databinding.DaltaviaItemCreatMomentAddImgBinding;
import me.daltavia.databinding.DaltaviaItemDialogViewBinding;
import me.daltavia.databinding.DaltaviaItemGiftGivingBinding;
import me.daltavia.databinding.DaltaviaItemGiftViewBinding;
import me.daltavia.databinding.DaltaviaItemGuestInfoBinding;
import me.daltavia.databinding.DaltaviaItemGuradianBinding;
import me.daltavia.databinding.DaltaviaItemGuradianGift2Binding;
import me.daltavia.databinding.DaltaviaItemGuradianGiftBinding;
import me.daltavia.databinding.DaltaviaItemJoinLocationVideoBinding;
import me.daltavia.databinding.DaltaviaItemLiveAvatarLayoutBinding;
import me.daltavia.databinding.DaltaviaItemLiveDurationsDetailBinding;
import me.daltavia.databinding.DaltaviaItemLiveDynamicBinding;
import me.daltavia.databinding.DaltaviaItemLiveDynamicMsgItemBinding;
import me.daltavia.databinding.DaltaviaItemLiveHeaderAudienceItemBinding;
import me.daltavia.databinding.DaltaviaItemLiveHeaderBinding;
import me.daltavia.databinding.DaltaviaItemLiveInputLayoutBinding;
import me.daltavia.databinding.DaltaviaItemLiveMicApplyBinding;
import me.daltavia.databinding.DaltaviaItemLiveRoseEffectItemBinding;
import me.daltavia.databinding.DaltaviaItemLiveSpecialEffectBinding;
import me.daltavia.databinding.DaltaviaItemLiveStageBinding;
import me.daltavia.databinding.DaltaviaItemLiveVideoBinding;
import me.daltavia.databinding.DaltaviaItemLiveVideoViewBinding;
import me.daltavia.databinding.DaltaviaItemMomentBinding;
import me.daltavia.databinding.DaltaviaItemMomentTablelayoutBinding;
import me.daltavia.databinding.DaltaviaItemMsgInputBinding;
import me.daltavia.databinding.DaltaviaItemMsgLeftBinding;
import me.daltavia.databinding.DaltaviaItemMyTeamBinding;
import me.daltavia.databinding.DaltaviaItemNaviBinding;
import me.daltavia.databinding.DaltaviaItemProductRosesBinding;
import me.daltavia.databinding.DaltaviaItemProductVipBinding;
import me.daltavia.databinding.DaltaviaItemSelfChooseDialogBinding;
import me.daltavia.databinding.DaltaviaItemTeamActiveMemberBinding;
import me.daltavia.databinding.DaltaviaItemTeamBinding;
import me.daltavia.databinding.DaltaviaItemTeamKeywordBinding;
import me.daltavia.databinding.DaltaviaItemTeamMemberListBinding;
import me.daltavia.databinding.DaltaviaItemTeamMembersBinding;
import me.daltavia.databinding.DaltaviaItemTeamRequestBinding;
import me.daltavia.databinding.DaltaviaItemTopGiftFloatBinding;
import me.daltavia.databinding.DaltaviaItemTopGuardFloatBinding;
import me.daltavia.databinding.DaltaviaItemTopSweetheartFloatBinding;
import me.daltavia.databinding.DaltaviaItemVideoHeaderBinding;
import me.daltavia.databinding.DaltaviaItemVideoListBinding;
import me.daltavia.databinding.DaltaviaItemVideoLiveQueuingListBinding;
import me.daltavia.databinding.DaltaviaItemVideoRoomsBinding;
import me.daltavia.databinding.DaltaviaItemViewTextBinding;
import me.daltavia.databinding.DaltaviaLiveDialogLightViewBinding;
import me.daltavia.databinding.DaltaviaLiveDialogListViewBinding;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import me.daltavia.databinding.DaltaviaShowAddDataBinding;
import me.daltavia.databinding.DaltaviaVideoCallInBinding;
import me.daltavia.databinding.DaltaviaViewCreatMomentBinding;
import me.daltavia.databinding.DaltaviaViewCustomAvatarBinding;
import me.daltavia.databinding.DaltaviaViewCustomCircleButtonBinding;
import me.daltavia.databinding.DaltaviaViewCustomDialogContentBinding;
import me.daltavia.databinding.DaltaviaViewCustomTextBinding;
import me.daltavia.databinding.DaltaviaViewExitLiveDialogBinding;
import me.daltavia.databinding.DaltaviaViewFloatFriendRequestBinding;
import me.daltavia.databinding.DaltaviaViewGiftSendEffectBinding;
import me.daltavia.databinding.DaltaviaViewGuardianGiftBinding;
import me.daltavia.databinding.DaltaviaViewLaughterBinding;
import me.daltavia.databinding.DaltaviaViewLiveDetailBinding;
import me.daltavia.databinding.DaltaviaViewLiveVideoApplyBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;
import me.daltavia.databinding.DaltaviaViewMsgSidebarBinding;
import me.daltavia.databinding.DaltaviaViewPresenterInfoBinding;
import me.daltavia.databinding.DaltaviaViewPromptSendGiftBinding;
import me.daltavia.databinding.DaltaviaViewSengGiftBinding;
import me.daltavia.databinding.DaltaviaViewSwitchBinding;
import me.daltavia.databinding.DaltaviaViewTeamActiveListBinding;
import me.daltavia.databinding.DaltaviaViewTeamRecommendBinding;
import me.daltavia.databinding.DaltaviaViewTextLoadingBinding;
import me.daltavia.databinding.DaltaviaViewTitleBarBinding;
import me.daltavia.databinding.DaltaviaViewTopTeamVideoBinding;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;
import me.daltavia.databinding.DaltaviaViewVideoBottomBinding;
import me.daltavia.databinding.DaltaviaViewVideoCallBinding;
import me.daltavia.databinding.DaltaviaViewVideoChatBinding;
import me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding;
import me.daltavia.databinding.DaltaviaViewVideoLiveCountDownBinding;
import me.daltavia.databinding.DaltaviaViewVideoLiveQueuingListBinding;
import me.daltavia.databinding.DaltaviaViewVideoPlayerBinding;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;
import me.daltavia.databinding.DaltaviaViewVideoRewardInstructionsBinding;
import me.daltavia.databinding.DaltaviaViewVideoTimerBinding;

/**
 * The class declares no instance fields, so one instance can serve any number of lookups. Each
 * result depends only on the arguments passed and on the tag stored on the view.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and has an empty body, so creating the mapper has no side effects and needs
   * no setup before getLayoutId or getDataBinder is called.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single root view. layoutId picks the case, and the view's tag must
   * then equal "layout/<name>_0" for that same layout. Example: R.layout.activity_wallet with tag
   * "layout/activity_wallet_0" yields an ActivityWalletBinding, while the same id with tag
   * "layout/activity_withdraw_0" throws IllegalArgumentException. An id with no case returns null
   * without reading the view, so a null view only causes a failure for ids that are listed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View view,
      int layoutId) {
    // Stays null when no case matches, and that null is how an unknown layout id reaches the
    // caller, because the switch has no default branch.
    ViewDataBinding binding = null;
    // Switching on layoutId requires every R.layout value used as a label to be a compile-time
    // constant. The order of the cases has no effect on which branch runs.
    switch (layoutId) {
      // The cases below all follow the same steps: read the tag once, reject null, reject any
      // other value, then construct the binding. The braces around each body give the local tag
      // its own scope, so every case can declare it again.
      case R.layout.activity_bill_detail: {
        // Read once into a final local, so the null test, the equality test and the error message
        // all use the same value returned by one getTag call.
        final Object tag = view.getTag();
        // A view with no tag cannot be matched to a layout. This throws a plain RuntimeException,
        // which a handler that catches only IllegalArgumentException will not intercept.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal sits on the left, so equals is called on a known String. A tag that is some
        // other object, such as an Integer, compares unequal and reaches the
        // IllegalArgumentException below instead of a ClassCastException.
        if(!"layout/activity_bill_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_bill_detail is invalid. Received: " + tag);
        }
        // component is passed to the binding constructor exactly as received; this method neither
        // checks it nor replaces it.
        binding = new ActivityBillDetailBinding(component, view);
        // break leaves the switch with binding set, so control goes to the single return at the
        // end of the method.
        break;
      }
      // Accepts only a view whose tag is exactly "layout/activity_bundling_0". A tag that differs
      // only in its suffix, such as "layout/activity_bundling_1", is rejected, because only the _0
      // string is listed here.
      case R.layout.activity_bundling: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_bundling_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_bundling is invalid. Received: " + tag);
        }
        binding = new ActivityBundlingBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case that returns R.layout.activity_chat_video_invite. Renaming
      // this layout means changing the case label, the tag literal, the message text and that
      // getLayoutId literal together.
      case R.layout.activity_chat_video_invite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_chat_video_invite_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_chat_video_invite is invalid. Received: " + tag);
        }
        binding = new ActivityChatVideoInviteBinding(component, view);
        break;
      }
      // activity_creat_moments keeps this spelling in the resource name, the tag literal and
      // ActivityCreatMomentsBinding. Changing the spelling in only one of these places would make
      // the tag check fail at runtime.
      case R.layout.activity_creat_moments: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_creat_moments_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_creat_moments is invalid. Received: " + tag);
        }
        binding = new ActivityCreatMomentsBinding(component, view);
        break;
      }
      // activity_cupid and activity_cupid_video_invite below are separate layouts. A view tagged
      // for one but passed with the other's id throws IllegalArgumentException.
      case R.layout.activity_cupid: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_cupid_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_cupid is invalid. Received: " + tag);
        }
        binding = new ActivityCupidBinding(component, view);
        break;
      }
      // The rejection message includes the received tag, so a mismatch such as
      // "layout/activity_cupid_0" arriving here shows which layout the view was actually inflated
      // from.
      case R.layout.activity_cupid_video_invite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_cupid_video_invite_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_cupid_video_invite is invalid. Received: " + tag);
        }
        binding = new ActivityCupidVideoInviteBinding(component, view);
        break;
      }
      // When activity_image_viewer is passed with a view whose tag is null, the null check fires
      // first, so the caller sees "view must have a tag" and not the invalid-tag message.
      case R.layout.activity_image_viewer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_image_viewer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_image_viewer is invalid. Received: " + tag);
        }
        binding = new ActivityImageViewerBinding(component, view);
        break;
      }
      // activity_live_love is distinct from daltavia_fragment_live_love further down. Each id
      // accepts only its own tag and builds its own binding type.
      case R.layout.activity_live_love: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_live_love_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_live_love is invalid. Received: " + tag);
        }
        binding = new ActivityLiveLoveBinding(component, view);
        break;
      }
      // Three similarly named layouts, activity_live_video, activity_live_video_play and
      // daltavia_item_live_video, each demand their own exact tag. A shared prefix does not count
      // as a match, because equals compares whole strings.
      case R.layout.activity_live_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_live_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_live_video is invalid. Received: " + tag);
        }
        binding = new ActivityLiveVideoBinding(component, view);
        break;
      }
      // Only "layout/activity_live_video_play_0" passes here. "layout/activity_live_video_0" is a
      // different string and is rejected, even though it is a prefix of the expected one.
      case R.layout.activity_live_video_play: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_live_video_play_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_live_video_play is invalid. Received: " + tag);
        }
        binding = new ActivityLiveVideoPlayBinding(component, view);
        break;
      }
      // Builds ActivityRosesBillBinding once the tag matches. The binding is not stored in this
      // mapper, so the caller owns the returned object.
      case R.layout.activity_roses_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_roses_bill_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_roses_bill is invalid. Received: " + tag);
        }
        binding = new ActivityRosesBillBinding(component, view);
        break;
      }
      // The team layouts from here to activity_team_search are independent cases. A tag from one
      // team screen passed with another team id is rejected, not silently bound.
      case R.layout.activity_team_conversation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_conversation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_conversation is invalid. Received: " + tag);
        }
        binding = new ActivityTeamConversationBinding(component, view);
        break;
      }
      // The check runs before the constructor, so ActivityTeamCreateBinding is never built over a
      // view whose tag names another layout.
      case R.layout.activity_team_create: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_create_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_create is invalid. Received: " + tag);
        }
        binding = new ActivityTeamCreateBinding(component, view);
        break;
      }
      // For activity_team_describe, any tag other than the exact _0 string, including one that
      // differs only in letter case, fails String.equals and throws.
      case R.layout.activity_team_describe: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_describe_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_describe is invalid. Received: " + tag);
        }
        binding = new ActivityTeamDescribeBinding(component, view);
        break;
      }
      // A successful match here leaves the switch with an ActivityTeamInviteBinding, and
      // getDataBinder returns it unchanged.
      case R.layout.activity_team_invite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_invite_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_invite is invalid. Received: " + tag);
        }
        binding = new ActivityTeamInviteBinding(component, view);
        break;
      }
      // activity_team_member is not daltavia_item_team_members or daltavia_item_team_member_list.
      // All three have their own tags, so trailing "s" or "_list" differences matter.
      case R.layout.activity_team_member: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_member_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_member is invalid. Received: " + tag);
        }
        binding = new ActivityTeamMemberBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/activity_team_search_0". Removing one of the
      // two cases breaks the round trip from tag to binding.
      case R.layout.activity_team_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_team_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_team_search is invalid. Received: " + tag);
        }
        binding = new ActivityTeamSearchBinding(component, view);
        break;
      }
      // activity_video_call, view_video_call_dialog and daltavia_view_video_call are three layouts
      // with three tags. Passing the id of one with a view of another throws
      // IllegalArgumentException.
      case R.layout.activity_video_call: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_video_call_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_video_call is invalid. Received: " + tag);
        }
        binding = new ActivityVideoCallBinding(component, view);
        break;
      }
      // A tag of the wrong runtime type, for example a View stored by other code through setTag,
      // fails the equals test and is reported through its toString in the message.
      case R.layout.activity_video_certification: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_video_certification_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_video_certification is invalid. Received: " + tag);
        }
        binding = new ActivityVideoCertificationBinding(component, view);
        break;
      }
      // The longer name makes typos more likely. The case label, the tag literal and the
      // getLayoutId literal must all read activity_video_live_reward_detail for the lookup and the
      // bind to agree.
      case R.layout.activity_video_live_reward_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_video_live_reward_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_video_live_reward_detail is invalid. Received: " + tag);
        }
        binding = new ActivityVideoLiveRewardDetailBinding(component, view);
        break;
      }
      // Constructs ActivityVideoRingBinding only after both checks pass. Both checks throw rather
      // than return, so there is no path that returns a partly checked binding.
      case R.layout.activity_video_ring: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_video_ring_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_video_ring is invalid. Received: " + tag);
        }
        binding = new ActivityVideoRingBinding(component, view);
        break;
      }
      // Worked example: getLayoutId("layout/activity_wallet_0") returns R.layout.activity_wallet,
      // and passing that id here with the same view returns a new ActivityWalletBinding.
      case R.layout.activity_wallet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_wallet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        binding = new ActivityWalletBinding(component, view);
        break;
      }
      // activity_withdraw follows the same two checks. A view with tag "layout/activity_wallet_0"
      // passed with this id produces "The tag for activity_withdraw is invalid. Received:
      // layout/activity_wallet_0".
      case R.layout.activity_withdraw: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_withdraw_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        binding = new ActivityWithdrawBinding(component, view);
        break;
      }
      // conversation_gift_sidebar_reverse and the next case, converstaion_gift_sidebar, are
      // spelled differently. Each tag literal must keep its own spelling to match the resource.
      case R.layout.conversation_gift_sidebar_reverse: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/conversation_gift_sidebar_reverse_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for conversation_gift_sidebar_reverse is invalid. Received: " + tag);
        }
        binding = new ConversationGiftSidebarReverseBinding(component, view);
        break;
      }
      // The resource, its tag and ConverstaionGiftSidebarBinding all use the spelling
      // "converstaion". A tag spelled "conversation_gift_sidebar_0" is rejected here.
      case R.layout.converstaion_gift_sidebar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/converstaion_gift_sidebar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for converstaion_gift_sidebar is invalid. Received: " + tag);
        }
        binding = new ConverstaionGiftSidebarBinding(component, view);
        break;
      }
      // This case and daltavia_fragment_live_video further down are separate layouts with separate
      // tags and binding classes. Neither can stand in for the other.
      case R.layout.fragment_live_video: {
        // Reading the tag first means a view inflated from daltavia_fragment_live_video and passed
        // with this id is caught by the equality test below.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_live_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_live_video is invalid. Received: " + tag);
        }
        binding = new FragmentLiveVideoBinding(component, view);
        break;
      }
      // item_moment_banners has no relation to daltavia_item_moment in this mapper. Their tags
      // differ, so neither id accepts the other's view.
      case R.layout.item_moment_banners: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_moment_banners_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_moment_banners is invalid. Received: " + tag);
        }
        binding = new ItemMomentBannersBinding(component, view);
        break;
      }
      // item_products_banner builds ItemProductsBannerBinding. The literal is singular "banner",
      // unlike item_moment_banners above.
      case R.layout.item_products_banner: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_products_banner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_products_banner is invalid. Received: " + tag);
        }
        binding = new ItemProductsBannerBinding(component, view);
        break;
      }
      // item_view_video_invite, activity_chat_video_invite, activity_cupid_video_invite and
      // view_video_invite_dialog are four separate invite layouts, each with its own tag and
      // binding.
      case R.layout.item_view_video_invite: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_view_video_invite_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_view_video_invite is invalid. Received: " + tag);
        }
        binding = new ItemViewVideoInviteBinding(component, view);
        break;
      }
      // A missing tag on a layout_live_reward_dialog root produces the generic RuntimeException,
      // not the layout-specific message, because the null test runs first.
      case R.layout.layout_live_reward_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/layout_live_reward_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_live_reward_dialog is invalid. Received: " + tag);
        }
        binding = new LayoutLiveRewardDialogBinding(component, view);
        break;
      }
      // Only "layout/layout_share_popup_female_0" is accepted. The doubled "layout" in the tag is
      // part of the string and must stay as written.
      case R.layout.layout_share_popup_female: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/layout_share_popup_female_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_share_popup_female is invalid. Received: " + tag);
        }
        binding = new LayoutSharePopupFemaleBinding(component, view);
        break;
      }
      // The mi_item_* layouts in the next cases are matched individually. A shared prefix gives no
      // fallback between them.
      case R.layout.mi_item_customer_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/mi_item_customer_service_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mi_item_customer_service is invalid. Received: " + tag);
        }
        binding = new MiItemCustomerServiceBinding(component, view);
        break;
      }
      // Builds MiItemNavibarBinding. daltavia_item_navi further down is a separate layout and is
      // not interchangeable with this one.
      case R.layout.mi_item_navibar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/mi_item_navibar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mi_item_navibar is invalid. Received: " + tag);
        }
        binding = new MiItemNavibarBinding(component, view);
        break;
      }
      // As in every case, the binding is created with the same component and view that were passed
      // in, and no other argument is involved.
      case R.layout.mi_item_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/mi_item_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mi_item_record is invalid. Received: " + tag);
        }
        binding = new MiItemRecordBinding(component, view);
        break;
      }
      // video_call_dialog_count_down is unrelated in this table to
      // daltavia_view_video_live_count_down. Each accepts only its own tag.
      case R.layout.video_call_dialog_count_down: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/video_call_dialog_count_down_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for video_call_dialog_count_down is invalid. Received: " + tag);
        }
        binding = new VideoCallDialogCountDownBinding(component, view);
        break;
      }
      // The gift8888 layouts, view_castle_gift8888, view_pink_cloud_gift8888,
      // view_white_cloud_gift8888 and view_super_gift8888, are four cases. The digits are part of
      // the name and must match exactly.
      case R.layout.view_castle_gift8888: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_castle_gift8888_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_castle_gift8888 is invalid. Received: " + tag);
        }
        binding = new ViewCastleGift8888Binding(component, view);
        break;
      }
      // view_guardian_angel_super_effect is matched by its full tag. daltavia_view_guardian_gift
      // is a different layout further down.
      case R.layout.view_guardian_angel_super_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_guardian_angel_super_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_guardian_angel_super_effect is invalid. Received: " + tag);
        }
        binding = new ViewGuardianAngelSuperEffectBinding(component, view);
        break;
      }
      // Accepts only "layout/view_pink_cloud_gift8888_0". A white or castle variant's tag fails
      // equals and throws.
      case R.layout.view_pink_cloud_gift8888: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_pink_cloud_gift8888_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_pink_cloud_gift8888 is invalid. Received: " + tag);
        }
        binding = new ViewPinkCloudGift8888Binding(component, view);
        break;
      }
      // view_rose_effect and daltavia_item_live_rose_effect_item are separate layouts with
      // separate tags and binding types.
      case R.layout.view_rose_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_rose_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_rose_effect is invalid. Received: " + tag);
        }
        binding = new ViewRoseEffectBinding(component, view);
        break;
      }
      // The spelling "suger" appears in the resource name, the tag literal and
      // ViewSugerGiftAgainstBinding. All three must agree for the check to pass.
      case R.layout.view_suger_gift_against: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_suger_gift_against_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_suger_gift_against is invalid. Received: " + tag);
        }
        binding = new ViewSugerGiftAgainstBinding(component, view);
        break;
      }
      // view_super_gift is the base of a family of layouts whose names only add digits or "_star".
      // Because equals compares whole strings, "layout/view_super_gift_0" does not match any of
      // them, and none of them match it.
      case R.layout.view_super_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift is invalid. Received: " + tag);
        }
        binding = new ViewSuperGiftBinding(component, view);
        break;
      }
      // Only "layout/view_super_gift1314_0" passes. Here the digits follow "gift" directly, with
      // no underscore.
      case R.layout.view_super_gift1314: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift1314_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift1314 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift1314Binding(component, view);
        break;
      }
      // view_super_gift166 and the next cases differ only in their digits, so a wrong number in
      // the tag is enough to throw IllegalArgumentException.
      case R.layout.view_super_gift166: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift166_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift166 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift166Binding(component, view);
        break;
      }
      // Builds ViewSuperGift199Binding. A view tagged for view_super_gift99 or view_super_gift999
      // is rejected, because neither string equals "layout/view_super_gift199_0".
      case R.layout.view_super_gift199: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift199_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift199 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift199Binding(component, view);
        break;
      }
      // The tag literal must end in "200_0". Keeping the _0 suffix after the digits is what
      // separates the number from the configuration index.
      case R.layout.view_super_gift200: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift200_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift200 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift200Binding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/view_super_gift520_0". Both must be present
      // for the tag to bind.
      case R.layout.view_super_gift520: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift520_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift520 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift520Binding(component, view);
        break;
      }
      // view_super_gift8888 is checked against its own literal only. The cloud and castle gift8888
      // layouts above do not match it.
      case R.layout.view_super_gift8888: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift8888_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift8888 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift8888Binding(component, view);
        break;
      }
      // view_super_gift99 is the shortest numbered variant. "layout/view_super_gift999_0" is a
      // longer string and fails the equals test.
      case R.layout.view_super_gift99: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift99_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift99 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift99Binding(component, view);
        break;
      }
      // Accepts "layout/view_super_gift999_0" but not "layout/view_super_gift999_star_0", which
      // has its own case two entries down.
      case R.layout.view_super_gift999: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift999_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift999 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift999Binding(component, view);
        break;
      }
      // Four nines here against three in the previous case. A tag with the wrong count throws,
      // naming the received string.
      case R.layout.view_super_gift9999: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift9999_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift9999 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift9999Binding(component, view);
        break;
      }
      // view_super_gift999_star combines the number and the star suffix. It is distinct from both
      // view_super_gift999 and view_super_gift_star.
      case R.layout.view_super_gift999_star: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift999_star_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift999_star is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift999StarBinding(component, view);
        break;
      }
      // Unlike the other numbered variants, view_super_gift_5000 has an underscore before the
      // digits. The tag literal keeps it, so "layout/view_super_gift5000_0" would be rejected.
      case R.layout.view_super_gift_5000: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift_5000_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift_5000 is invalid. Received: " + tag);
        }
        binding = new ViewSuperGift5000Binding(component, view);
        break;
      }
      // view_super_gift_star is not view_super_gift999_star. The two differ by the digits, so each
      // accepts only its own tag.
      case R.layout.view_super_gift_star: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_super_gift_star_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_super_gift_star is invalid. Received: " + tag);
        }
        binding = new ViewSuperGiftStarBinding(component, view);
        break;
      }
      // view_sweethearts_effect and view_sweethearts_super_effect are separate cases. The shorter
      // tag does not satisfy the longer one.
      case R.layout.view_sweethearts_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_sweethearts_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_sweethearts_effect is invalid. Received: " + tag);
        }
        binding = new ViewSweetheartsEffectBinding(component, view);
        break;
      }
      // Builds ViewSweetheartsSuperEffectBinding once the tag equals the _0 string for this
      // layout.
      case R.layout.view_sweethearts_super_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_sweethearts_super_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_sweethearts_super_effect is invalid. Received: " + tag);
        }
        binding = new ViewSweetheartsSuperEffectBinding(component, view);
        break;
      }
      // view_video_call_dialog is checked by exact tag. Passing a view inflated from
      // daltavia_view_video_call with this id throws.
      case R.layout.view_video_call_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_video_call_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_video_call_dialog is invalid. Received: " + tag);
        }
        binding = new ViewVideoCallDialogBinding(component, view);
        break;
      }
      // Accepts only "layout/view_video_invite_dialog_0". The other invite layouts each have their
      // own case.
      case R.layout.view_video_invite_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_video_invite_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_video_invite_dialog is invalid. Received: " + tag);
        }
        binding = new ViewVideoInviteDialogBinding(component, view);
        break;
      }
      // Last of the gift8888 variants. Its tag literal carries the "white_cloud" wording, so only
      // a view from this layout passes.
      case R.layout.view_white_cloud_gift8888: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_white_cloud_gift8888_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_white_cloud_gift8888 is invalid. Received: " + tag);
        }
        binding = new ViewWhiteCloudGift8888Binding(component, view);
        break;
      }
      // The layouts with the daltavia_ prefix begin here. They use the same tag format,
      // "layout/<resource name>_0", including the prefix.
      case R.layout.daltavia_activity_create_live: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_activity_create_live_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_activity_create_live is invalid. Received: " + tag);
        }
        binding = new DaltaviaActivityCreateLiveBinding(component, view);
        break;
      }
      // daltavia_activity_gift_giving differs from daltavia_item_gift_giving further down. Both
      // have exact tags, so a list-item view cannot be bound with the screen id.
      case R.layout.daltavia_activity_gift_giving: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_activity_gift_giving_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_activity_gift_giving is invalid. Received: " + tag);
        }
        binding = new DaltaviaActivityGiftGivingBinding(component, view);
        break;
      }
      // Builds DaltaviaActivityGuideBinding. A null tag stops here with RuntimeException before
      // any binding is made.
      case R.layout.daltavia_activity_guide: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_activity_guide_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_activity_guide is invalid. Received: " + tag);
        }
        binding = new DaltaviaActivityGuideBinding(component, view);
        break;
      }
      // daltavia_activity_product_roses and daltavia_item_product_roses are separate layouts. The
      // "activity" versus "item" part of the tag decides which one passes.
      case R.layout.daltavia_activity_product_roses: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_activity_product_roses_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_activity_product_roses is invalid. Received: " + tag);
        }
        binding = new DaltaviaActivityProductRosesBinding(component, view);
        break;
      }
      // Only "layout/daltavia_activity_video_playback_0" is accepted. daltavia_view_video_player
      // further down is a separate layout.
      case R.layout.daltavia_activity_video_playback: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_activity_video_playback_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_activity_video_playback is invalid. Received: " + tag);
        }
        binding = new DaltaviaActivityVideoPlaybackBinding(component, view);
        break;
      }
      // The message names daltavia_dialog_score and the received tag, so a mismatched view is easy
      // to identify from the exception alone.
      case R.layout.daltavia_dialog_score: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_dialog_score_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_dialog_score is invalid. Received: " + tag);
        }
        binding = new DaltaviaDialogScoreBinding(component, view);
        break;
      }
      // daltavia_fragment_live_love is not activity_live_love. Each id checks its own tag.
      case R.layout.daltavia_fragment_live_love: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_fragment_live_love_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_fragment_live_love is invalid. Received: " + tag);
        }
        binding = new DaltaviaFragmentLiveLoveBinding(component, view);
        break;
      }
      // Builds DaltaviaFragmentLiveVideoBinding. This is the counterpart of the
      // fragment_live_video case above, with its own tag.
      case R.layout.daltavia_fragment_live_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_fragment_live_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_fragment_live_video is invalid. Received: " + tag);
        }
        binding = new DaltaviaFragmentLiveVideoBinding(component, view);
        break;
      }
      // daltavia_fragment_team is checked exactly, so views from the other team layouts are
      // rejected here.
      case R.layout.daltavia_fragment_team: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_fragment_team_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_fragment_team is invalid. Received: " + tag);
        }
        binding = new DaltaviaFragmentTeamBinding(component, view);
        break;
      }
      // The resource uses "fragments" in the plural. The tag literal matches it, so
      // "layout/daltavia_fragment_conversation_0" would be rejected.
      case R.layout.daltavia_fragments_conversation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_fragments_conversation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_fragments_conversation is invalid. Received: " + tag);
        }
        binding = new DaltaviaFragmentsConversationBinding(component, view);
        break;
      }
      // Like the previous case, daltavia_fragments_moment uses the plural "fragments" in its tag.
      case R.layout.daltavia_fragments_moment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_fragments_moment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_fragments_moment is invalid. Received: " + tag);
        }
        binding = new DaltaviaFragmentsMomentBinding(component, view);
        break;
      }
      // The spelling "creat" appears in the resource name, tag and binding class here, just as in
      // activity_creat_moments and daltavia_view_creat_moment.
      case R.layout.daltavia_item_creat_moment_add_img: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_creat_moment_add_img_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_creat_moment_add_img is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemCreatMomentAddImgBinding(component, view);
        break;
      }
      // Builds DaltaviaItemDialogViewBinding. A non-String tag fails equals and produces the
      // invalid-tag exception.
      case R.layout.daltavia_item_dialog_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_dialog_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_dialog_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemDialogViewBinding(component, view);
        break;
      }
      // daltavia_item_gift_giving is the item layout; daltavia_activity_gift_giving above is
      // separate. Each accepts only its own tag.
      case R.layout.daltavia_item_gift_giving: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_gift_giving_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_gift_giving is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGiftGivingBinding(component, view);
        break;
      }
      // daltavia_item_gift_view passes only with its exact _0 tag. daltavia_view_guardian_gift and
      // daltavia_view_gift_send_effect are unrelated cases.
      case R.layout.daltavia_item_gift_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_gift_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_gift_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGiftViewBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_item_guest_info_0". The string must
      // match in both methods.
      case R.layout.daltavia_item_guest_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_guest_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_guest_info is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGuestInfoBinding(component, view);
        break;
      }
      // The spelling "guradian" is part of the resource and tag names for this case and the next
      // two. daltavia_view_guardian_gift uses the other spelling and is a separate layout.
      case R.layout.daltavia_item_guradian: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_guradian_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_guradian is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGuradianBinding(component, view);
        break;
      }
      // daltavia_item_guradian_gift is distinct from both daltavia_item_guradian and
      // daltavia_item_guradian_gift2. Equality on the whole tag separates all three.
      case R.layout.daltavia_item_guradian_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_guradian_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_guradian_gift is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGuradianGiftBinding(component, view);
        break;
      }
      // The trailing 2 is part of the name, so "layout/daltavia_item_guradian_gift_0" is rejected
      // for this id and this literal is rejected by the previous case.
      case R.layout.daltavia_item_guradian_gift2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_guradian_gift2_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_guradian_gift2 is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemGuradianGift2Binding(component, view);
        break;
      }
      // Builds DaltaviaItemJoinLocationVideoBinding once the tag matches.
      case R.layout.daltavia_item_join_location_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_join_location_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_join_location_video is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemJoinLocationVideoBinding(component, view);
        break;
      }
      // Tag and resource both end in "_layout", which gives the tag string
      // "layout/daltavia_item_live_avatar_layout_0".
      case R.layout.daltavia_item_live_avatar_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_avatar_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_avatar_layout is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveAvatarLayoutBinding(component, view);
        break;
      }
      // daltavia_item_live_durations_detail uses the plural "durations". The literal must keep it
      // for the equality test to pass.
      case R.layout.daltavia_item_live_durations_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_durations_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_durations_detail is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveDurationsDetailBinding(component, view);
        break;
      }
      // daltavia_item_live_dynamic and daltavia_item_live_dynamic_msg_item are separate cases. A
      // view tagged with the longer name does not pass here.
      case R.layout.daltavia_item_live_dynamic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_dynamic_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_dynamic is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveDynamicBinding(component, view);
        break;
      }
      // Builds DaltaviaItemLiveDynamicMsgItemBinding. The shorter daltavia_item_live_dynamic tag
      // fails this case.
      case R.layout.daltavia_item_live_dynamic_msg_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_dynamic_msg_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_dynamic_msg_item is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveDynamicMsgItemBinding(component, view);
        break;
      }
      // daltavia_item_live_header and daltavia_item_live_header_audience_item are two layouts.
      // Each demands its own exact tag.
      case R.layout.daltavia_item_live_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_header is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveHeaderBinding(component, view);
        break;
      }
      // Accepts only the full "_audience_item" tag. A view from daltavia_item_live_header passed
      // with this id throws.
      case R.layout.daltavia_item_live_header_audience_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_header_audience_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_header_audience_item is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveHeaderAudienceItemBinding(component, view);
        break;
      }
      // The message names daltavia_item_live_input_layout. daltavia_item_msg_input is a different
      // layout with its own case.
      case R.layout.daltavia_item_live_input_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_input_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_input_layout is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveInputLayoutBinding(component, view);
        break;
      }
      // Builds DaltaviaItemLiveMicApplyBinding. daltavia_view_live_video_apply is another layout
      // and is not matched here.
      case R.layout.daltavia_item_live_mic_apply: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_mic_apply_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_mic_apply is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveMicApplyBinding(component, view);
        break;
      }
      // daltavia_item_live_rose_effect_item is separate from view_rose_effect. The "live" and
      // "_item" parts of the tag must both be present.
      case R.layout.daltavia_item_live_rose_effect_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_rose_effect_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_rose_effect_item is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveRoseEffectItemBinding(component, view);
        break;
      }
      // Exact match on "layout/daltavia_item_live_special_effect_0". Any other effect layout's tag
      // throws.
      case R.layout.daltavia_item_live_special_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_special_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_special_effect is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveSpecialEffectBinding(component, view);
        break;
      }
      // Builds DaltaviaItemLiveStageBinding after both tag checks succeed.
      case R.layout.daltavia_item_live_stage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_stage_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_stage is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveStageBinding(component, view);
        break;
      }
      // daltavia_item_live_video and daltavia_item_live_video_view share a prefix but have
      // separate cases. The shorter tag is rejected by the next case.
      case R.layout.daltavia_item_live_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_video is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveVideoBinding(component, view);
        break;
      }
      // Accepts only the "_view" variant. "layout/daltavia_item_live_video_0" fails here even
      // though it is a prefix of the expected tag.
      case R.layout.daltavia_item_live_video_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_live_video_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_live_video_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemLiveVideoViewBinding(component, view);
        break;
      }
      // daltavia_item_moment is separate from daltavia_item_moment_tablelayout,
      // item_moment_banners and daltavia_fragments_moment.
      case R.layout.daltavia_item_moment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_moment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_moment is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemMomentBinding(component, view);
        break;
      }
      // The resource name writes "tablelayout" as one word, and the tag literal follows it
      // exactly.
      case R.layout.daltavia_item_moment_tablelayout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_moment_tablelayout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_moment_tablelayout is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemMomentTablelayoutBinding(component, view);
        break;
      }
      // Builds DaltaviaItemMsgInputBinding. daltavia_item_live_input_layout is a separate case.
      case R.layout.daltavia_item_msg_input: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_msg_input_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_msg_input is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemMsgInputBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_item_msg_left_0". Only the
      // left-message layout is mapped in this table.
      case R.layout.daltavia_item_msg_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_msg_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_msg_left is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemMsgLeftBinding(component, view);
        break;
      }
      // daltavia_item_my_team is separate from daltavia_item_team and daltavia_fragment_team. Each
      // tag must match its own case.
      case R.layout.daltavia_item_my_team: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_my_team_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_my_team is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemMyTeamBinding(component, view);
        break;
      }
      // daltavia_item_navi is not mi_item_navibar. Their tags differ, so a view from one cannot be
      // bound with the other's id.
      case R.layout.daltavia_item_navi: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_navi_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_navi is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemNaviBinding(component, view);
        break;
      }
      // The item layout for product roses. A view from daltavia_activity_product_roses passed with
      // this id is rejected.
      case R.layout.daltavia_item_product_roses: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_product_roses_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_product_roses is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemProductRosesBinding(component, view);
        break;
      }
      // Builds DaltaviaItemProductVipBinding once the exact _0 tag is present.
      case R.layout.daltavia_item_product_vip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_product_vip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_product_vip is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemProductVipBinding(component, view);
        break;
      }
      // Accepts only "layout/daltavia_item_self_choose_dialog_0". The null check still runs first.
      case R.layout.daltavia_item_self_choose_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_self_choose_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_self_choose_dialog is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemSelfChooseDialogBinding(component, view);
        break;
      }
      // daltavia_item_team is the shortest of the team item layouts. Longer names such as
      // daltavia_item_team_request fail this equality test.
      case R.layout.daltavia_item_team: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamBinding(component, view);
        break;
      }
      // daltavia_item_team_active_member and daltavia_view_team_active_list are separate layouts
      // with separate tags.
      case R.layout.daltavia_item_team_active_member: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_active_member_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team_active_member is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamActiveMemberBinding(component, view);
        break;
      }
      // Builds DaltaviaItemTeamKeywordBinding after both checks pass.
      case R.layout.daltavia_item_team_keyword: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_keyword_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team_keyword is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamKeywordBinding(component, view);
        break;
      }
      // daltavia_item_team_member_list is distinct from daltavia_item_team_members and
      // activity_team_member. All three are matched by full tag.
      case R.layout.daltavia_item_team_member_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_member_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team_member_list is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamMemberListBinding(component, view);
        break;
      }
      // The plural "members" is part of the name. "layout/daltavia_item_team_member_0" would be
      // rejected here.
      case R.layout.daltavia_item_team_members: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_members_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team_members is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamMembersBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_item_team_request_0".
      case R.layout.daltavia_item_team_request: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_team_request_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_team_request is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTeamRequestBinding(component, view);
        break;
      }
      // The top-float layouts in this case and the next two differ only in their middle word,
      // gift, guard or sweetheart, which the equality test distinguishes.
      case R.layout.daltavia_item_top_gift_float: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_top_gift_float_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_top_gift_float is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTopGiftFloatBinding(component, view);
        break;
      }
      // Accepts only the "guard" float tag. The gift and sweetheart variants throw here.
      case R.layout.daltavia_item_top_guard_float: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_top_guard_float_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_top_guard_float is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTopGuardFloatBinding(component, view);
        break;
      }
      // Builds DaltaviaItemTopSweetheartFloatBinding. Only the singular "sweetheart" matches, not
      // "sweethearts" as used by the view_sweethearts_* layouts.
      case R.layout.daltavia_item_top_sweetheart_float: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_top_sweetheart_float_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_top_sweetheart_float is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemTopSweetheartFloatBinding(component, view);
        break;
      }
      // daltavia_item_video_header is separate from daltavia_item_live_header.
      case R.layout.daltavia_item_video_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_video_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_video_header is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemVideoHeaderBinding(component, view);
        break;
      }
      // Builds DaltaviaItemVideoListBinding. A view from a queuing-list layout passed with this id
      // is rejected.
      case R.layout.daltavia_item_video_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_video_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_video_list is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemVideoListBinding(component, view);
        break;
      }
      // The item version of the queuing list. daltavia_view_video_live_queuing_list further down
      // uses the same words with a "view" prefix and is a separate case.
      case R.layout.daltavia_item_video_live_queuing_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_video_live_queuing_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_video_live_queuing_list is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemVideoLiveQueuingListBinding(component, view);
        break;
      }
      // Exact match on "layout/daltavia_item_video_rooms_0" before DaltaviaItemVideoRoomsBinding
      // is constructed.
      case R.layout.daltavia_item_video_rooms: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_video_rooms_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_video_rooms is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemVideoRoomsBinding(component, view);
        break;
      }
      // daltavia_item_view_text and daltavia_view_custom_text are separate layouts with separate
      // tags.
      case R.layout.daltavia_item_view_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_item_view_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_item_view_text is invalid. Received: " + tag);
        }
        binding = new DaltaviaItemViewTextBinding(component, view);
        break;
      }
      // The three daltavia_live_dialog_*_view layouts here and below differ only in their middle
      // word, light, list or manage.
      case R.layout.daltavia_live_dialog_light_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_live_dialog_light_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_live_dialog_light_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaLiveDialogLightViewBinding(component, view);
        break;
      }
      // Accepts only the "list" variant. The light and manage dialog tags fail equals.
      case R.layout.daltavia_live_dialog_list_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_live_dialog_list_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_live_dialog_list_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaLiveDialogListViewBinding(component, view);
        break;
      }
      // Builds DaltaviaLiveDialogManageViewBinding once the tag is the exact _0 string.
      case R.layout.daltavia_live_dialog_manage_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_live_dialog_manage_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_live_dialog_manage_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaLiveDialogManageViewBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_show_add_data_0". Both must use the
      // same literal.
      case R.layout.daltavia_show_add_data: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_show_add_data_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_show_add_data is invalid. Received: " + tag);
        }
        binding = new DaltaviaShowAddDataBinding(component, view);
        break;
      }
      // daltavia_video_call_in is separate from activity_video_call, view_video_call_dialog and
      // daltavia_view_video_call.
      case R.layout.daltavia_video_call_in: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_video_call_in_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_video_call_in is invalid. Received: " + tag);
        }
        binding = new DaltaviaVideoCallInBinding(component, view);
        break;
      }
      // The "creat" spelling is kept here as in the other moment layouts, so the tag literal must
      // read daltavia_view_creat_moment.
      case R.layout.daltavia_view_creat_moment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_creat_moment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_creat_moment is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewCreatMomentBinding(component, view);
        break;
      }
      // Builds DaltaviaViewCustomAvatarBinding. The other daltavia_view_custom_* layouts have
      // their own cases.
      case R.layout.daltavia_view_custom_avatar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_custom_avatar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_custom_avatar is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewCustomAvatarBinding(component, view);
        break;
      }
      // Accepts only "layout/daltavia_view_custom_circle_button_0".
      case R.layout.daltavia_view_custom_circle_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_custom_circle_button_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_custom_circle_button is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewCustomCircleButtonBinding(component, view);
        break;
      }
      // Exact tag check for the custom dialog content layout. A null tag throws RuntimeException
      // first.
      case R.layout.daltavia_view_custom_dialog_content: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_custom_dialog_content_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_custom_dialog_content is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewCustomDialogContentBinding(component, view);
        break;
      }
      // daltavia_view_custom_text and daltavia_item_view_text are not interchangeable.
      case R.layout.daltavia_view_custom_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_custom_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_custom_text is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewCustomTextBinding(component, view);
        break;
      }
      // Builds DaltaviaViewExitLiveDialogBinding once the tag equals the expected literal.
      case R.layout.daltavia_view_exit_live_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_exit_live_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_exit_live_dialog is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewExitLiveDialogBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_view_float_friend_request_0".
      case R.layout.daltavia_view_float_friend_request: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_float_friend_request_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_float_friend_request is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewFloatFriendRequestBinding(component, view);
        break;
      }
      // daltavia_view_gift_send_effect is separate from daltavia_view_seng_gift and
      // daltavia_view_prompt_send_gift.
      case R.layout.daltavia_view_gift_send_effect: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_gift_send_effect_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_gift_send_effect is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewGiftSendEffectBinding(component, view);
        break;
      }
      // Uses the spelling "guardian", unlike the daltavia_item_guradian layouts. The two spellings
      // never match each other.
      case R.layout.daltavia_view_guardian_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_guardian_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_guardian_gift is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewGuardianGiftBinding(component, view);
        break;
      }
      // Builds DaltaviaViewLaughterBinding after the tag checks.
      case R.layout.daltavia_view_laughter: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_laughter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_laughter is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewLaughterBinding(component, view);
        break;
      }
      // daltavia_view_live_detail is matched exactly. It is separate from activity_bill_detail and
      // activity_video_live_reward_detail.
      case R.layout.daltavia_view_live_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_live_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_live_detail is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewLiveDetailBinding(component, view);
        break;
      }
      // Accepts only the live-video apply tag. daltavia_item_live_mic_apply has its own case.
      case R.layout.daltavia_view_live_video_apply: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_live_video_apply_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_live_video_apply is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewLiveVideoApplyBinding(component, view);
        break;
      }
      // Builds DaltaviaViewLoadMoreBinding. A view with a different layout's tag throws
      // IllegalArgumentException.
      case R.layout.daltavia_view_load_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_load_more_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_load_more is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewLoadMoreBinding(component, view);
        break;
      }
      // daltavia_view_msg_sidebar is separate from the two conversation gift sidebar layouts.
      case R.layout.daltavia_view_msg_sidebar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_msg_sidebar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_msg_sidebar is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewMsgSidebarBinding(component, view);
        break;
      }
      // daltavia_view_presenter_info and daltavia_view_video_presenter are two layouts with two
      // tags.
      case R.layout.daltavia_view_presenter_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_presenter_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_presenter_info is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewPresenterInfoBinding(component, view);
        break;
      }
      // Exact match on "layout/daltavia_view_prompt_send_gift_0".
      case R.layout.daltavia_view_prompt_send_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_prompt_send_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_prompt_send_gift is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewPromptSendGiftBinding(component, view);
        break;
      }
      // The spelling "seng" appears in the resource, the tag and DaltaviaViewSengGiftBinding. A
      // tag spelled "send" is rejected here.
      case R.layout.daltavia_view_seng_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_seng_gift_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_seng_gift is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewSengGiftBinding(component, view);
        break;
      }
      // Builds DaltaviaViewSwitchBinding once the tag is "layout/daltavia_view_switch_0".
      case R.layout.daltavia_view_switch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_switch_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_switch is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewSwitchBinding(component, view);
        break;
      }
      // daltavia_view_team_active_list is separate from daltavia_item_team_active_member.
      case R.layout.daltavia_view_team_active_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_team_active_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_team_active_list is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewTeamActiveListBinding(component, view);
        break;
      }
      // Pairs with the getLayoutId case for "layout/daltavia_view_team_recommend_0".
      case R.layout.daltavia_view_team_recommend: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_team_recommend_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_team_recommend is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewTeamRecommendBinding(component, view);
        break;
      }
      // Builds DaltaviaViewTextLoadingBinding after both checks succeed.
      case R.layout.daltavia_view_text_loading: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_text_loading_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_text_loading is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewTextLoadingBinding(component, view);
        break;
      }
      // Exact match on the title bar tag. A null tag yields the generic RuntimeException.
      case R.layout.daltavia_view_title_bar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_title_bar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_title_bar is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewTitleBarBinding(component, view);
        break;
      }
      // daltavia_view_top_team_video is separate from the daltavia_item_top_*_float layouts.
      case R.layout.daltavia_view_top_team_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_top_team_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_top_team_video is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewTopTeamVideoBinding(component, view);
        break;
      }
      // The daltavia_view_video_* layouts from here to the end each have one exact tag. They share
      // a prefix but no case accepts another's tag.
      case R.layout.daltavia_view_video_audience: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_audience_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_audience is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoAudienceBinding(component, view);
        break;
      }
      // Builds DaltaviaViewVideoBottomBinding.
      case R.layout.daltavia_view_video_bottom: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_bottom_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_bottom is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoBottomBinding(component, view);
        break;
      }
      // daltavia_view_video_call is separate from daltavia_video_call_in, which has no "view" in
      // its name.
      case R.layout.daltavia_view_video_call: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_call_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_call is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoCallBinding(component, view);
        break;
      }
      // Accepts only "layout/daltavia_view_video_chat_0".
      case R.layout.daltavia_view_video_chat: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_chat_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_chat is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoChatBinding(component, view);
        break;
      }
      // The name ends in "_float_view", so the full tag is
      // "layout/daltavia_view_video_float_view_0".
      case R.layout.daltavia_view_video_float_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_float_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_float_view is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoFloatViewBinding(component, view);
        break;
      }
      // daltavia_view_video_live_count_down is separate from video_call_dialog_count_down.
      case R.layout.daltavia_view_video_live_count_down: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_live_count_down_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_live_count_down is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoLiveCountDownBinding(component, view);
        break;
      }
      // The view version of the queuing list. A view tagged
      // "layout/daltavia_item_video_live_queuing_list_0" is rejected here.
      case R.layout.daltavia_view_video_live_queuing_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_live_queuing_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_live_queuing_list is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoLiveQueuingListBinding(component, view);
        break;
      }
      // daltavia_view_video_player is separate from daltavia_activity_video_playback.
      case R.layout.daltavia_view_video_player: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_player_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_player is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoPlayerBinding(component, view);
        break;
      }
      // Builds DaltaviaViewVideoPresenterBinding. daltavia_view_presenter_info is a different
      // layout.
      case R.layout.daltavia_view_video_presenter: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_presenter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_presenter is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoPresenterBinding(component, view);
        break;
      }
      // Exact match on the reward instructions tag before the binding is built.
      case R.layout.daltavia_view_video_reward_instructions: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_reward_instructions_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_reward_instructions is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoRewardInstructionsBinding(component, view);
        break;
      }
      // The last case. Any layoutId beyond the listed ones skips the whole switch and returns
      // null.
      case R.layout.daltavia_view_video_timer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/daltavia_view_video_timer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for daltavia_view_video_timer is invalid. Received: " + tag);
        }
        binding = new DaltaviaViewVideoTimerBinding(component, view);
        break;
      }
    }
    // Returns the binding built by the matching case, or null when layoutId matched none. When a
    // case throws, this line is not reached.
    return binding;
  }

  /**
   * Overload for layouts with several root views. It returns null for every layoutId and ignores
   * component and views, so in this mapper only the single-view overload produces bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a tag string to its layout id and is the reverse of getDataBinder's dispatch. It returns
   * 0 for a null tag, for an unknown tag, or for a string that shares a listed hash code but has
   * different text. Example: "layout/mi_item_record_0" returns R.layout.mi_item_record, while
   * "layout/mi_item_record_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // null cannot be hashed, so it is answered with 0 before hashCode is called. Android never
    // uses 0 as a resource id, which lets 0 serve as the not-found value.
    if (tag == null) {
      return 0;
    }
    // Dispatch on the tag's hash code, then confirm with equals to rule out collisions.
    final int code = tag.hashCode();
    // Each case label is the String.hashCode of the one tag checked inside it. Java rejects
    // duplicate labels, so a new tag whose hash equals an existing label needs its equals test
    // added inside that existing case.
    switch(code) {
      // The case order here is unrelated to the order in getDataBinder; an int switch finds its
      // label regardless of position.
      case -2106424509: {
        if(tag.equals("layout/activity_creat_moments_0")) {
          return R.layout.activity_creat_moments;
        }
        // A mismatch breaks out instead of returning, so every unmatched tag reaches the single
        // return 0 at the end of the method.
        break;
      }
      case -609432819: {
        if(tag.equals("layout/daltavia_item_guradian_gift_0")) {
          return R.layout.daltavia_item_guradian_gift;
        }
        break;
      }
      case -1536377484: {
        if(tag.equals("layout/daltavia_dialog_score_0")) {
          return R.layout.daltavia_dialog_score;
        }
        break;
      }
      case -1309741919: {
        if(tag.equals("layout/daltavia_item_live_dynamic_0")) {
          return R.layout.daltavia_item_live_dynamic;
        }
        break;
      }
      // activity_withdraw and activity_wallet have separate labels and literals. Each returns only
      // its own layout id.
      case -2041459450: {
        if(tag.equals("layout/activity_withdraw_0")) {
          return R.layout.activity_withdraw;
        }
        break;
      }
      case -1689081759: {
        if(tag.equals("layout/daltavia_item_video_rooms_0")) {
          return R.layout.daltavia_item_video_rooms;
        }
        break;
      }
      case 1248424015: {
        if(tag.equals("layout/daltavia_view_prompt_send_gift_0")) {
          return R.layout.daltavia_view_prompt_send_gift;
        }
        break;
      }
      // activity_team_member maps to its own id. The tags for daltavia_item_team_members and
      // daltavia_item_team_member_list are handled under other hash codes.
      case -1921476926: {
        if(tag.equals("layout/activity_team_member_0")) {
          return R.layout.activity_team_member;
        }
        break;
      }
      case 1770232442: {
        if(tag.equals("layout/daltavia_item_msg_left_0")) {
          return R.layout.daltavia_item_msg_left;
        }
        break;
      }
      case 507947793: {
        if(tag.equals("layout/daltavia_item_creat_moment_add_img_0")) {
          return R.layout.daltavia_item_creat_moment_add_img;
        }
        break;
      }
      case -1801775730: {
        if(tag.equals("layout/activity_video_live_reward_detail_0")) {
          return R.layout.activity_video_live_reward_detail;
        }
        break;
      }
      case -1791690989: {
        if(tag.equals("layout/mi_item_customer_service_0")) {
          return R.layout.mi_item_customer_service;
        }
        break;
      }
      // The view version of the queuing list. The item version is checked under a different label
      // further down and returns a different id.
      case 346224925: {
        if(tag.equals("layout/daltavia_view_video_live_queuing_list_0")) {
          return R.layout.daltavia_view_video_live_queuing_list;
        }
        break;
      }
      case 2033995948: {
        if(tag.equals("layout/daltavia_item_top_gift_float_0")) {
          return R.layout.daltavia_item_top_gift_float;
        }
        break;
      }
      // view_super_gift999_star is a separate entry from view_super_gift999 and
      // view_super_gift_star. Equals on the full string keeps them apart even though their text
      // overlaps.
      case -1669024622: {
        if(tag.equals("layout/view_super_gift999_star_0")) {
          return R.layout.view_super_gift999_star;
        }
        break;
      }
      case -1117680067: {
        if(tag.equals("layout/daltavia_item_my_team_0")) {
          return R.layout.daltavia_item_my_team;
        }
        break;
      }
      case -890084574: {
        if(tag.equals("layout/daltavia_item_team_request_0")) {
          return R.layout.daltavia_item_team_request;
        }
        break;
      }
      case -2139530013: {
        if(tag.equals("layout/daltavia_view_laughter_0")) {
          return R.layout.daltavia_view_laughter;
        }
        break;
      }
      case 582063666: {
        if(tag.equals("layout/daltavia_item_self_choose_dialog_0")) {
          return R.layout.daltavia_item_self_choose_dialog;
        }
        break;
      }
      case -1966169581: {
        if(tag.equals("layout/daltavia_show_add_data_0")) {
          return R.layout.daltavia_show_add_data;
        }
        break;
      }
      case -1405374986: {
        if(tag.equals("layout/view_white_cloud_gift8888_0")) {
          return R.layout.view_white_cloud_gift8888;
        }
        break;
      }
      case 146884495: {
        if(tag.equals("layout/daltavia_fragment_live_love_0")) {
          return R.layout.daltavia_fragment_live_love;
        }
        break;
      }
      case -1338871951: {
        if(tag.equals("layout/activity_live_video_play_0")) {
          return R.layout.activity_live_video_play;
        }
        break;
      }
      case 1912389355: {
        if(tag.equals("layout/daltavia_live_dialog_list_view_0")) {
          return R.layout.daltavia_live_dialog_list_view;
        }
        break;
      }
      // Returns the activity gift-giving layout. The item gift-giving tag sits under another label
      // and returns daltavia_item_gift_giving.
      case -1749610394: {
        if(tag.equals("layout/daltavia_activity_gift_giving_0")) {
          return R.layout.daltavia_activity_gift_giving;
        }
        break;
      }
      case -1282674467: {
        if(tag.equals("layout/view_sweethearts_super_effect_0")) {
          return R.layout.view_sweethearts_super_effect;
        }
        break;
      }
      case 1102113236: {
        if(tag.equals("layout/daltavia_view_float_friend_request_0")) {
          return R.layout.daltavia_view_float_friend_request;
        }
        break;
      }
      case -1995810609: {
        if(tag.equals("layout/daltavia_view_custom_dialog_content_0")) {
          return R.layout.daltavia_view_custom_dialog_content;
        }
        break;
      }
      case -1144149794: {
        if(tag.equals("layout/activity_video_call_0")) {
          return R.layout.activity_video_call;
        }
        break;
      }
      case -1712589945: {
        if(tag.equals("layout/daltavia_item_guradian_gift2_0")) {
          return R.layout.daltavia_item_guradian_gift2;
        }
        break;
      }
      // activity_live_love is looked up here. daltavia_fragment_live_love has its own label
      // earlier in this switch.
      case -1123929621: {
        if(tag.equals("layout/activity_live_love_0")) {
          return R.layout.activity_live_love;
        }
        break;
      }
      // The chat invite tag. The other invite layouts are checked under their own labels, so none
      // of them can return this id.
      case -1123764454: {
        if(tag.equals("layout/activity_chat_video_invite_0")) {
          return R.layout.activity_chat_video_invite;
        }
        break;
      }
      case -1114771377: {
        if(tag.equals("layout/activity_bill_detail_0")) {
          return R.layout.activity_bill_detail;
        }
        break;
      }
      // The numbered super gift tags have separate labels from here on. A tag with a wrong digit
      // count finds no equal string and returns 0.
      case -1101824167: {
        if(tag.equals("layout/view_super_gift166_0")) {
          return R.layout.view_super_gift166;
        }
        break;
      }
      case -1101731911: {
        if(tag.equals("layout/view_super_gift199_0")) {
          return R.layout.view_super_gift199;
        }
        break;
      }
      case -1101085158: {
        if(tag.equals("layout/view_super_gift200_0")) {
          return R.layout.view_super_gift200;
        }
        break;
      }
      case -1098255013: {
        if(tag.equals("layout/view_super_gift520_0")) {
          return R.layout.view_super_gift520;
        }
        break;
      }
      case -1094343743: {
        if(tag.equals("layout/view_super_gift999_0")) {
          return R.layout.view_super_gift999;
        }
        break;
      }
      case -1537129288: {
        if(tag.equals("layout/daltavia_activity_create_live_0")) {
          return R.layout.daltavia_activity_create_live;
        }
        break;
      }
      // The base view_super_gift tag. "layout/view_super_gift_star_0" has a different hash and is
      // checked elsewhere.
      case -1086500390: {
        if(tag.equals("layout/view_super_gift_0")) {
          return R.layout.view_super_gift;
        }
        break;
      }
      case -1594651403: {
        if(tag.equals("layout/daltavia_fragment_team_0")) {
          return R.layout.daltavia_fragment_team;
        }
        break;
      }
      // The "conversation" spelling is looked up here. The "converstaion" tag is checked under a
      // separate label and returns a different id.
      case -1037549960: {
        if(tag.equals("layout/conversation_gift_sidebar_reverse_0")) {
          return R.layout.conversation_gift_sidebar_reverse;
        }
        break;
      }
      case -1035748053: {
        if(tag.equals("layout/activity_team_conversation_0")) {
          return R.layout.activity_team_conversation;
        }
        break;
      }
      // The plural "members" tag returns daltavia_item_team_members. The "_list" variant is
      // checked under its own label.
      case -241778900: {
        if(tag.equals("layout/daltavia_item_team_members_0")) {
          return R.layout.daltavia_item_team_members;
        }
        break;
      }
      // daltavia_item_guradian is matched by its full text. Its gift and gift2 variants return
      // their own ids from other labels.
      case -1420004732: {
        if(tag.equals("layout/daltavia_item_guradian_0")) {
          return R.layout.daltavia_item_guradian;
        }
        break;
      }
      case -862781316: {
        if(tag.equals("layout/activity_video_certification_0")) {
          return R.layout.activity_video_certification;
        }
        break;
      }
      case -852925872: {
        if(tag.equals("layout/mi_item_navibar_0")) {
          return R.layout.mi_item_navibar;
        }
        break;
      }
      case -467270333: {
        if(tag.equals("layout/daltavia_view_live_detail_0")) {
          return R.layout.daltavia_view_live_detail;
        }
        break;
      }
      case 487128604: {
        if(tag.equals("layout/daltavia_item_live_header_audience_item_0")) {
          return R.layout.daltavia_item_live_header_audience_item;
        }
        break;
      }
      case -1548511040: {
        if(tag.equals("layout/daltavia_view_video_live_count_down_0")) {
          return R.layout.daltavia_view_video_live_count_down;
        }
        break;
      }
      case -707269584: {
        if(tag.equals("layout/activity_video_ring_0")) {
          return R.layout.activity_video_ring;
        }
        break;
      }
      case 1413857092: {
        if(tag.equals("layout/daltavia_live_dialog_manage_view_0")) {
          return R.layout.daltavia_live_dialog_manage_view;
        }
        break;
      }
      case -1449618095: {
        if(tag.equals("layout/daltavia_item_live_durations_detail_0")) {
          return R.layout.daltavia_item_live_durations_detail;
        }
        break;
      }
      case -640623759: {
        if(tag.equals("layout/activity_team_invite_0")) {
          return R.layout.activity_team_invite;
        }
        break;
      }
      case -1651111876: {
        if(tag.equals("layout/daltavia_view_gift_send_effect_0")) {
          return R.layout.daltavia_view_gift_send_effect;
        }
        break;
      }
      case -524596241: {
        if(tag.equals("layout/activity_cupid_video_invite_0")) {
          return R.layout.activity_cupid_video_invite;
        }
        break;
      }
      case -462664459: {
        if(tag.equals("layout/activity_wallet_0")) {
          return R.layout.activity_wallet;
        }
        break;
      }
      case -450942278: {
        if(tag.equals("layout/view_super_gift99_0")) {
          return R.layout.view_super_gift99;
        }
        break;
      }
      case -896383197: {
        if(tag.equals("layout/daltavia_view_video_presenter_0")) {
          return R.layout.daltavia_view_video_presenter;
        }
        break;
      }
      case -1118632992: {
        if(tag.equals("layout/daltavia_item_live_stage_0")) {
          return R.layout.daltavia_item_live_stage;
        }
        break;
      }
      case -87782307: {
        if(tag.equals("layout/daltavia_view_msg_sidebar_0")) {
          return R.layout.daltavia_view_msg_sidebar;
        }
        break;
      }
      case -450162633: {
        if(tag.equals("layout/daltavia_item_live_special_effect_0")) {
          return R.layout.daltavia_item_live_special_effect;
        }
        break;
      }
      // activity_live_video returns its own id. activity_live_video_play is a longer string with a
      // separate label.
      case -385359068: {
        if(tag.equals("layout/activity_live_video_0")) {
          return R.layout.activity_live_video;
        }
        break;
      }
      case -383392176: {
        if(tag.equals("layout/activity_team_search_0")) {
          return R.layout.activity_team_search;
        }
        break;
      }
      case 1109231563: {
        if(tag.equals("layout/daltavia_live_dialog_light_view_0")) {
          return R.layout.daltavia_live_dialog_light_view;
        }
        break;
      }
      case -342920015: {
        if(tag.equals("layout/item_view_video_invite_0")) {
          return R.layout.item_view_video_invite;
        }
        break;
      }
      case 409039816: {
        if(tag.equals("layout/daltavia_view_video_player_0")) {
          return R.layout.daltavia_view_video_player;
        }
        break;
      }
      case -975283670: {
        if(tag.equals("layout/daltavia_item_guest_info_0")) {
          return R.layout.daltavia_item_guest_info;
        }
        break;
      }
      case 24137088: {
        if(tag.equals("layout/daltavia_view_video_timer_0")) {
          return R.layout.daltavia_view_video_timer;
        }
        break;
      }
      case -1273566794: {
        if(tag.equals("layout/daltavia_item_team_member_list_0")) {
          return R.layout.daltavia_item_team_member_list;
        }
        break;
      }
      case -990587855: {
        if(tag.equals("layout/daltavia_item_live_rose_effect_item_0")) {
          return R.layout.daltavia_item_live_rose_effect_item;
        }
        break;
      }
      case 1884471256: {
        if(tag.equals("layout/daltavia_activity_video_playback_0")) {
          return R.layout.daltavia_activity_video_playback;
        }
        break;
      }
      // The underscore before 5000 is part of this literal. "layout/view_super_gift5000_0" would
      // fall through to return 0.
      case -156173470: {
        if(tag.equals("layout/view_super_gift_5000_0")) {
          return R.layout.view_super_gift_5000;
        }
        break;
      }
      case 343179445: {
        if(tag.equals("layout/daltavia_item_moment_0")) {
          return R.layout.daltavia_item_moment;
        }
        break;
      }
      case -126320429: {
        if(tag.equals("layout/daltavia_item_join_location_video_0")) {
          return R.layout.daltavia_item_join_location_video;
        }
        break;
      }
      case 1182098800: {
        if(tag.equals("layout/daltavia_view_video_reward_instructions_0")) {
          return R.layout.daltavia_view_video_reward_instructions;
        }
        break;
      }
      case 686672018: {
        if(tag.equals("layout/daltavia_view_video_bottom_0")) {
          return R.layout.daltavia_view_video_bottom;
        }
        break;
      }
      case -24729379: {
        if(tag.equals("layout/view_rose_effect_0")) {
          return R.layout.view_rose_effect;
        }
        break;
      }
      case 372194341: {
        if(tag.equals("layout/daltavia_activity_guide_0")) {
          return R.layout.daltavia_activity_guide;
        }
        break;
      }
      case 492735873: {
        if(tag.equals("layout/daltavia_item_gift_view_0")) {
          return R.layout.daltavia_item_gift_view;
        }
        break;
      }
      case 143708659: {
        if(tag.equals("layout/view_castle_gift8888_0")) {
          return R.layout.view_castle_gift8888;
        }
        break;
      }
      case 150043550: {
        if(tag.equals("layout/activity_roses_bill_0")) {
          return R.layout.activity_roses_bill;
        }
        break;
      }
      case 495550906: {
        if(tag.equals("layout/daltavia_view_custom_text_0")) {
          return R.layout.daltavia_view_custom_text;
        }
        break;
      }
      case 200229855: {
        if(tag.equals("layout/view_super_gift1314_0")) {
          return R.layout.view_super_gift1314;
        }
        break;
      }
      // Returns R.layout.fragment_live_video. The prefixed daltavia_fragment_live_video tag
      // resolves under its own label further down.
      case 217941379: {
        if(tag.equals("layout/fragment_live_video_0")) {
          return R.layout.fragment_live_video;
        }
        break;
      }
      case 587005801: {
        if(tag.equals("layout/daltavia_item_dialog_view_0")) {
          return R.layout.daltavia_item_dialog_view;
        }
        break;
      }
      case 587763898: {
        if(tag.equals("layout/daltavia_item_product_vip_0")) {
          return R.layout.daltavia_item_product_vip;
        }
        break;
      }
      case -771324168: {
        if(tag.equals("layout/daltavia_view_team_active_list_0")) {
          return R.layout.daltavia_view_team_active_list;
        }
        break;
      }
      case 1776903389: {
        if(tag.equals("layout/daltavia_activity_product_roses_0")) {
          return R.layout.daltavia_activity_product_roses;
        }
        break;
      }
      case 645082613: {
        if(tag.equals("layout/daltavia_fragments_moment_0")) {
          return R.layout.daltavia_fragments_moment;
        }
        break;
      }
      case -697466691: {
        if(tag.equals("layout/daltavia_view_exit_live_dialog_0")) {
          return R.layout.daltavia_view_exit_live_dialog;
        }
        break;
      }
      case 379404317: {
        if(tag.equals("layout/view_guardian_angel_super_effect_0")) {
          return R.layout.view_guardian_angel_super_effect;
        }
        break;
      }
      case -414145743: {
        if(tag.equals("layout/daltavia_item_live_dynamic_msg_item_0")) {
          return R.layout.daltavia_item_live_dynamic_msg_item;
        }
        break;
      }
      case 405463898: {
        if(tag.equals("layout/view_super_gift8888_0")) {
          return R.layout.view_super_gift8888;
        }
        break;
      }
      case 1864854367: {
        if(tag.equals("layout/daltavia_item_live_input_layout_0")) {
          return R.layout.daltavia_item_live_input_layout;
        }
        break;
      }
      case 435047322: {
        if(tag.equals("layout/view_super_gift9999_0")) {
          return R.layout.view_super_gift9999;
        }
        break;
      }
      case 440062706: {
        if(tag.equals("layout/activity_image_viewer_0")) {
          return R.layout.activity_image_viewer;
        }
        break;
      }
      case -607567153: {
        if(tag.equals("layout/daltavia_view_video_float_view_0")) {
          return R.layout.daltavia_view_video_float_view;
        }
        break;
      }
      // The item version of the queuing list returns daltavia_item_video_live_queuing_list, which
      // is not the view version checked earlier.
      case -1792906229: {
        if(tag.equals("layout/daltavia_item_video_live_queuing_list_0")) {
          return R.layout.daltavia_item_video_live_queuing_list;
        }
        break;
      }
      case 909984333: {
        if(tag.equals("layout/daltavia_view_load_more_0")) {
          return R.layout.daltavia_view_load_more;
        }
        break;
      }
      // The "converstaion" spelling resolves here. Correcting it in this literal alone would make
      // the tag from the layout return 0.
      case 525725007: {
        if(tag.equals("layout/converstaion_gift_sidebar_0")) {
          return R.layout.converstaion_gift_sidebar;
        }
        break;
      }
      case 545246303: {
        if(tag.equals("layout/activity_cupid_0")) {
          return R.layout.activity_cupid;
        }
        break;
      }
      case 548379812: {
        if(tag.equals("layout/activity_team_create_0")) {
          return R.layout.activity_team_create;
        }
        break;
      }
      case 942036153: {
        if(tag.equals("layout/daltavia_item_msg_input_0")) {
          return R.layout.daltavia_item_msg_input;
        }
        break;
      }
      case 100541317: {
        if(tag.equals("layout/daltavia_item_top_guard_float_0")) {
          return R.layout.daltavia_item_top_guard_float;
        }
        break;
      }
      case 577436998: {
        if(tag.equals("layout/layout_live_reward_dialog_0")) {
          return R.layout.layout_live_reward_dialog;
        }
        break;
      }
      case 601988549: {
        if(tag.equals("layout/view_suger_gift_against_0")) {
          return R.layout.view_suger_gift_against;
        }
        break;
      }
      case 1397332443: {
        if(tag.equals("layout/daltavia_item_navi_0")) {
          return R.layout.daltavia_item_navi;
        }
        break;
      }
      case 119988075: {
        if(tag.equals("layout/daltavia_video_call_in_0")) {
          return R.layout.daltavia_video_call_in;
        }
        break;
      }
      case 673137232: {
        if(tag.equals("layout/mi_item_record_0")) {
          return R.layout.mi_item_record;
        }
        break;
      }
      case -2021258266: {
        if(tag.equals("layout/daltavia_view_custom_avatar_0")) {
          return R.layout.daltavia_view_custom_avatar;
        }
        break;
      }
      case 1572179666: {
        if(tag.equals("layout/daltavia_item_team_0")) {
          return R.layout.daltavia_item_team;
        }
        break;
      }
      case 253046792: {
        if(tag.equals("layout/daltavia_view_presenter_info_0")) {
          return R.layout.daltavia_view_presenter_info;
        }
        break;
      }
      case 843058112: {
        if(tag.equals("layout/item_moment_banners_0")) {
          return R.layout.item_moment_banners;
        }
        break;
      }
      case -1107001774: {
        if(tag.equals("layout/daltavia_item_top_sweetheart_float_0")) {
          return R.layout.daltavia_item_top_sweetheart_float;
        }
        break;
      }
      case 1174689130: {
        if(tag.equals("layout/daltavia_item_gift_giving_0")) {
          return R.layout.daltavia_item_gift_giving;
        }
        break;
      }
      case 888707315: {
        if(tag.equals("layout/activity_team_describe_0")) {
          return R.layout.activity_team_describe;
        }
        break;
      }
      case -1308208338: {
        if(tag.equals("layout/daltavia_item_moment_tablelayout_0")) {
          return R.layout.daltavia_item_moment_tablelayout;
        }
        break;
      }
      case 922172192: {
        if(tag.equals("layout/layout_share_popup_female_0")) {
          return R.layout.layout_share_popup_female;
        }
        break;
      }
      // Counterpart of the fragment_live_video entry; this tag returns the prefixed layout's id.
      case 355172864: {
        if(tag.equals("layout/daltavia_fragment_live_video_0")) {
          return R.layout.daltavia_fragment_live_video;
        }
        break;
      }
      case 944242178: {
        if(tag.equals("layout/video_call_dialog_count_down_0")) {
          return R.layout.video_call_dialog_count_down;
        }
        break;
      }
      case 969825659: {
        if(tag.equals("layout/activity_bundling_0")) {
          return R.layout.activity_bundling;
        }
        break;
      }
      case 1748705276: {
        if(tag.equals("layout/daltavia_item_team_keyword_0")) {
          return R.layout.daltavia_item_team_keyword;
        }
        break;
      }
      case -1689406627: {
        if(tag.equals("layout/daltavia_view_guardian_gift_0")) {
          return R.layout.daltavia_view_guardian_gift;
        }
        break;
      }
      case 757035849: {
        if(tag.equals("layout/daltavia_item_live_video_view_0")) {
          return R.layout.daltavia_item_live_video_view;
        }
        break;
      }
      case 1225735857: {
        if(tag.equals("layout/item_products_banner_0")) {
          return R.layout.item_products_banner;
        }
        break;
      }
      case 1555634285: {
        if(tag.equals("layout/daltavia_item_live_header_0")) {
          return R.layout.daltavia_item_live_header;
        }
        break;
      }
      case -805970938: {
        if(tag.equals("layout/daltavia_item_team_active_member_0")) {
          return R.layout.daltavia_item_team_active_member;
        }
        break;
      }
      case 738154007: {
        if(tag.equals("layout/daltavia_item_video_list_0")) {
          return R.layout.daltavia_item_video_list;
        }
        break;
      }
      case -749829070: {
        if(tag.equals("layout/daltavia_item_live_avatar_layout_0")) {
          return R.layout.daltavia_item_live_avatar_layout;
        }
        break;
      }
      case 1915094819: {
        if(tag.equals("layout/daltavia_view_seng_gift_0")) {
          return R.layout.daltavia_view_seng_gift;
        }
        break;
      }
      case -2025913459: {
        if(tag.equals("layout/daltavia_view_text_loading_0")) {
          return R.layout.daltavia_view_text_loading;
        }
        break;
      }
      case -400120746: {
        if(tag.equals("layout/daltavia_view_custom_circle_button_0")) {
          return R.layout.daltavia_view_custom_circle_button;
        }
        break;
      }
      case 2009849239: {
        if(tag.equals("layout/daltavia_view_switch_0")) {
          return R.layout.daltavia_view_switch;
        }
        break;
      }
      case 1988798196: {
        if(tag.equals("layout/daltavia_item_view_text_0")) {
          return R.layout.daltavia_item_view_text;
        }
        break;
      }
      case -1174832927: {
        if(tag.equals("layout/daltavia_item_product_roses_0")) {
          return R.layout.daltavia_item_product_roses;
        }
        break;
      }
      case 1683156505: {
        if(tag.equals("layout/view_super_gift_star_0")) {
          return R.layout.view_super_gift_star;
        }
        break;
      }
      case 1723412953: {
        if(tag.equals("layout/view_sweethearts_effect_0")) {
          return R.layout.view_sweethearts_effect;
        }
        break;
      }
      case 1183653949: {
        if(tag.equals("layout/daltavia_view_team_recommend_0")) {
          return R.layout.daltavia_view_team_recommend;
        }
        break;
      }
      case -1079725896: {
        if(tag.equals("layout/daltavia_fragments_conversation_0")) {
          return R.layout.daltavia_fragments_conversation;
        }
        break;
      }
      case -1764780474: {
        if(tag.equals("layout/daltavia_item_video_header_0")) {
          return R.layout.daltavia_item_video_header;
        }
        break;
      }
      case 1284226520: {
        if(tag.equals("layout/daltavia_item_live_mic_apply_0")) {
          return R.layout.daltavia_item_live_mic_apply;
        }
        break;
      }
      case -2004179605: {
        if(tag.equals("layout/daltavia_view_title_bar_0")) {
          return R.layout.daltavia_view_title_bar;
        }
        break;
      }
      case 1231677981: {
        if(tag.equals("layout/daltavia_item_live_video_0")) {
          return R.layout.daltavia_item_live_video;
        }
        break;
      }
      case 898405114: {
        if(tag.equals("layout/daltavia_view_live_video_apply_0")) {
          return R.layout.daltavia_view_live_video_apply;
        }
        break;
      }
      case 1993014975: {
        if(tag.equals("layout/view_pink_cloud_gift8888_0")) {
          return R.layout.view_pink_cloud_gift8888;
        }
        break;
      }
      case 1425539243: {
        if(tag.equals("layout/daltavia_view_video_audience_0")) {
          return R.layout.daltavia_view_video_audience;
        }
        break;
      }
      case 1552919014: {
        if(tag.equals("layout/daltavia_view_top_team_video_0")) {
          return R.layout.daltavia_view_top_team_video;
        }
        break;
      }
      case 1446333829: {
        if(tag.equals("layout/daltavia_view_video_call_0")) {
          return R.layout.daltavia_view_video_call;
        }
        break;
      }
      // view_video_invite_dialog and view_video_call_dialog sit under neighbouring labels but
      // compare different strings, so each returns only its own id.
      case 2130245526: {
        if(tag.equals("layout/view_video_invite_dialog_0")) {
          return R.layout.view_video_invite_dialog;
        }
        break;
      }
      case 2130999713: {
        if(tag.equals("layout/view_video_call_dialog_0")) {
          return R.layout.view_video_call_dialog;
        }
        break;
      }
      case 1452478463: {
        if(tag.equals("layout/daltavia_view_video_chat_0")) {
          return R.layout.daltavia_view_video_chat;
        }
        break;
      }
      case -1417125159: {
        if(tag.equals("layout/daltavia_view_creat_moment_0")) {
          return R.layout.daltavia_view_creat_moment;
        }
        break;
      }
    }
    // Reached for any tag with no listed hash, or whose text differs from the literal under its
    // hash. A caller that passes this 0 to getDataBinder gets null back.
    return 0;
  }

  /**
   * Maps a binding-variable id to its name by indexing InnerBrLookup.sKeys. With the one-entry
   * array, id 0 gives "_all" and any other id, negative or positive, gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so an out-of-range id returns null instead of
    // throwing ArrayIndexOutOfBoundsException. Example: id 1 fails the test id >= 1 and returns
    // null, and id -1 fails id < 0.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // Reached only for ids from 0 up to sKeys.length - 1, which here means id 0 only.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder class. Java initializes it, and so builds sKeys, on the first read of sKeys, which
   * happens in the bounds test of convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Indexed by variable id. Slot 0 holds "_all", the only name this lookup knows, so
     * sKeys.length is 1 and bounds any valid id.
     */
    static String[] sKeys = new String[]{
        "_all"};
  }
}
