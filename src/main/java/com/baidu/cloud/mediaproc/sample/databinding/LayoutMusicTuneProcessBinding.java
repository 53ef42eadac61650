/*
 * Binds the music-tune process layout: the constructor collects the layout's ten views into fields
 * by array slot, then marks all bindings dirty so a first pass is scheduled. Setting the progress
 * callback, through setOnParamsChange or setVariable with id 4, raises bit 0x1 and requests a
 * rebind. executeBindings snapshots and clears the flags under the object lock, then wires the
 * callback into the volume seek bar when bit 0x1 or the invalidate bit 0x2 is set. The static
 * inflate and bind methods build instances, and bind refuses any view whose tag is not this
 * layout's tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.widget.RangeSeekBar;

public class LayoutMusicTuneProcessBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Links each view id to its slot in the mapBindings result. The root (slot 0) and the volume
   * seek bar (slot 1) are not listed here; the constructor still reads both from the array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.relativeLayout1, 2);
    sViewsWithIds.put(R.id.cancel, 3);
    sViewsWithIds.put(R.id.linearLayout, 4);
    sViewsWithIds.put(R.id.bgm_time_interval, 5);
    sViewsWithIds.put(R.id.textView2, 6);
    sViewsWithIds.put(R.id.textView, 7);
    sViewsWithIds.put(R.id.textView3, 8);
    sViewsWithIds.put(R.id.music_tv_volume, 9);
  }

  // views
  public final RangeSeekBar bgmTimeInterval;

  public final LinearLayout cancel;

  public final LinearLayout linearLayout;

  private final android.widget.LinearLayout mboundView0;

  public final SeekBar musicSeekVolume;

  public final TextView musicTvVolume;

  public final RelativeLayout relativeLayout1;

  public final TextView textView;

  public final TextView textView2;

  public final TextView textView3;

  // variables
  private SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

  /**
   * Begins as all ones, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;
  public LayoutMusicTuneProcessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 10 slots, indices 0 through 9, so the highest entry 9 (music_tv_volume) fits.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.bgmTimeInterval = (RangeSeekBar) bindings[5];
    this.cancel = (LinearLayout) bindings[3];
    this.linearLayout = (LinearLayout) bindings[4];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Tags are cleared only on slots 0 and 1; the views mapped by id keep theirs.
    this.mboundView0.setTag(null);
    this.musicSeekVolume = (SeekBar) bindings[1];
    this.musicSeekVolume.setTag(null);
    this.musicTvVolume = (TextView) bindings[9];
    this.relativeLayout1 = (RelativeLayout) bindings[2];
    this.textView = (TextView) bindings[7];
    this.textView2 = (TextView) bindings[6];
    this.textView3 = (TextView) bindings[8];
    setRootTag(root);
    // Guarantees the first pass runs, so the seek bar listener is set even when no callback is
    // ever provided.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending 0x1 with 0x2. That is harmless, since 0x2 on its own already
        // satisfies the 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Zero only after executeBindings has consumed the flags and no setter has run since.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
      // Id 4 is onParamsChange, the same id later passed to notifyPropertyChanged. Unknown ids
      // fall to default and return false instead of throwing.
      case 4 :
        setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setOnParamsChange(SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
    this.mOnParamsChange = OnParamsChange;
    synchronized(this) {
      // Raised under the lock so a concurrent executeBindings cannot clear the flags between the
      // read and the write.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
    return mOnParamsChange;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered (0 local field ids in the constructor), so this never
    // asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and resets the flags together. Setters called afterwards mark new bits and trigger
      // another pass, so their changes are not dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;

    // Mask 0x3 tests both bits. For example, flags 0x1 after setOnParamsChange give 0x1 & 0x3 = 1,
    // and flags 0x2 after invalidateAll give 2; either way the listener is (re)attached.
    if ((dirtyFlags & 0x3L) != 0) {
      // Only the progress-changed slot is filled; the touch start/stop and inverse-binding
      // arguments stay null.
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.musicSeekVolume, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
    }
  }
  public static LayoutMusicTuneProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (LayoutMusicTuneProcessBinding)DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.layout_music_tune_process, root, attachToRoot, bindingComponent);
  }
  public static LayoutMusicTuneProcessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneProcessBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, then routed through bind for the tag check.
    return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.layout_music_tune_process, null, false), bindingComponent);
  }
  public static LayoutMusicTuneProcessBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneProcessBinding bind(View view, DataBindingComponent bindingComponent) {
    // Guards against binding a view from another layout. A missing or different tag throws, and
    // the message shows the tag found.
    if (!"layout/layout_music_tune_process_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutMusicTuneProcessBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): onParamsChange
      flag 1 (0x2L): null
    flag mapping end*/
}
