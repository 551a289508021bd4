/*
 * Binds a section layout of three views: a root container, a title text and a content container.
 * It holds three variables: item, modSection and isBasket. Each setter sets its own bit in
 * mDirtyFlags and requests a rebind; executeBindings later reads and clears those bits to decide
 * which views to refresh. The title follows modSection alone, while the content container is
 * handed to BindingAdapters.bindSingleModItemsData whenever any bit is set. Only item is observed,
 * in slot 0, so the changes it publishes mark the binding dirty through onFieldChange.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.common.BindingAdapters;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.ModSection;

public class LayoutModSectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8, the bit
     * that both masks in executeBindings include.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final AppCompatTextView titleView;

    @NonNull
    private final LinearLayout contentLayout;

    public LayoutModSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; setItem uses slot 0 for the item.
        super(bindingComponent, root, 1);
        // Collects the three tagged views of the layout, in the index order the casts below read
        // from: 0 root, 1 title, 2 content.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets 0x8 and schedules the first pass, so the title and the content container are both
        // written even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x8 left by invalidateAll, counts as pending work.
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
            setItem((BarMenuItem) variable);
        }
        else if (BR.modSection == variableId) {
            setModSection((ModSection) variable);
        }
        else if (BR.isBasket == variableId) {
            setIsBasket((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BarMenuItem Item) {
        // Points slot 0 at the new item and stops watching the previous one, so later changes
        // published by this item reach onFieldChange with local id 0; a null item just leaves the
        // slot empty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public BarMenuItem getItem() {
        return mItem;
    }
    /**
     * Unlike setItem, nothing is registered here, so changes inside the same ModSection object
     * show up only when some setter triggers the next rebind.
     */
    public void setModSection(@Nullable ModSection ModSection) {
        this.mModSection = ModSection;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.modSection);
        super.requestRebind();
    }
    @Nullable
    public ModSection getModSection() {
        return mModSection;
    }
    public void setIsBasket(@Nullable Boolean IsBasket) {
        this.mIsBasket = IsBasket;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isBasket);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsBasket() {
        return mIsBasket;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here, so any other local id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BarMenuItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BarMenuItem Item, int fieldId) {
        // Field id BR._all means every property of the item changed. Other ids return false and request
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock before any view is touched, so a setter
        // running during the pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.quaretia.model.BarMenuItem item = mItem;
        ru.quaretia.model.ModSection modSection = mModSection;
        java.lang.Boolean isBasket = mIsBasket;
        java.lang.String modSectionTitle = null;
        // Mask 0xa is modSection (0x2) or a full invalidate (0x8); outside those passes the null
        // check is skipped and the title is left as it is.
        boolean modSectionNotNull = (dirtyFlags & 0xaL) != 0 ? modSection != null : false;

        // Example: after setModSection alone the flags are 0x2; 0x2 & 0xa is nonzero, so the title
        // is read and set, and 0x2 & 0xf is nonzero, so the content is rebuilt too. After only an
        // item change the flags are 0x1, the title is skipped and only the content is rebuilt.
        if ((dirtyFlags & 0xaL) != 0) {
            if (modSectionNotNull) {
                modSectionTitle = modSection.getTitle();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                    // A null modSection leaves modSectionTitle null, and that null is what the
                    // title view receives.
                    TextViewBindingAdapter.setText(this.titleView, modSectionTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                    // Called with all three current values, any of which may be null; 0xf covers
                    // every variable bit plus the invalidate bit.
                    BindingAdapters.bindSingleModItemsData(this.contentLayout, modSection, item, isBasket);
        }
    }

    public static LayoutModSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutModSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutModSectionBinding)DataBindingUtil.<LayoutModSectionBinding>inflate(inflater, R.layout.layout_mod_section, root, attachToRoot, bindingComponent);
    }
    public static LayoutModSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and does not attach, then checks and wraps the new root through
     * bind.
     */
    public static LayoutModSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_mod_section, null, false), bindingComponent);
    }
    public static LayoutModSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutModSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view inflated from any other layout fails here
        // with a RuntimeException instead of a cast error later.
        if (!"layout/layout_mod_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutModSectionBinding(bindingComponent, view);
    }
/* flag mapping
    flag 0 (0x1L): item
    flag 1 (0x2L): modSection
    flag 2 (0x4L): isBasket
    flag 3 (0x8L): null
flag mapping end*/
    @Nullable
    private BarMenuItem mItem;
    @Nullable
    private ModSection mModSection;
    @Nullable
    private Boolean mIsBasket;
}
