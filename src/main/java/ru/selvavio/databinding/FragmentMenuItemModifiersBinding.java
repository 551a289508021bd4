/*
 * Binds a menu item modifiers layout whose only located view is the root ConstraintLayout, and
 * holds a click handler and a model for it. Neither setter marks a dirty bit or requests a rebind.
 * executeBindings only takes and clears the pending bits without touching any view, so the held
 * values change nothing on screen through this class. hasPendingBindings reports true until that
 * first pass clears the initial bits. Instances come from the static inflate and bind methods,
 * which require the root to carry this layout's tag.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.selvavio.menu.MenuItemModifiersClickHandler;
import ru.selvavio.menu.MenuItemModifiersModel;

public class FragmentMenuItemModifiersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private MenuItemModifiersClickHandler mClickHandler;
    @Nullable
    private MenuItemModifiersModel mModel;
    /**
     * 0x4 is the full-refresh bit set by invalidateAll; -1 keeps all bits set until
     * executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public FragmentMenuItemModifiersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a full refresh exists in this layout; the bit is cleared by the next
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for the clickHandler and model ids and false for any other id, storing
        // nothing in that case.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((MenuItemModifiersClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((MenuItemModifiersModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable MenuItemModifiersClickHandler ClickHandler) {
        // Stores the handler only, with no dirty bit and no rebind.
        this.mClickHandler = ClickHandler;
    }
    @Nullable
    public MenuItemModifiersClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setModel(@Nullable MenuItemModifiersModel Model) {
        // Stores the model without observing it or scheduling a rebind.
        this.mModel = Model;
    }
    @Nullable
    public MenuItemModifiersModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are cleared while nothing is bound, which is what turns hasPendingBindings
            // false after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMenuItemModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent through DataBindingUtil, attaching only when attachToRoot
        // is true.
        return android.databinding.DataBindingUtil.<FragmentMenuItemModifiersBinding>inflate(inflater, ru.selvavio.R.layout.fragment_menu_item_modifiers, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemModifiersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the view to bind for the tag check.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_menu_item_modifiers, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemModifiersBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemModifiersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's first variant, including a null tag.
        if (!"layout/fragment_menu_item_modifiers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMenuItemModifiersBinding(bindingComponent, view);
    }
}
