/*
 * Binds the music-tune layout: the constructor maps the layout's views into fields by array slot,
 * then marks everything dirty so the first rebind runs. Callers hand in a progress-change callback
 * through setOnParamsChange or setVariable, which sets flag bit 0x1 and requests a rebind.
 * executeBindings later reads and clears the flags under the object lock and, if bit 0x1 or the
 * full-invalidate bit 0x2 was set, attaches that callback to the volume seek bar. The static
 * inflate and bind methods are the entry points, and bind rejects any view whose tag does not name
 * this layout.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.widget.RangeSeekBar;

public class LayoutMusicTuneBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array returned by mapBindings. Slots 0 (root) and 1
   * (volume seek bar) are not listed here; the constructor still reads both from the array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bgm_time_interval, 2);
    sViewsWithIds.put(R.id.textView2, 3);
    sViewsWithIds.put(R.id.textView, 4);
    sViewsWithIds.put(R.id.textView3, 5);
    sViewsWithIds.put(R.id.music_tv_volume, 6);
    sViewsWithIds.put(R.id.button, 7);
  }

  // views
  public final RangeSeekBar bgmTimeInterval;

  public final Button button;

  private final android.widget.LinearLayout mboundView0;

  public final SeekBar musicSeekVolume;

  public final TextView musicTvVolume;

  public final TextView textView;

  public final TextView textView2;

  public final TextView textView3;

  // variables
  private SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
   * narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;
  public LayoutMusicTuneBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 8 is the slot count, indices 0 through 7, which covers the highest index 7 in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.bgmTimeInterval = (RangeSeekBar) bindings[2];
    this.button = (Button) bindings[7];
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the two views in slots 0 and 1 have their tags cleared; the others keep theirs.
    this.mboundView0.setTag(null);
    this.musicSeekVolume = (SeekBar) bindings[1];
    this.musicSeekVolume.setTag(null);
    this.musicTvVolume = (TextView) bindings[6];
    this.textView = (TextView) bindings[4];
    this.textView2 = (TextView) bindings[3];
    this.textView3 = (TextView) bindings[5];
    setRootTag(root);
    // Forces the first executeBindings to attach the seek bar listener even if setOnParamsChange
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced. Nothing is lost, because 0x2
        // alone still passes the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true until executeBindings resets the flags to zero.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
      // 4 is the variable id for onParamsChange, the same id passed to notifyPropertyChanged. Any
      // other id returns false so the caller knows the variable does not belong to this layout.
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
      // ORs in 0x1 under the lock, so the bit is not lost while executeBindings is clearing the
      // flags.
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
    // The superclass was given 0 local field ids, so nothing here is observed and no field change
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step. A change that arrives afterwards sets fresh
    // bits and is handled by the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;

    // 0x3 covers both the callback bit and the invalidate bit. After the constructor the flags are
    // 0x2, and 0x2 & 0x3 = 2, so the listener is set even with no callback supplied.
    if ((dirtyFlags & 0x3L) != 0) {
      // Only the progress callback is passed; the start-tracking, stop-tracking and
      // inverse-binding slots are null.
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.musicSeekVolume, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
    }
  }
  public static LayoutMusicTuneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (LayoutMusicTuneBinding)DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.layout_music_tune, root, attachToRoot, bindingComponent);
  }
  public static LayoutMusicTuneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind so the tag check still applies.
    return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.layout_music_tune, null, false), bindingComponent);
  }
  public static LayoutMusicTuneBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutMusicTuneBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry this layout's tag. A view from another layout, or one with no tag, fails
    // here; a null tag gives a message ending in "null".
    if (!"layout/layout_music_tune_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutMusicTuneBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): onParamsChange
      flag 1 (0x2L): null
    flag mapping end*/
}
