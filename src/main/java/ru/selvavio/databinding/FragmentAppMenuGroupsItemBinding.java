/*
 * Binds a SectionItem to a row with an image view and a text view under a ConstraintLayout root.
 * setItem, or setVariable with BR.item, stores the item, ORs a bit into mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings later takes and clears those bits, then
 * reads the item's title, image source and id and pushes them into the two views. Instances come
 * from the static inflate and bind factories, and each of them ends in bind's check of the root
 * view's layout tag.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import ru.quaretia.BR;
import ru.selvavio.menu.ModelItemBindingUtils;
import ru.quaretia.model.SectionItem;

public class FragmentAppMenuGroupsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final AppCompatImageView icon;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView2;
    // variables
    @Nullable
    private SectionItem mItem;
    /**
     * Bit 0x1 means the item changed and 0x2 means a full invalidation; starting at -1, with all
     * bits set, makes hasPendingBindings report true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentAppMenuGroupsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills three slots from the tagged views, so the indexes read below must
        // match the layout's view order: 0 is the root, 1 the image, 2 the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (AppCompatImageView) bindings[1];
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Scheduling a first pass here makes the views reflect a null item, with empty text,
        // before any setItem call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x2 alone already passes the 0x3 mask in
            // executeBindings, so any pending item bit adds nothing.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is consumed; any other id returns false. A non-SectionItem value under
        // BR.item fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((SectionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SectionItem Item) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public SectionItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor reserves zero observer slots, so no field change is ever observed and
        // this always reports no rebind needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItem item = mItem;
        java.lang.String itemGetTitle = null;
        java.lang.String itemGetImgSrc = null;
        java.lang.String itemGetId = null;
        // Either the item bit or the invalidation bit starts the reads. With a null item all three
        // values stay null and are still pushed, which clears the text and passes a null id and
        // source to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.title
                itemGetTitle = item.getTitle();
                // read item.imgSrc
                itemGetImgSrc = item.getImgSrc();
                // read item.id
                itemGetId = item.getId();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ModelItemBindingUtils.loadImage(this.icon, itemGetId, itemGetImgSrc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemGetTitle);
        }
    }

    @NonNull
    public static FragmentAppMenuGroupsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppMenuGroupsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAppMenuGroupsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, ru.selvavio.R.layout.fragment_app_menu_groups_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppMenuGroupsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppMenuGroupsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, so the root view gets no layout
        // params from a parent.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_app_menu_groups_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAppMenuGroupsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppMenuGroupsItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag equals this layout's marker string; a view from any
        // other layout makes it throw RuntimeException, with the actual tag in the message.
        if (!"layout/fragment_app_menu_groups_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppMenuGroupsItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
