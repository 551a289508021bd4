/*
 * Drives a row of minus and plus buttons around a count label for one menu item. The count text
 * comes from model.getModelItem().getOrdersCount(). The binding observes both the model (slot 1)
 * and the item it currently returns (slot 0), so changes to either set dirty bits that
 * executeBindings turns back into label text. Clicks on the two buttons reach
 * _internalCallbackOnClick through two OnClickListener instances with ids 1 and 2. That method
 * reads the current click handler and model at click time and forwards the item to onMinusClick or
 * onPlusClick.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.quaretia.fragments.MenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

/**
 * Implements the Listener interface so both button listeners can route their clicks back here by
 * id.
 */
public class AppMenuItemButtonsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, all four views are found by slot: root in 0, minusButton in 1, count
        // in 2, plusButton in 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final AppCompatTextView count;
    @NonNull
    public final AppCompatImageButton minusButton;
    @NonNull
    public final AppCompatImageButton plusButton;
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    @Nullable
    private OrderItemClickHandler mClickHandler;
    @Nullable
    private MenuItemModel mModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // runtime
    private long mDirtyFlags = -1;

    public AppMenuItemButtonsBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // The 2 reserves two observation slots: 0 for model.modelItem and 1 for model, used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.count = (AppCompatTextView) bindings[2];
        this.count.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.minusButton = (AppCompatImageButton) bindings[1];
        this.minusButton.setTag(null);
        this.plusButton = (AppCompatImageButton) bindings[3];
        this.plusButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Listener id 1 is attached to minusButton and id 2 to plusButton in executeBindings;
        // _internalCallbackOnClick switches on these ids.
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the invalidate-all bit; it is the only bit that attaches the click
            // listeners, and it is also part of mask 0x1b for the count text.
            mDirtyFlags = 0x10L;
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
        // Any other id than BR.clickHandler and BR.model returns false.
        if (BR.clickHandler == variableId) {
            setClickHandler((OrderItemClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((MenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings checks, so this schedules a bind that
            // leaves the views as they are; the handler is read from mClickHandler only when a
            // button is clicked, so the new one takes effect on the next click.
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
        // Registering the new model in slot 1 first moves the change listener off any earlier
        // model, so the new model's later changes reach onChangeModel as localFieldId 1; bit 0x2
        // then forces the count to be recomputed.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The local field id says which observed object changed: 0 is the item registered in
        // executeBindings, 1 is the model registered in setModel. Returning true asks the base
        // class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModelItem((BarMenuItem) object, fieldId);
            case 1 :
                return onChangeModel((MenuItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModelItem(BarMenuItem ModelItem, int fieldId) {
        // A change to the whole item sets 0x1 and a change to ordersCount sets 0x8; both fall in
        // mask 0x1b and only refresh the count.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ordersCount) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(MenuItemModel Model, int fieldId) {
        // A whole-model change sets 0x2; a modelItem change sets 0x1, because the item to observe
        // and read may now be a different object.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.modelItem) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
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
        java.lang.String androidTextJavaLangString = null;
        int modelModelItemOrdersCount = 0;
        OrderItemClickHandler clickHandler = mClickHandler;
        BarMenuItem modelItem = null;
        MenuItemModel model = mModel;

        // Mask 0x1b is 0x1 | 0x2 | 0x8 | 0x10 (item, model, ordersCount or invalidate-all),
        // leaving out the click handler bit 0x4.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (model != null) {
                    // read model.modelItem
                    modelItem = model.getModelItem();
                }
                // Slot 0 is re-registered on every recompute so that the item the model now
                // returns is the one observed; a null item clears the registration.
                updateRegistration(0, modelItem);


                if (modelItem != null) {
                    // read model.modelItem.ordersCount
                    modelModelItemOrdersCount = modelItem.getOrdersCount();
                }


                // read Integer.toString(model.modelItem.ordersCount)
                androidTextJavaLangString = java.lang.Integer.toString(modelModelItemOrdersCount);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // With a null model or a null item the count stays 0 and the label reads 0; an item
            // with 3 orders gives the text 3.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, androidTextJavaLangString);
        }
        // Listeners are attached only on invalidate-all passes. They can stay in place between
        // binds because they look up the handler and model when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.minusButton.setOnClickListener(mCallback3);
            this.plusButton.setOnClickListener(mCallback4);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Minus path: nothing happens unless both the handler and the model are non-null.
            // onMinusClick receives the model's current item, which may itself be null.
            case 1: {
                // clickHandler
                OrderItemClickHandler clickHandler = mClickHandler;
                // model
                MenuItemModel model = mModel;
                // model != null
                boolean modelModelItemJavaLangObjectNull = false;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // model.modelItem
                BarMenuItem modelModelItem = null;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    modelModelItemJavaLangObjectNull = (model) != (null);
                    if (modelModelItemJavaLangObjectNull) {




                        modelModelItem = model.getModelItem();

                        clickHandler.onMinusClick(modelModelItem);
                    }
                }
                break;
            }
            // Plus path: mirrors case 1 with the same null checks, but calls onPlusClick.
            case 2: {
                // clickHandler
                OrderItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MenuItemModel model = mModel;
                // model.modelItem
                BarMenuItem modelModelItem = null;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    modelJavaLangObjectNull = (model) != (null);
                    if (modelJavaLangObjectNull) {




                        modelModelItem = model.getModelItem();

                        clickHandler.onPlusClick(modelModelItem);
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static AppMenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppMenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent through DataBindingUtil with this layout and casts the
        // result to this class.
        return (AppMenuItemButtonsBinding)DataBindingUtil
                .<ViewDataBinding>inflate(inflater, R.layout.app_menu_item_buttons, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppMenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppMenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes the view to bind, so its tag check
        // applies.
        return bind(inflater.inflate(R.layout.app_menu_item_buttons, null, false), bindingComponent);
    }
    @NonNull
    public static AppMenuItemButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppMenuItemButtonsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged exactly layout/app_menu_item_buttons_0; any other tag, null
        // included, raises a RuntimeException.
        if (!"layout/app_menu_item_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppMenuItemButtonsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.modelItem
        flag 1 (0x2L): model
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): model.modelItem.ordersCount
        flag 4 (0x10L): null
    flag mapping end*/
}
