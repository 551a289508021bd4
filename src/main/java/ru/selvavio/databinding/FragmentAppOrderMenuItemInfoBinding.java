/*
 * Binds a menu item info screen to a MenuItemModel: it finds the layout's views once, observes the
 * model, its current modelItem and its item, and pushes texts, visibility, images, spinner data
 * and click listeners into the views. Setters and observed property changes only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and updates
 * just the views whose masks match. Clicks on the favorite icon, the minus and plus buttons and
 * the add button come back through _internalCallbackOnClick, which forwards them to the current
 * handlers, and spinner selections are written back to the model through an inverse listener. An
 * included buttons layout gets the same model, click handler and lifecycle owner, and it is
 * rebound at the end of each pass.
 */
package ru.selvavio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.quaretia.common.BindingAdapters;
import ru.quaretia.fragments.MenuItemModel;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.fragments.orders.OrderModsItemClickHandler;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.SectionItem;

public class FragmentAppOrderMenuItemInfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-three view slots are mapped in total; slot 9, the buttons container, holds an
        // included layout whose binding lands in slot 16.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(9, 
            new String[] {"app_menu_item_buttons"},
            new int[] {16},
            new int[] {ru.selvavio.R.layout.app_menu_item_buttons});
        // Views listed here have ids but no binding expressions, so mapBindings places them by id
        // into slots 17 to 22 instead of by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.selvavio.R.id.guidelineStart1, 17);
        sViewsWithIds.put(ru.selvavio.R.id.guidelineEnd1, 18);
        sViewsWithIds.put(ru.selvavio.R.id.guidelineStart, 19);
        sViewsWithIds.put(ru.selvavio.R.id.guidelineEnd, 20);
        sViewsWithIds.put(ru.selvavio.R.id.weight_barrier, 21);
        sViewsWithIds.put(ru.selvavio.R.id.guidLineBottom, 22);
    }
    // views
    @NonNull
    public final AppCompatTextView cost;
    @NonNull
    public final AppCompatImageView favorite;
    @NonNull
    public final Guideline guidLineBottom;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineEnd1;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineStart1;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final Group optionsGroup;
    @NonNull
    private final AppCompatButton addButton;
    @NonNull
    private final AppCompatTextView basketCostView;
    @NonNull
    private final android.widget.LinearLayout modsLayout;
    @NonNull
    private final ConstraintLayout buttonsLayout;
    /**
     * Binding of the included buttons layout; this class forwards the model, the click handler and
     * the lifecycle owner to it, and counts its pending work in hasPendingBindings.
     */
    @Nullable
    private final ru.selvavio.databinding.AppMenuItemButtonsBinding buttonsBinding;
    @NonNull
    public final AppCompatTextView modCountView;
    @NonNull
    public final AppCompatImageButton modMinusBtn;
    @NonNull
    public final AppCompatImageButton modPlusBtn;
    @NonNull
    public final AppCompatSpinner modificators;
    @NonNull
    public final AppCompatTextView name;
    @NonNull
    public final AppCompatTextView structure;
    @NonNull
    public final AppCompatTextView weight;
    @NonNull
    public final Barrier weightBarrier;
    // variables
    @Nullable
    private ru.quaretia.fragments.orders.OrderModsItemClickHandler mModsClickHandler;
    @Nullable
    private ru.quaretia.fragments.orders.OrderItemClickHandler mClickHandler;
    @Nullable
    private ru.quaretia.fragments.MenuItemModel mModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * bindSpinnerData in executeBindings attaches this listener to the spinner, so a selection the
     * user makes is stored as the model's modelItem.
     */
    private android.databinding.InverseBindingListener modificatorsselectedValueAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the spinner selection back to model.modelItem
            ru.quaretia.model.BarMenuItem callbackArg_0 = ru.quaretia.common.BindingAdapters.captureSelectedValue(modificators);
            // localize variables for thread safety
            ru.quaretia.fragments.MenuItemModel model = mModel;
            // With no model bound, the captured selection is dropped.
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setModelItem((callbackArg_0));
            }
        }
    };
    /**
     * Each bit marks one source of change: 0x1 the current modelItem, 0x2 the model, 0x4 the item,
     * 0x8 and 0x10 the two handlers, 0x20, 0x40 and 0x80 single model properties, 0x100 a single
     * item property, and 0x200 a full invalidation. Starting with every bit set marks the binding
     * stale until the constructor's invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAppOrderMenuItemInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local field ids are reserved for observed objects: 0 for model.modelItem, 1 for
        // the model and 2 for model.item, matching the updateRegistration calls and the
        // onFieldChange switch.
        super(bindingComponent, root, 3);
        // mapBindings walks the view tree once and returns the views by slot; the tagged views
        // have their binding tags cleared with setTag(null) below.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.cost = (AppCompatTextView) bindings[4];
        this.cost.setTag(null);
        this.favorite = (AppCompatImageView) bindings[2];
        this.favorite.setTag(null);
        this.guidLineBottom = (Guideline) bindings[22];
        this.guidelineEnd = (Guideline) bindings[20];
        this.guidelineEnd1 = (Guideline) bindings[18];
        this.guidelineStart = (Guideline) bindings[19];
        this.guidelineStart1 = (Guideline) bindings[17];
        this.image = (AppCompatImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionsGroup = (Group) bindings[10];
        this.optionsGroup.setTag(null);
        this.addButton = (AppCompatButton) bindings[14];
        this.addButton.setTag(null);
        this.basketCostView = (AppCompatTextView) bindings[15];
        this.basketCostView.setTag(null);
        this.modsLayout = (android.widget.LinearLayout) bindings[8];
        this.modsLayout.setTag(null);
        this.buttonsLayout = (ConstraintLayout) bindings[9];
        this.buttonsLayout.setTag(null);
        this.buttonsBinding = (ru.selvavio.databinding.AppMenuItemButtonsBinding) bindings[16];
        setContainedBinding(this.buttonsBinding);
        this.modCountView = (AppCompatTextView) bindings[12];
        this.modCountView.setTag(null);
        this.modMinusBtn = (AppCompatImageButton) bindings[11];
        this.modMinusBtn.setTag(null);
        this.modPlusBtn = (AppCompatImageButton) bindings[13];
        this.modPlusBtn.setTag(null);
        this.modificators = (AppCompatSpinner) bindings[7];
        this.modificators.setTag(null);
        this.name = (AppCompatTextView) bindings[3];
        this.name.setTag(null);
        this.structure = (AppCompatTextView) bindings[5];
        this.structure.setTag(null);
        this.weight = (AppCompatTextView) bindings[6];
        this.weight.setTag(null);
        this.weightBarrier = (Barrier) bindings[21];
        setRootTag(root);
        // listeners
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // The numbers passed here are the source ids that _internalCallbackOnClick switches on: 4
        // for the add button, 3 for plus, 2 for minus and 1 for favorite, as wired in
        // executeBindings.
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 rather than OR-ing it drops any narrower bits. Every mask tested
                // in executeBindings includes 0x200, so the next pass updates every view,
                // including the click listener wiring.
                mDirtyFlags = 0x200L;
        }
        // The included layout is invalidated too, so its own views are recomputed when
        // executeBindingsOn runs at the end of the pass.
        buttonsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included buttons binding has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (buttonsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave everything unchanged and report false, so the caller knows
        // this layout does not use the id.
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
            // Bit 0x8 is tested by no mask in executeBindings. The handler is read from the field
            // at click time in _internalCallbackOnClick, so a replacement takes effect on the next
            // click.
            mDirtyFlags |= 0x8L;
        }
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
            // Bit 0x10 feeds the 0x210 step that hands the handler to the included buttons
            // binding; the favorite click reads the field directly.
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
        // Moves observation to the new model under local id 1 before the field changes, so
        // property changes on it arrive in onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 is part of every mask that reads the model, so a new model recomputes all
            // model-derived views.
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
        // Passes the owner on so the included layout follows the same lifecycle.
        buttonsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind; notifications from any other
        // slot are ignored.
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
    private boolean onChangeModelModelItem(ru.quaretia.model.BarMenuItem ModelModelItem, int fieldId) {
        // Only field id 0, which data binding sends for a change of the whole object, counts here;
        // single-property changes of the modelItem itself do not rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(ru.quaretia.fragments.MenuItemModel Model, int fieldId) {
        // Each handled property sets the bit whose masks read it. Id 11 sets 0x1, refreshing the
        // modelItem texts, the spinner and the mods layout. Id 5 sets 0x20 for the count texts, id
        // 12 sets 0x40 for the add button text, and id 2 sets 0x80 for the basket line. Other
        // property ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelItem(ru.quaretia.model.BarMenuItem ModelItem, int fieldId) {
        // Field id 6 sets 0x100, which among the view steps only the favorite icon's 0x306 tests,
        // so that change swaps the icon drawable without redrawing the other views.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        OrderItemClickHandler clickHandler = mClickHandler;
        MenuItemModel model = mModel;
        // model.modelItem
        BarMenuItem modelModelItem = null;
        // modelItem.title
        String modelItemTitle = null;
        // item.bigImgSrc
        String itemBigImgSrc = null;
        // modelItem.costWithRub
        CharSequence modelItemCostWithRub = null;
        // modelItem.description
        String modelItemDescription = null;
        // model.section
        SectionItem modelSection = null;
        // text of the add button
        String modModData = null;
        // text of the basket line
        String orderCountAndCostData = null;
        // model.count as text
        String modelCountText = null;
        int costVisibility = 0;
        int descriptionVisibility = 0;
        // model.isBasket
        boolean modelIsBasket = false;
        // !model.modsMode
        boolean modelModsModeNone = false;
        int optionsGroupVisibility = 0;
        int modsLayoutVisibility = 0;
        int buttonsVisibility = 0;
        // item.modificators
        List<BarMenuItem> modificators0 = null;
        // modificators == null
        boolean modificatorsNull = false;
        // item.weight
        String itemWeight = null;
        Drawable favoriteDrawable = null;

        // 0x3e7 covers every bit except the handler bits 0x8 and 0x10; with only those set, no
        // model data is read.
        if ((dirtyFlags & 0x3e7L) != 0) {
            if ((dirtyFlags & 0x207L) != 0) {
                // read model.modelItem
                if (model != null) {
                    modelModelItem = model.getModelItem();
                }
                // Registering on each read keeps observation on whichever modelItem the model
                // currently returns.
                updateRegistration(0, modelModelItem);

                if ((dirtyFlags & 0x203L) != 0) {
                    String modelItemCost = null;
                    if (modelModelItem != null) {
                        modelItemCostWithRub = modelModelItem.getCostWithRub();
                        modelItemDescription = modelModelItem.getDescription();
                        modelItemTitle = modelModelItem.getTitle();
                        modelItemCost = modelModelItem.getCost();
                    }
                    // Visibility follows getCost() while the shown text is getCostWithRub(). With
                    // no modelItem all values stay null, so both the cost and the description
                    // lines are GONE.
                    boolean descriptionEmpty = TextUtils.isEmpty(modelItemDescription);
                    boolean costEmpty = TextUtils.isEmpty(modelItemCost);
                    if (descriptionEmpty) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                    if (costEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                    descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
                    costVisibility = costEmpty ? View.GONE : View.VISIBLE;
                }
            }

            // Plain Java string concatenation: a mods basket cost of 250 gives the fixed prefix
            // followed by 250.
            if ((dirtyFlags & 0x242L) != 0) {
                // read "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c: " + model.modsBasketCost
                modModData = "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c: "
                        + (model != null ? model.getModsBasketCost() : null);
            }

            if ((dirtyFlags & 0x2a2L) != 0) {
                // Example: a count of 3 and a basketCostWithoutCount of 120 give the fixed prefix,
                // then "3 x 120"; the bare "3" goes to the count view when 0x222 matches.
                int modelCount = 0;
                String modelBasketCostWithoutCount = null;
                if (model != null) {
                    modelCount = model.getCount();
                    modelBasketCostWithoutCount = model.getBasketCostWithoutCount();
                }
                // read orderCountAndCostData + model.count
                orderCountAndCostData = "\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e: " + modelCount;
                // read orderCountAndCostData + model.count + " x "
                orderCountAndCostData  = orderCountAndCostData  + " x ";
                // read orderCountAndCostData + model.count + " x " + model.basketCostWithoutCount
                orderCountAndCostData  = orderCountAndCostData  + modelBasketCostWithoutCount;
                if ((dirtyFlags & 0x222L) != 0) {
                    modelCountText = Integer.toString(modelCount);
                }
            }

            // Section and basket flag are read under 0x203 but also used by the 0x202 visibility
            // step below, which always has them because every bit of 0x202 is also in 0x203.
            if ((dirtyFlags & 0x203L) != 0 && model != null) {
                // read model.section and model.isBasket
                modelSection = model.getSection();
                modelIsBasket = model.isBasket();
            }

            if ((dirtyFlags & 0x202L) != 0) {
                // read model.modsMode
                boolean modelModsMode = false;
                if (model != null) {
                    modelModsMode = model.isModsMode();
                }
                // In mods mode the options group and the mods layout are shown and the included
                // buttons are hidden; outside mods mode it is the reverse.
                if (modelModsMode) {
                        dirtyFlags |= 0x800L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x1000L;
                }
                optionsGroupVisibility = modelModsMode ? View.VISIBLE : View.GONE;
                buttonsVisibility = modelModsMode ? View.GONE : View.VISIBLE;
                // read !modelModsMode
                modelModsModeNone = !(modelModsMode);
                if (modelModsModeNone) {
                        dirtyFlags |= 0x80000L | 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x40000L | 0x100000000L;
                }
                modsLayoutVisibility = modelModsModeNone ? View.GONE : View.VISIBLE;
            }

            // Registering under slot 2 on each pass keeps item property changes, such as field 6,
            // arriving in onChangeModelItem.
            if ((dirtyFlags & 0x307L) != 0) {
                // read model.item
                BarMenuItem item = null;
                if (model != null) {
                    item = model.getItem();
                }
                updateRegistration(2, item);

                if ((dirtyFlags & 0x207L) != 0) {
                    // read item.modificators
                    if (item != null) {
                        modificators0 = item.getModificators();
                    }
                    if ((dirtyFlags & 0x206L) != 0) {
                        // read modificators == null
                        modificatorsNull = (modificators0) == (null);
                        if (modificatorsNull) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                }

                if ((dirtyFlags & 0x206L) != 0 && item != null) {
                    // read item.weight and item.bigImgSrc
                    itemWeight = item.getWeight();
                    itemBigImgSrc = item.getBigImgSrc();
                }

                if ((dirtyFlags & 0x306L) != 0) {
                    // read item.favorite
                    Boolean itemFavorite = null;
                    if (item != null) {
                        itemFavorite = item.getFavorite();
                    }
                    // safeUnbox turns a null favorite into false, so an item without the flag gets
                    // the plain icon.
                    boolean favoriteSelected = safeUnbox(itemFavorite);
                    if (favoriteSelected) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                    // read safeUnbox(item.favorite) ? ic_like_pressed : ic_like
                    if (favoriteSelected) {
                        favoriteDrawable = getDrawableFromResource(this.favorite, R.drawable.ic_like_pressed);
                    }
                    else {
                        favoriteDrawable = getDrawableFromResource(this.favorite, R.drawable.ic_like);
                    }
                }
            }
        }

        // the add button shows outside mods mode or in the basket, the basket line otherwise
        int addButtonVisibility = 0;
        int basketCostVisibility = 0;
        if ((dirtyFlags & 0x202L) != 0) {
            // The add button is visible, and the basket line hidden, only in mods mode outside the
            // basket. When mods mode is off or the model is in the basket, the add button is GONE
            // and the basket line VISIBLE.
            boolean modsNoneOrBasket = modelModsModeNone ? true : modelIsBasket;
            if (modsNoneOrBasket) {
                    dirtyFlags |= 0x20000L | 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x10000L | 0x1000000L;
            }
            addButtonVisibility = modsNoneOrBasket ? View.GONE : View.VISIBLE;
            basketCostVisibility = modsNoneOrBasket ? View.VISIBLE : View.GONE;
        }

        // modificators.size() == 0
        boolean modificatorsEmpty = false;
        // 0x10000000 is set above only when the list is non-null and 0x206 matched, so size() runs
        // only on a real list; a null list counts as empty through modificatorsNull.
        if ((dirtyFlags & 0x10000000L) != 0) {
            modificatorsEmpty = (modificators0 != null ? modificators0.size() : 0) == 0;
        }
        boolean noModificators = false;
        int modificatorsVisibility = 0;
        // Example: a null or empty list hides the spinner; a list of two entries shows it.
        if ((dirtyFlags & 0x206L) != 0) {
            noModificators = modificatorsNull ? true : modificatorsEmpty;
            if (noModificators) {
                    dirtyFlags |= 0x800000L | 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x400000L | 0x40000000L;
            }
            modificatorsVisibility = noModificators ? View.GONE : View.VISIBLE;
        }

        // the weight is shown only for items without modificators
        boolean hasWeight = false;
        // 0x800000 is set just above only when there are no modificators, so the weight text is
        // checked only then. Example: no modificators and a weight of 300 make the weight visible;
        // any modificator hides it whatever the weight.
        if ((dirtyFlags & 0x800000L) != 0) {
            hasWeight = !TextUtils.isEmpty(itemWeight);
        }
        int weightVisibility = 0;
        if ((dirtyFlags & 0x206L) != 0) {
            if (!noModificators) {
                hasWeight = false;
            }
            if (hasWeight) {
                    dirtyFlags |= 0x800000000L;
            }
            else {
                    dirtyFlags |= 0x400000000L;
            }
            weightVisibility = hasWeight ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x203L) != 0) {
            // These views depend on modelItem and the model: price, title, description, and the
            // mods layout contents that bindModsData builds from the section, the modelItem and
            // the basket flag.
            TextViewBindingAdapter.setText(this.cost, modelItemCostWithRub);
            this.cost.setVisibility(costVisibility);
            BindingAdapters.bindModsData(this.modsLayout, modelSection, modelModelItem, modelIsBasket);
            TextViewBindingAdapter.setText(this.name, modelItemTitle);
            TextViewBindingAdapter.setText(this.structure, modelItemDescription);
            this.structure.setVisibility(descriptionVisibility);
        }
        // 0x200 is present only after invalidateAll, so click listeners are attached on the first
        // pass and on later full invalidations, not on each data change.
        if ((dirtyFlags & 0x200L) != 0) {
            this.favorite.setOnClickListener(mCallback5);
            this.addButton.setOnClickListener(mCallback8);
            this.modMinusBtn.setOnClickListener(mCallback6);
            this.modPlusBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x306L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.favorite, favoriteDrawable);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            BindingAdapters.loadImage(this.image, itemBigImgSrc);
            this.modificators.setVisibility(modificatorsVisibility);
            TextViewBindingAdapter.setText(this.weight, itemWeight);
            this.weight.setVisibility(weightVisibility);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.optionsGroup.setVisibility(optionsGroupVisibility);
            this.addButton.setVisibility(addButtonVisibility);
            this.basketCostView.setVisibility(basketCostVisibility);
            this.modsLayout.setVisibility(modsLayoutVisibility);
            // The included layout's root takes the buttons visibility and receives the model; its
            // views are updated by executeBindingsOn at the end.
            this.buttonsBinding.getRoot().setVisibility(buttonsVisibility);
            this.buttonsBinding.setModel(model);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            TextViewBindingAdapter.setText(this.addButton, modModData);
        }
        if ((dirtyFlags & 0x2a2L) != 0) {
            TextViewBindingAdapter.setText(this.basketCostView, orderCountAndCostData);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.buttonsBinding.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.modCountView, modelCountText);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            // The spinner receives the modelItem, the inverse listener for write-back, the item's
            // list and two row layouts, all recomputed together whenever 0x207 matches.
            BindingAdapters.bindSpinnerData(this.modificators, modelModelItem, this.modificatorsselectedValueAttrChanged, modificators0, R.layout.info_modificator_item, R.layout.info_modificator_dropdown_item);
        }
        // Runs after this binding has pushed the model and the click handler into the included
        // binding, so its own pass sees the current values.
        executeBindingsOn(buttonsBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the fields at click time and calls nothing if a needed handler or the
        // model is missing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                boolean modsClickHandlerJavaLangObjectNull = false;

                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                if (modsClickHandlerJavaLangObjectNull) {
                    modsClickHandler.onModsAdd();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ru.quaretia.fragments.MenuItemModel model = mModel;
                OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                boolean modsClickHandlerJavaLangObjectNull = false;
                boolean modelJavaLangObjectNull = false;

                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                if (modsClickHandlerJavaLangObjectNull && modelJavaLangObjectNull) {
                    // The plus and minus clicks pass the model's current modelItem, not
                    // model.getItem().
                    modsClickHandler.onModsPlusClick(model.getModelItem());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ru.quaretia.fragments.MenuItemModel model = mModel;
                OrderModsItemClickHandler modsClickHandler = mModsClickHandler;
                boolean modsClickHandlerJavaLangObjectNull = false;
                boolean modelJavaLangObjectNull = false;

                modsClickHandlerJavaLangObjectNull = (modsClickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                if (modsClickHandlerJavaLangObjectNull && modelJavaLangObjectNull) {
                    modsClickHandler.onModsMinusClick(model.getModelItem());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                ru.quaretia.fragments.MenuItemModel model = mModel;
                ru.quaretia.fragments.orders.OrderItemClickHandler clickHandler = mClickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                boolean modelJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                modelJavaLangObjectNull = (model) != (null);
                if (clickHandlerJavaLangObjectNull && modelJavaLangObjectNull) {
                    // The favorite click passes model.getItem(), the item whose favorite flag
                    // chooses the icon.
                    clickHandler.onFavoriteClick(model.getItem());
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout's root.
        return android.databinding.DataBindingUtil.<FragmentAppOrderMenuItemInfoBinding>inflate(inflater, ru.selvavio.R.layout.fragment_app_order_menu_item_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result; the caller attaches the root view.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_app_order_menu_item_info, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies the layout the view came from; a view from any other layout
        // fails here instead of having its views cast into the wrong slots.
        if (!"layout/fragment_app_order_menu_item_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppOrderMenuItemInfoBinding(bindingComponent, view);
    }
}
