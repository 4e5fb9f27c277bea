/*
 * Wraps the dialog_share layout, giving callers a title, a RecyclerView named list, a plain View
 * named line and a close text view, with no data bound to them. The inflate overloads either
 * inflate detached and pass through bind, or use DataBindingUtil.inflate with a parent. bind
 * checks the root's tag and then runs the constructor. The constructor maps the views once and
 * calls invalidateAll, and mDirtyFlags, under the object's lock, records whether a rebind is still
 * pending.
 */
package com.garbelix.spreadnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbelix.spreadnews.R;

public class ShareDialogBinding
  extends ViewDataBinding
{
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @android.support.annotation.NonNull
  public final TextView close;
  @android.support.annotation.NonNull
  public final View line;
  @android.support.annotation.NonNull
  private final LinearLayout mRoot;
  @android.support.annotation.NonNull
  public final RecyclerView list;
  /**
   * The initial -1L makes hasPendingBindings true from construction until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1L;
  @android.support.annotation.NonNull
  public final TextView title;
  
  static
  {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.rv, 2);
    sViewsWithIds.put(R.id.line, 3);
    sViewsWithIds.put(R.id.tvClose, 4);
  }
  
  public ShareDialogBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Five slots: the root plus the four ids. For example, rv at slot 2 is cast to RecyclerView
    // and stored as list.
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    line = ((View)bindings[3]);
    mRoot = ((LinearLayout)bindings[0]);
    // Clears the root's layout tag string after the views are resolved.
    mRoot.setTag(null);
    list = ((RecyclerView)bindings[2]);
    close = ((TextView)bindings[4]);
    title = ((TextView)bindings[1]);
    setRootTag(root);
    invalidateAll();
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // The root returned with a null parent is detached, and bind rejects it unless it carries the
    // dialog_share tag.
    return bind(inflater.inflate(R.layout.dialog_share, null, false), bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // With a parent, attaching follows attachToRoot and the binding comes back from
    // DataBindingUtil.inflate.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding bind(@android.support.annotation.NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @android.support.annotation.NonNull
  public static ShareDialogBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent)
  {
    // Throws a RuntimeException for any tag other than layout/dialog_share_0, null included.
    if (!"layout/dialog_share_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ShareDialogBinding(bindingComponent, view);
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
      // The flag write is the only step under the lock; requestRebind runs after the lock is
      // released.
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
    // Returns true for any id and object without storing them or marking anything dirty.
    return true;
  }
}
