/*
 * Binds one row of the orders history list. setItem or setVariable stores an OrderWithItems, sets
 * dirty bit 0x1 and requests a rebind; executeBindings then writes item.order.number into the name
 * text view. Nothing is observed, so later changes inside the item only show after setItem or
 * invalidateAll runs again. Instances come from the static inflate and bind methods, which require
 * the layout's root tag.
 */
package ru.quaretia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.quaretia.BR;
import ru.quaretia.model.OrderWithItems;

public class FragmentOrdersHistoryItemBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.RelativeLayout root;
    // variables
    @Nullable
    private OrderWithItems mItem;
    // dirty flags: 0x1 item, 0x2 initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrdersHistoryItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: no object is registered for change notifications, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Two views are collected, the root at index 0 and the name at index 1; no id-only views
        // exist, so sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.name = (android.widget.TextView) bindings[1];
        this.name.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the constructor parameter, which shadows the field of the same name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The initial bit 0x2 is inside the 0x3 mask, so the first pass reads the item and
            // sets the name text.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((OrderWithItems) variable);
        }
        else {
            // Any id other than BR.item is ignored and reported as false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable OrderWithItems Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 is inside the 0x3 mask, so the next pass rewrites the name even when the same
            // item is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public OrderWithItems getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so every notification returns false and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.quaretia.model.OrderHistoryItem itemOrder = null;
        ru.quaretia.model.OrderWithItems item = mItem;
        java.lang.String itemOrderNumber = null;

        // 0x3 covers both the item bit and the initial bit, so either one causes the order number
        // to be read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.order
                    itemOrder = item.getOrder();
                }


                // With a null item or a null order the number stays null, and the name text is set
                // to null.
                if (itemOrder != null) {
                    // read item.order.number
                    itemOrderNumber = itemOrder.getNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemOrderNumber);
        }
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentOrdersHistoryItemBinding)android.databinding.DataBindingUtil.<FragmentOrdersHistoryItemBinding>inflate(inflater, ru.quaretia.R.layout.fragment_orders_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ru.quaretia.R.layout.fragment_orders_history_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrdersHistoryItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, including one with no tag, is rejected
        // with a RuntimeException.
        if (!"layout/fragment_orders_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrdersHistoryItemBinding(bindingComponent, view);
    }

}
