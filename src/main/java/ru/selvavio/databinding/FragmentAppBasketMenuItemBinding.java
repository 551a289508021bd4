/*
 * Binds one basket entry, with an image, title, optional modifier line, cost text and an included
 * buttons layout, all fed from an AppMenuItemModel and its item. The model is observed in slot 0
 * and its item in slot 1. Setters and field changes set dirty bits, and executeBindings recomputes
 * only the values whose bits are set. It then forwards the model and click handler into the
 * included binding and runs that binding's work as well. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass through to the included binding, so the two rebind and report as
 * one.
 */
package ru.selvavio.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.selvavio.menu.AppMenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

public class FragmentAppBasketMenuItemBinding extends ViewDataBinding {

    /**
     * Binding of the included layout_menu_item_buttons layout; this outer binding sets its
     * variables and runs its bindings.
     */
    @Nullable
    private final LayoutMenuItemButtonsBinding buttonsLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; slot 4 (costCountView) contains the included layout, whose binding fills
        // slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(4, new String[] {"layout_menu_item_buttons"},
                new int[] {6},
                new int[] {R.layout.layout_menu_item_buttons});
        // With no id table, each view is found by slot: 0 root, 1 image, 2 title, 3 mods, 4
        // costCountView, 5 costView.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout costCountView;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    private final AppCompatTextView costView;
    @NonNull
    public final AppCompatTextView mods;
    @NonNull
    public final AppCompatTextView title;
    // variables
    @Nullable
    private OrderItemClickHandler mClickHandler;
    @Nullable
    private AppMenuItemModel mModel;

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public FragmentAppBasketMenuItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                             @NonNull android.view.View root) {
        // Two observation slots: 0 for the model and 1 for model.item.
        super(bindingComponent, root, 2);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.costCountView = (LinearLayout) bindings[4];
        this.costCountView.setTag(null);
        this.image = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 6 holds the included binding rather than a view; setContainedBinding makes this
        // binding its container.
        this.buttonsLayout = (LayoutMenuItemButtonsBinding) bindings[6];
        setContainedBinding(this.buttonsLayout);
        this.costView = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.costView.setTag(null);
        this.mods = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.mods.setTag(null);
        this.title = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // buttonsLayout must already be assigned at this point, because invalidateAll calls into
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the invalidate-all bit and is part of every mask executeBindings checks; the
            // included binding is invalidated too, so it is redrawn when executeBindingsOn runs at
            // the end of the same pass.
            mDirtyFlags = 0x10L;
        }
        buttonsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings
        // finishes by running it.
        if (buttonsLayout.hasPendingBindings()) {
            return true;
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
            setModel((AppMenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 only feeds mask 0x14, which forwards the handler to buttonsLayout; no view
            // of this layout reads it.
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
        // Registering the new model in slot 0 before storing it lets its later property changes
        // reach onChangeModel; bit 0x1 then recomputes the title, mods, cost and item.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public AppMenuItemModel getModel() {
        return mModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        buttonsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the model from setModel and 1 is the item registered in executeBindings; returning
        // true asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AppMenuItemModel) object, fieldId);
            case 1 :
                return onChangeModelItem((BarMenuItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AppMenuItemModel Model, int fieldId) {
        // A whole-model change sets 0x1. A basketCost change sets 0x8, which only refreshes the
        // cost text through mask 0x19.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.basketCost) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItem(BarMenuItem ModelItem, int fieldId) {
        // Only whole-item changes set a bit (0x2, which re-reads model.item and its image); every
        // other field id returns false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelBasketMods = null;
        java.lang.String modelItemBigImgSrc = null;
        OrderItemClickHandler clickHandler = mClickHandler;
        boolean modelItemBigImgSrcJavaLangStringIsEmpty = false;
        AppMenuItemModel model = mModel;
        java.lang.String modelBasketTitle = null;
        java.lang.String stringValueOfModelBasketCost = null;
        BarMenuItem modelItem = null;
        int modelItemBigImgSrcModelsVISIBLEModelsGONE = 0;
        int modelBasketModsModelsVISIBLEModelsGONE = 0;
        boolean modelBasketModsJavaLangStringIsEmpty = false;

        // Mask 0x1b covers model (0x1), item (0x2), basketCost (0x8) and invalidate-all (0x10); a
        // pass with only the click handler bit 0x4 reads no values.
        if ((dirtyFlags & 0x1bL) != 0) {



            // The title and mods are read under mask 0x11 (model or invalidate-all). mods is shown
            // only when basketMods has text: null or an empty string gives View.GONE, any other
            // string gives View.VISIBLE.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (model != null) {
                        // read model.basketTitle
                        modelBasketTitle = model.getBasketTitle();
                        // read model.basketMods
                        modelBasketMods = model.getBasketMods();
                    }


                    // read TextUtils.isEmpty(model.basketMods)
                    modelBasketModsJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(modelBasketMods);
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelBasketModsJavaLangStringIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read TextUtils.isEmpty(model.basketMods) ? View.GONE : View.VISIBLE
                    modelBasketModsModelsVISIBLEModelsGONE = ((modelBasketModsJavaLangStringIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Mask 0x19: the cost text is = followed by a space and the model's cost, so a cost
            // that prints as 250 gives = 250, and a null model gives = null.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read "= " + model.basketCost
                    stringValueOfModelBasketCost = "= " + ((model != null) ? model.getBasketCost() : null);
            }
            // Mask 0x13: a model change, an item change or invalidate-all re-reads model.item.
            if ((dirtyFlags & 0x13L) != 0) {


                    // read model.item
                    modelItem = (model != null) ? model.getItem() : null;
                // Slot 1 is re-registered each time so that the item the model now returns is the
                // one observed; a null model or null item clears it.
                updateRegistration(1, modelItem);

                    if (modelItem != null) {
                        // read model.item.bigImgSrc
                        modelItemBigImgSrc = modelItem.getBigImgSrc();
                    }


                    // read TextUtils.isEmpty(model.item.bigImgSrc)
                    modelItemBigImgSrcJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(modelItemBigImgSrc);
                if((dirtyFlags & 0x13L) != 0) {
                    if(modelItemBigImgSrcJavaLangStringIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read TextUtils.isEmpty(model.item.bigImgSrc) ? View.GONE : View.VISIBLE
                    modelItemBigImgSrcModelsVISIBLEModelsGONE = ((modelItemBigImgSrcJavaLangStringIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // The image is GONE when bigImgSrc is null or empty, and loadImage is called with that
        // source on every 0x13 pass, empty or not.
        if ((dirtyFlags & 0x13L) != 0) {

            this.image.setVisibility(modelItemBigImgSrcModelsVISIBLEModelsGONE);
            ru.quaretia.common.BindingAdapters.loadImage(this.image, modelItemBigImgSrc);
        }
        // Mask 0x14: the handler is forwarded only when it changed or on invalidate-all.
        if ((dirtyFlags & 0x14L) != 0) {

            this.buttonsLayout.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // A new model, or invalidate-all, is passed to the included binding, and the title and
            // mods text and mods visibility are applied together.
            this.buttonsLayout.setModel(model);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mods, modelBasketMods);
            this.mods.setVisibility(modelBasketModsModelsVISIBLEModelsGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelBasketTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.costView, stringValueOfModelBasketCost);
        }
        // The included binding's work runs after its variables were set above, so it draws with
        // the same model and handler in this pass.
        executeBindingsOn(buttonsLayout);
    }

    @NonNull
    public static FragmentAppBasketMenuItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppBasketMenuItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates into the given parent through DataBindingUtil with this layout and casts the
        // result to this class.
        return (FragmentAppBasketMenuItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_app_basket_menu_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppBasketMenuItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppBasketMenuItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_app_basket_menu_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAppBasketMenuItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppBasketMenuItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged exactly layout/fragment_app_basket_menu_item_0; any other
        // tag, null included, throws.
        if (!"layout/fragment_app_basket_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppBasketMenuItemBinding(bindingComponent, view);
    }
}
