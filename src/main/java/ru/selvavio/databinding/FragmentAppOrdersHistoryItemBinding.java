/*
 * Connects one order-history list row to an OrderModel: it finds the row's card, five text views
 * and a guideline in the inflated layout, then copies the model's date, title, items info, cost,
 * state text and state background into them. Setters and model change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * instance lock and refreshes only the views whose bits are set. The static inflate and bind
 * methods are the ways to get an instance, and bind accepts only a root view carrying this
 * layout's tag.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.selvavio.menu.ClickHandler;
import ru.selvavio.menu.OrderModel;

public class FragmentAppOrdersHistoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The guideline has a view id but no binding expression, so mapBindings finds it by id and
        // stores it in slot 6, the last of the seven slots.
        sViewsWithIds.put(R.id.guideline1, 6);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatTextView cost;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView date;
    @NonNull
    public final android.support.constraint.Guideline guideline1;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView itemsInfo;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView name;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView state;
    // variables
    @Nullable
    private ClickHandler mClickHandler;
    @Nullable
    private OrderModel mModel;
    /**
     * Bit 0x1 means the model was replaced or wholly changed, 0x4 means only its state changed,
     * and 0x8 means everything must refresh; starting at -1 keeps every bit set until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentAppOrdersHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setModel fills with the model at id 0.
        super(bindingComponent, root, 1);
        // Fills seven slots: 0 to 5 from tagged views and 6 from the id table above. The casts
        // below rely on these slot numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cost = (android.support.v7.widget.AppCompatTextView) bindings[5];
        // Clears the tag that mapBindings used to locate the view, once the view is stored in its
        // field.
        this.cost.setTag(null);
        this.date = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.date.setTag(null);
        this.guideline1 = (android.support.constraint.Guideline) bindings[6];
        this.itemsInfo = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.itemsInfo.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.name.setTag(null);
        this.state = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.state.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already passes both the 0xd and the
                // 0x9 tests in executeBindings.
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
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was not taken.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((OrderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        // Stores the handler only; no dirty bit is set and no rebind is requested.
        this.mClickHandler = ClickHandler;
    }
    @Nullable
    public ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setModel(@Nullable OrderModel Model) {
        // Starts observing the new model in slot 0, replacing any earlier registration there, so
        // its later property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Marks a full model refresh, which re-reads every model value on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public OrderModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, filled by setModel, is the only one registered; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((OrderModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(OrderModel Model, int fieldId) {
        // Field id BR._all means the whole model changed, and it refreshes every view. BR.state marks only
        // the state. Any other id is ignored and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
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
            // Copying and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDate = null;
        android.graphics.drawable.Drawable modelStateBackground = null;
        android.text.Spanned modelTitle = null;
        java.lang.String modelItemsInfo = null;
        java.lang.CharSequence modelCost = null;
        java.lang.CharSequence modelState = null;
        ru.selvavio.menu.OrderModel model = mModel;

        // 0xd combines bits 0x1, 0x4 and 0x8, so any pending change enters here; 0x9 below leaves
        // out the state-only bit.
        if ((dirtyFlags & 0xdL) != 0) {

            // A state-only change fails this test, because 0x4 & 0x9 is 0, so date, title, items
            // info, cost and background are not re-read.
            if ((dirtyFlags & 0x9L) != 0) {

                // With no model every value stays null, and the views below are set to null text
                // and background.
                if (model != null) {
                    // read model.date
                    modelDate = model.getDate();
                    // read model.stateBackground
                    modelStateBackground = model.getStateBackground();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.itemsInfo
                    modelItemsInfo = model.getItemsInfo();
                    // read model.cost
                    modelCost = model.getCost();
                }
            }
                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
        }
        // The background follows bits 0x9 together with the other full-refresh fields, not the
        // state bit, so a BR.state notification updates the state text but leaves its background
        // as it was.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, modelCost);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, modelDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemsInfo, modelItemsInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelTitle);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.state, modelStateBackground);
        }
        // Example: after onChangeModel with BR.state, dirtyFlags is 0x4; 0x4 & 0xd is 0x4, so only
        // this text is set.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.state, modelState);
        }
    }

    @NonNull
    public static FragmentAppOrdersHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrdersHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and builds the binding, attaching the view
        // only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentAppOrdersHistoryItemBinding>inflate(inflater, ru.selvavio.R.layout.fragment_app_orders_history_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppOrdersHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrdersHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached, then passes it through the tag
        // check in bind.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_app_orders_history_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAppOrdersHistoryItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrdersHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout's first variant; any other tag, including
        // none, throws with the tag found.
        if (!"layout/fragment_app_orders_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppOrdersHistoryItemBinding(bindingComponent, view);
    }
}
