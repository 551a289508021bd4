/*
 * Binds an AppMenuItemModel and an OrderItemClickHandler to an order-menu row: name, description,
 * weight text, a modifier spinner, a large image, a label image, a favorite icon and an included
 * buttons layout that gets the same model and handler. Setters and observer callbacks OR bits into
 * mDirtyFlags under the object's lock and request a rebind. executeBindings takes and clears the
 * bits, reads only the model paths those bits cover, re-registers observers on model.modelItem,
 * model and model.item, and updates only the views whose masks match. The spinner's selection
 * flows back into the model through an inverse listener, and a favorite click reaches the handler
 * with model.item. Invalidation, pending checks and the lifecycle owner are forwarded to the
 * included binding.
 */
package ru.selvavio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.selvavio.menu.AppMenuItemModel;
import ru.quaretia.common.BindingAdapters;
import ru.quaretia.fragments.orders.OrderItemClickHandler;
import ru.quaretia.model.BarMenuItem;

/**
 * Implementing OnClickListener.Listener lets mCallback25 route clicks back into
 * _internalCallbackOnClick.
 */
public class FragmentAppOrderMenuItemsItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final TextView description;
    @NonNull
    public final AppCompatImageView favorite;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatImageView labelPath;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final AppCompatSpinner mboundView7;
    @Nullable
    private final LayoutMenuItemButtonsBinding mboundView8;
    // variables
    @Nullable
    private AppMenuItemModel mModel;
    @Nullable
    private OrderItemClickHandler mClickHandler;
    @NonNull
    public final TextView name;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback25;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView7selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of $BindingAdapters.captureSelectedValue(modelItem)
            //         is modelModelItem = $BindingAdapters.captureSelectedValue(mboundView7)
            BarMenuItem modelModelItem = BindingAdapters.captureSelectedValue(mboundView7);
            // Inverse of $BindingAdapters.captureSelectedValue(modelItem)
            //         is model.setModelItem(BarMenuItem)
            AppMenuItemModel modelJavaLangObjectNull = mModel;
            // model != null
            boolean modelJavaLangObjectNullBoolean = false;

            // The spinner's current selection is written to model.modelItem only when a model is
            // bound; with no model the selection is dropped.
            modelJavaLangObjectNullBoolean = (modelJavaLangObjectNull) != (null);
            if (modelJavaLangObjectNullBoolean) {
                modelJavaLangObjectNull.setModelItem(((BarMenuItem) modelModelItem));
            }
        }
    };
    /**
     * Bits set by setters and callbacks: 0x1 model.modelItem, 0x2 model, 0x4 model.item as a
     * whole, 0x8 click handler, 0x10 model.item.favorite, 0x20 full invalidation. Starting at -1
     * keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // The table is sized for ten binding slots; slot 8, the buttons container, hosts the
        // layout_menu_item_buttons include, whose binding lands in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(8,
                new String[]{"layout_menu_item_buttons"},
                new int[]{9},
                new int[]{ru.selvavio.R.layout.layout_menu_item_buttons});
        sViewsWithIds = null;
    }

    public FragmentAppOrderMenuItemsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observer slots are reserved for updateRegistration: 0 for model.modelItem, 1 for
        // model, 2 for model.item. These numbers must match the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonsContainer = (LinearLayout) bindings[8];
        this.buttonsContainer.setTag(null);
        this.description = (TextView) bindings[5];
        this.description.setTag(null);
        this.favorite = (AppCompatImageView) bindings[3];
        this.favorite.setTag(null);
        this.image = (AppCompatImageView) bindings[1];
        this.image.setTag(null);
        this.labelPath = (AppCompatImageView) bindings[2];
        this.labelPath.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (AppCompatSpinner) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LayoutMenuItemButtonsBinding) bindings[9];
        // This registers the included buttons binding as a child of this binding, and the other
        // methods forward invalidation, pending checks and the lifecycle owner to it.
        setContainedBinding(this.mboundView8);
        this.name = (TextView) bindings[4];
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 lies in every mask applied to the flags in executeBindings (0x37, 0x27,
            // 0x26, 0x36, 0x23, 0x28, 0x22, 0x20), so a full invalidation recomputes every view.
            mDirtyFlags = 0x20L;
        }
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included buttons binding counts as pending for this row too.
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only clickHandler and model are consumed; any other id returns false, and a value of the
        // wrong type under a known id fails the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((OrderItemClickHandler) variable);
        } else if (BR.model == variableId) {
            setModel((AppMenuItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable OrderItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x8 passes only mask 0x28, so a new handler is just pushed to the included
            // buttons. The favorite click reads mClickHandler when the click happens, so it needs
            // no rebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Nullable
    public OrderItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setModel(@Nullable AppMenuItemModel Model) {
        // Slot 1's observer moves to the new model before the field is assigned, so later property
        // changes on it reach onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x2 is in every model-derived mask, so swapping the model recomputes all views
            // except the handler push, which needs 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public AppMenuItemModel getModel() {
        return mModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included buttons binding gets the same lifecycle owner as this row.
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; a true result tells the
        // base class to schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModelModelItem((BarMenuItem) object, fieldId);
            case 1:
                return onChangeModel((AppMenuItemModel) object, fieldId);
            case 2:
                return onChangeModelItem((BarMenuItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelModelItem(BarMenuItem ModelModelItem, int fieldId) {
        // Only a whole-object change of model.modelItem counts here; it sets 0x1, and through
        // masks 0x23 and 0x27 the title, description and spinner are recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(AppMenuItemModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.modelItem) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelItem(BarMenuItem ModelItem, int fieldId) {
        // A whole-object change of model.item sets 0x4. BR.favorite sets 0x10, which passes only
        // masks 0x37 and 0x36, so only the favorite drawable is recomputed, e.g. flags 0x10 skip
        // the 0x26 and 0x27 work. Other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.favorite) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps changes made during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        OrderItemClickHandler clickHandler = mClickHandler;
        AppMenuItemModel model = mModel;
        java.lang.String modelItemLabelPath = null;
        java.lang.String modelItemDescription = null;
        boolean modelItemFavoriteUnboxInterfaceDescriptor = false;
        java.lang.String modelItemBigImgSrc = null;
        int modelModificatorsViewVISIBLEViewGONE = 0;
        java.lang.String modelItemTitle = null;
        java.lang.String stringValueOfModelItemWeight = null;
        java.util.List<BarMenuItem> modelItemModificators = null;
        boolean modelItemModificatorsNull = false;
        boolean modelItemBigImgSrcIsEmpty = false;
        int stringUtilsIsEmptyModelItemBigImgSrcViewGONEViewVISIBLE = 0;
        boolean modelItemLabelPathIsEmpty = false;
        java.lang.Boolean modelItemFavorite = null;
        BarMenuItem modelModelItem = null;
        BarMenuItem modelItem = null;
        int stringUtilsIsEmptyModelItemLabelPathViewGONEViewVISIBLE = 0;
        boolean modelModificatorsSizeEq0 = false;
        boolean modelModificatorsEmpty = false;
        android.graphics.drawable.Drawable modelItemFavoriteModelItemFavoriteViewVISIBLEViewGONE = null;
        int modelModificatorsViewGONEViewVISIBLE = 0;

        // Mask 0x37 covers every model-derived bit; a handler-only change (0x8) skips all reads
        // and passes only the 0x28 push below.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x27L) != 0) {
                // read model.modelItem
                if (model != null) {
                    modelModelItem = model.getModelItem();
                }

                // Re-registering slot 0 on each pass through this branch moves the observer onto
                // whichever modelItem the model now holds.
                updateRegistration(0, modelModelItem);

                // Title and description are read for 0x1, 0x2 or 0x20, but not when only
                // model.item changed (0x4).
                if (((dirtyFlags & 0x23L) != 0) && (modelModelItem != null)) {
                    // read model.modelItem.description
                    modelItemDescription = modelModelItem.getDescription();
                    // read model.modelItem.title
                    modelItemTitle = modelModelItem.getTitle();
                }
            }
            // read model.item
            if (model != null) {
                // model.item is read for any bit in 0x37, even a favorite-only change, because
                // slot 2 must be re-registered and favorite is read from it.
                modelItem = model.getItem();
            }

            updateRegistration(2, modelItem);

            // With a null item the strings stay null, and TextUtils.isEmpty treats null and ""
            // alike. For example, labelPath "" makes the label image GONE, yet loadImage below is
            // still called with "".
            if ((dirtyFlags & 0x26L) != 0) {
                if (modelItem != null) {
                    // read model.item.labelPath
                    modelItemLabelPath = modelItem.getLabelPath();
                    // read model.item.weight
                    stringValueOfModelItemWeight = modelItem.getWeight();
                    // read model.item.bigImgSrc
                    modelItemBigImgSrc = modelItem.getBigImgSrc();
                }

                // read TextUtils.isEmpty(model.item.labelPath)
                modelItemLabelPathIsEmpty = android.text.TextUtils.isEmpty(modelItemLabelPath);
                // read TextUtils.isEmpty(model.item.bigImgSrc)
                modelItemBigImgSrcIsEmpty = android.text.TextUtils.isEmpty(modelItemBigImgSrc);
                // Bits ORed here go only into the local copy; of these, 0x1000 (modificators
                // non-null) is the one tested later, where it gates the size check.
                if ((dirtyFlags & 0x26L) != 0) {
                    if (modelItemLabelPathIsEmpty) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x26L) != 0) {
                    if (modelItemBigImgSrcIsEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read TextUtils.isEmpty(model.item.labelPath) ? View.GONE : View.VISIBLE
                stringUtilsIsEmptyModelItemLabelPathViewGONEViewVISIBLE = ((modelItemLabelPathIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(model.item.bigImgSrc) ? View.GONE : View.VISIBLE
                stringUtilsIsEmptyModelItemBigImgSrcViewGONEViewVISIBLE = ((modelItemBigImgSrcIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The list is read under 0x27, so a modelItem-only change (0x1) still gives the
            // spinner binding the current list, while the null test runs only under 0x26.
            if ((dirtyFlags & 0x27L) != 0) {
                // read model.item.modificators
                if (modelItem != null) {
                    modelItemModificators = modelItem.getModificators();
                }

                if ((dirtyFlags & 0x26L) != 0) {
                    // read model.item.modificators == null
                    modelItemModificatorsNull = (modelItemModificators) == (null);
                    if (modelItemModificatorsNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x36L) != 0) {
                // read model.item.favorite
                if (modelItem != null) {
                    modelItemFavorite = modelItem.getFavorite();
                }

                // read safeUnbox(model.item.favorite)
                modelItemFavoriteUnboxInterfaceDescriptor = android.databinding.ViewDataBinding.safeUnbox(modelItemFavorite);
                if ((dirtyFlags & 0x36L) != 0) {
                    if (modelItemFavoriteUnboxInterfaceDescriptor) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // read safeUnbox(model.item.favorite) ? @drawable/ic_like_pressed : @drawable/ic_like
                modelItemFavoriteModelItemFavoriteViewVISIBLEViewGONE = ((modelItemFavoriteUnboxInterfaceDescriptor) ? (getDrawableFromResource(favorite, ru.selvavio.R.drawable.ic_like_pressed)) : (getDrawableFromResource(favorite, ru.selvavio.R.drawable.ic_like)));
            }
        }

        // The size is checked only for a non-null list: 0 entries gives true, 3 gives false. A
        // null list leaves this false, and the null flag alone makes the list count as empty
        // below.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read model.item.modificators.size() == 0
            modelModificatorsSizeEq0 = ((modelItemModificators != null) ? modelItemModificators.size() : 0) == 0;
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // read (model.item.modificators == null) ? true : (model.item.modificators.size() == 0)
            modelModificatorsEmpty = modelItemModificatorsNull || modelModificatorsSizeEq0;
            if (modelModificatorsEmpty) {
                dirtyFlags |= 0x80L | 0x8000L;
            } else {
                dirtyFlags |= 0x40L | 0x4000L;
            }
            // the weight is shown only when there are no modificators to choose from
            modelModificatorsViewVISIBLEViewGONE = ((modelModificatorsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The spinner gets the opposite visibility, so after each 0x26 pass exactly one of the
            // weight text and the spinner is visible.
            modelModificatorsViewGONEViewVISIBLE = ((modelModificatorsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelItemDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelItemTitle);
        }
        // The click listener is attached only on a full invalidation, first from the constructor
        // and again on each later invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.favorite.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favorite, modelItemFavoriteModelItemFavoriteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.image.setVisibility(stringUtilsIsEmptyModelItemBigImgSrcViewGONEViewVISIBLE);
            // The image and label loads run even when their views were just set to GONE, with a
            // null or empty source.
            BindingAdapters.loadImage(this.image, modelItemBigImgSrc);
            this.labelPath.setVisibility(stringUtilsIsEmptyModelItemLabelPathViewGONEViewVISIBLE);
            BindingAdapters.loadImage(this.labelPath, modelItemLabelPath);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringValueOfModelItemWeight);
            this.mboundView6.setVisibility(modelModificatorsViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(modelModificatorsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // The spinner gets the current modelItem as its selection, the inverse listener for
            // write-back, and the modificator list, both read under mask 0x27.
            BindingAdapters.bindSpinnerData(this.mboundView7, modelModelItem, mboundView7selectedValueAttrChanged, modelItemModificators, 0, 0);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView8.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView8.setModel(model);
        }

        // The included binding's pending work runs now, within this pass, after its handler and
        // model were updated above.
        executeBindingsOn(mboundView8);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // model
        AppMenuItemModel model = mModel;
        // clickHandler
        OrderItemClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // model != null
        boolean modelJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        modelJavaLangObjectNull = (model) != (null);
        // A favorite click reports model.item, read at click time and possibly null, only when
        // both handler and model are set; otherwise nothing happens. sourceId is not checked.
        if (clickHandlerJavaLangObjectNull && modelJavaLangObjectNull) {
            // model.item
            clickHandler.onFavoriteClick(model.getItem());
        }
    }

    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAppOrderMenuItemsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, ru.selvavio.R.layout.fragment_app_order_menu_items_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_app_order_menu_items_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAppOrderMenuItemsItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view tagged with this layout's marker string; any other tag throws
        // RuntimeException naming the actual tag.
        if (!"layout/fragment_app_order_menu_items_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppOrderMenuItemsItemBinding(bindingComponent, view);
    }
}
