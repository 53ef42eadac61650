/*
 * Resolves Android data binding lookups for this app's layouts. A layout resource id becomes the
 * matching generated binding object, a view tag string becomes a layout resource id again, and a
 * numeric binding property id becomes its property name. getLayoutId and getDataBinder work as a
 * pair, since the id returned by the first is the key the second switches on. Both use 0 or null
 * to mean a layout this mapper does not know. The only shared state is the fixed name table in
 * InnerBrLookup, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityConfigProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestEntranceBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityContestSplashBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityGuestStreamingBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityLiveRoomBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityPreviewBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityShortvideoBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivitySvMainBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityVideoselecteBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBaseTuneProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBeautyFaceBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogBeautyFaceProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.DialogCustomFilterBinding;
import com.baidu.cloud.mediaproc.sample.databinding.FragmentDraftsBinding;
import com.baidu.cloud.mediaproc.sample.databinding.FragmentLocalBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ItemMusicListBinding;
import com.baidu.cloud.mediaproc.sample.databinding.ItemVideoListBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutFilterProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicChooseBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicChooseProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicTuneBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutMusicTuneProcessBinding;
import com.baidu.cloud.mediaproc.sample.databinding.LayoutVideoPanelBinding;
import com.torlanex.ibabyforteacher.R;

/**
 * Every method is a pure lookup over constants, and an instance holds no fields, so one instance
 * can serve every lookup.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;
  public DataBinderMapper() {
  }

  /**
   * Each branch passes the already inflated root view and the optional component to the static
   * bind method of the generated class for that layout, so the returned object is tied to that
   * view tree. The switch compiles only because every R.layout value used here is a compile-time
   * constant; non-constant resource ids would make these case labels invalid.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case order has no effect, because Java rejects duplicate case constants and so each id
    // selects at most one binding class.
    switch(layoutId) {
      case  R.layout.activity_capture:
        return ActivityCaptureBinding.bind(view, bindingComponent);
      case  R.layout.activity_config_process:
        return ActivityConfigProcessBinding.bind(view, bindingComponent);
      case  R.layout.activity_contest:
        return ActivityContestBinding.bind(view, bindingComponent);
      case  R.layout.activity_contest_entrance:
        return ActivityContestEntranceBinding.bind(view, bindingComponent);
      case  R.layout.activity_contest_splash:
        return ActivityContestSplashBinding.bind(view, bindingComponent);
      case  R.layout.activity_guest_streaming:
        return ActivityGuestStreamingBinding.bind(view, bindingComponent);
      case  R.layout.activity_live_room:
        return ActivityLiveRoomBinding.bind(view, bindingComponent);
      case  R.layout.activity_preview:
        return ActivityPreviewBinding.bind(view, bindingComponent);
      case  R.layout.activity_process:
        return ActivityProcessBinding.bind(view, bindingComponent);
      case  R.layout.activity_shortvideo:
        return ActivityShortvideoBinding.bind(view, bindingComponent);
      case  R.layout.activity_streaming:
        return ActivityStreamingBinding.bind(view, bindingComponent);
      case  R.layout.activity_sv_main:
        return ActivitySvMainBinding.bind(view, bindingComponent);
      case  R.layout.activity_videoselecte:
        return ActivityVideoselecteBinding.bind(view, bindingComponent);
      case  R.layout.dialog_base_tune:
        return DialogBaseTuneBinding.bind(view, bindingComponent);
      case  R.layout.dialog_base_tune_process:
        return DialogBaseTuneProcessBinding.bind(view, bindingComponent);
      case  R.layout.dialog_beauty_face:
        return DialogBeautyFaceBinding.bind(view, bindingComponent);
      case  R.layout.dialog_beauty_face_process:
        return DialogBeautyFaceProcessBinding.bind(view, bindingComponent);
      case  R.layout.dialog_custom_filter:
        return DialogCustomFilterBinding.bind(view, bindingComponent);
      case  R.layout.fragment_drafts:
        return FragmentDraftsBinding.bind(view, bindingComponent);
      case  R.layout.fragment_local:
        return FragmentLocalBinding.bind(view, bindingComponent);
      case  R.layout.item_music_list:
        return ItemMusicListBinding.bind(view, bindingComponent);
      case  R.layout.item_video_list:
        return ItemVideoListBinding.bind(view, bindingComponent);
      case  R.layout.layout_call_control:
        return LayoutCallControlBinding.bind(view, bindingComponent);
      case  R.layout.layout_coming_call:
        return LayoutComingCallBinding.bind(view, bindingComponent);
      case  R.layout.layout_filter_process:
        return LayoutFilterProcessBinding.bind(view, bindingComponent);
      case  R.layout.layout_music:
        return LayoutMusicBinding.bind(view, bindingComponent);
      case  R.layout.layout_music_choose:
        return LayoutMusicChooseBinding.bind(view, bindingComponent);
      case  R.layout.layout_music_choose_process:
        return LayoutMusicChooseProcessBinding.bind(view, bindingComponent);
      case  R.layout.layout_music_tune:
        return LayoutMusicTuneBinding.bind(view, bindingComponent);
      case  R.layout.layout_music_tune_process:
        return LayoutMusicTuneProcessBinding.bind(view, bindingComponent);
      // This is the last listed layout. A new data-bound layout needs a case here and a matching
      // tag case in getLayoutId; without them its views resolve to null.
      case  R.layout.layout_video_panel:
        return LayoutVideoPanelBinding.bind(view, bindingComponent);
    }
    // Any id outside the listed layouts falls through to null, including 0 from a failed
    // getLayoutId. Callers must treat null as "no binding available" rather than as an error.
    return null;
  }

  /**
   * This overload takes a layout whose content spans several root views. It returns null for every
   * id, so no layout in this mapper gets a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Turns the tag on a layout's root view, in the form layout/name_0, back into its resource id.
   * For example, layout/fragment_local_0 selects the case paired with that string, the equals
   * check passes, and R.layout.fragment_local is returned. A tag such as layout/fragment_local_1
   * matches no string and yields 0.
   */
  int getLayoutId(String tag) {
    // A view without a tag is reported as 0, the same value as an unknown tag, and getDataBinder
    // then maps it to null.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash first narrows the tag to a single candidate with an int compare. Each
    // case label is meant to be the hashCode of the string tested inside that case.
    final int code = tag.hashCode();
    switch(code) {
      case -229216451: {
        // The equals check is needed because different strings can share a hash code. Without it,
        // a colliding tag would be taken for this layout. The same guard is repeated in every case
        // below.
        if(tag.equals("layout/layout_coming_call_0")) {
          return R.layout.layout_coming_call;
        }
        // On a hash match with a string mismatch, control leaves the switch and reaches the final
        // return of 0; it does not try another case.
        break;
      }
      case -456302463: {
        if(tag.equals("layout/activity_guest_streaming_0")) {
          return R.layout.activity_guest_streaming;
        }
        break;
      }
      case 793442907: {
        if(tag.equals("layout/activity_sv_main_0")) {
          return R.layout.activity_sv_main;
        }
        break;
      }
      case 915964813: {
        if(tag.equals("layout/fragment_drafts_0")) {
          return R.layout.fragment_drafts;
        }
        break;
      }
      case 277427253: {
        if(tag.equals("layout/activity_process_0")) {
          return R.layout.activity_process;
        }
        break;
      }
      case -1650452086: {
        if(tag.equals("layout/activity_videoselecte_0")) {
          return R.layout.activity_videoselecte;
        }
        break;
      }
      case 1908980115: {
        if(tag.equals("layout/layout_music_tune_0")) {
          return R.layout.layout_music_tune;
        }
        break;
      }
      case 965227930: {
        if(tag.equals("layout/activity_contest_0")) {
          return R.layout.activity_contest;
        }
        break;
      }
      case 2007550405: {
        if(tag.equals("layout/dialog_custom_filter_0")) {
          return R.layout.dialog_custom_filter;
        }
        break;
      }
      case 265518741: {
        if(tag.equals("layout/dialog_base_tune_process_0")) {
          return R.layout.dialog_base_tune_process;
        }
        break;
      }
      case -990366286: {
        if(tag.equals("layout/fragment_local_0")) {
          return R.layout.fragment_local;
        }
        break;
      }
      case 496882409: {
        if(tag.equals("layout/layout_filter_process_0")) {
          return R.layout.layout_filter_process;
        }
        break;
      }
      case 1753373736: {
        if(tag.equals("layout/activity_streaming_0")) {
          return R.layout.activity_streaming;
        }
        break;
      }
      case -1124138307: {
        if(tag.equals("layout/activity_contest_entrance_0")) {
          return R.layout.activity_contest_entrance;
        }
        break;
      }
      case 1201914301: {
        if(tag.equals("layout/layout_call_control_0")) {
          return R.layout.layout_call_control;
        }
        break;
      }
      case 1082476129: {
        if(tag.equals("layout/layout_video_panel_0")) {
          return R.layout.layout_video_panel;
        }
        break;
      }
      case -386994309: {
        if(tag.equals("layout/activity_shortvideo_0")) {
          return R.layout.activity_shortvideo;
        }
        break;
      }
      case -169540788: {
        if(tag.equals("layout/activity_capture_0")) {
          return R.layout.activity_capture;
        }
        break;
      }
      case -415864274: {
        if(tag.equals("layout/activity_config_process_0")) {
          return R.layout.activity_config_process;
        }
        break;
      }
      case -15887590: {
        if(tag.equals("layout/item_video_list_0")) {
          return R.layout.item_video_list;
        }
        break;
      }
      case -1893248654: {
        if(tag.equals("layout/layout_music_choose_0")) {
          return R.layout.layout_music_choose;
        }
        break;
      }
      case -1454085626: {
        if(tag.equals("layout/layout_music_0")) {
          return R.layout.layout_music;
        }
        break;
      }
      case -1414006866: {
        if(tag.equals("layout/activity_contest_splash_0")) {
          return R.layout.activity_contest_splash;
        }
        break;
      }
      case -1787364817: {
        if(tag.equals("layout/dialog_beauty_face_process_0")) {
          return R.layout.dialog_beauty_face_process;
        }
        break;
      }
      case -1288310589: {
        if(tag.equals("layout/layout_music_tune_process_0")) {
          return R.layout.layout_music_tune_process;
        }
        break;
      }
      case -1271776923: {
        if(tag.equals("layout/dialog_base_tune_0")) {
          return R.layout.dialog_base_tune;
        }
        break;
      }
      case 397031842: {
        if(tag.equals("layout/layout_music_choose_process_0")) {
          return R.layout.layout_music_choose_process;
        }
        break;
      }
      case 2002282032: {
        if(tag.equals("layout/item_music_list_0")) {
          return R.layout.item_music_list;
        }
        break;
      }
      case -214962433: {
        if(tag.equals("layout/dialog_beauty_face_0")) {
          return R.layout.dialog_beauty_face;
        }
        break;
      }
      case -952355564: {
        if(tag.equals("layout/activity_live_room_0")) {
          return R.layout.activity_live_room;
        }
        break;
      }
      case 539559758: {
        if(tag.equals("layout/activity_preview_0")) {
          return R.layout.activity_preview;
        }
        break;
      }
    }
    // Reached when a tag's hash matches no label or its text differs from the paired string.
    // Android never assigns 0 as a resource id, so 0 marks an unknown layout.
    return 0;
  }

  /**
   * Maps a numeric binding property id to its name by using the id directly as an index into
   * InnerBrLookup.sKeys. The array order must therefore stay in step with the numbering of those
   * ids.
   */
  String convertBrIdToString(int id) {
    // Ids below 0, or at or past the table length of 11, return null instead of throwing
    // ArrayIndexOutOfBoundsException. For example, id 3 yields model and id 11 yields null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Valid ids run from 0 to 10, and id 0 returns _all.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Because this is a nested holder class, the JVM builds the name table only when it is first
   * used, which is the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 is _all, the data binding key that stands for every property at once. The remaining
     * names follow in alphabetical order, from choose at 1 to startTrackingTouch at 10.
     */
    static String[] sKeys = new String[]{
      "_all",
      "choose",
      "isSeeking",
      "model",
      "onParamsChange",
      "onResolutionChose",
      "onStopTrackingTouch",
      "onTimeChose",
      "paramMap",
      "progressMap",
      "startTrackingTouch"};
  }
}
