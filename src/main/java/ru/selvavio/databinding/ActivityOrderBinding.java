/*
 * Binds the activity_order layout two-way to one OrderInfo item. setItem and the item's change
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock, reads just the item fields the bits call for, and pushes them
 * into the views. The inverse listeners made in the constructor run the other way, copying text
 * and checked state from the views back into the current item. The constructor maps the inflated
 * views into fields and calls invalidateAll, so the first pass binds every value and installs
 * those listeners.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.selvavio.menu.OrderInfo;

public class ActivityOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Barrier addressGroup;
    @NonNull
    public final AppCompatImageView addressImageView;
    @NonNull
    public final TextView addressTextView;
    /**
     * The only view field marked nullable; it is read from slot 12 as a plain View.
     */
    @Nullable
    public final View appToolbar;
    @NonNull
    public final TextInputEditText commentEditText;
    @NonNull
    public final AppCompatImageView commentImageView;
    @NonNull
    public final TextView commentTextView;
    @NonNull
    public final AppCompatButton couponButton;
    @NonNull
    public final AppCompatTextView couponDescription;
    @NonNull
    public final AppCompatImageView couponImageView;
    @NonNull
    public final TextInputEditText couponText;
    @NonNull
    public final TextView couponTextView;
    @NonNull
    public final AppCompatTextView doOrderLine1;
    @NonNull
    public final AppCompatTextView doOrderLine2;
    @NonNull
    public final ConstraintLayout doOrderView;
    /**
     * The bound order, null until setItem or setVariable supplies one; with null, executeBindings
     * writes default values and every inverse listener skips its write.
     */
    @Nullable
    private OrderInfo mItem;
    /**
     * One inverse listener per two-way field, each copying its view's current value into mItem;
     * they are attached to the views only in a pass where bit 4 is set.
     */
    private InverseBindingListener commentEditTextandroidTextAttrChanged;

    private InverseBindingListener nameEditTextandroidTextAttrChanged;

    private InverseBindingListener paymentCardRadioButtonandroidCheckedAttrChanged;

    private InverseBindingListener paymentCashRadioButtonandroidCheckedAttrChanged;

    private InverseBindingListener paymentOnlineRadioButtonandroidCheckedAttrChanged;

    private InverseBindingListener phoneandroidTextAttrChanged;

    private InverseBindingListener pickupCheckBoxandroidCheckedAttrChanged;

    private InverseBindingListener streetViewandroidTextAttrChanged;

    /**
     * Pending-change bits, guarded by this: 1 means the item was set or changed as a whole, 2
     * means its pickup property changed, 4 means a full invalidate that also attaches the view
     * listeners.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextInputEditText nameEditText;
    @NonNull
    public final AppCompatImageView nameImageView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final AppCompatRadioButton paymentCardRadioButton;
    @NonNull
    public final AppCompatRadioButton paymentCashRadioButton;
    @NonNull
    public final AppCompatRadioButton paymentOnlineRadioButton;
    @NonNull
    public final RadioGroup paymentRadioGroup;
    @NonNull
    public final TextView paymentTextView;
    @NonNull
    public final Group paymentTypeGroup;
    @NonNull
    public final TextInputEditText phone;
    @NonNull
    public final AppCompatImageView phoneImageView;
    @NonNull
    public final TextView phoneTextView;
    @NonNull
    public final Switch pickupCheckBox;
    @NonNull
    public final AppCompatImageView pickupImageView;
    @NonNull
    public final TextView pickupTextView;
    @NonNull
    public final AppCompatSpinner pointsSpinner;

    /**
     * Registers the item in observer slot 0 so its property notifications reach onFieldChange,
     * then sets bit 1 so the next pass rereads every field of it.
     */
    public void setItem(@Nullable OrderInfo item) {
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        // BR.item is the same id that setVariable accepts.
        this.notifyPropertyChanged(BR.item);
        // Only schedules executeBindings; the views change on that later pass, not during this
        // call.
        super.requestRebind();
    }

    static {
        sIncludes = null;
        // Filled once per class; the values are indices into the 37-element array that mapBindings
        // returns in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_shadow, 13);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.swipe_refresh, 14);
        sViewsWithIds.put(R.id.name_ImageView, 15);
        sViewsWithIds.put(R.id.name_TextView, 16);
        sViewsWithIds.put(R.id.phone_ImageView, 17);
        sViewsWithIds.put(R.id.phone_TextView, 18);
        sViewsWithIds.put(R.id.pickup_ImageView, 19);
        sViewsWithIds.put(R.id.pickup_TextView, 20);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.points_spinner, 21);
        sViewsWithIds.put(R.id.address_ImageView, 22);
        sViewsWithIds.put(R.id.address_group, 23);
        sViewsWithIds.put(R.id.payment_type_group, 24);
        sViewsWithIds.put(R.id.payment_TextView, 25);
        sViewsWithIds.put(R.id.payment_radioGroup, 26);
        sViewsWithIds.put(R.id.coupon_ImageView, 27);
        sViewsWithIds.put(R.id.coupon_TextView, 28);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.coupon_text, 29);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.coupon_button, 30);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.coupon_description, 31);
        sViewsWithIds.put(R.id.comment_ImageView, 32);
        sViewsWithIds.put(R.id.comment_TextView, 33);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.do_order_view, 34);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.do_order_line1, 35);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.do_order_line2, 36);
    }

    /**
     * Runs three sections chosen by masks on the taken flags: 7 for pickup-driven visibility and
     * the switch, 5 for text and payment values, 4 for attaching listeners. For example a
     * pickup-only change leaves flags 2: 2 & 7 is nonzero but 2 & 5 is 0, so only visibility and
     * the switch are rewritten and typed text is left alone; the first pass after construction has
     * flags 4, which passes all three masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String phoneAttr = null;
        OrderInfo item = this.mItem;
        int addressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE = 0;
        boolean itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE = false;
        String commentAttr = null;
        boolean paymentCardRadioButtonAndroidCheckedItemPaymentCard = false;
        boolean paymentCashRadioButtonAndroidCheckedItemPaymentCash = false;
        boolean paymentOnlineRadioButtonAndroidCheckedItemPaymentOnline = false;
        String streetViewAndroidTextItemStreet = null;
        String nameEditTextAndroidTextItemName = null;
        int mboundView5AndroidVisibilityItemPickupViewGONEViewVISIBLE = 0;

        // Copy then clear under the lock, so a change that arrives while views are being updated
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 7) != 0) {


                // With a null item, pickup stays false, so the address views show and the pickup
                // switch is unchecked.
                if (item != null) {
                    // read item.pickup
                    itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE = item.getPickup();
                }
            if((dirtyFlags & 7) != 0) {
                if(itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE) {
                        dirtyFlags |= 16;
                        dirtyFlags |= 64;
                }
                else {
                        dirtyFlags |= 8;
                        dirtyFlags |= 32;
                }
            }


            // Pickup true hides addressTextView, mboundView5 and streetView and shows mboundView4;
            // pickup false does the reverse, so exactly one of the two groups is visible.
            addressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE = itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE ? android.view.View.GONE : android.view.View.VISIBLE;
            mboundView5AndroidVisibilityItemPickupViewGONEViewVISIBLE = itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 5) != 0) {


                // With a null item every text view below is given null and every payment button is
                // unchecked.
                if (item != null) {
                    // read item.phone
                    phoneAttr = item.getPhone();
                    // read item.paymentCard
                    paymentCardRadioButtonAndroidCheckedItemPaymentCard = item.getPaymentCard();
                    // read item.comment
                    commentAttr = item.getComment();
                    // read item.paymentCash
                    paymentCashRadioButtonAndroidCheckedItemPaymentCash = item.getPaymentCash();
                    // read item.street
                    streetViewAndroidTextItemStreet = item.getStreet();
                    // read item.paymentOnline
                    paymentOnlineRadioButtonAndroidCheckedItemPaymentOnline = item.getPaymentOnline();
                    // read item.name
                    nameEditTextAndroidTextItemName = item.getName();
                }
        }
        if ((dirtyFlags & 7) != 0) {
            this.addressTextView.setVisibility(addressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(mboundView5AndroidVisibilityItemPickupViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(addressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE);
            CompoundButtonBindingAdapter.setChecked(this.pickupCheckBox, itemPickupViewGONEViewVISIBLECoreAndroidIntAddressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE);
            this.streetView.setVisibility(addressTextViewandroidVisibilityItemPickupViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentEditText, commentAttr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, nameEditTextAndroidTextItemName);
            CompoundButtonBindingAdapter.setChecked(this.paymentCardRadioButton, paymentCardRadioButtonAndroidCheckedItemPaymentCard);
            CompoundButtonBindingAdapter.setChecked(this.paymentCashRadioButton, paymentCashRadioButtonAndroidCheckedItemPaymentCash);
            CompoundButtonBindingAdapter.setChecked(this.paymentOnlineRadioButton, paymentOnlineRadioButtonAndroidCheckedItemPaymentOnline);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, phoneAttr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.streetView, streetViewAndroidTextItemStreet);
        }
        // Listeners are attached only on a full invalidate, which happens after construction and
        // on any later invalidateAll; setItem and item notifications never reattach them.
        if ((dirtyFlags & 4) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentEditTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.paymentCardRadioButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, paymentCardRadioButtonandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.paymentCashRadioButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, paymentCashRadioButtonandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.paymentOnlineRadioButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, paymentOnlineRadioButtonandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.pickupCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, pickupCheckBoxandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetViewandroidTextAttrChanged);
        }
    }

    /**
     * Returns the item last passed to setItem or setVariable, which may be null.
     */
    @Nullable
    public OrderInfo getItem() {
        return this.mItem;
    }

    /**
     * Replaces all pending bits with 4 rather than OR-ing, which still passes all three masks in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * True between any change that sets a bit and the pass that clears the flags.
     */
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
        // Only BR.item is accepted. For any other id this returns false and leaves the binding
        // unchanged.
        if (BR.item == variableId) {
            // A variable of another type throws ClassCastException here; null is accepted and
            // clears the item.
            setItem((OrderInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Local field 0 is the item registered in setItem; any other slot returns false, so no rebind
     * is requested for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OrderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the item's change notifications into dirty bits; returning true tells the base binding
     * that a rebind is needed.
     */
    private boolean onChangeItem(OrderInfo Item, int fieldId) {
        // Field id BR._all marks the whole item as changed, so both the pickup section and the text
        // sections rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.pickup) {
            // A pickup change sets only bit 2, so executeBindings reruns the visibility section
            // but not the text and payment one.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties set no bit and return false, so notifications for fields such as name
        // or phone do not refresh the views.
        return false;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Unnamed layout views with bindings; mboundView4 and mboundView5 are the two constraint
     * groups toggled by pickup.
     */
    @NonNull
    private final Group mboundView4;
    @NonNull
    private final Group mboundView5;
    @NonNull
    public final AutoCompleteTextView streetView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View toolbarShadow;

    public ActivityOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching the single slot 0 used by
        // setItem.
        super(bindingComponent, root, 1);
        // Each listener reads its view's value and writes it into the item current at callback
        // time; if no item is set the edit is dropped, and the listener itself requests no rebind.
        this.commentEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.comment
                //         is item.setComment((java.lang.String) callbackArg_0)
                String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(commentEditText);
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setComment(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        this.nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.name
                //         is item.setName((java.lang.String) callbackArg_0)
                String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        // Each payment button reports only its own checked state, so the three payment properties
        // are written one by one as the buttons change.
        this.paymentCardRadioButtonandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.paymentCard
                //         is item.setPaymentCard((boolean) callbackArg_0)
                boolean callbackArg_0 = paymentCardRadioButton.isChecked();
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setPaymentCard(callbackArg_0);
                }
            }
        };
        this.paymentCashRadioButtonandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.paymentCash
                //         is item.setPaymentCash((boolean) callbackArg_0)
                boolean callbackArg_0 = paymentCashRadioButton.isChecked();
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setPaymentCash(callbackArg_0);
                }
            }
        };
        this.paymentOnlineRadioButtonandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.paymentOnline
                //         is item.setPaymentOnline((boolean) callbackArg_0)
                boolean callbackArg_0 = paymentOnlineRadioButton.isChecked();
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setPaymentOnline(callbackArg_0);
                }
            }
        };
        this.phoneandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.phone
                //         is item.setPhone((java.lang.String) callbackArg_0)
                String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setPhone(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        // Toggling the switch stores the new pickup value; hiding or showing the address views
        // then depends on the item notifying a pickup change back through onChangeItem.
        this.pickupCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.pickup
                //         is item.setPickup((boolean) callbackArg_0)
                boolean callbackArg_0 = pickupCheckBox.isChecked();
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setPickup(callbackArg_0);
                }
            }
        };
        this.streetViewandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of item.street
                //         is item.setStreet((java.lang.String) callbackArg_0)
                String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(streetView);
                // localize variables for thread safety
                // item
                OrderInfo item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.setStreet(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        // Set to all ones here, but invalidateAll at the end of the constructor overwrites it with
        // 4.
        this.mDirtyFlags = -1;
        // Collects 37 views: bound views by tag into slots 0 to 11 and the id-mapped ones into the
        // slots listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.addressGroup = (android.support.constraint.Barrier) bindings[23];
        this.addressImageView = (android.support.v7.widget.AppCompatImageView) bindings[22];
        this.addressTextView = (android.widget.TextView) bindings[6];
        this.addressTextView.setTag(null);
        this.appToolbar = (View) bindings[12];
        this.commentEditText = (android.support.design.widget.TextInputEditText) bindings[11];
        this.commentEditText.setTag(null);
        this.commentImageView = (android.support.v7.widget.AppCompatImageView) bindings[32];
        this.commentTextView = (android.widget.TextView) bindings[33];
        this.couponButton = (android.support.v7.widget.AppCompatButton) bindings[30];
        this.couponDescription = (android.support.v7.widget.AppCompatTextView) bindings[31];
        this.couponImageView = (android.support.v7.widget.AppCompatImageView) bindings[27];
        this.couponText = (android.support.design.widget.TextInputEditText) bindings[29];
        this.couponTextView = (android.widget.TextView) bindings[28];
        this.doOrderLine1 = (android.support.v7.widget.AppCompatTextView) bindings[35];
        this.doOrderLine2 = (android.support.v7.widget.AppCompatTextView) bindings[36];
        this.doOrderView = (android.support.constraint.ConstraintLayout) bindings[34];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.support.constraint.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.constraint.Group) bindings[5];
        this.mboundView5.setTag(null);
        this.nameEditText = (android.support.design.widget.TextInputEditText) bindings[1];
        this.nameEditText.setTag(null);
        this.nameImageView = (android.support.v7.widget.AppCompatImageView) bindings[15];
        this.nameTextView = (android.widget.TextView) bindings[16];
        this.paymentCardRadioButton = (android.support.v7.widget.AppCompatRadioButton) bindings[9];
        this.paymentCardRadioButton.setTag(null);
        this.paymentCashRadioButton = (android.support.v7.widget.AppCompatRadioButton) bindings[8];
        this.paymentCashRadioButton.setTag(null);
        this.paymentOnlineRadioButton = (android.support.v7.widget.AppCompatRadioButton) bindings[10];
        this.paymentOnlineRadioButton.setTag(null);
        this.paymentRadioGroup = (android.widget.RadioGroup) bindings[26];
        this.paymentTextView = (android.widget.TextView) bindings[25];
        this.paymentTypeGroup = (android.support.constraint.Group) bindings[24];
        this.phone = (android.support.design.widget.TextInputEditText) bindings[2];
        this.phone.setTag(null);
        this.phoneImageView = (android.support.v7.widget.AppCompatImageView) bindings[17];
        this.phoneTextView = (android.widget.TextView) bindings[18];
        this.pickupCheckBox = (android.widget.Switch) bindings[3];
        this.pickupCheckBox.setTag(null);
        this.pickupImageView = (android.support.v7.widget.AppCompatImageView) bindings[19];
        this.pickupTextView = (android.widget.TextView) bindings[20];
        this.pointsSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[21];
        this.streetView = (android.widget.AutoCompleteTextView) bindings[7];
        this.streetView.setTag(null);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[14];
        this.toolbarShadow = (View) bindings[13];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Queues the first full pass, which binds the item (null unless set) and attaches the
        // inverse listeners.
        invalidateAll();
    }

    /**
     * Inflates activity_order with the default binding component.
     */
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrderBinding)DataBindingUtil.<ActivityOrderBinding>inflate(inflater, R.layout.activity_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then binds the resulting
        // root.
        return bind(inflater.inflate(R.layout.activity_order, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from this layout; a view with any other tag or no tag
        // throws a RuntimeException instead of being mapped.
        if (!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderBinding(bindingComponent, view);
    }
}
