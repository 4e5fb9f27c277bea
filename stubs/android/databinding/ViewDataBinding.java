// Stand-in for the data-binding runtime (android.databinding, not served by any registry):
// the base of the app's binding classes. It maps a layout's views to binding slots, binds included
// layouts, and runs a binding's executeBindings on the main thread after each requestRebind.
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.library.R;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingBindings;
    private ViewDataBinding mContainingBinding;

    /** The app's binding adapters are static and its bindings observe no fields: only the root is kept. */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** The app's bindings bind no LiveData, so the owner's lifecycle has nothing to drive. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** A bound property changed; no property-change callbacks are registered with the app's bindings. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Schedules executePendingBindings on the main thread (an included binding asks its container). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mMainHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsNow();
        }
    }

    private void executeBindingsNow() {
        if (mIsExecutingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsNow();
    }

    /** Drops a scheduled rebind: the views are no longer updated. */
    public void unbind() {
        mMainHandler.removeCallbacks(mRebindRunnable);
        synchronized (this) {
            mPendingRebind = false;
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getBinding(View root) {
        return root == null ? null : (T) root.getTag(R.id.dataBinding);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    /**
     * The views of a layout by binding slot: 0 is the root, a view tagged "binding_N" is slot N, a view whose
     * id viewsWithIds names is that slot, and an included layout's root becomes its binding at the slot named
     * in includes for its parent's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, 0, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent bindingComponent, View view, int index, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (index < 0 && tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!bindIncluded(bindingComponent, child, index, bindings, includes)) {
                mapView(bindingComponent, child, -1, bindings, includes, viewsWithIds);
            }
        }
    }

    private static boolean bindIncluded(DataBindingComponent bindingComponent, View child, int parentIndex,
            Object[] bindings, IncludedLayouts includes) {
        if (includes == null || parentIndex < 0 || includes.layouts[parentIndex] == null) {
            return false;
        }
        String[] layouts = includes.layouts[parentIndex];
        for (int i = 0; i < layouts.length; i++) {
            int slot = includes.indexes[parentIndex][i];
            if (bindings[slot] == null && ("layout/" + layouts[i] + "_0").equals(child.getTag())) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][i]);
                return true;
            }
        }
        return false;
    }

    /** The layouts included under each binding slot, with the slots and layout ids of their bindings. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
