/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding
 * subclass. It also answers two reverse lookups: from a tag string to a layout id, and from a
 * binding id to a property name. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a small index from 1 to 45. getDataBinder then switches on that index and checks the root
 * view's tag before constructing the binding. LayoutIdLookup and BrIdNames are static tables
 * filled once in static initializers and only read by this class afterwards. collectDependencies
 * supplies the other mappers, and for layouts outside these tables the lookup methods here return
 * null or 0.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AboutBindingImpl;
import app.databinding2.ActivityAdminMakeRouteBinding;
import app.databinding2.ActivityCameraDetailBinding;
import app.databinding2.ActivityCameraReviewMsgListBinding;
import app.databinding2.ActivityCameraSearchBinding;
import app.databinding2.ActivityDrawNativeVideoBinding;
import app.databinding2.ActivityHelpMakeRouteBinding;
import app.databinding2.ActivityInviteFriendBinding;
import app.databinding2.ActivityLaunchPageBinding;
import app.databinding2.ActivityMainBinding;
import app.databinding2.ActivityRealTimeLocDescBinding;
import app.databinding2.ActivityRouteDeleteListBinding;
import app.databinding2.SaySayBinding;
import app.databinding2.UserCenterBinding;
import app.databinding2.ActivitySelectPointBinding;
import app.databinding2.ActivitySettingBinding;
import app.databinding2.ActivitySharePosterBinding;
import app.databinding2.VideoCourseDetailBinding;
import app.databinding2.ActivityVipBinding;
import app.databinding2.AdminItemRouteBinding;
import app.databinding2.DialogBindWeixinBinding;
import app.databinding2.DialogCameraReviewBinding;
import app.databinding2.DialogCameraSettingBinding;
import app.databinding2.DialogEditBinding;
import app.databinding2.HuaweiHintBinding;
import app.databinding2.RadioGroupBinding;
import app.databinding2.RefundDialogBinding;
import app.databinding2.DialogRouteModeBinding;
import app.databinding2.DialogSearchCameraExampleBinding;
import app.databinding2.ItemAdminMakeRouteBinding;
import app.databinding2.LocationCameraBinding;
import app.databinding2.ItemCameraReviewBinding;
import app.databinding2.ItemCameraReviewMsgListBinding;
import app.databinding2.ItemDeleteRouteBinding;
import app.databinding2.ItemFriendInvitedBinding;
import app.databinding2.ItemHelpMakeRouteBinding;
import app.databinding2.ItemInputTipBinding;
import app.databinding2.ItemMoreBinding;
import app.databinding2.ItemPoiBinding;
import app.databinding2.ItemRouteBinding;
import app.databinding2.ItemSaySayBinding;
import app.databinding2.ItemSelectPointBinding;
import app.databinding2.ItemSetPoiBinding;
import app.databinding2.VideoCourseItemBinding;
import app.databinding2.ItemViewPagerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import love.funny.helpful.chejinjing.R;

import me.shaohui.shareutil.DataBinderMapperImpl;

/**
 * Each layout handled here must appear in four places kept in step: a LAYOUT_ constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a key in LayoutIdLookup.layoutIds.
 * Leaving out the put or the case makes getDataBinder return null for that layout. Leaving out the
 * key makes getLayoutId return 0 for its tag.
 */
public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Internal indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as an unknown layout. A layout given index 0 could never reach its
   * switch case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADMINMAKEROUTE = 2;

  private static final int LAYOUT_ACTIVITYCAMERADETAIL = 3;

  private static final int LAYOUT_ACTIVITYCAMERAREVIEWMSGLIST = 4;

  private static final int LAYOUT_ACTIVITYCAMERASEARCH = 5;

  private static final int LAYOUT_ACTIVITYDRAWNATIVEVIDEO = 6;

  private static final int LAYOUT_ACTIVITYHELPMAKEROUTE = 7;

  private static final int LAYOUT_ACTIVITYINVITEFRIEND = 8;

  private static final int LAYOUT_ACTIVITYLAUNCHPAGE = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYREALTIMELOCDESC = 11;

  private static final int LAYOUT_ACTIVITYROUTEDELETELIST = 12;

  private static final int LAYOUT_ACTIVITYSAYSAY = 13;

  private static final int LAYOUT_ACTIVITYSECOND = 14;

  private static final int LAYOUT_ACTIVITYSELECTPOINT = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSHAREPOSTER = 17;

  /**
   * Index 18 belongs to activity_video_course, whose binding is VideoCourseDetailBinding. Index 44
   * (item_video_course) builds VideoCourseItemBinding, so the two similar bindings are told apart
   * only by layout id.
   */
  private static final int LAYOUT_ACTIVITYVIDEOCOURSE = 18;

  private static final int LAYOUT_ACTIVITYVIP = 19;

  private static final int LAYOUT_ADMINITEMROUTE = 20;

  private static final int LAYOUT_DIALOGBINDWEIXIN = 21;

  private static final int LAYOUT_DIALOGCAMERAREVIEW = 22;

  private static final int LAYOUT_DIALOGCAMERASETTING = 23;

  private static final int LAYOUT_DIALOGEDIT = 24;

  private static final int LAYOUT_DIALOGHINTHUAWEIWDCJJ = 25;

  private static final int LAYOUT_DIALOGRADIOGROUP = 26;

  private static final int LAYOUT_DIALOGREFUNDMAKEROUTE = 27;

  private static final int LAYOUT_DIALOGROUTEMODE = 28;

  private static final int LAYOUT_DIALOGSEARCHCAMERAEXAMPLE = 29;

  private static final int LAYOUT_ITEMADMINMAKEROUTE = 30;

  private static final int LAYOUT_ITEMCAMERANEW = 31;

  private static final int LAYOUT_ITEMCAMERAREVIEW = 32;

  private static final int LAYOUT_ITEMCAMERAREVIEWMSGLIST = 33;

  private static final int LAYOUT_ITEMDELETEROUTE = 34;

  private static final int LAYOUT_ITEMFRIENDINVITED = 35;

  private static final int LAYOUT_ITEMHELPMAKEROUTE = 36;

  private static final int LAYOUT_ITEMINPUTTIP = 37;

  private static final int LAYOUT_ITEMMORE = 38;

  private static final int LAYOUT_ITEMPOI = 39;

  private static final int LAYOUT_ITEMROUTE = 40;

  private static final int LAYOUT_ITEMSAYSAY = 41;

  private static final int LAYOUT_ITEMSELECTPOINT = 42;

  private static final int LAYOUT_ITEMSETPOI = 43;

  private static final int LAYOUT_ITEMVIDEOCOURSE = 44;

  /**
   * 45 is the highest index, matching the 45 puts below and the initial capacity of 45 given to
   * both layout tables. Capacity only presizes storage, so a 46th entry would still fit.
   */
  private static final int LAYOUT_ITEMVIEWPAGER = 45;

  // Maps layout resource ids to the internal indices used by getDataBinder
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Each put pairs an R.layout id with its index. If two layouts shared one index, both would
    // reach the same switch case, and the one whose tag does not match that case would throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_make_route, LAYOUT_ACTIVITYADMINMAKEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_detail, LAYOUT_ACTIVITYCAMERADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_review_msg_list, LAYOUT_ACTIVITYCAMERAREVIEWMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_search, LAYOUT_ACTIVITYCAMERASEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_draw_native_video, LAYOUT_ACTIVITYDRAWNATIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_make_route, LAYOUT_ACTIVITYHELPMAKEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch_page, LAYOUT_ACTIVITYLAUNCHPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_real_time_loc_desc, LAYOUT_ACTIVITYREALTIMELOCDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route_delete_list, LAYOUT_ACTIVITYROUTEDELETELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_say_say, LAYOUT_ACTIVITYSAYSAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second, LAYOUT_ACTIVITYSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_point, LAYOUT_ACTIVITYSELECTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_poster, LAYOUT_ACTIVITYSHAREPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_course, LAYOUT_ACTIVITYVIDEOCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_route, LAYOUT_ADMINITEMROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_weixin, LAYOUT_DIALOGBINDWEIXIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camera_review, LAYOUT_DIALOGCAMERAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camera_setting, LAYOUT_DIALOGCAMERASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit, LAYOUT_DIALOGEDIT);
    // Each layout name appears once, so no resource id is put twice; a second put of the same id
    // would overwrite the first index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_huawei_wdcjj, LAYOUT_DIALOGHINTHUAWEIWDCJJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_radio_group, LAYOUT_DIALOGRADIOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_refund_make_route, LAYOUT_DIALOGREFUNDMAKEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_route_mode, LAYOUT_DIALOGROUTEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_camera_example, LAYOUT_DIALOGSEARCHCAMERAEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_admin_make_route, LAYOUT_ITEMADMINMAKEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_new, LAYOUT_ITEMCAMERANEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_review, LAYOUT_ITEMCAMERAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_review_msg_list, LAYOUT_ITEMCAMERAREVIEWMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delete_route, LAYOUT_ITEMDELETEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_invited, LAYOUT_ITEMFRIENDINVITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help_make_route, LAYOUT_ITEMHELPMAKEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_input_tip, LAYOUT_ITEMINPUTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more, LAYOUT_ITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi, LAYOUT_ITEMPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_route, LAYOUT_ITEMROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_say_say, LAYOUT_ITEMSAYSAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_point, LAYOUT_ITEMSELECTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_poi, LAYOUT_ITEMSETPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_course, LAYOUT_ITEMVIDEOCOURSE);
    // The order of these puts has no effect on lookups, because SparseIntArray keeps its keys
    // sorted for binary search whatever the insertion order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_pager, LAYOUT_ITEMVIEWPAGER);
  }

  /**
   * Builds a fresh list on each call, sized exactly for the seven mappers it holds, with the
   * androidx base adapters mapper first. These mappers cover layouts and binding ids that the
   * tables in this class do not contain.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new baselib.databinding.adapter.BaseLibDataBinderMapper());
    result.add(new toolkit.databinding.adapter.ToolkitDataBinderMapper());
    result.add(new app.base.BaseDataBinderMapper());
    result.add(new app.common.CommonDataBinderMapper());
    result.add(new app.widget.WidgetDataBinderMapper());
    // The unqualified DataBinderMapperImpl resolves to the imported class from the shareutil
    // package, since a single-type import shadows any same-named type in this package.
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a layout in two steps. The resource id becomes an index through
   * INTERNAL_LAYOUT_ID_LOOKUP, and the index picks a case that compares the root view's tag with
   * the expected "layout/<name>_0" string before calling the binding's constructor. For example,
   * R.layout.item_poi gives index 39, and a root tagged "layout/item_poi_0" yields a new
   * ItemPoiBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id absent from the table comes back as 0, the default value of SparseIntArray.get.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check. Unknown ones skip straight to the final return of
    // null without touching the view, so a view from another mapper's layout never throws here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout requires a tag, so a root inflated without one fails with
      // RuntimeException before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The string literal is the receiver of equals, so a tag of any type is compared without
          // a cast. A non-String tag never matches and ends in the IllegalArgumentException below.
          if("layout/activity_about_0".equals(tag)) {
            // The binding class name differs from the layout name here. The same is true for
            // activity_say_say, activity_second, activity_video_course, three dialog layouts,
            // item_camera_new and item_video_course. The case label, not the class name, ties each
            // layout to its binding.
            return new AboutBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation. A view inflated from a different layout therefore shows which tag it
          // actually carried, for example "layout/item_route_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADMINMAKEROUTE: {
          if("layout/activity_admin_make_route_0".equals(tag)) {
            return new ActivityAdminMakeRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_make_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERADETAIL: {
          if("layout/activity_camera_detail_0".equals(tag)) {
            return new ActivityCameraDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAREVIEWMSGLIST: {
          if("layout/activity_camera_review_msg_list_0".equals(tag)) {
            return new ActivityCameraReviewMsgListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_review_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERASEARCH: {
          if("layout/activity_camera_search_0".equals(tag)) {
            return new ActivityCameraSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWNATIVEVIDEO: {
          if("layout/activity_draw_native_video_0".equals(tag)) {
            return new ActivityDrawNativeVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_draw_native_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPMAKEROUTE: {
          if("layout/activity_help_make_route_0".equals(tag)) {
            return new ActivityHelpMakeRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_make_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEFRIEND: {
          if("layout/activity_invite_friend_0".equals(tag)) {
            return new ActivityInviteFriendBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHPAGE: {
          if("layout/activity_launch_page_0".equals(tag)) {
            return new ActivityLaunchPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREALTIMELOCDESC: {
          if("layout/activity_real_time_loc_desc_0".equals(tag)) {
            return new ActivityRealTimeLocDescBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_real_time_loc_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTEDELETELIST: {
          if("layout/activity_route_delete_list_0".equals(tag)) {
            return new ActivityRouteDeleteListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_delete_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAYSAY: {
          if("layout/activity_say_say_0".equals(tag)) {
            return new SaySayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_say_say is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECOND: {
          if("layout/activity_second_0".equals(tag)) {
            // activity_second builds UserCenterBinding, not a class named after the layout.
            return new UserCenterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_second is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTPOINT: {
          if("layout/activity_select_point_0".equals(tag)) {
            return new ActivitySelectPointBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREPOSTER: {
          if("layout/activity_share_poster_0".equals(tag)) {
            return new ActivitySharePosterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_poster is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCOURSE: {
          if("layout/activity_video_course_0".equals(tag)) {
            return new VideoCourseDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINITEMROUTE: {
          if("layout/admin_item_route_0".equals(tag)) {
            return new AdminItemRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_route is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDWEIXIN: {
          if("layout/dialog_bind_weixin_0".equals(tag)) {
            return new DialogBindWeixinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_weixin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERAREVIEW: {
          if("layout/dialog_camera_review_0".equals(tag)) {
            return new DialogCameraReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_review is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERASETTING: {
          if("layout/dialog_camera_setting_0".equals(tag)) {
            return new DialogCameraSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDIT: {
          if("layout/dialog_edit_0".equals(tag)) {
            return new DialogEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTHUAWEIWDCJJ: {
          if("layout/dialog_hint_huawei_wdcjj_0".equals(tag)) {
            return new HuaweiHintBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_huawei_wdcjj is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRADIOGROUP: {
          if("layout/dialog_radio_group_0".equals(tag)) {
            return new RadioGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_radio_group is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREFUNDMAKEROUTE: {
          if("layout/dialog_refund_make_route_0".equals(tag)) {
            return new RefundDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_refund_make_route is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROUTEMODE: {
          if("layout/dialog_route_mode_0".equals(tag)) {
            return new DialogRouteModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_route_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHCAMERAEXAMPLE: {
          if("layout/dialog_search_camera_example_0".equals(tag)) {
            return new DialogSearchCameraExampleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_camera_example is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADMINMAKEROUTE: {
          if("layout/item_admin_make_route_0".equals(tag)) {
            return new ItemAdminMakeRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_admin_make_route is invalid. Received: " + tag);
        }
        // R.layout.item_camera_new maps to index 31, so a root tagged "layout/item_camera_new_0"
        // yields a LocationCameraBinding.
        case  LAYOUT_ITEMCAMERANEW: {
          if("layout/item_camera_new_0".equals(tag)) {
            return new LocationCameraBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERAREVIEW: {
          if("layout/item_camera_review_0".equals(tag)) {
            return new ItemCameraReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERAREVIEWMSGLIST: {
          if("layout/item_camera_review_msg_list_0".equals(tag)) {
            return new ItemCameraReviewMsgListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_review_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELETEROUTE: {
          if("layout/item_delete_route_0".equals(tag)) {
            return new ItemDeleteRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_delete_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDINVITED: {
          if("layout/item_friend_invited_0".equals(tag)) {
            return new ItemFriendInvitedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_invited is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHELPMAKEROUTE: {
          if("layout/item_help_make_route_0".equals(tag)) {
            return new ItemHelpMakeRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_help_make_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINPUTTIP: {
          if("layout/item_input_tip_0".equals(tag)) {
            return new ItemInputTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_input_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMORE: {
          if("layout/item_more_0".equals(tag)) {
            return new ItemMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOI: {
          if("layout/item_poi_0".equals(tag)) {
            return new ItemPoiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROUTE: {
          if("layout/item_route_0".equals(tag)) {
            return new ItemRouteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAYSAY: {
          if("layout/item_say_say_0".equals(tag)) {
            return new ItemSaySayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_say_say is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTPOINT: {
          if("layout/item_select_point_0".equals(tag)) {
            return new ItemSelectPointBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETPOI: {
          if("layout/item_set_poi_0".equals(tag)) {
            return new ItemSetPoiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_set_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOCOURSE: {
          if("layout/item_video_course_0".equals(tag)) {
            return new VideoCourseItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_course is invalid. Received: " + tag);
        }
        // There is no default case. An index present in the lookup but missing from the switch
        // leaves it silently and falls to the final return of null, exactly like an unknown
        // layout.
        case  LAYOUT_ITEMVIEWPAGER: {
          if("layout/item_view_pager_0".equals(tag)) {
            return new ItemViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_pager is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper does not handle the layout id; unknown ids raise no exception.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views, keyed by the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, the first view must still carry a tag, so a missing tag throws here just
    // as in the single-view overload.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several views, so every path that does not throw ends here
    // with null.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by looking the tag string up in
   * LayoutIdLookup.layoutIds. For example, "layout/activity_main_0" gives R.layout.activity_main,
   * which INTERNAL_LAYOUT_ID_LOOKUP then turns into index 10.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the value that marks no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // The Integer is unboxed only when the lookup found it, since unboxing the null from a miss
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a binding id: 3 gives "item" and 7 gives "viewModel". Ids
   * outside 0 to 7 give null, the default of SparseArray.get, and nothing is thrown.
   */
  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrIdNames.brIdKeys.get(id);
    return tmpVal;
  }

  // Maps layout tags to layout resource ids
  public static class LayoutIdLookup {

    /**
     * Keys must match, character for character, the strings getDataBinder compares tags with,
     * including the "_0" suffix. A key spelled differently would make getLayoutId return 0 for a
     * tag that getDataBinder accepts.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(45);

    static {
      // Filled once when LayoutIdLookup is first initialized, after which this class only reads
      // it. The field is final, but the HashMap it refers to stays mutable.
      layoutIds.put("layout/activity_about_0", R.layout.activity_about);
      layoutIds.put("layout/activity_admin_make_route_0", R.layout.activity_admin_make_route);
      layoutIds.put("layout/activity_camera_detail_0", R.layout.activity_camera_detail);
      layoutIds.put("layout/activity_camera_review_msg_list_0", R.layout.activity_camera_review_msg_list);
      layoutIds.put("layout/activity_camera_search_0", R.layout.activity_camera_search);
      layoutIds.put("layout/activity_draw_native_video_0", R.layout.activity_draw_native_video);
      layoutIds.put("layout/activity_help_make_route_0", R.layout.activity_help_make_route);
      layoutIds.put("layout/activity_invite_friend_0", R.layout.activity_invite_friend);
      layoutIds.put("layout/activity_launch_page_0", R.layout.activity_launch_page);
      layoutIds.put("layout/activity_main_0", R.layout.activity_main);
      layoutIds.put("layout/activity_real_time_loc_desc_0", R.layout.activity_real_time_loc_desc);
      layoutIds.put("layout/activity_route_delete_list_0", R.layout.activity_route_delete_list);
      layoutIds.put("layout/activity_say_say_0", R.layout.activity_say_say);
      layoutIds.put("layout/activity_second_0", R.layout.activity_second);
      layoutIds.put("layout/activity_select_point_0", R.layout.activity_select_point);
      layoutIds.put("layout/activity_setting_0", R.layout.activity_setting);
      layoutIds.put("layout/activity_share_poster_0", R.layout.activity_share_poster);
      layoutIds.put("layout/activity_video_course_0", R.layout.activity_video_course);
      layoutIds.put("layout/activity_vip_0", R.layout.activity_vip);
      layoutIds.put("layout/admin_item_route_0", R.layout.admin_item_route);
      layoutIds.put("layout/dialog_bind_weixin_0", R.layout.dialog_bind_weixin);
      layoutIds.put("layout/dialog_camera_review_0", R.layout.dialog_camera_review);
      layoutIds.put("layout/dialog_camera_setting_0", R.layout.dialog_camera_setting);
      layoutIds.put("layout/dialog_edit_0", R.layout.dialog_edit);
      layoutIds.put("layout/dialog_hint_huawei_wdcjj_0", R.layout.dialog_hint_huawei_wdcjj);
      layoutIds.put("layout/dialog_radio_group_0", R.layout.dialog_radio_group);
      layoutIds.put("layout/dialog_refund_make_route_0", R.layout.dialog_refund_make_route);
      layoutIds.put("layout/dialog_route_mode_0", R.layout.dialog_route_mode);
      layoutIds.put("layout/dialog_search_camera_example_0", R.layout.dialog_search_camera_example);
      layoutIds.put("layout/item_admin_make_route_0", R.layout.item_admin_make_route);
      layoutIds.put("layout/item_camera_new_0", R.layout.item_camera_new);
      layoutIds.put("layout/item_camera_review_0", R.layout.item_camera_review);
      layoutIds.put("layout/item_camera_review_msg_list_0", R.layout.item_camera_review_msg_list);
      layoutIds.put("layout/item_delete_route_0", R.layout.item_delete_route);
      layoutIds.put("layout/item_friend_invited_0", R.layout.item_friend_invited);
      layoutIds.put("layout/item_help_make_route_0", R.layout.item_help_make_route);
      layoutIds.put("layout/item_input_tip_0", R.layout.item_input_tip);
      layoutIds.put("layout/item_more_0", R.layout.item_more);
      layoutIds.put("layout/item_poi_0", R.layout.item_poi);
      layoutIds.put("layout/item_route_0", R.layout.item_route);
      layoutIds.put("layout/item_say_say_0", R.layout.item_say_say);
      layoutIds.put("layout/item_select_point_0", R.layout.item_select_point);
      layoutIds.put("layout/item_set_poi_0", R.layout.item_set_poi);
      layoutIds.put("layout/item_video_course_0", R.layout.item_video_course);
      // These 45 entries line up one to one with the 45 puts in INTERNAL_LAYOUT_ID_LOOKUP.
      layoutIds.put("layout/item_view_pager_0", R.layout.item_view_pager);
    }
  }

  // Maps binding resource ids to their property names
  public static class BrIdNames {

    /**
     * Ids 0 to 7 are contiguous, and the eight entries match the initial capacity of 8.
     */
    public static final SparseArray<String> brIdKeys = new SparseArray<String>(8);

    static {
      // Id 0 is "_all", the id the androidx data binding library uses to signal that every
      // property changed, so it gets a name like the real properties.
      brIdKeys.put(0, "_all");
      brIdKeys.put(1, "clickListener");
      brIdKeys.put(2, "clickPoiListener");
      brIdKeys.put(3, "item");
      brIdKeys.put(4, "itemClickListener");
      brIdKeys.put(5, "longClickListener");
      brIdKeys.put(6, "type");
      // After "_all", the names run in alphabetical order, so each id matches the position of its
      // property name in sorted order.
      brIdKeys.put(7, "viewModel");
    }
  }
}
