/*
 * Wraps the dialog_progress layout, whose only mapped view is a ProgressBar exposed as progress;
 * no data is bound to it. Inflation either goes straight through DataBindingUtil.inflate, or
 * inflates detached and then passes through bind. bind checks the root's tag and then runs the
 * constructor. The constructor resolves the bar through mapBindings and schedules the first rebind
 * with invalidateAll, and the remaining methods only read or reset mDirtyFlags.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garbelix.spreadnews.R;

public class ProgressDialogBinding
  extends ViewDataBinding
{
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @android.support.annotation.NonNull
  private final LinearLayout mRoot;
  /**
   * -1L marks the binding as pending from the start, and every bit set keeps hasPendingBindings
   * true before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;
  @android.support.annotation.NonNull
  public final ProgressBar progress;
  
  static
  {
    sViewsWithIds.put(R.id.pb, 1);
  }
  
  public ProgressDialogBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root)
  {
    super(bindingComponent, root, 0);
    // The size 2 is slot 0 for the root LinearLayout plus slot 1 for the bar.
    Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    mRoot = ((LinearLayout)bindings[0]);
    // Clears the tag string that bind verified.
    mRoot.setTag(null);
    progress = ((ProgressBar)bindings[1]);
    setRootTag(root);
    invalidateAll();
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // Inflated detached, so the root element's layout params are not applied. The view must still
    // carry the dialog_progress tag for bind to accept it.
    return bind(inflater.inflate(R.layout.dialog_progress, null, false), bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_progress, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding bind(@android.support.annotation.NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ProgressDialogBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // Throws for a root that is not tagged layout/dialog_progress_0, including one with no tag at
    // all.
    if (!"layout/dialog_progress_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ProgressDialogBinding(bindingComponent, view);
  }
  
  @Override
  protected boolean onFieldChange(int fieldId, Object variable, int variableId)
  {
    return false;
  }
  
  // No bound variables; only the dirty flags are cleared.
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Only the flag write is under the lock; requestRebind then runs after the lock is released.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)
  {
    // Every call returns true and nothing is stored, so setting a variable never triggers a
    // rebind.
    return true;
  }
}
