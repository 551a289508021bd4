/*
 * Binds an order screen's menu-item details (name, cost, description, weight, image, modifier
 * spinner and counters) to a MenuItemModel and routes the screen's button clicks to two handler
 * objects. The setters and the observable-change callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later snapshots those bits and rewrites only the views whose
 * inputs changed. The model, its modelItem and its item are each observed under a slot number (1,
 * 0 and 2), so replacing any of them moves the listener to the new object. A nested
 * MenuItemButtonsBinding shares the model and click handler and is rebound at the end of each
 * pass.
 */
package ru.quaretia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ru.quaretia.BR;
import ru.quaretia.fragments.MenuItemModel;
import ru.quaretia.model.BarMenuItem;

/**
 * Besides holding the views, this class is the target of the three click callbacks, which come
 * back through _internalCallbackOnClick with the id given at construction.
 */
public class FragmentOrderMenuItemInfoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the menu_item_buttons layout placed inside the container
     * at binding slot 8, whose binding object is stored in slot 15.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 22 here must equal the slot count passed to mapBindings in the constructor, because
        // every slot index used below has to fit in that array (highest is 21).
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(8,
            new String[] {"menu_item_buttons"},
            new int[] {15},
            new int[] {ru.quaretia.R.layout.menu_item_buttons});
        // Views that are reached only by id and have no bound expression get slots 16 to 21, after
        // the tagged views 0 to 14 and the include at 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.quaretia.R.id.guidelineStart1, 16);
        sViewsWithIds.put(ru.quaretia.R.id.guidelineEnd1, 17);
        sViewsWithIds.put(ru.quaretia.R.id.guidelineStart, 18);
        sViewsWithIds.put(ru.quaretia.R.id.guidelineEnd, 19);
        sViewsWithIds.put(ru.quaretia.R.id.weight_barrier, 20);
        sViewsWithIds.put(ru.quaretia.R.id.guidLineBottom, 21);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView cost;
    @NonNull
    public final android.support.constraint.Guideline guidLineBottom;
    @NonNull
    public final android.support.constraint.Guideline guidelineEnd;
    @NonNull
    public final android.support.constraint.Guideline guidelineEnd1;
    @NonNull
    public final android.support.constraint.Guideline guidelineStart;
    @NonNull
    public final android.support.constraint.Guideline guidelineStart1;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView image;
    @NonNull
    private final android.support.v7.widget.AppCompatButton mboundView13;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView8;
    /**
     * Binding of the included menu_item_buttons layout; its visibility, model and click handler
     * are driven from executeBindings.
     */
    @Nullable
    private final ru.quaretia.databinding.MenuItemButtonsBinding mboundView81;
    /**
     * Group whose visibility follows the same modsVisibility value as the add-mods button and the
     * mods container.
     */
    @NonNull
    private final android.support.constraint.Group mboundView9;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView modCountView;
    @NonNull
    public final android.support.v7.widget.AppCompatButton modMinusBtn;
    @NonNull
    public final android.support.v7.widget.AppCompatButton modPlusBtn;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner modificators;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView name;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView structure;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView weight;
    @NonNull
    public final android.support.constraint.Barrier weightBarrier;
    // variables
    @Nullable
    private ru.quaretia.fragments.orders.OrderModsItemClickHandler mModsClickHandler;
    /**
     * Only read when binding, then handed to the included buttons binding; changes set bit 0x10.
     */
    @Nullable
    private ru.quaretia.fragments.orders.OrderItemClickHandler mClickHandler;
    @Nullable
    private ru.quaretia.fragments.MenuItemModel mModel;
    // listeners
    private InverseBindingListener modificatorsselectedValueAttrChanged = new InverseBindingListener() {
        // Runs when the spinner's selected value changes: the selection is read back from the
        // spinner and written to the model's modelItem, which is the reverse of the spinner
        // binding in executeBindings. With no model set, the selection is dropped.
        @Override
        public void onChange() {
            // Inverse of model.modelItem
            //         is model.setModelItem((ru.quaretia.model.BarMenuItem) callbackArg_0)
            BarMenuItem modelItem = ru.quaretia.common.BindingAdapters.captureSelectedValue(modificators);
            // model
            MenuItemModel model = mModel;
            // model.setModelItem((ru.quaretia.model.BarMenuItem) callbackArg_0)
            if ((model) != (null)) {
                // Writing modelItem normally makes the model report BR.modelItem, which sets bit
                // 0x1 and rebinds the spinner with the value just chosen.
                model.setModelItem(modelItem);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Looks up every view from the inflated layout by slot, clears the tags used for that lookup,
     * creates the three click callbacks and schedules a full first bind.
     */
    public FragmentOrderMenuItemInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed-object slots; it must cover slot numbers 0, 1 and 2 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Fills an array of 22 entries from the layout tags, the id table and the include table;
        // each cast below depends on the slot matching the view type declared in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.cost = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.cost.setTag(null);
        this.guidLineBottom = (android.support.constraint.Guideline) bindings[21];
        this.guidelineEnd = (android.support.constraint.Guideline) bindings[19];
        this.guidelineEnd1 = (android.support.constraint.Guideline) bindings[17];
        this.guidelineStart = (android.support.constraint.Guideline) bindings[18];
        this.guidelineStart1 = (android.support.constraint.Guideline) bindings[16];
        this.image = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.support.v7.widget.AppCompatButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.support.v7.widget.AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.support.constraint.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView81 = (ru.quaretia.databinding.MenuItemButtonsBinding) bindings[15];
        // Registering the include as contained lets the parent track it, while the calls in
        // executeBindings and invalidateAll keep it in step.
        setContainedBinding(this.mboundView81);
        this.mboundView9 = (android.support.constraint.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.modCountView = (android.support.v7.widget.AppCompatTextView) bindings[11];
        this.modCountView.setTag(null);
        this.modMinusBtn = (android.support.v7.widget.AppCompatButton) bindings[10];
        this.modMinusBtn.setTag(null);
        this.modPlusBtn = (android.support.v7.widget.AppCompatButton) bindings[12];
        this.modPlusBtn.setTag(null);
        this.modificators = (android.support.v7.widget.AppCompatSpinner) bindings[6];
        this.modificators.setTag(null);
        this.name = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.name.setTag(null);
        this.structure = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.structure.setTag(null);
        this.weight = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.weight.setTag(null);
        this.weightBarrier = (android.support.constraint.Barrier) bindings[20];
        // Tagging the root lets bind find this binding again from the same view.
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Ids 1, 2 and 3 are what _internalCallbackOnClick switches on; executeBindings attaches
        // id 1 to modMinusBtn, id 2 to modPlusBtn and id 3 to the add-mods button.
        mCallback16 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // mDirtyFlags starts all ones, but invalidateAll replaces it with 0x200, so the first pass
        // takes the full-rebind route.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask tested in executeBindings, so assigning it
                // alone, not OR-ing, still forces every view to be recomputed.
                mDirtyFlags = 0x200L;
        }
        // The included buttons binding gets its own full invalidation so both layouts are rebuilt
        // together.
        mboundView81.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; a pending pass in the include counts as pending for
        // the whole screen.
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id; unknown ids return false and leave state unchanged,
     * while a known id with an object of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.modsClickHandler == variableId) {
            setModsClickHandler((ru.quaretia.fragments.orders.OrderModsItemClickHandler) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((ru.quaretia.fragments.orders.OrderItemClickHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((ru.quaretia.fragments.MenuItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModsClickHandler(@Nullable ru.quaretia.fragments.orders.OrderModsItemClickHandler ModsClickHandler) {
        this.mModsClickHandler = ModsClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // No view binding tests bit 0x8: the mods click handler is read only when a click arrives,
        // so setting it changes no view text.
        notifyPropertyChanged(BR.modsClickHandler);
        super.requestRebind();
    }
    @Nullable
    public ru.quaretia.fragments.orders.OrderModsItemClickHandler getModsClickHandler() {
        return mModsClickHandler;
    }
    public void setClickHandler(@Nullable ru.quaretia.fragments.orders.OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Nullable
    public ru.quaretia.fragments.orders.OrderItemClickHandler getClickHandler() {
        return mClickHandler;
    }
    public void setModel(@Nullable ru.quaretia.fragments.MenuItemModel Model) {
        // Moves the change listener from the previous model to this one under slot 1, so later
        // property changes arrive in onChangeModel; a null model just unregisters.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public ru.quaretia.fragments.MenuItemModel getModel() {
        return mModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle as the parent.
        mboundView81.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a property change by the slot it was registered under: 0 is model.modelItem, 1 is the
     * model, 2 is model.item. Returning true tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelModelItem((ru.quaretia.model.BarMenuItem) object, fieldId);
            case 1 :
                return onChangeModel((ru.quaretia.fragments.MenuItemModel) object, fieldId);
            case 2 :
                return onChangeModelItem((ru.quaretia.model.BarMenuItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change of the whole object counts here; individual modelItem properties do not affect
     * any view, since only the object itself is handed to the spinner.
     */
    private boolean onChangeModelModelItem(BarMenuItem ModelModelItem, int fieldId) {
        // Field id BR._all means every property of modelItem changed, and that maps to bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each model property to the bit whose views depend on it; for example BR.count sets
     * 0x20, which reaches only the counter text via mask 0x222. Unlisted properties return false
     * and cause no rebind.
     */
    private boolean onChangeModel(MenuItemModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.modelItem) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.modsBasketCost) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.basketCost) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Of the item's own properties, only ordersCount is tracked separately (bit 0x100), which
     * refreshes the added text; a full change (0x4) refreshes every item-driven view.
     */
    private boolean onChangeModelItem(BarMenuItem ModelItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.ordersCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Low bits are inputs: 0x1 modelItem, 0x2 model, 0x4 item, 0x8 and 0x10 the two handlers, 0x20
     * count, 0x40 modsBasketCost, 0x80 basketCost, 0x100 ordersCount, 0x200 full rebind. Bits from
     * 0x400 up are added to the local copy during this pass to record which branch of each
     * condition was taken, so later steps compute only values that branch needs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means any change arriving while views are
        // being set raises fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.quaretia.fragments.orders.OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
        ru.quaretia.fragments.orders.OrderItemClickHandler clickHandler = mClickHandler;
        ru.quaretia.fragments.MenuItemModel model = mModel;
        java.lang.String modelModsBasketCost = null;
        java.lang.String addModsText = null;
        int modelCount = 0;
        java.lang.String modelCountString = null;
        java.lang.String modelBasketCost = null;
        ru.quaretia.model.SectionItem modelSection = null;
        boolean modelIsBasket = false;
        boolean modelSectionNull = false;
        java.util.ArrayList<ru.quaretia.model.ModSection> modelSectionMods = null;
        boolean modelSectionModsNull = false;
        boolean modelSectionOrModsNull = false;
        boolean modelSectionModsEmpty = false;
        boolean basketShown = false;
        ru.quaretia.model.BarMenuItem modelModelItem = null;
        ru.quaretia.model.BarMenuItem modelItem = null;
        java.lang.CharSequence modelItemCostWithRub = null;
        java.lang.String modelItemTitle = null;
        java.lang.String modelItemCost = null;
        java.lang.String modelItemWeight = null;
        java.lang.String modelItemBigImgSrc = null;
        java.lang.String modelItemDescription = null;
        boolean modelItemCostEmpty = false;
        boolean modelItemDescriptionEmpty = false;
        int modelItemCostVisibility = 0;
        int modelItemDescriptionVisibility = 0;
        java.util.List<ru.quaretia.model.BarMenuItem> modelItemModificators = null;
        boolean modelItemModificatorsNull = false;
        boolean modelItemModificatorsEmpty = false;
        boolean modelItemModificatorsNullOrEmpty = false;
        int modificatorsVisibility = 0;
        boolean modelItemWeightNotEmpty = false;
        int weightVisibility = 0;
        int modelItemOrdersCount = 0;
        java.lang.String addedText = null;
        int modsVisibility = 0;
        int basketVisibility = 0;

        // 0x3e7 covers every input bit except the two handlers; handler-only changes skip all
        // model reads.
        if ((dirtyFlags & 0x3e7L) != 0) {


                if ((dirtyFlags & 0x207L) != 0) {
                        if (model != null) {
                            // read model.modelItem
                            modelModelItem = model.getModelItem();
                        }
                        // Re-registers slot 0 to whatever modelItem is current, so a replaced
                        // modelItem is observed instead of the old one; null just removes the
                        // listener.
                        updateRegistration(0, modelModelItem);
                }
                // Mask 0x242 means full rebind, new model or modsBasketCost. A null cost is
                // concatenated as the text null after the prefix.
                if ((dirtyFlags & 0x242L) != 0) {
                        if (model != null) {
                            // read model.modsBasketCost
                            modelModsBasketCost = model.getModsBasketCost();
                        }


                        // read ("Добавить: ") + (model.modsBasketCost)
                        addModsText = ("Добавить: ") + (modelModsBasketCost);
                }
                // With no model, modelCount stays 0 and the counter shows "0".
                if ((dirtyFlags & 0x222L) != 0) {
                        if (model != null) {
                            // read model.count
                            modelCount = model.getCount();
                        }


                        // read Integer.toString(model.count)
                        modelCountString = java.lang.Integer.toString(modelCount);
                }
                // basketCost is read here but used only in the added text built further down,
                // which is why this mask equals the one guarding that text.
                if ((dirtyFlags & 0x386L) != 0) {
                        if (model != null) {
                            // read model.basketCost
                            modelBasketCost = model.getBasketCost();
                        }
                }
                // section and isBasket are read only for full rebinds, a new model or a changed
                // item; a null model leaves section null, which later means the basket buttons are
                // shown.
                if ((dirtyFlags & 0x206L) != 0) {
                        if (model != null) {
                            // read model.section
                            modelSection = model.getSection();
                            // read model.isBasket()
                            modelIsBasket = model.isBasket();
                        }
                    // Marks 0x800 for a null section or 0x400 for a present one, so the section's
                    // mods are fetched below only when a section exists.
                    if((dirtyFlags & 0x202L) != 0) {
                            // read model.section == null
                            modelSectionNull = modelSection == null;

                            if((dirtyFlags & 0x202L) != 0) {
                                    if(modelSectionNull) {
                                            dirtyFlags |= 0x800L;
                                    }
                                    else {
                                            dirtyFlags |= 0x400L;
                                    }
                            }
                    }
                }
                if ((dirtyFlags & 0x387L) != 0) {
                        if (model != null) {
                            // read model.item
                            modelItem = model.getItem();
                        }
                        // Moves slot 2 to the current item so its ordersCount and full-change
                        // notifications reach onChangeModelItem.
                        updateRegistration(2, modelItem);

                    // Fields of a null item stay null; TextUtils.isEmpty treats null as empty, so
                    // a missing item hides the cost and description views.
                    if((dirtyFlags & 0x206L) != 0) {
                            if(modelItem != null) {
                                // read model.item.costWithRub
                                modelItemCostWithRub = modelItem.getCostWithRub();
                                // read model.item.title
                                modelItemTitle = modelItem.getTitle();
                                // read model.item.cost
                                modelItemCost = modelItem.getCost();
                                // read model.item.weight
                                modelItemWeight = modelItem.getWeight();
                                // read model.item.bigImgSrc
                                modelItemBigImgSrc = modelItem.getBigImgSrc();
                                // read model.item.description
                                modelItemDescription = modelItem.getDescription();
                            }

                            // read TextUtils.isEmpty(model.item.cost)
                            modelItemCostEmpty = android.text.TextUtils.isEmpty(modelItemCost);
                            // read TextUtils.isEmpty(model.item.description)
                            modelItemDescriptionEmpty = android.text.TextUtils.isEmpty(modelItemDescription);
                        // The branch bits set here and just below are recorded but not tested by
                        // any later step in this method.
                        if((dirtyFlags & 0x206L) != 0) {
                                if(modelItemCostEmpty) {
                                        dirtyFlags |= 0x2000000L;
                                }
                                else {
                                        dirtyFlags |= 0x1000000L;
                                }
                        }
                        if((dirtyFlags & 0x206L) != 0) {
                                if(modelItemDescriptionEmpty) {
                                        dirtyFlags |= 0x20000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000000L;
                                }
                        }


                            // read TextUtils.isEmpty(model.item.cost) ? View.GONE : View.VISIBLE
                            modelItemCostVisibility = ((modelItemCostEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                            // read TextUtils.isEmpty(model.item.description) ? View.GONE : View.VISIBLE
                            modelItemDescriptionVisibility = ((modelItemDescriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
                    // The modificator list is needed both for the spinner (including modelItem
                    // changes, bit 0x1) and for visibility; the null check below runs only for
                    // mask 0x206.
                    if ((dirtyFlags & 0x207L) != 0) {

                            if (modelItem != null) {
                                // read model.item.modificators
                                modelItemModificators = modelItem.getModificators();
                            }
                        if((dirtyFlags & 0x206L) != 0) {
                                // read model.item.modificators == null
                                modelItemModificatorsNull = modelItemModificators == null;

                                if((dirtyFlags & 0x206L) != 0) {
                                        if(modelItemModificatorsNull) {
                                                dirtyFlags |= 0x200000L;
                                        }
                                        else {
                                                dirtyFlags |= 0x100000L;
                                        }
                                }
                        }
                    }
                    if ((dirtyFlags & 0x386L) != 0) {
                            if (modelItem != null) {
                                // read model.item.ordersCount
                                modelItemOrdersCount = modelItem.getOrdersCount();
                            }

                            // read ("Добавлено: ") + (model.item.ordersCount) + (" x ") + (model.basketCost)
                            addedText = ("Добавлено: ") + (modelItemOrdersCount);
                            // Example: ordersCount 3 and basketCost "150" give the prefix followed
                            // by "3 x 150".
                            addedText = (addedText) + (" x ");
                            addedText = (addedText) + (modelBasketCost);
                    }
                }
        }

        // Set only when the section exists, so getMods is called on a non-null section.
        if((dirtyFlags & 0x400L) != 0) {

                    if (modelSection != null) {
                        // read model.section.mods
                        modelSectionMods = modelSection.getMods();
                    }

                    // read model.section.mods == null
                    modelSectionModsNull = modelSectionMods == null;
        }
        // Bit 0x100000 means the modificator list is non-null, so the size test runs only on a
        // real list; a null list is already counted as missing.
        if((dirtyFlags & 0x100000L) != 0) {

                    // read model.item.modificators.size() == 0
                    modelItemModificatorsEmpty = (modelItemModificators != null ? modelItemModificators.size() : 0) == 0;
        }
        if((dirtyFlags & 0x202L) != 0) {

                    // Short-circuits: a null section counts as missing mods without the mods list
                    // being read.
                    modelSectionOrModsNull = modelSectionNull ? true : modelSectionModsNull;
                    if((dirtyFlags & 0x202L) != 0) {
                            if(modelSectionOrModsNull) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                    }
        }
        if((dirtyFlags & 0x206L) != 0) {

                    // Null or empty modificators both count as none; 0x8000 then allows the weight
                    // test, while 0x4000 skips it.
                    modelItemModificatorsNullOrEmpty = modelItemModificatorsNull ? true : modelItemModificatorsEmpty;
                    if((dirtyFlags & 0x206L) != 0) {
                            if(modelItemModificatorsNullOrEmpty) {
                                    dirtyFlags |= 0x8000L | 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L | 0x400000L;
                            }
                    }

                    // read modificators missing ? View.GONE : View.VISIBLE
                    modificatorsVisibility = ((modelItemModificatorsNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only reached when both section and mods are non-null, so the size call is made on an
        // existing list.
        if((dirtyFlags & 0x40000L) != 0) {

                    if (modelSection != null) {
                        // read model.section.mods
                        modelSectionMods = modelSection.getMods();
                    }

                    // read model.section.mods.size() == 0
                    modelSectionModsEmpty = (modelSectionMods != null ? modelSectionMods.size() : 0) == 0;
        }
        // The weight text is checked only when there are no modificators; otherwise
        // modelItemWeightNotEmpty stays false.
        if((dirtyFlags & 0x8000L) != 0) {

                    // read !TextUtils.isEmpty(model.item.weight)
                    modelItemWeightNotEmpty = !android.text.TextUtils.isEmpty(modelItemWeight);
        }
        // Example: an item with two modificators shows the spinner and hides weight even if weight
        // text exists; with no modificators, weight "300" is shown and "" is hidden.
        if((dirtyFlags & 0x206L) != 0) {

                    // the weight is shown only when there are no modificators
                    modelItemWeightNotEmpty = modelItemModificatorsNullOrEmpty ? modelItemWeightNotEmpty : false;
                    if((dirtyFlags & 0x206L) != 0) {
                            if(modelItemWeightNotEmpty) {
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000L;
                            }
                    }

                    weightVisibility = ((modelItemWeightNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a null section, null mods or an empty mods list make basketShown true; a
        // section with two mods makes it false, showing the mods views instead.
        if((dirtyFlags & 0x202L) != 0) {

                    // the basket buttons are shown when the section has no mods
                    basketShown = modelSectionOrModsNull ? true : modelSectionModsEmpty;
                    if((dirtyFlags & 0x202L) != 0) {
                            if(basketShown) {
                                    dirtyFlags |= 0x2000L | 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L | 0x10000L;
                            }
                    }

                    // The two visibilities are always opposite, so either the basket buttons with
                    // the added text or the mods container, group and add-mods button are visible,
                    // never both.
                    basketVisibility = ((basketShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    modsVisibility = ((basketShown) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // All item-driven views are written together for mask 0x206; bindModsData also receives
        // section and isBasket, read under the same mask.
        if ((dirtyFlags & 0x206L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cost, modelItemCostWithRub);
            this.cost.setVisibility(modelItemCostVisibility);
            ru.quaretia.common.BindingAdapters.loadImage(this.image, modelItemBigImgSrc);
            ru.quaretia.common.BindingAdapters.bindModsData(this.mboundView7, modelSection, modelItem, modelIsBasket);
            this.modificators.setVisibility(modificatorsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.structure, modelItemDescription);
            this.structure.setVisibility(modelItemDescriptionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weight, modelItemWeight);
            this.weight.setVisibility(weightVisibility);
        }
        // Click listeners never change, so they are attached only on full rebinds.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView13.setOnClickListener(mCallback17);
            this.modMinusBtn.setOnClickListener(mCallback15);
            this.modPlusBtn.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, addModsText);
        }
        // Passes the model to the included buttons whenever the model object changes, along with
        // toggling the two groups of views.
        if ((dirtyFlags & 0x202L) != 0) {

            this.mboundView13.setVisibility(modsVisibility);
            this.mboundView14.setVisibility(basketVisibility);
            this.mboundView7.setVisibility(modsVisibility);
            this.mboundView81.getRoot().setVisibility(basketVisibility);
            this.mboundView81.setModel(model);
            this.mboundView9.setVisibility(modsVisibility);
        }
        if ((dirtyFlags & 0x386L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, addedText);
        }
        // The included buttons get the click handler on a new handler or a full rebind.
        if ((dirtyFlags & 0x210L) != 0) {

            this.mboundView81.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x222L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.modCountView, modelCountString);
        }
        if ((dirtyFlags & 0x207L) != 0) {

            // Supplies the list, the currently selected modelItem and the reverse listener, so the
            // spinner can show the selection and report user picks back through onChange above.
            ru.quaretia.common.BindingAdapters.bindSpinnerData(this.modificators, modelModelItem, (android.databinding.InverseBindingListener)modificatorsselectedValueAttrChanged, (java.util.List<ru.quaretia.model.BarMenuItem>)modelItemModificators, ru.quaretia.R.layout.info_modificator_item, ru.quaretia.R.layout.info_modificator_dropdown_item);
        }
        // Runs the included binding's pending updates now, after its model and handler were set
        // above, so both layouts show the same state after one pass.
        executeBindingsOn(mboundView81);
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields to locals first so a concurrent setter cannot make a null
        // check and the call see different objects.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                ru.quaretia.fragments.MenuItemModel model = mModel;
                // modsClickHandler
                ru.quaretia.fragments.orders.OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                // modsClickHandler != null
                boolean modsClickHandlerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                // The minus click is ignored unless both the handler and the model are set; the
                // current modelItem (possibly null) is passed.
                if (modsClickHandlerJavaLangObjectNull) {
                    if (modelJavaLangObjectNull) {

                        modsClickHandler.onModsMinusClick(model.getModelItem());
                    }
                }
                break;
            }
            // Same checks as the minus case, sending the current modelItem to the plus action.
            case 2: {
                // localize variables for thread safety
                // model
                ru.quaretia.fragments.MenuItemModel model = mModel;
                // modsClickHandler
                ru.quaretia.fragments.orders.OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                // modsClickHandler != null
                boolean modsClickHandlerJavaLangObjectNull = false;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                if (modsClickHandlerJavaLangObjectNull) {
                    if (modelJavaLangObjectNull) {

                        modsClickHandler.onModsPlusClick(model.getModelItem());
                    }
                }
                break;
            }
            // The add-mods click needs only the handler, since it passes no model data.
            case 3: {
                // localize variables for thread safety
                // modsClickHandler
                ru.quaretia.fragments.orders.OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                // modsClickHandler != null
                boolean modsClickHandlerJavaLangObjectNull = false;



                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                if (modsClickHandlerJavaLangObjectNull) {

                    modsClickHandler.onModsAdd();
                }
                break;
            }
        }
    }
    /**
     * Inflates with the default binding component; the next overload does the inflation through
     * DataBindingUtil.
     */
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding)android.databinding.DataBindingUtil.<ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding>inflate(inflater, ru.selvavio.R.layout.fragment_order_menu_item_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the resulting root through
        // the tag check in bind.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_order_menu_item_info, null, false), bindingComponent);
    }
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other view, or one with no tag, throws instead
        // of being bound with mismatched slots.
        if (!"layout/fragment_order_menu_item_info_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding(bindingComponent, view);
    }
}
