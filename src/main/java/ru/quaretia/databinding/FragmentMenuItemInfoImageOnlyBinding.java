/*
 * Binds a layout made of a SwipeRefreshLayout root and one ImageView to a MenuItemModel, and shows
 * the big image of the model's item in that ImageView. setModel, or setVariable with BR.model,
 * stores the model, watches it for changes and sets a dirty bit. onFieldChange sets a bit when the
 * model or its item reports that all of its properties changed. executeBindings reads and clears
 * the bits under the lock, finds model.item, watches that item, and passes its image source to
 * BindingAdapters.loadImage. The static inflate and bind methods create instances, and bind first
 * checks the root view's layout tag.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.selvavio.R;
import ru.quaretia.BR;
import ru.quaretia.fragments.MenuItemModel;

public class FragmentMenuItemInfoImageOnlyBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    @Nullable
    private MenuItemModel mModel;

    public FragmentMenuItemInfoImageOnlyBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 2 gives two observable slots: slot 0 for the model and slot 1 for model.item. These
        // match the updateRegistration indices and the onFieldChange cases.
        super(bindingComponent, root, 2);
        // Collects the layout's views into an array of two, with the root at index 0 and the
        // ImageView at index 1; there is no id table, so both are found by their binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivPhoto = (android.widget.ImageView) bindings[1];
        // The tag only marked this view for mapBindings, so it is cleared once the view is held in
        // a field.
        this.ivPhoto.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.refresh.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings applies the image even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bits rather than OR-ing them in. Since 0x4 lies inside the 0x7 mask,
                // the next pass rebinds the whole view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set here counts as pending, including the all-ones start value that the
            // field holds before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.model is the model variable. Any other id leaves the binding untouched and returns
        // false.
        if (BR.model == variableId) {
            // A null variable is passed through unchanged; an object of any other type throws
            // ClassCastException at the cast.
            setModel((MenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable MenuItemModel Model) {
        // Moves the slot 0 listener from the old model to the new one; passing null just drops the
        // listener.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that model changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public MenuItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Any other slot returns false and
        // sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MenuItemModel) object, fieldId);
            case 1 :
                return onChangeModelItem((ru.quaretia.model.BarMenuItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MenuItemModel Model, int fieldId) {
        // Only BR._all counts here. A change to one named property returns false and sets no bit,
        // so it does not cause a rebind.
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
            // Copying and clearing the bits under the lock means a change that arrives during this
            // pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXAppCompatModelItemGetBigImg = null;
        ru.quaretia.model.BarMenuItem modelItem = null;
        ru.quaretia.fragments.MenuItemModel model = mModel;

        // The 0x7 mask covers all three bits, so any change re-reads the whole chain. For example,
        // dirtyFlags 0x2 gives 0x2 & 0x7 = 2, so the image is read again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    modelItem = model.getItem();
                }
                // Registers slot 1 again on every pass, so the listener follows the current item;
                // a null item drops it.
                updateRegistration(1, modelItem);


                if (modelItem != null) {
                    // read model.item.bigImgSrc
                    androidXAppCompatModelItemGetBigImg = modelItem.getBigImgSrc();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // loadImage receives null when either the model or its item is null.
            ru.quaretia.common.BindingAdapters.loadImage(this.ivPhoto, androidXAppCompatModelItemGetBigImg);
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
    public static FragmentMenuItemInfoImageOnlyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemInfoImageOnlyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMenuItemInfoImageOnlyBinding) DataBindingUtil.<FragmentMenuItemInfoImageOnlyBinding>inflate(inflater, R.layout.fragment_menu_item_info_image_only, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemInfoImageOnlyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemInfoImageOnlyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_menu_item_info_image_only, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMenuItemInfoImageOnlyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMenuItemInfoImageOnlyBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view throws, and the
        // message shows the tag it actually had.
        if (!"layout/fragment_menu_item_info_image_only_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMenuItemInfoImageOnlyBinding(bindingComponent, view);
    }
}
