/*
 * Maps layout resource ids and view tag strings to binding objects for the data binding library.
 * getLayoutId turns a root view's tag, such as "layout/activity_qr_0", into the matching R.layout
 * id. getDataBinder takes that id and the view, checks that the view's tag is exactly the string
 * expected for that layout, and then builds the matching binding class around the view.
 * convertBrIdToString turns a binding variable id into its name through the static InnerBrLookup
 * table. Both switches list the same layouts with the same tag strings, so a layout added or
 * renamed in one must be changed in the other, or its views will resolve to 0 or null.
 */
package android.databinding;

import android.view.View;

/**
 * Concrete DataBinderMapper that the library consults to find a binding for a layout. It has no
 * instance fields, so one instance can serve any number of lookups in any order.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing, because every method reads only its parameters and the
   * static name table.
   */
  public DataBinderMapperImpl() {}

  /**
   * Builds the binding for a single root view inflated from layoutId. The id selects a case, and
   * inside it the view's tag must be present and equal to that layout's tag string before the
   * binding is constructed. A view whose tag belongs to another layout, or differs from this
   * layout's string in any way, is rejected instead of being wrapped by the wrong class. An id
   * with no case falls through the switch and gets null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case is its own block so that every one can declare its own final tag local. Each block
    // ends in a return or a throw, so no case falls through into the next.
    switch(layoutId) {
        // Java requires case labels to be compile-time constants, so each R.layout field used here
        // is one. Each case pairs one such id with one tag string and one binding class.
        case com.garbelix.spreadnews.R.layout.activity_base: {
          // The tag is read only after the layout id has matched. A null view passed with an
          // unknown id therefore returns null without a NullPointerException, while a null view
          // with a known id fails here.
          final Object tag = view.getTag();
          // A missing tag throws a plain RuntimeException, distinct from the
          // IllegalArgumentException thrown for a wrong tag. Both are unchecked, so a caller that
          // catches RuntimeException sees either one.
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast, and a non-String tag simply fails the test. For example, a view tagged
          // "layout/activity_base_1" under this id throws IllegalArgumentException with that tag
          // in the message, even though it differs only in the last character.
          if (!"layout/activity_base_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);  }
          // The binding receives the same component and view that were just checked. What the
          // constructor does with them is up to that class.
          return new com.garbelix.spreadnews.databinding.ActivityBaseBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_bind_phone: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_bind_phone_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityBindPhoneBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_fav: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_fav_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_fav is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityFavBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_help: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_help_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityHelpBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_invite: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_invite_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityInviteBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_login: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_login_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityLoginBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_main: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_main_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityMainBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_message_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_message_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityMessageDetailBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_news_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_news_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityNewsDetailBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_notice: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_notice_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityNoticeBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_profile: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_profile_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityProfileBinding(bindingComponent, view);  }
        // Worked example: with layoutId R.layout.activity_qr, a view tagged "layout/activity_qr_0"
        // gets an ActivityQrBinding. An untagged view gets the "view must have a tag"
        // RuntimeException, and a view tagged "layout/activity_web_0" gets an
        // IllegalArgumentException that names that tag.
        case com.garbelix.spreadnews.R.layout.activity_qr: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_qr_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_qr is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivityQrBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_search_result: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_search_result_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ActivitySearchResultBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_service: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_service_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_service is invalid. Received: " + tag);  }
          // The class name does not follow the layout name here: activity_service gives
          // ServiceBinding. The class to build has to be read from this case, not inferred from
          // the layout.
          return new com.garbelix.spreadnews.databinding.ServiceBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_setting: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_setting_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.SettingBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_splash: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_splash_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.SplashBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_wallet: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_wallet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.WalletBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_web: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_web_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.WebBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_withdraw: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_withdraw_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.WithdrawBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.activity_withdraw_record: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_withdraw_record_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_withdraw_record is invalid. Received: " + tag);  }
          // From activity_service down to this case, each activity layout maps to a class without
          // the Activity prefix; for example, activity_withdraw_record gives
          // WithdrawRecordBinding, and activity_wallet gives WalletBinding.
          return new com.garbelix.spreadnews.databinding.WithdrawRecordBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_alert: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_alert_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);  }
          // Dialog layouts put Dialog after the subject in the class name. dialog_alert gives
          // AlertDialogBinding, and the same pattern holds for every dialog case through
          // dialog_share.
          return new com.garbelix.spreadnews.databinding.AlertDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_intput: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The tag is compared letter for letter, so it must keep the layout's spelling
          // dialog_intput, while the class built below is named InputDialogBinding.
          if (!"layout/dialog_intput_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_intput is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.InputDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_photo: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_photo_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_photo is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.PhotoDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_progress: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_progress_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ProgressDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_reward: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_reward_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_reward is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.RewardDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.dialog_share: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_share_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ShareDialogBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.fragment_base: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_base_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.FragmentBaseBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.fragment_home: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_home_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.FragmentHomeBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.fragment_my: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_my_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.FragmentMyBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.fragment_news: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_news_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.FragmentNewsBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.fragment_task: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_task_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.FragmentTaskBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.include_toolbar: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/include_toolbar_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);  }
          // The view passed for this include layout is checked the same way as a full screen: it
          // must itself carry the "layout/include_toolbar_0" tag, or the call throws.
          return new com.garbelix.spreadnews.databinding.IncludeToolbarBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.include_toolbar_search: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/include_toolbar_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for include_toolbar_search is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.IncludeToolbarSearchBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_coin_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_coin_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_coin_detail is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemCoinDetailBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_detail_header: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_detail_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_detail_header is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemDetailHeaderBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_detail_recommend: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_detail_recommend_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_detail_recommend is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemDetailRecommendBinding(bindingComponent, view);  }
        // item_invite_friend keeps the full name in ItemInviteFriendBinding, while
        // item_invite_header, next, maps to InviteHeaderBinding. The two pairings must not be
        // swapped when editing.
        case com.garbelix.spreadnews.R.layout.item_invite_friend: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_invite_friend_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_invite_friend is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemInviteFriendBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_invite_header: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_invite_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_invite_header is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.InviteHeaderBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_my_header: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_my_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_my_header is invalid. Received: " + tag);  }
          // The item_my_* layouts drop the Item prefix, and two of them also reorder the words:
          // item_my_header gives MyHeaderBinding, item_my_message gives MyMessageItemBinding, and
          // item_my_option gives MyOptionItemBinding.
          return new com.garbelix.spreadnews.databinding.MyHeaderBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_my_message: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_my_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_my_message is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.MyMessageItemBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_my_option: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_my_option_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_my_option is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.MyOptionItemBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_news1: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_news1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news1 is invalid. Received: " + tag);  }
          // Of the three news item layouts, only item_news1 maps to a reworded class,
          // NewsItemBinding. item_news2 and item_news3 keep the numbered names ItemNews2Binding
          // and ItemNews3Binding.
          return new com.garbelix.spreadnews.databinding.NewsItemBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_news2: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_news2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news2 is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemNews2Binding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_news3: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_news3_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news3 is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemNews3Binding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_share: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_share_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemShareBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_swipe_news1: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_swipe_news1_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_swipe_news1 is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemSwipeNews1Binding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_swipe_news2: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_swipe_news2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_swipe_news2 is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemSwipeNews2Binding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_swipe_news3: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_swipe_news3_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_swipe_news3 is invalid. Received: " + tag);  }
          // Likewise, item_swipe_news3 gives SwipeNewsItemBinding, while item_swipe_news1 and
          // item_swipe_news2 keep their numbered class names.
          return new com.garbelix.spreadnews.databinding.SwipeNewsItemBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_task_content: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_task_content_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_task_content is invalid. Received: " + tag);  }
          // item_task_content and item_task_title drop the Item prefix, giving TaskContentBinding
          // and TaskTitleBinding.
          return new com.garbelix.spreadnews.databinding.TaskContentBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_task_title: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_task_title_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_task_title is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.TaskTitleBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_wallet_header: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_wallet_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_wallet_header is invalid. Received: " + tag);  }
          // item_wallet_header gives WalletHeaderBinding and item_withdraw gives
          // WithdrawItemBinding, while item_withdraw_detail keeps the full
          // ItemWithdrawDetailBinding name.
          return new com.garbelix.spreadnews.databinding.WalletHeaderBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_withdraw: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_withdraw_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_withdraw is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.WithdrawItemBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.item_withdraw_detail: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_withdraw_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_withdraw_detail is invalid. Received: " + tag);  }
          return new com.garbelix.spreadnews.databinding.ItemWithdrawDetailBinding(bindingComponent, view);  }
        case com.garbelix.spreadnews.R.layout.pager_empty: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/pager_empty_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for pager_empty is invalid. Received: " + tag);  }
          // This is the last case. Its check works like every other, so a view built from
          // pager_empty also needs the "layout/pager_empty_0" tag.
          return new com.garbelix.spreadnews.databinding.PagerEmptyBinding(bindingComponent, view);  }
      }
    // Reached only when layoutId matched no case. The view is not inspected at all, and null tells
    // the caller this mapper has no binding for that layout.
    return null;
  }


  /**
   * Maps a root view's tag string back to its layout id, the reverse of the tag check in
   * getDataBinder. Worked example: "layout/activity_fav_0" returns R.layout.activity_fav, and
   * passing that id with the same view to getDataBinder yields ActivityFavBinding. By contrast,
   * "layout/activity_fav_1" and "activity_fav" both return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a String calls hashCode on it and would throw NullPointerException for null. So
    // null is turned into 0 here, the same result an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // Labels match by exact, case-sensitive string equality. No two labels are equal, so their
    // order has no effect on the result.
    switch(tag) {
      case "layout/item_swipe_news1_0":
        // Each returned value is the same R.layout constant used as the matching case label in
        // getDataBinder. That is what lets a tag accepted here also pass that method's check.
        return com.garbelix.spreadnews.R.layout.item_swipe_news1;
      case "layout/item_swipe_news2_0":
        return com.garbelix.spreadnews.R.layout.item_swipe_news2;
      case "layout/item_swipe_news3_0":
        return com.garbelix.spreadnews.R.layout.item_swipe_news3;
      case "layout/activity_withdraw_0":
        return com.garbelix.spreadnews.R.layout.activity_withdraw;
      case "layout/item_share_0":
        return com.garbelix.spreadnews.R.layout.item_share;
      case "layout/pager_empty_0":
        return com.garbelix.spreadnews.R.layout.pager_empty;
      case "layout/activity_qr_0":
        return com.garbelix.spreadnews.R.layout.activity_qr;
      case "layout/fragment_my_0":
        return com.garbelix.spreadnews.R.layout.fragment_my;
      case "layout/activity_fav_0":
        return com.garbelix.spreadnews.R.layout.activity_fav;
      case "layout/activity_web_0":
        return com.garbelix.spreadnews.R.layout.activity_web;
      case "layout/activity_setting_0":
        return com.garbelix.spreadnews.R.layout.activity_setting;
      case "layout/activity_search_result_0":
        return com.garbelix.spreadnews.R.layout.activity_search_result;
      case "layout/include_toolbar_search_0":
        return com.garbelix.spreadnews.R.layout.include_toolbar_search;
      case "layout/fragment_base_0":
        return com.garbelix.spreadnews.R.layout.fragment_base;
      case "layout/item_detail_header_0":
        return com.garbelix.spreadnews.R.layout.item_detail_header;
      case "layout/activity_message_detail_0":
        return com.garbelix.spreadnews.R.layout.activity_message_detail;
      case "layout/fragment_home_0":
        return com.garbelix.spreadnews.R.layout.fragment_home;
      case "layout/dialog_progress_0":
        return com.garbelix.spreadnews.R.layout.dialog_progress;
      case "layout/fragment_news_0":
        return com.garbelix.spreadnews.R.layout.fragment_news;
      case "layout/dialog_alert_0":
        return com.garbelix.spreadnews.R.layout.dialog_alert;
      case "layout/fragment_task_0":
        return com.garbelix.spreadnews.R.layout.fragment_task;
      case "layout/dialog_photo_0":
        return com.garbelix.spreadnews.R.layout.dialog_photo;
      case "layout/activity_news_detail_0":
        return com.garbelix.spreadnews.R.layout.activity_news_detail;
      case "layout/activity_wallet_0":
        return com.garbelix.spreadnews.R.layout.activity_wallet;
      case "layout/item_withdraw_detail_0":
        return com.garbelix.spreadnews.R.layout.item_withdraw_detail;
      case "layout/item_task_title_0":
        return com.garbelix.spreadnews.R.layout.item_task_title;
      case "layout/item_my_header_0":
        return com.garbelix.spreadnews.R.layout.item_my_header;
      case "layout/activity_login_0":
        return com.garbelix.spreadnews.R.layout.activity_login;
      case "layout/activity_invite_0":
        return com.garbelix.spreadnews.R.layout.activity_invite;
      case "layout/include_toolbar_0":
        return com.garbelix.spreadnews.R.layout.include_toolbar;
      case "layout/activity_withdraw_record_0":
        return com.garbelix.spreadnews.R.layout.activity_withdraw_record;
      case "layout/item_my_message_0":
        return com.garbelix.spreadnews.R.layout.item_my_message;
      case "layout/activity_base_0":
        return com.garbelix.spreadnews.R.layout.activity_base;
      case "layout/item_wallet_header_0":
        return com.garbelix.spreadnews.R.layout.item_wallet_header;
      case "layout/activity_help_0":
        return com.garbelix.spreadnews.R.layout.activity_help;
      case "layout/activity_profile_0":
        return com.garbelix.spreadnews.R.layout.activity_profile;
      case "layout/activity_main_0":
        return com.garbelix.spreadnews.R.layout.activity_main;
      case "layout/item_invite_friend_0":
        return com.garbelix.spreadnews.R.layout.item_invite_friend;
      case "layout/activity_bind_phone_0":
        return com.garbelix.spreadnews.R.layout.activity_bind_phone;
      case "layout/item_my_option_0":
        return com.garbelix.spreadnews.R.layout.item_my_option;
      case "layout/dialog_reward_0":
        return com.garbelix.spreadnews.R.layout.dialog_reward;
      case "layout/activity_notice_0":
        return com.garbelix.spreadnews.R.layout.activity_notice;
      case "layout/item_invite_header_0":
        return com.garbelix.spreadnews.R.layout.item_invite_header;
      case "layout/item_coin_detail_0":
        return com.garbelix.spreadnews.R.layout.item_coin_detail;
      case "layout/item_detail_recommend_0":
        return com.garbelix.spreadnews.R.layout.item_detail_recommend;
      case "layout/activity_service_0":
        return com.garbelix.spreadnews.R.layout.activity_service;
      case "layout/dialog_intput_0":
        return com.garbelix.spreadnews.R.layout.dialog_intput;
      case "layout/activity_splash_0":
        return com.garbelix.spreadnews.R.layout.activity_splash;
      case "layout/item_withdraw_0":
        return com.garbelix.spreadnews.R.layout.item_withdraw;
      case "layout/item_task_content_0":
        return com.garbelix.spreadnews.R.layout.item_task_content;
      case "layout/dialog_share_0":
        return com.garbelix.spreadnews.R.layout.dialog_share;
      case "layout/item_news1_0":
        return com.garbelix.spreadnews.R.layout.item_news1;
      case "layout/item_news2_0":
        return com.garbelix.spreadnews.R.layout.item_news2;
      case "layout/item_news3_0":
        return com.garbelix.spreadnews.R.layout.item_news3;
      // Any tag not listed, whether from another layout or in another form, leaves the switch and
      // ends in the 0 below.
      default:
        break;
    }
    // 0 is never a valid Android resource id, so it marks "no layout" for callers. The two paths
    // that yield it, a null tag and an unknown tag, cannot be told apart from the result.
    return 0;
  }

  /**
   * Returns the name for a binding variable id from InnerBrLookup: 0 gives "_all", 1 gives "bean",
   * and every other int gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked, so a negative id, or one at or past the table length, returns null
    // instead of throwing ArrayIndexOutOfBoundsException. The upper bound follows the array
    // length, so adding names widens the accepted range with no change here.
    if (id >= 0 && id < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[id];
    }
    // An unknown id yields null, not an empty string, so callers can tell it apart from a real
    // name.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. This mapper returns null for
   * every input without reading the array or the id, so callers must handle a null result from it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    return null;
  }

  // Binding variable names, indexed by id.
  private static class InnerBrLookup {
    /**
     * Each name's array index is its variable id, so entries must stay in id order. For example,
     * moving "bean" to index 0 would make convertBrIdToString return "bean" for id 0 and "_all"
     * for id 1.
     */
    static String[] sKeys = new String[] {"_all", "bean"};
  }
}
