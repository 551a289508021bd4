/*
 * Binds one selectable row: a radio button whose label and checked state come from a
 * SingleModItemModel, and a text view showing the cost. The model is watched in slot 1 and its
 * modItem in slot 0. Their change callbacks set bits in mDirtyFlags, which executeBindings reads
 * so it refreshes only the affected views. The checked state flows both ways: model changes are
 * pushed to the button, and the listener installed on the first pass writes the button's state
 * back through setChecked on the model.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.model.ModItem;
import ru.quaretia.model.SingleModItemModel;

public class LayoutModSingleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final AppCompatRadioButton check;

    @NonNull
    public final AppCompatTextView cost;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;
    public LayoutModSingleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for model.modItem, 1 for the model itself.
        super(bindingComponent, root, 2);
        // Three tagged views; index 0 is the root, 1 the radio button, 2 the cost text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.check = (AppCompatRadioButton) bindings[1];
        this.check.setTag(null);
        this.cost = (AppCompatTextView) bindings[2];
        this.cost.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask executeBindings tests (0xb, 0xe and 0x8), so a full pass
            // refreshes label, cost and checked state and installs the write-back listener.
            mDirtyFlags = 0x8L;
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
        // Model is the only variable; any other id returns false.
        if (BR.model == variableId) {
            setModel((SingleModItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SingleModItemModel Model) {
        // Slot 1 now watches the new model; slot 0 for its modItem is re-pointed only inside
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
    public SingleModItemModel getModel() {
        return mModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the nested modItem and 1 the model, matching the registrations made in
        // setModel and executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModItem((ru.quaretia.model.ModItem) object, fieldId);
            case 1 :
                return onChangeModel((SingleModItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModItem(ru.quaretia.model.ModItem ModItem, int fieldId) {
        // Only a whole-object change of the modItem marks it dirty; single-property notifications
        // from it are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(SingleModItemModel Model, int fieldId) {
        // A whole-model change sets 0x2, which reaches both the modItem and checked branches; a
        // checked-only change sets 0x4, which reaches just the checked branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so a change arriving during the pass sets new bits for the
            // next one.
            mDirtyFlags = 0;
        }
        SingleModItemModel model = mModel;
        ModItem modModelModItem = null;
        java.lang.String modModelModItemTitle = null;
        java.lang.CharSequence modModelModItemCostWithRub = null;
        boolean modelChecked = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb covers modItem (0x1), model (0x2) and full refresh (0x8). Example: a checked
            // change gives flags 0x4, and 0x4 & 0xb == 0, so title and cost are not read again.
            if ((dirtyFlags & 0xbL) != 0) {
                // read model.modItem
                modModelModItem = model != null ? model.getModItem() : null;
                // Re-points slot 0 at whatever modItem the model holds now and stops watching a
                // replaced one; with a null model or modItem the slot is cleared.
                updateRegistration(0, modModelModItem);
                // With no modItem, title and cost stay null and both texts are set to null.
                if (modModelModItem != null) {
                    // read model.modItem.costWithRub
                    modModelModItemCostWithRub = modModelModItem.getCostWithRub();
                    // read model.modItem.title
                    modModelModItemTitle = modModelModItem.getTitle();
                }
            }
            // 0xe covers model (0x2), checked (0x4) and full refresh (0x8); a null model leaves
            // modelChecked false.
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.checked
                    modelChecked = model.getChecked();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                    // The adapter calls setChecked on the button only when its state differs, so
                    // the write-back listener firing in turn does not loop.
                    CompoundButtonBindingAdapter.setChecked(this.check, modelChecked);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                    // The radio button's own text carries the modItem title; the cost goes to the
                    // separate text view.
                    TextViewBindingAdapter.setText(this.check, modModelModItemTitle);
                    TextViewBindingAdapter.setText(this.cost, modModelModItemCostWithRub);
        }
        // Only a full refresh installs the listener, so it is set once after invalidateAll and not
        // again on model changes.
        if ((dirtyFlags & 0x8L) != 0) {
                    // No plain checked-change listener is passed; each toggle just calls
                    // checkedAttrChanged.onChange.
                    CompoundButtonBindingAdapter.setListeners(this.check, (CompoundButton.OnCheckedChangeListener)null, checkedAttrChanged);
        }
    }
    @NonNull
    public static LayoutModSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutModSingleItemBinding)DataBindingUtil.<LayoutModSingleItemBinding>inflate(inflater, R.layout.layout_mod_single_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutModSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_mod_single_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutModSingleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutModSingleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is rejected with a RuntimeException.
        if (!"layout/layout_mod_single_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutModSingleItemBinding(bindingComponent, view);
    }
/* flag mapping
    flag 0 (0x1L): model.modItem
    flag 1 (0x2L): model
    flag 2 (0x4L): model.checked
    flag 3 (0x8L): null
flag mapping end*/
    @Nullable
    private  SingleModItemModel mModel;
    /**
     * Runs on each checked change of the radio button, whether it comes from a tap or from
     * setChecked during binding.
     */
    @NonNull
    private InverseBindingListener checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.checked
            boolean callbackArg_0 = check.isChecked();
            // localize variables for thread safety
            SingleModItemModel model = mModel;
            // With no model set, the new state is dropped and exists only on the button.
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setChecked(callbackArg_0);
            }
        }
    };
}
