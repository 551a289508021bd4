/*
 * Binds one mod item row to a DefaultModItemModel. The row shows the item's title, cost and count,
 * and it passes minus and plus clicks to a click handler. Setters and change notifications from
 * the observed model and its mod item only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then refreshes only the views
 * whose bits are set. The click handler is read when a click happens, and the static inflate and
 * bind methods check the root view's tag before building the instance.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.quaretia.model.DefaultModItemModel;
import ru.quaretia.model.ModItem;

/**
 * Implements OnClickListener.Listener so the two click wrappers made in the constructor report
 * back through _internalCallbackOnClick, each with its own source id.
 */
public class LayoutModDefaultItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final AppCompatTextView cost;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final AppCompatTextView modCountView;
    @NonNull
    public final AppCompatImageButton modMinusBtn;
    @NonNull
    public final AppCompatImageButton modPlusBtn;
    @NonNull
    public final AppCompatTextView title;
    // variables
    @Nullable
    private ru.quaretia.model.OnDefaultModsClickListener mClickHandler;
    /**
     * Observed in slot 1 once set through setModel; its mod item is observed separately in slot 0,
     * and each slot's notifications arrive in onFieldChange under that number.
     */
    @Nullable
    private DefaultModItemModel mModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mPlusCallback;
    /**
     * Wrappers with source id 2 (plus) and 1 (minus); they are attached to the buttons only when
     * the full-rebind bit 0x10 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mMinusCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 2 passed to super is the number of observed slots, one for the model and one for its mod
     * item.
     */
    public LayoutModDefaultItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // mapBindings returns the six views by index: 0 root, 1 title, 2 minus, 3 count, 4 plus, 5
        // cost; each view's tag is cleared once it has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cost = (AppCompatTextView) bindings[5];
        this.cost.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modCountView = (AppCompatTextView) bindings[3];
        this.modCountView.setTag(null);
        this.modMinusBtn = (AppCompatImageButton) bindings[2];
        this.modMinusBtn.setTag(null);
        this.modPlusBtn = (AppCompatImageButton) bindings[4];
        this.modPlusBtn.setTag(null);
        this.title = (AppCompatTextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mPlusCallback = new OnClickListener(this, 2);
        mMinusCallback = new OnClickListener(this, 1);
        // mDirtyFlags starts with every bit set, so hasPendingBindings is already true;
        // invalidateAll narrows it to the full-rebind bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x10 rather than ORing it in. Every mask tested in
        // executeBindings includes 0x10, so all texts are redrawn and both click listeners are
        // attached again.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; only executeBindings clears the field back
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.clickHandler and BR.model are the same ids passed to notifyPropertyChanged. Any other id returns
        // false, so the caller knows this layout has no such variable.
        if (BR.clickHandler == variableId) {
            setClickHandler((ru.quaretia.model.OnDefaultModsClickListener) variable);
        }
        else if (BR.model == variableId) {
            setModel((DefaultModItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which no mask in executeBindings tests, so no view is rewritten; the new
     * handler still takes effect because each click reads mClickHandler at that moment.
     */
    public void setClickHandler(@Nullable ru.quaretia.model.OnDefaultModsClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public ru.quaretia.model.OnDefaultModsClickListener getClickHandler() {
        return mClickHandler;
    }
    public void setModel(@Nullable DefaultModItemModel Model) {
        // Moves the observation in slot 1 to the new model, so its property changes reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read the mod item and refresh title, cost
            // and count.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public DefaultModItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the mod item, 1 for the
        // model; true means a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModItem((ModItem) object, fieldId);
            case 1 :
                return onChangeModel((DefaultModItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModItem(ModItem ModelModItem, int fieldId) {
        // any property of the mod item changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // count changed
        else if (fieldId == BR.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(DefaultModItemModel Model, int fieldId) {
        // Only a whole-model change is handled; any other model property id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelCount = 0;
        java.lang.String androidTextModelModItemTitleJavaLangObjectNull = null;
        java.lang.CharSequence androidTextModelModItemCostWithRub = null;
        ru.quaretia.model.OnDefaultModsClickListener clickHandler = mClickHandler;
        java.lang.String modelModItemCountIntegerToString = null;
        ru.quaretia.model.ModItem modelModItem = null;
        DefaultModItemModel model = mModel;

        // 0x1b is mod item 0x1, model 0x2, count 0x8 and full rebind 0x10; only these make the mod
        // item get read and observed.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (model != null) {
                    // read model.modItem
                    modelModItem = model.getModItem();
                }

                // Points slot 0 at whichever mod item the model holds now, so later notifications
                // come from that item; when the model or its item is null, null is registered.
                updateRegistration(0, modelModItem);


                // 0x13 leaves out the count bit 0x8, so a count-only change skips re-reading title
                // and cost.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (modelModItem != null) {
                            // read model.modItem.costWithRub
                            androidTextModelModItemCostWithRub = modelModItem.getCostWithRub();
                            // read model.modItem.title
                            androidTextModelModItemTitleJavaLangObjectNull = modelModItem.getTitle();
                        }
                }
                // With no mod item the count falls back to modelCount, which is 0. For example, a
                // null model shows "0" here, while cost and title are set to null.
                if ((dirtyFlags & 0x1bL) != 0) {

                    // read Integer.toString(model.modItem.count)
                    modelModItemCountIntegerToString = Integer.toString((modelModItem != null ? modelModItem.getCount() : modelCount));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, androidTextModelModItemCostWithRub);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidTextModelModItemTitleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modCountView, modelModItemCountIntegerToString);
        }
        // The same two wrappers live as long as the binding, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.modMinusBtn.setOnClickListener(mMinusCallback);
            this.modPlusBtn.setOnClickListener(mPlusCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 is the minus button and id 2 the plus button, as tagged in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                DefaultModItemModel model = mModel;
                // clickHandler
                ru.quaretia.model.OnDefaultModsClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                // The click is dropped unless both a handler and a model are set; the model's mod
                // item itself is passed on even if it is null.
                if (clickHandlerJavaLangObjectNull) {
                    if (modelJavaLangObjectNull) {



                        clickHandler.onMinus(model.getModItem());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                DefaultModItemModel model = mModel;
                // clickHandler
                ru.quaretia.model.OnDefaultModsClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                // Same guard as for minus, but the item goes to onPlus.
                if (clickHandlerJavaLangObjectNull) {
                    if (modelJavaLangObjectNull) {



                        clickHandler.onPlus(model.getModItem());
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static LayoutModDefaultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModDefaultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_mod_default_item into root, attaching it only if
        // attachToRoot is true, and returns its binding.
        return (LayoutModDefaultItemBinding)DataBindingUtil.<LayoutModDefaultItemBinding>inflate(inflater, ru.quaretia.R.layout.layout_mod_default_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutModDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModDefaultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(ru.quaretia.R.layout.layout_mod_default_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutModDefaultItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModDefaultItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise a RuntimeException naming the tag
        // found is thrown and no binding is made.
        if (!"layout/layout_mod_default_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutModDefaultItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.modItem
        flag 1 (0x2L): model
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): model.modItem.count
        flag 4 (0x10L): null
    flag mapping end*/
}
