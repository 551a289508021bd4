/*
 * Binds a menu row's ordering controls: an add button showing the item's price, an add icon, a row
 * shown while nothing is ordered, and a Group whose visibility follows the ordered count. The
 * MenuItemModel is watched in slot 1 and its modelItem in slot 0. Their change callbacks set bits
 * in mDirtyFlags, and executeBindings turns those bits into the price text, the count text and the
 * two visibility states. Four click listeners carrying ids 1 to 4 all route into
 * _internalCallbackOnClick. It reads the current model and click handler at click time and
 * forwards to onMinusClick or onPlusClick.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.fragments.MenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

/**
 * Implementing Listener lets the shared OnClickListener instances call back here with their source
 * id.
 */
public class MenuItemButtonsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView addButton;

    @NonNull
    public final AppCompatButton addButtonIcon;

    @NonNull
    public final TextView count;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Visible only while ordersCount is above 0, otherwise GONE.
     */
    @NonNull
    private final Group groupView;

    /**
     * Visible only while ordersCount is 0, otherwise INVISIBLE; it also takes clicks through
     * rowCallback.
     */
    @NonNull
    private final LinearLayout rowLayout;

    @NonNull
    public final AppCompatButton minusButton;

    @NonNull
    public final AppCompatButton plusButton;

    /**
     * Each of the four listeners is created once in the constructor and attached on the first full
     * pass; the id it carries selects its branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener plusCallback;
    @Nullable
    private final android.view.View.OnClickListener minusCallback;
    @Nullable
    private final android.view.View.OnClickListener rowCallback;
    @Nullable
    private final android.view.View.OnClickListener addIconCallback;
    /**
     * Every bit set until invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1;
    public MenuItemButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for model.modelItem, 1 for the model.
        super(bindingComponent, root, 2);
        // Eight tagged views; the casts below pick them by index, e.g. 0 is the root and 3 the
        // count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addButton = (TextView) bindings[7];
        this.addButton.setTag(null);
        this.addButtonIcon = (AppCompatButton) bindings[6];
        this.addButtonIcon.setTag(null);
        this.count = (TextView) bindings[3];
        this.count.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupView = (Group) bindings[1];
        this.groupView.setTag(null);
        this.rowLayout = (LinearLayout) bindings[5];
        this.rowLayout.setTag(null);
        this.minusButton = (AppCompatButton) bindings[2];
        this.minusButton.setTag(null);
        this.plusButton = (AppCompatButton) bindings[4];
        this.plusButton.setTag(null);
        setRootTag(root);
        // listeners
        this.plusCallback = new OnClickListener(this, 2);
        this.minusCallback = new OnClickListener(this, 1);
        this.addIconCallback = new OnClickListener(this, 4);
        this.rowCallback = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in both masks 0x1b and 0x13 and is the only bit that attaches the click
            // listeners, so the first pass sets every text, visibility and listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The two declared variables; any other id returns false and changes nothing.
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
        // The handler is not observed and its bit 0x4 is in none of the masks in executeBindings,
        // so setting it changes no view; it is read only when a click arrives.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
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
        // Slot 1 follows the new model; slot 0 for its modelItem is re-pointed during the next
        // executeBindings.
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
        switch (localFieldId) {
            case 0 :
                return onChangeModelModelItem((ru.quaretia.model.BarMenuItem) object, fieldId);
            case 1 :
                return onChangeModel((ru.quaretia.fragments.MenuItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModelItem(ru.quaretia.model.BarMenuItem ModelItem, int fieldId) {
        // A whole-item change sets 0x1, refreshing price, count and visibility; an ordersCount
        // change sets 0x8, which refreshes count and visibility but not the price.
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
    private boolean onChangeModel(ru.quaretia.fragments.MenuItemModel Model, int fieldId) {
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
            // Copied and cleared under the lock, so changes that arrive mid-pass set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        OrderItemClickHandler clickHandler = mClickHandler;
        MenuItemModel model = mModel;
        java.lang.CharSequence modelModelItemCostCostWithRub = null;
        ru.quaretia.model.BarMenuItem modelModelItem1 = null;
        java.lang.String javaLangStringModelModelItemOrdersCount = null;
        int modelModelItemOrdersCount = 0;
        java.lang.String countText = null;
        boolean modelModelItemOrdersCountGreaterThan0 = false;
        boolean modelModelItemOrdersCountEquals0 = false;
        int modelModelItemOrdersCountGreaterThan0VisibleGone = 0;
        int modelModelItemOrdersCountEquals0VisibleInvisible = 0;

        // 0x1b is modelItem (0x1), model (0x2), ordersCount (0x8) or full refresh (0x10).
        if ((dirtyFlags & 0x1bL) != 0) {
            // read model.modelItem
            modelModelItem1 = model != null ? model.getModelItem() : null;
            // Slot 0 now watches whichever modelItem the model holds and drops the previous one;
            // with a null model or item the slot is cleared.
            updateRegistration(0, modelModelItem1);
            // 0x13 leaves out 0x8, so an ordersCount change alone does not re-read the price.
            if ((dirtyFlags & 0x13L) != 0) {
                if (modelModelItem1 != null) {
                    // read model.modelItem.costWithRub
                        modelModelItemCostCostWithRub = modelModelItem1.getCostWithRub();
                }
            }
            // With no model or no modelItem the count stays 0, so the row shows and the group
            // hides.
            if (modelModelItem1 != null) {
                // read model.modelItem.ordersCount
                modelModelItemOrdersCount = modelModelItem1.getOrdersCount();
            }
            // read Integer.toString(model.modelItem.ordersCount)
            javaLangStringModelModelItemOrdersCount = Integer.toString(modelModelItemOrdersCount);
            // read model.modelItem.ordersCount > 0
            modelModelItemOrdersCountGreaterThan0 = (modelModelItemOrdersCount) > (0);
            // read model.modelItem.ordersCount == 0
            modelModelItemOrdersCountEquals0 = (modelModelItemOrdersCount) == (0);
            if (modelModelItemOrdersCountGreaterThan0) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            if (modelModelItemOrdersCountEquals0) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // read (Integer.toString(model.modelItem.ordersCount)) + (' шт.')
            countText = (javaLangStringModelModelItemOrdersCount) + (" шт.");
            // read model.modelItem.ordersCount > 0 ? View.VISIBLE : View.GONE
            modelModelItemOrdersCountGreaterThan0VisibleGone = modelModelItemOrdersCountGreaterThan0 ? View.VISIBLE : View.GONE;
            // read model.modelItem.ordersCount == 0 ? View.VISIBLE : View.INVISIBLE
            modelModelItemOrdersCountEquals0VisibleInvisible = modelModelItemOrdersCountEquals0 ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x13L) != 0) {
                    // A null model or item clears the price text.
                    TextViewBindingAdapter.setText(this.addButton, modelModelItemCostCostWithRub);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                    // Attached only on a full refresh, since the listener objects never change;
                    // the handler and model they use are looked up at click time.
                    this.addButtonIcon.setOnClickListener(this.addIconCallback);
                    this.rowLayout.setOnClickListener(this.rowCallback);
                    this.minusButton.setOnClickListener(this.minusCallback);
                    this.plusButton.setOnClickListener(this.plusCallback);
        }
        // Example: ordersCount 2 gives "2 шт.", group VISIBLE and row INVISIBLE; ordersCount 0
        // gives "0 шт.", group GONE and row VISIBLE; a negative count such as -1 passes neither
        // test, so the group is GONE and the row INVISIBLE.
        if ((dirtyFlags & 0x1bL) != 0) {
                    TextViewBindingAdapter.setText(this.count, countText);
                    this.groupView.setVisibility(modelModelItemOrdersCountGreaterThan0VisibleGone);
                    // INVISIBLE, unlike GONE, keeps the row's space in the layout while the group
                    // is shown.
                    this.rowLayout.setVisibility(modelModelItemOrdersCountEquals0VisibleInvisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the OnClickListener the click went through, as assigned in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                MenuItemModel model = mModel;
                // Both are read fresh at click time; if either is null the click does nothing. The
                // item passed on comes from model.getModelItem() and may be null.
                OrderItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null && model != null
                boolean clickHandlerJavaLangObjectNullModelJavaLangObjectNull = (clickHandler != null) && (model != null);
                if (clickHandlerJavaLangObjectNullModelJavaLangObjectNull) {
                    clickHandler.onMinusClick(model.getModelItem());
                }
                break;
            }
            case 2: {
                MenuItemModel model = mModel;
                OrderItemClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNullModelJavaLangObjectNull = (clickHandler != null) && (model != null);
                if (clickHandlerJavaLangObjectNullModelJavaLangObjectNull) {
                    clickHandler.onPlusClick(model.getModelItem());
                }
                break;
            }
            // Row clicks (3) and add-icon clicks (4) forward to onPlusClick just as the plus
            // button (2) does.
            case 3: {
                MenuItemModel model = mModel;
                OrderItemClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNullModelJavaLangObjectNull = (clickHandler != null) && (model != null);
                if (clickHandlerJavaLangObjectNullModelJavaLangObjectNull) {
                    clickHandler.onPlusClick(model.getModelItem());
                }
                break;
            }
            case 4: {
                MenuItemModel model = mModel;
                OrderItemClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNullModelJavaLangObjectNull = (clickHandler != null) && (model != null);
                if (clickHandlerJavaLangObjectNullModelJavaLangObjectNull) {
                    clickHandler.onPlusClick(model.getModelItem());
                }
                break;
            }
        }
    }
    @NonNull
    public static MenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MenuItemButtonsBinding)DataBindingUtil.<MenuItemButtonsBinding>inflate(inflater, R.layout.menu_item_buttons, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MenuItemButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.menu_item_buttons, null, false), bindingComponent);
    }
    @NonNull
    public static MenuItemButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MenuItemButtonsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged by this layout is accepted; anything else raises a RuntimeException.
        if (!"layout/menu_item_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MenuItemButtonsBinding(bindingComponent, view);
    }
/* flag mapping
    flag 0 (0x1L): model.modelItem
    flag 1 (0x2L): model
    flag 2 (0x4L): clickHandler
    flag 3 (0x8L): model.modelItem.ordersCount
    flag 4 (0x10L): null
    flag 5 (0x20L): model.modelItem.ordersCount == 0 ? View.VISIBLE : View.INVISIBLE
    flag 6 (0x40L): model.modelItem.ordersCount == 0 ? View.VISIBLE : View.INVISIBLE
    flag 7 (0x80L): model.modelItem.ordersCount > 0 ? View.VISIBLE : View.GONE
    flag 8 (0x100L): model.modelItem.ordersCount > 0 ? View.VISIBLE : View.GONE
flag mapping end*/
    @Nullable
    private  OrderItemClickHandler mClickHandler;
    @Nullable
    private  MenuItemModel mModel;
}
