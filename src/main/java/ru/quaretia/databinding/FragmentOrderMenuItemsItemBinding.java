/*
 * Binds one menu-item row of an order screen. A MenuItemModel and an OrderItemClickHandler come in
 * through the setters or setVariable. Each setter sets a bit in mDirtyFlags and asks for a rebind,
 * and executeBindings later copies the item's title, description, cost, image and order count into
 * the views. The model is observed in slot 0 and its current BarMenuItem in slot 1, so property
 * changes arrive through onFieldChange, set more bits and lead to another executeBindings pass.
 * Clicks on the row and its two buttons reach _internalCallbackOnClick, which reads the handler
 * and model at click time. Instances come from the static inflate and bind methods, which require
 * the layout's root tag.
 */
package ru.quaretia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.fragments.MenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

/**
 * Implementing the callback Listener lets the three click listeners route back into
 * _internalCallbackOnClick by their source id.
 */
public class FragmentOrderMenuItemsItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have ids but no bound expressions; indexes 9 to 11 place them after the nine
        // bound views (0 to 8) in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.image_layout, 10);
        sViewsWithIds.put(R.id.buttons_container, 11);
    }

    @NonNull
    public final android.widget.RelativeLayout buttonsContainer;
    @NonNull
    public final android.widget.RelativeLayout clickableLayout;
    @NonNull
    public final android.widget.TextView cost;
    @NonNull
    public final android.widget.TextView count;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.RelativeLayout imageLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.Button minusButton;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.Button plusButton;
    @NonNull
    public final android.widget.TextView structure;
    // variables
    @Nullable
    private OrderItemClickHandler mClickHandler;
    @Nullable
    private MenuItemModel mModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // dirty flags: 0x1 model, 0x2 model.item, 0x4 clickHandler, 0x8 model.item field 14, 0x10 initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderMenuItemsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 holds the model and slot 1 its item,
        // matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Collects 12 views; indexes 0 to 8 come from the layout's binding tags and 9 to 11 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttonsContainer = (android.widget.RelativeLayout) bindings[11];
        this.clickableLayout = (android.widget.RelativeLayout) bindings[1];
        // Tags were only needed to find the views, so they are cleared; the root instead gets the
        // binding's own tag from setRootTag below.
        this.clickableLayout.setTag(null);
        this.cost = (android.widget.TextView) bindings[4];
        this.cost.setTag(null);
        this.count = (android.widget.TextView) bindings[7];
        this.count.setTag(null);
        this.guideline = (android.support.constraint.Guideline) bindings[9];
        this.image = (android.widget.ImageView) bindings[2];
        this.image.setTag(null);
        this.imageLayout = (android.widget.RelativeLayout) bindings[10];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minusButton = (android.widget.Button) bindings[6];
        this.minusButton.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);
        this.plusButton = (android.widget.Button) bindings[8];
        this.plusButton.setTag(null);
        this.structure = (android.widget.TextView) bindings[5];
        this.structure.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback24 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with the single initial-binding bit 0x10, which lies
        // inside every mask that executeBindings tests, so the first pass reads every expression
        // and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x10 alone already covers every view update, so other
            // pending bits add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x4 from a handler change alone, even though that bit
            // leads to no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((OrderItemClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((MenuItemModel) variable);
        }
        else {
            // Unknown variable ids are ignored and reported as false, so a caller can tell that
            // this layout does not use that variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 lies outside both update masks (0x1b and 0x13), because the handler is read
            // only when a click happens and no view shows it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public OrderItemClickHandler getClickHandler() {
        return mClickHandler;
    }
    public void setModel(@Nullable MenuItemModel Model) {
        // Registering before storing moves the slot 0 observer from the old model to the new one,
        // so later changes of the replaced model no longer mark this row dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public MenuItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for the model, 1 for its
        // item.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MenuItemModel) object, fieldId);
            case 1 :
                return onChangeModelItem((BarMenuItem) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks the base class for a rebind; any single-property notification of the
     * model returns false and leaves the views as they are.
     */
    private boolean onChangeModel(MenuItemModel Model, int fieldId) {
        // Field id BR._all means any property of the model changed. That can swap the item, so flag 0x1
        // makes the next pass re-read everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItem(BarMenuItem ModelItem, int fieldId) {
        // A whole-item notification sets 0x2, which is inside both masks, so every item field is
        // read again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Example: ordersCount going from 2 to 3 sets only 0x8. That bit is in 0x1b but not in
        // 0x13, so only the count text and the count and minus visibility are refreshed.
        if (fieldId == BR.ordersCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Notifications for any other item property return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence modelItemCostWithRub = null;
        java.lang.String modelItemDescription = null;
        java.lang.String modelItemBigImgSrc = null;
        OrderItemClickHandler clickHandler = mClickHandler;
        boolean modelItemCostEmpty = false;
        int modelItemOrdersCount = 0;
        boolean modelItemBigImgSrcEmpty = false;
        boolean modelItemOrdered = false;
        MenuItemModel model = mModel;
        java.lang.String modelItemTitle = null;
        java.lang.String modelItemOrdersCountString = null;
        java.lang.String modelItemCost = null;
        int modelItemCostEmptyViewGONEViewVISIBLE = 0;
        int modelItemBigImgSrcEmptyViewGONEViewVISIBLE = 0;
        int modelItemOrderedViewVISIBLEViewGONE = 0;
        BarMenuItem modelItem = null;

        // 0x1b is model, item, ordersCount and initial (0x1, 0x2, 0x8, 0x10), that is, every bit
        // except the handler bit.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (model != null) {
                    // read model.item
                    modelItem = model.getItem();
                }
                // Re-registering on every such pass keeps slot 1 on whichever item the model
                // currently holds; it also runs when the model or item is null.
                updateRegistration(1, modelItem);

            // 0x13 is model, item and initial; an ordersCount-only change skips this block, so
            // title, cost, image and description stay untouched.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (modelItem != null) {
                        // read model.item.costWithRub
                        modelItemCostWithRub = modelItem.getCostWithRub();
                        // read model.item.title
                        modelItemTitle = modelItem.getTitle();
                        // read model.item.cost
                        modelItemCost = modelItem.getCost();
                        // read model.item.bigImgSrc
                        modelItemBigImgSrc = modelItem.getBigImgSrc();
                        // read model.item.description
                        modelItemDescription = modelItem.getDescription();
                    }

                    // read TextUtils.isEmpty(model.item.cost)
                    modelItemCostEmpty = android.text.TextUtils.isEmpty(modelItemCost);
                    // read TextUtils.isEmpty(model.item.bigImgSrc)
                    modelItemBigImgSrcEmpty = android.text.TextUtils.isEmpty(modelItemBigImgSrc);
                if ((dirtyFlags & 0x13L) != 0) {
                    if (modelItemCostEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (modelItemBigImgSrcEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read TextUtils.isEmpty(model.item.bigImgSrc) ? View.GONE : View.VISIBLE
                    modelItemBigImgSrcEmptyViewGONEViewVISIBLE = ((modelItemBigImgSrcEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read TextUtils.isEmpty(model.item.cost) ? View.GONE : View.VISIBLE
                    modelItemCostEmptyViewGONEViewVISIBLE = ((modelItemCostEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // Read outside the 0x13 block so a lone ordersCount change still refreshes the
                // count; with no model or no item the count stays 0.
                if (modelItem != null) {
                    // read model.item.ordersCount
                    modelItemOrdersCount = modelItem.getOrdersCount();
                }

                // read Integer.toString(model.item.ordersCount)
                modelItemOrdersCountString = java.lang.Integer.toString(modelItemOrdersCount);
                // read model.item.ordersCount > 0
                modelItemOrdered = (modelItemOrdersCount) > (0);
            if ((dirtyFlags & 0x1bL) != 0) {
                if (modelItemOrdered) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read model.item.ordersCount > 0 ? View.VISIBLE : View.GONE
                modelItemOrderedViewVISIBLEViewGONE = ((modelItemOrdered) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on the initial pass: they read mModel and mClickHandler
            // when clicked, so replacing either needs no reattachment.
            this.clickableLayout.setOnClickListener(mCallback22);
            this.minusButton.setOnClickListener(mCallback23);
            this.plusButton.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The cost text comes from costWithRub, but its visibility comes from cost: an empty
            // cost hides the view whatever costWithRub holds.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, modelItemCostWithRub);
            this.cost.setVisibility(modelItemCostEmptyViewGONEViewVISIBLE);
            this.image.setVisibility(modelItemBigImgSrcEmptyViewGONEViewVISIBLE);
            // loadImage is called even when bigImgSrc is empty or null, in which case the image
            // view has just been set to GONE.
            ru.quaretia.common.BindingAdapters.loadImage(this.image, modelItemBigImgSrc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.structure, modelItemDescription);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: ordersCount 0 shows "0" but hides the count and minus button; 3 shows "3"
            // and makes both visible. The plus button's visibility is never changed here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, modelItemOrdersCountString);
            this.count.setVisibility(modelItemOrderedViewVISIBLEViewGONE);
            this.minusButton.setVisibility(modelItemOrderedViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // A click on the row itself calls onPlusClick, the same call that the plus button
            // (case 3) makes.
            case 1: {
                // callback1Model
                ru.quaretia.fragments.MenuItemModel callback1Model = mModel;
                // callback1ClickHandlerOnPlusClickModelItem
                ru.quaretia.model.BarMenuItem callback1ModelItem = null;
                // callback1ClickHandler
                ru.quaretia.fragments.orders.OrderItemClickHandler callback1ClickHandler = mClickHandler;
                // callback1ClickHandlerOnPlusClick
                boolean callback1ClickHandlerOnPlusClick = false;
                // callback1ModelNull
                boolean callback1ModelNull = (callback1Model) == (null);
                // callback1ClickHandlerNull
                boolean callback1ClickHandlerNull = (callback1ClickHandler) == (null);

                // With no handler, or no model (checked next), the click does nothing; the item is
                // fetched only now and may be null when passed on.
                callback1ClickHandlerOnPlusClick = (callback1ClickHandlerNull) != (true);
                if (callback1ClickHandlerOnPlusClick) {

                    if (!callback1ModelNull) {

                        callback1ModelItem = callback1Model.getItem();
                        callback1ClickHandler.onPlusClick(callback1ModelItem);
                    }
                }
                break;
            }
            // Minus button: same null checks as case 1, then onMinusClick with the model's current
            // item.
            case 2: {
                // callback2Model
                ru.quaretia.fragments.MenuItemModel callback2Model = mModel;
                // callback2ClickHandlerOnMinusClickModelItem
                ru.quaretia.model.BarMenuItem callback2ModelItem = null;
                // callback2ClickHandler
                ru.quaretia.fragments.orders.OrderItemClickHandler callback2ClickHandler = mClickHandler;
                // callback2ClickHandlerOnMinusClick
                boolean callback2ClickHandlerOnMinusClick = false;
                // callback2ModelNull
                boolean callback2ModelNull = (callback2Model) == (null);
                // callback2ClickHandlerNull
                boolean callback2ClickHandlerNull = (callback2ClickHandler) == (null);

                callback2ClickHandlerOnMinusClick = (callback2ClickHandlerNull) != (true);
                if (callback2ClickHandlerOnMinusClick) {

                    if (!callback2ModelNull) {

                        callback2ModelItem = callback2Model.getItem();
                        callback2ClickHandler.onMinusClick(callback2ModelItem);
                    }
                }
                break;
            }
            // Plus button: same null checks, then onPlusClick with the model's current item.
            case 3: {
                // callback3Model
                ru.quaretia.fragments.MenuItemModel callback3Model = mModel;
                // callback3ClickHandlerOnPlusClickModelItem
                ru.quaretia.model.BarMenuItem callback3ModelItem = null;
                // callback3ClickHandler
                ru.quaretia.fragments.orders.OrderItemClickHandler callback3ClickHandler = mClickHandler;
                // callback3ClickHandlerOnPlusClick
                boolean callback3ClickHandlerOnPlusClick = false;
                // callback3ModelNull
                boolean callback3ModelNull = (callback3Model) == (null);
                // callback3ClickHandlerNull
                boolean callback3ClickHandlerNull = (callback3ClickHandler) == (null);

                callback3ClickHandlerOnPlusClick = (callback3ClickHandlerNull) != (true);
                if (callback3ClickHandlerOnPlusClick) {

                    if (!callback3ModelNull) {

                        callback3ModelItem = callback3Model.getItem();
                        callback3ClickHandler.onPlusClick(callback3ModelItem);
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout, attaches it to root only when attachToRoot is
        // true, and returns the binding created for it.
        return (FragmentOrderMenuItemsItemBinding)android.databinding.DataBindingUtil.<FragmentOrderMenuItemsItemBinding>inflate(inflater, ru.selvavio.R.layout.fragment_order_menu_items_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then goes through bind, so the root tag check
        // below applies.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_order_menu_items_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrderMenuItemsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, including one with no tag, is rejected
        // with a RuntimeException.
        if (!"layout/fragment_order_menu_items_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderMenuItemsItemBinding(bindingComponent, view);
    }

}
