/*
 * Data binding class for the fragment_menu_groups_item layout, which writes the title of a
 * SectionItem into the layout's single TextView. setItem and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits under the lock, clears them and
 * sets the text. The static inflate overloads build the layout, and bind checks a view's tag
 * before constructing the binding.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.model.SectionItem;

/**
 * Binds one SectionItem to a group row: its title.
 */
public class FragmentMenuGroupsItemBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private SectionItem mItem;

    public FragmentMenuGroupsItemBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // mapBindings gathers the layout's two tagged views, a ViewGroup at index 0 and the
        // TextView at index 1, and their tags are cleared right after.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2 alone, which lies inside the 0x3 mask that
                // executeBindings tests, so the next pass writes the title whether or not an item
                // is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, and a value that is not a SectionItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((SectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item itself is not observed, so changes made inside it reach the view only through
     * another setItem or invalidateAll. Example: the constructor leaves the flags at 0x2, setItem
     * ORs in 0x1 to give 0x3, and the next executeBindings sees 0x3 and resets the flags to 0.
     */
    public void setItem(@Nullable SectionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public SectionItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class got zero observable slots, so no field notice ever marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a setItem arriving during the pass sets
        // fresh bits and asks for another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        SectionItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves itemTitle null, and the TextView is emptied.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static FragmentMenuGroupsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuGroupsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMenuGroupsItemBinding>inflate(inflater, R.layout.fragment_menu_groups_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMenuGroupsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuGroupsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_menu_groups_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMenuGroupsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuGroupsItemBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // A view that is not this layout's root, including one with no tag at all, is rejected
        // before any cast.
        if (!"layout/fragment_menu_groups_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMenuGroupsItemBinding(bindingComponent, view);
    }
}
