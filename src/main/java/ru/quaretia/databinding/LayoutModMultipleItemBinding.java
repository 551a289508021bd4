/*
 * Binds a check box row to a MultipleModItemModel. The box shows the mod item's title and the
 * model's checked state, and a text view shows the cost. Model changes set bits in mDirtyFlags,
 * which executeBindings turns into view updates. Toggling the box writes its state back through
 * checkedChangeListener into model.setChecked. The model and its mod item are observed in two
 * slots so their notifications reach onFieldChange.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.quaretia.model.ModItem;
import ru.quaretia.model.MultipleModItemModel;

public class LayoutModMultipleItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final AppCompatCheckBox check;
    @NonNull
    public final AppCompatTextView cost;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private MultipleModItemModel mModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutModMultipleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: mod item 0 and model 1; mapBindings finds views 0 root, 1 check box,
        // 2 cost.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.check = (AppCompatCheckBox) bindings[1];
        this.check.setTag(null);
        this.cost = (AppCompatTextView) bindings[2];
        this.cost.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full rebind and is in every mask tested in executeBindings, so
                // title, cost and checked state are set and the inverse listener is installed.
                mDirtyFlags = 0x8L;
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
        // Only BR.model belongs to this layout. Any other id returns false.
        if (BR.model == variableId) {
            setModel((MultipleModItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable MultipleModItemModel Model) {
        // Moves slot 1 to the new model so its _all and checked notifications reach onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public MultipleModItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the mod item and slot 1 the model, matching the updateRegistration calls;
        // other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModItem((ModItem) object, fieldId);
            case 1 :
                return onChangeModel((MultipleModItemModel) object, fieldId);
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
        return false;
    }
    private boolean onChangeModel(MultipleModItemModel Model, int fieldId) {
        // any property of the model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // checked changed
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock so changes made during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelChecked = false;
        java.lang.String androidTextModelModItemTitleJavaLangObjectNull = null;
        java.lang.CharSequence androidTextModelModItemCostWithRub = null;
        ru.quaretia.model.ModItem modelModItem = null;
        MultipleModItemModel model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is mod item, model or full rebind. The mod item is read again, observed in
                // slot 0 and asked for title and cost; a null item leaves both null.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (model != null) {
                            // read model.modItem
                            modelModItem = model.getModItem();
                        }

                        updateRegistration(0, modelModItem);


                        if (modelModItem != null) {
                            // read model.modItem.costWithRub
                            androidTextModelModItemCostWithRub = modelModItem.getCostWithRub();
                            // read model.modItem.title
                            androidTextModelModItemTitleJavaLangObjectNull = modelModItem.getTitle();
                        }
                }
                // 0xe is model, checked or full rebind; a null model leaves modelChecked false, so
                // the box is shown unchecked.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (model != null) {
                            // read model.checked
                            modelChecked = model.getChecked();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // On the first pass this runs before setListeners has attached checkedChangeListener,
            // so setting the initial state does not write back into the model.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.check, modelChecked);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The title is shown as the check box's own label, not in a separate view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.check, androidTextModelModItemTitleJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, androidTextModelModItemCostWithRub);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is passed; the null means no plain OnCheckedChangeListener
            // is chained alongside it.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.check, null, checkedChangeListener);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        // Reads the box state after a toggle and stores it with model.setChecked; with no model
        // set, the new state stays only in the view.
        @Override
        public void onChange() {
            // Inverse of model.checked
            boolean modelChecked = check.isChecked();
            // model
            MultipleModItemModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.checked = modelChecked
            boolean modelCheckedModelChecked = false;


            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelCheckedModelChecked = modelChecked;
                model.setChecked(modelCheckedModelChecked);
            }
        }
    };
    @NonNull
    public static LayoutModMultipleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModMultipleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutModMultipleItemBinding)DataBindingUtil.<LayoutModMultipleItemBinding>inflate(inflater, ru.quaretia.R.layout.layout_mod_multiple_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutModMultipleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModMultipleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag in bind before building the binding.
        return bind(inflater.inflate(ru.quaretia.R.layout.layout_mod_multiple_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutModMultipleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModMultipleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for layout_mod_multiple_item is accepted; any other tag throws a
        // RuntimeException naming the tag found.
        if (!"layout/layout_mod_multiple_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutModMultipleItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.modItem
        flag 1 (0x2L): model
        flag 2 (0x4L): model.checked
        flag 3 (0x8L): null
    flag mapping end*/
}
