/*
 * Wraps the dialog_alert layout with no bound data, giving callers direct references to an image
 * view and three text views: content, left and right. Every inflate overload ends in bind or
 * DataBindingUtil.inflate. bind checks the root's tag and then runs the constructor, which looks
 * up the views once through mapBindings. The dirty-flag methods share mDirtyFlags under the
 * object's lock: the constructor calls invalidateAll, and executeBindings later clears the flag.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class AlertDialogBinding
  extends ViewDataBinding
{
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @android.support.annotation.NonNull
  public final TextView content;
  @android.support.annotation.NonNull
  public final ImageView image;
  @android.support.annotation.NonNull
  public final TextView left;
  @android.support.annotation.NonNull
  private final LinearLayout mRoot;
  /**
   * Starts at -1L, with every bit set, so the binding already counts as pending before
   * invalidateAll runs. invalidateAll then sets it to 1L and executeBindings resets it to 0L.
   */
  private long mDirtyFlags = -1L;
  @android.support.annotation.NonNull
  public final TextView right;
  
  static
  {
    sViewsWithIds.put(R.id.ivImage, 1);
    sViewsWithIds.put(R.id.tvContent, 2);
    sViewsWithIds.put(R.id.tvLeft, 3);
    sViewsWithIds.put(R.id.tvRight, 4);
  }
  
  public AlertDialogBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root)
  {
    super(bindingComponent, root, 0);
    // The size 5 covers slot 0 for the root and slots 1 to 4 from sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    image = ((ImageView)bindings[1]);
    mRoot = ((LinearLayout)bindings[0]);
    // Clears the tag string that bind checked, so once bound the root no longer carries it.
    mRoot.setTag(null);
    content = ((TextView)bindings[2]);
    left = ((TextView)bindings[3]);
    right = ((TextView)bindings[4]);
    setRootTag(root);
    invalidateAll();
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // With a null parent and attachToRoot false, the root comes back detached and LayoutInflater
    // ignores its root element's layout params; bind still checks its tag.
    return bind(inflater.inflate(R.layout.dialog_alert, null, false), bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_alert, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding bind(@android.support.annotation.NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static AlertDialogBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // Only a root tagged exactly layout/dialog_alert_0 passes. A null tag or any other tag throws,
    // with that tag in the message.
    if (!"layout/dialog_alert_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AlertDialogBinding(bindingComponent, view);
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // A worked trace: -1L after construction, 1L after invalidateAll, 0L after executeBindings,
      // so this returns true until the first rebind has run.
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)
  {
    // Accepts any variable id and object and stores nothing, so a call here changes neither the
    // flags nor the views.
    return true;
  }
}
