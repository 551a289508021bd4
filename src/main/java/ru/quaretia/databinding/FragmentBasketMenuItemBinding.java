/*
 * Binds the basket row layout to a BarMenuItem and an OrderItemClickHandler, following the data
 * binding library's dirty-flag scheme. The setters and the item's property changes OR bits into
 * mDirtyFlags under the object lock and then request a rebind. executeBindings later takes and
 * clears those flags and refreshes only the views whose inputs changed: bit 0x1 is the item, 0x2
 * the click handler, 0x4 item.ordersCount and 0x8 a full refresh. The three click listeners are
 * created once and route through _internalCallbackOnClick by source id, reading the current item
 * and handler when a click happens. The static inflate and bind methods build an instance for this
 * layout.
 */
package ru.quaretia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.quaretia.R;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

public class FragmentBasketMenuItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts. sViewsWithIds lists the views that have an id but no binding
     * expression, placing the guideline at index 8 and the buttons container at index 9 of the
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.buttons_container, 9);
    }
    // views
    @NonNull
    public final RelativeLayout buttonsContainer;
    @NonNull
    public final RelativeLayout clickableLayout;
    @NonNull
    public final TextView cost;
    @NonNull
    public final TextView count;
    @NonNull
    public final Guideline guideline;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button minusButton;
    @NonNull
    public final TextView name;
    @NonNull
    public final Button plusButton;
    @NonNull
    public final TextView structure;
    // variables
    @Nullable
    private BarMenuItem mItem;
    @Nullable
    private OrderItemClickHandler mClickHandler;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBasketMenuItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument declares one observed field, the item, which setItem registers as
        // local field id 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 10 views into an array by their tag or id index; the tagged views
        // have their tags cleared just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonsContainer = (RelativeLayout) bindings[9];
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.cost = (TextView) bindings[3];
        this.cost.setTag(null);
        this.count = (TextView) bindings[6];
        this.count.setTag(null);
        this.guideline = (Guideline) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.minusButton = (Button) bindings[5];
        this.minusButton.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.plusButton = (Button) bindings[7];
        this.plusButton.setTag(null);
        this.structure = (TextView) bindings[4];
        this.structure.setTag(null);
        // Marks the root view with this binding so DataBindingUtil can find the binding from the
        // view.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 1);
        // Schedules the first full bind, which is also when the click listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with just 0x8 instead of OR-ing: 0x8 is in every mask
                // executeBindings checks, so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a change has been recorded that executeBindings has not yet
            // applied.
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
        else if (BR.clickHandler == variableId) {
            setClickHandler((OrderItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BarMenuItem Item) {
        // Moves the observer from the old item to the new one under local field id 0, so the
        // item's later property changes arrive in onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // The rebind is scheduled rather than run now, so several setters called in a row lead to
        // one executeBindings pass.
        super.requestRebind();
    }
    @Nullable
    public BarMenuItem getItem() {
        return mItem;
    }
    /**
     * Only sets bit 0x2, which no view update in executeBindings checks. The click callbacks read
     * mClickHandler when the click happens, so a new handler takes effect without any view being
     * rebound.
     */
    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public OrderItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BarMenuItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BarMenuItem Item, int fieldId) {
        // Field id BR._all means the whole item changed, so everything item-based is marked.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to ordersCount alone marks 0x4, which refreshes only the count text and the
        // visibility of the count and the minus button. Any other field returns false and causes
        // no rebind.
        if (fieldId == BR.ordersCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change made while the bindings run
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0 = false;
        ru.quaretia.model.BarMenuItem item = mItem;
        ru.quaretia.fragments.orders.OrderItemClickHandler clickHandler = mClickHandler;
        java.lang.String itemCost = null;
        java.lang.CharSequence itemFullCostWithRub = null;
        int itemCostIsEmptyViewGONEViewVISIBLE = 0;
        int itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0ViewGONEViewVISIBLE = 0;
        java.lang.String itemTitle = null;
        boolean itemCostIsEmpty = false;
        int itemOrdersCount = 0;
        java.lang.String itemOrdersCountJavaLangObjectNullInt0ItemOrdersCount2 = null;
        java.lang.String itemDescription = null;

        // 0xd covers the item (0x1), ordersCount (0x4) and a full refresh (0x8). A null item reads
        // as ordersCount 0, which shows "0" and hides it along with the minus button; for example,
        // ordersCount 2 shows "2" with both views visible.
        if ((dirtyFlags & 0xdL) != 0) {


            if (item != null) {
                // read item.ordersCount
                itemOrdersCount = item.getOrdersCount();
            }
            // read Integer.toString(item.ordersCount)
            itemOrdersCountJavaLangObjectNullInt0ItemOrdersCount2 = Integer.toString(itemOrdersCount);


            // read item.ordersCount > 0
            itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0 = (itemOrdersCount) > (0);
            if((dirtyFlags & 0xdL) != 0) {
                if(itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read item.ordersCount > 0 ? View.VISIBLE : View.GONE
            itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0ViewGONEViewVISIBLE = ((itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x9 covers the item and a full refresh but not ordersCount, so a count change does not
        // re-read the title, description or cost. With a null item all four stay null, the cost
        // counts as empty, and the cost view is hidden.
        if ((dirtyFlags & 0x9L) != 0) {


            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
                // read item.description
                itemDescription = item.getDescription();
                // read item.cost
                itemCost = item.getCost();
                // read item.fullCostWithRub
                itemFullCostWithRub = item.getFullCostWithRub();
            }


            // read item.cost.isEmpty()
            itemCostIsEmpty = TextUtils.isEmpty(itemCost);
            if((dirtyFlags & 0x9L) != 0) {
                if(itemCostIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read item.cost.isEmpty() ? View.GONE : View.VISIBLE
            itemCostIsEmptyViewGONEViewVISIBLE = ((itemCostIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished

        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.count, itemOrdersCountJavaLangObjectNullInt0ItemOrdersCount2);
            this.count.setVisibility(itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0ViewGONEViewVISIBLE);
            this.minusButton.setVisibility(itemOrdersCountJavaLangObjectNullInt0ItemOrdersCountItemOrdersCount0ViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full refresh. They are final and read the current item
        // and handler when clicked, so they never need to be set again.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.clickableLayout.setOnClickListener(mCallback12);
            this.minusButton.setOnClickListener(mCallback13);
            this.plusButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, itemFullCostWithRub);
            this.cost.setVisibility(itemCostIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.structure, itemDescription);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNull2 = false;
        switch(sourceId) {
            // Id 1 is the clickableLayout row, and tapping it calls onPlusClick, the same as the
            // plus button.
            case 1: {
                ru.quaretia.model.BarMenuItem viewModel2 = mItem;
                ru.quaretia.fragments.orders.OrderItemClickHandler viewModelNull = mClickHandler;
                // clickHandler != null
                viewModelNull2 = (viewModelNull) != (null);



                if (viewModelNull2) {



                    viewModelNull.onPlusClick(viewModel2);
                }
                break;
            }
            // Id 2 is the minus button, which calls onMinusClick.
            case 2: {
                ru.quaretia.model.BarMenuItem viewModel2 = mItem;
                ru.quaretia.fragments.orders.OrderItemClickHandler viewModelNull = mClickHandler;
                // clickHandler != null
                viewModelNull2 = (viewModelNull) != (null);



                if (viewModelNull2) {



                    viewModelNull.onMinusClick(viewModel2);
                }
                break;
            }
            // Id 3 is the plus button.
            case 3: {
                ru.quaretia.model.BarMenuItem viewModel = mItem;
                ru.quaretia.fragments.orders.OrderItemClickHandler viewModelNull = mClickHandler;
                // clickHandler != null
                viewModelNull2 = (viewModelNull) != (null);



                if (viewModelNull2) {



                    viewModelNull.onPlusClick(viewModel);
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentBasketMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBasketMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentBasketMenuItemBinding>inflate(inflater, ru.selvavio.R.layout.fragment_basket_menu_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBasketMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then sends the view through bind, which checks its tag.
     */
    @NonNull
    public static FragmentBasketMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_basket_menu_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBasketMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBasketMenuItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag; any other view is rejected with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_basket_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBasketMenuItemBinding(bindingComponent, view);
    }
}
