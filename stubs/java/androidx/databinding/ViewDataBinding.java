// Stand-in for androidx.databinding's runtime, which Maven Central doesn't serve. Written from the
// app's binding classes (com.app.baba.databinding): it inflates a layout, maps its views by id into
// slots, ties the root to its binding, and runs the bindings again when a variable or an observed
// LiveData changes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Base of every generated-style binding class. A subclass maps its views in its constructor,
 * calls setRootTag and invalidateAll, and writes its bound values in executeBindings.
 */
public abstract class ViewDataBinding {

    /**
     * Key of the view tag that ties a root view to its binding. View.setTag(int, Object) only
     * requires an application-range key; no resource carries this value.
     */
    private static final int BINDING_TAG_KEY = 0x7fff0001;

    private final DataBindingComponent mBindingComponent;
    private final View mRoot;
    /**
     * One observer per local field id, holding the LiveData it currently follows.
     */
    private final LiveDataListener[] mLocalFieldObservers;

    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mOnStartListener;

    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindWhileExecuting;
    /**
     * Set while a LiveData is being registered: the value it delivers at once is read by
     * executeBindings right after, so it must not mark the binding dirty again.
     */
    private boolean mInLiveDataRegisterObserver;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
    }

    /**
     * The outermost view of the bound layout.
     */
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Ties the root view to this binding, so DataBindingUtil.getBinding finds it.
     */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(BINDING_TAG_KEY);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    /**
     * Schedules executeBindings. While a lifecycle owner is set and not yet started, the run waits
     * for ON_START. On the main thread it runs at once; from any other thread it is posted there.
     */
    protected void requestRebind() {
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        if (mIsExecutingPendingBindings) {
            mRebindWhileExecuting = true;
            return;
        }
        // On the main thread this stub runs the bindings at once. The library never does: it
        // schedules them for the next frame with a Choreographer frame callback, so several
        // changes in one frame give a single run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
    }

    /**
     * Writes the pending bound values into the views now. A change that arrives while the values
     * are being written is run right after, in the same call.
     */
    public void executePendingBindings() {
        synchronized (this) {
            mPendingRebind = false;
        }
        if (mIsExecutingPendingBindings) {
            mRebindWhileExecuting = true;
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            do {
                mRebindWhileExecuting = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRebindWhileExecuting);
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Observed LiveData is followed under this owner, and pending bindings run when it starts.
     * Null stops following them.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.follow(lifecycleOwner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Makes local field localFieldId follow the given LiveData (null stops following). A change of
     * its value calls onFieldChange and, when that returns true, requestRebind. Returns true when
     * the followed LiveData changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener current = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            if (current == null) {
                return false;
            }
            current.stop();
            mLocalFieldObservers[localFieldId] = null;
            return true;
        }
        if (current != null) {
            if (current.mTarget == observable) {
                return false;
            }
            current.stop();
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        mInLiveDataRegisterObserver = true;
        try {
            listener.follow(mLifecycleOwner);
        } finally {
            mInLiveDataRegisterObserver = false;
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, 0)) {
            requestRebind();
        }
    }

    /**
     * Inflates the layout and binds its root through the app's mapper.
     */
    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                     boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Makes the binding of layoutId for a view that is the root of that inflated layout.
     */
    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, root, layoutId);
    }

    /**
     * Fills numBindings slots: slot 0 is the root, and each descendant whose id is a key of
     * viewsWithIds goes to that slot. A slot that includes declares gets the binding of the
     * included layout instead, and the included views are left to that binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            mapChildren(bindingComponent, (ViewGroup) root, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, ViewGroup parent, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This stub finds views only by id. The library also maps views through the binding
            // tags its layout processor writes, such as binding_N, so a bound view that has no id
            // is left out here.
            int index = viewsWithIds == null || child.getId() == View.NO_ID
                    ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                // Here includes are matched by slot alone. The library matches an included root by
                // its layout tag against the names in layouts, and this stub never reads those
                // names.
                int includedLayoutId = includes == null ? 0 : includes.layoutIdOf(index);
                if (includedLayoutId != 0) {
                    bindings[index] = bind(bindingComponent, child, includedLayoutId);
                    continue;
                }
                bindings[index] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren(bindingComponent, (ViewGroup) child, bindings, includes, viewsWithIds);
            }
        }
    }

    /**
     * The layouts included by a binding's layout: for each include, its layout name, the slot its
     * binding goes to, and its layout id.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * index is the slot of the view group holding the includes.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /**
         * The layout id included at the given slot, or 0 when that slot is a plain view.
         */
        int layoutIdOf(int slot) {
            for (int i = 0; i < indexes.length; i++) {
                if (indexes[i] == null) {
                    continue;
                }
                for (int j = 0; j < indexes[i].length; j++) {
                    if (indexes[i][j] == slot) {
                        return layoutIds[i][j];
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Follows one LiveData for one local field, under the binding's lifecycle owner.
     */
    private class LiveDataListener implements Observer<Object> {
        final int mLocalFieldId;
        final LiveData<?> mTarget;
        private LifecycleOwner mOwner;

        LiveDataListener(int localFieldId, LiveData<?> target) {
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @SuppressWarnings("unchecked")
        void follow(LifecycleOwner owner) {
            if (mOwner != null) {
                mTarget.removeObserver(this);
            }
            mOwner = owner;
            if (owner != null) {
                ((LiveData<Object>) mTarget).observe(owner, this);
            }
        }

        void stop() {
            mTarget.removeObserver(this);
            mOwner = null;
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(mLocalFieldId, mTarget);
        }
    }
}
