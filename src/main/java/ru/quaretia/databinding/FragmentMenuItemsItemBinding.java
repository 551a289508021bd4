/*
 * Binds one menu item row to a MenuItemModel: a RelativeLayout root with name, description
 * (structure), cost and image views, plus an image container found only by id. setModel stores and
 * watches the model, onFieldChange turns BR._all changes on the model or its item into dirty bits,
 * and executeBindings reads and clears the bits under the lock. It then reads title, description,
 * cost, cost text and image source from model.item, and hides the cost and image views when their
 * source strings are empty. The static inflate and bind methods create instances after checking
 * the root view's layout tag.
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
import ru.quaretia.fragments.MenuItemModel;

public class FragmentMenuItemsItemBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // image_layout has no binding expression, so it is found by its id. The map puts it at
        // index 5, the one slot after the five tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_layout, 5);
    }
    @NonNull
    public final android.widget.TextView cost;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.RelativeLayout imageLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView structure;
    @Nullable
    private MenuItemModel mModel;

    public FragmentMenuItemsItemBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two observable slots: 0 holds the model and 1 holds model.item, as in updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 2);
        // An array of six: indexes 0 to 4 come from binding tags, and index 5 comes from the id
        // table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cost = (android.widget.TextView) bindings[3];
        this.cost.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        // Found by id rather than by a binding tag, so unlike the other views it has no tag to
        // clear.
        this.imageLayout = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.structure = (android.widget.TextView) bindings[4];
        this.structure.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside the 0x7 mask, so the first pass binds every view even while
                // the model is null.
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
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable MenuItemModel Model) {
        // Moves the slot 0 listener to the new model before storing it; null just removes the
        // listener.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then requestRebind schedules executeBindings to
        // apply the new item.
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
                return onChangeModel((MenuItemModel) object, fieldId);
            case 1 :
                return onChangeModelItem((ru.quaretia.model.BarMenuItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MenuItemModel Model, int fieldId) {
        // A change to one named property gives false and sets no bit; only BR._all leads to a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItem(ru.quaretia.model.BarMenuItem ModelItem, int fieldId) {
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
            // Taking and clearing the bits in one locked step keeps changes made during binding
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply only until the 0x7 block below overwrites them.
        int modelItemCostVisibility = 0;
        int modelItemBigImgSrcVisibility = 0;
        java.lang.CharSequence modelItemCostWithRub = null;
        java.lang.String modelItemTitle = null;
        java.lang.String modelItemCost = null;
        java.lang.String modelItemBigImgSrc = null;
        java.lang.String modelItemDescription = null;
        boolean modelItemCostEmpty = false;
        boolean modelItemBigImgSrcEmpty = false;
        ru.quaretia.model.BarMenuItem modelItem = null;
        ru.quaretia.fragments.MenuItemModel model = mModel;

        // If the model or its item is null, every string stays null. TextUtils.isEmpty treats null
        // like "", so both cost and image become GONE and the text views get null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    modelItem = model.getItem();
                }
                // Registered again on each pass so slot 1 always watches the item read just now.
                updateRegistration(1, modelItem);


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

                // read android.text.TextUtils.isEmpty(model.item.cost)
                modelItemCostEmpty = android.text.TextUtils.isEmpty(modelItemCost);
                // read android.text.TextUtils.isEmpty(model.item.bigImgSrc)
                modelItemBigImgSrcEmpty = android.text.TextUtils.isEmpty(modelItemBigImgSrc);
        if((dirtyFlags & 0x7L) != 0) {
            if(modelItemCostEmpty) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(modelItemBigImgSrcEmpty) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read android.text.TextUtils.isEmpty(model.item.cost) ? GONE : VISIBLE
        modelItemCostVisibility = ((modelItemCostEmpty) ? (View.GONE) : (View.VISIBLE));
        // read android.text.TextUtils.isEmpty(model.item.bigImgSrc) ? GONE : VISIBLE
        modelItemBigImgSrcVisibility = ((modelItemBigImgSrcEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The shown text comes from getCostWithRub, but visibility depends on getCost. For
            // example, a cost of "" makes the view GONE whatever getCostWithRub returns.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, modelItemCostWithRub);
            this.cost.setVisibility(modelItemCostVisibility);
            // The image is GONE when its source is null or "", and loadImage still receives that
            // same value.
            this.image.setVisibility(modelItemBigImgSrcVisibility);
            ru.quaretia.common.BindingAdapters.loadImage(this.image, modelItemBigImgSrc);
            // title goes to the name view and description to the structure view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.structure, modelItemDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.item
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static FragmentMenuItemsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMenuItemsItemBinding) DataBindingUtil.<FragmentMenuItemsItemBinding>inflate(inflater, ru.selvavio.R.layout.fragment_menu_items_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemsItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemsItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_menu_items_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemsItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemsItemBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from the menu item row layout carries this tag; any other view
        // throws, and the message shows the tag it actually had.
        if (!"layout/fragment_menu_items_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMenuItemsItemBinding(bindingComponent, view);
    }
}
