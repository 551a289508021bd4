/*
 * Binds one menu item's order controls to an AppMenuItemModel and an OrderItemClickHandler.
 * Setters and the onFieldChange observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and writes just the affected values into the
 * views: the price text, the "N шт." count, and which of two control sets is shown. Clicks arrive
 * at _internalCallbackOnClick with a source id and pass the model's current item to the handler,
 * both read at click time. Instances come from the static inflate and bind factories.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.selvavio.menu.AppMenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

public class LayoutMenuItemButtonsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView addButton;
    @NonNull
    public final AppCompatImageView addButtonIcon;
    @NonNull
    public final TextView count;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private OrderItemClickHandler mClickHandler;
    @NonNull
    private final Group mboundView1;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    public final AppCompatImageButton minusButton;
    @Nullable
    private AppMenuItemModel mModel;
    @NonNull
    public final AppCompatImageButton plusButton;

    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Bits: 0x1 item replaced, 0x2 model replaced, 0x4 handler set, 0x8 ordersCount changed, 0x10
     * full rebind. The constructor's invalidateAll overwrites the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1;

    public LayoutMenuItemButtonsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 2 is the number of observable local fields: id 0 is the model's item and id 1 is the
        // model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Collects 8 views of the root tree into an array by index. Indices come from view tags,
        // except add_button_icon, which the static block maps by id to index 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addButton = (TextView) bindings[6];
        // Clearing the tag once the view is captured removes the binding marker; addButtonIcon is
        // found by id, so its tag is left alone.
        this.addButton.setTag(null);
        this.addButtonIcon = (AppCompatImageView) bindings[7];
        this.count = (TextView) bindings[3];
        this.count.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.minusButton = (AppCompatImageButton) bindings[2];
        this.minusButton.setTag(null);
        this.plusButton = (AppCompatImageButton) bindings[4];
        this.plusButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        // The ids passed here are the cases in _internalCallbackOnClick: 1 for minus, 2 for plus,
        // 3 for the LinearLayout.
        mCallback11 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 2);
        // Schedules the first bind. Its 0x10 bit is the only bit that makes executeBindings attach
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Assigns rather than ORs, because 0x10 alone passes every guard in
                    // executeBindings.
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
        // Unknown ids return false so the caller can tell the variable isn't used here; a value of
        // the wrong type fails the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((OrderItemClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((AppMenuItemModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // 0x4 is in none of executeBindings' guards, so a new handler changes no view. The
            // click callbacks read mClickHandler when they run.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public OrderItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setModel(@Nullable AppMenuItemModel Model) {
        // Moves the local field 1 observer onto the new model, so its later property changes reach
        // onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public AppMenuItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class that a rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModelItem((BarMenuItem) object, fieldId);
            case 1 :
                return onChangeModel((AppMenuItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModelItem(BarMenuItem ModelItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ordersCount) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(AppMenuItemModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.modelItem) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock: changes that arrive during this pass set fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIntCount = 0;
        CharSequence modelItemCostWithRub = null;
        OrderItemClickHandler clickHandler = mClickHandler;
        AppMenuItemModel model = mModel;
        java.lang.String javaLangStringModelIntCount = null;
        java.lang.String modelIntCountJavaLangObjectNull = null;
        int modelIntCountOnesPlusButtonAndModelIntCountZeroMbounView51AndModelIntCountZeroMbounView53 = 0;
        int modelIntCountZeroMboundView51AndModelIntCountZeroMbounView53 = 0;
        BarMenuItem modelItem = null;

        // 0x1b covers item, model, count and full rebind. A handler-only change (0x4) skips all
        // reads.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (model != null) {
                    // read model.modelItem
                    modelItem = model.getModelItem();
                }
                // Registers on every such pass so the observer follows the current item, including
                // null when the model or its item is absent.
                updateRegistration(0, modelItem);

                // The price is read only under 0x13, because a count change alone leaves it
                // unchanged.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (modelItem != null) {
                            // read model.modelItem.costWithRub
                            modelItemCostWithRub = modelItem.getCostWithRub();
                        }
                }
                // With no item the count stays 0, so the view shows "0 шт." and the zero-count
                // controls.
                if (modelItem != null) {
                    // read model.modelItem.ordersCount
                    modelIntCount = modelItem.getOrdersCount();
                }


                // read Integer.toString(model.modelItem.ordersCount)
                javaLangStringModelIntCount = java.lang.Integer.toString(modelIntCount);


                // read Integer.toString(model.modelItem.ordersCount) + " шт."
                modelIntCountJavaLangObjectNull = (javaLangStringModelIntCount) + (" шт.");


                // read model.modelItem.ordersCount == 0
                boolean modelIntCountZero = (modelIntCount) == (0);
                // read model.modelItem.ordersCount > 0
                boolean modelIntCountOnes = (modelIntCount) > (0);
            if((dirtyFlags & 0x1bL) != 0) {
                if(modelIntCountOnes) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1bL) != 0) {
                if(modelIntCountZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.modelItem.ordersCount == 0 ? View.VISIBLE : View.INVISIBLE
                modelIntCountZeroMboundView51AndModelIntCountZeroMbounView53 = ((modelIntCountZero) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read model.modelItem.ordersCount > 0 ? View.VISIBLE : View.GONE
                modelIntCountOnesPlusButtonAndModelIntCountZeroMbounView51AndModelIntCountZeroMbounView53 = ((modelIntCountOnes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addButton, modelItemCostWithRub);
        }
        // Example: ordersCount 3 gives "3 шт.", the Group VISIBLE and the LinearLayout INVISIBLE.
        // With 0 it gives "0 шт.", the Group GONE and the LinearLayout VISIBLE. A negative count
        // hides both.
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, modelIntCountJavaLangObjectNull);
            this.mboundView1.setVisibility(modelIntCountOnesPlusButtonAndModelIntCountZeroMbounView51AndModelIntCountZeroMbounView53);
            this.mboundView5.setVisibility(modelIntCountZeroMboundView51AndModelIntCountZeroMbounView53);
        }
        // Listeners are set only on a full rebind. They stay valid afterwards because they read
        // the model and handler at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView5.setOnClickListener(mCallback11);
            this.minusButton.setOnClickListener(mCallback9);
            this.plusButton.setOnClickListener(mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                AppMenuItemModel model = mModel;
                // clickHandler
                OrderItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean javaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull_1 = false;



                javaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull_1 = (model) != (null);

                // A click is dropped unless both handler and model are set. The item passed may
                // still be null.
                if (javaLangObjectNull && modelJavaLangObjectNull_1) {
                    clickHandler.onMinusClick(model.getModelItem());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                AppMenuItemModel model = mModel;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                OrderItemClickHandler clickHandler = mClickHandler;
                // model != null
                boolean modelJavaLangObjectNull_1 = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull_1 = (model) != (null);

                if (clickHandlerJavaLangObjectNull && modelJavaLangObjectNull_1) {
                    clickHandler.onPlusClick(model.getModelItem());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                AppMenuItemModel model = mModel;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                OrderItemClickHandler clickHandler = mClickHandler;
                // model != null
                boolean modelJavaLangObjectNull_1 = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull_1 = (model) != (null);

                if (clickHandlerJavaLangObjectNull && modelJavaLangObjectNull_1) {
                    // Source 3, the zero-count LinearLayout, calls onPlusClick, the same as source
                    // 2.
                    clickHandler.onPlusClick(model.getModelItem());
                }
                break;
            }
        }
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates the layout under the given parent and returns its binding, attaching it only if
        // attachToRoot is true.
        return (LayoutMenuItemButtonsBinding)DataBindingUtil.<LayoutMenuItemButtonsBinding>inflate(inflater, R.layout.layout_menu_item_buttons, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_menu_item_buttons, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMenuItemButtonsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; any other view throws instead of being bound with
        // the wrong indices.
        if (!"layout/layout_menu_item_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMenuItemButtonsBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
            // Only add_button_icon is found by id; the other bound views are located through their
            // tags.
            sViewsWithIds.put(R.id.add_button_icon, 7);
    }
}
