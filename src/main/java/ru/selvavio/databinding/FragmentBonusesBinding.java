/*
 * Binds the bonuses screen to a User and a registered flag. The user's bonus balance and promocode
 * code fill two text views. The flag switches the screen between a registered state, where the
 * balance, the promocode block and three texts are shown, and an unregistered state, where a title
 * and a register button are shown. Setters set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the instance lock and updates only the views
 * tied to them. Changes made inside a User after setUser are not observed, so setUser must be
 * called again to refresh the texts.
 */
package ru.selvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.selvavio.api.model.User;

public class FragmentBonusesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with an id but no binding expression are found by id and stored in slots 9 to 16;
        // the tagged views take slots 0 to 8.
        sViewsWithIds.put(ru.selvavio.R.id.app_toolbar, 9);
        sViewsWithIds.put(ru.selvavio.R.id.toolbar_shadow, 10);
        sViewsWithIds.put(ru.selvavio.R.id.space1, 11);
        sViewsWithIds.put(ru.selvavio.R.id.space2, 12);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.share_button, 13);
        sViewsWithIds.put(ru.selvavio.R.id.text3, 14);
        sViewsWithIds.put(ru.selvavio.R.id.progress_view, 15);
        sViewsWithIds.put(ru.selvavio.R.id.progressBar, 16);
    }
    // views
    @Nullable
    public final View appToolbar;
    @NonNull
    public final TextView bonusesText;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    public final android.widget.TextView noRegisterTitle;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final RelativeLayout progressView;
    @NonNull
    public final android.support.constraint.ConstraintLayout promocodeLayout;
    @NonNull
    public final TextView promocodeText;
    @NonNull
    public final android.widget.Button registerButton;
    @NonNull
    public final android.widget.ImageView shareButton;
    @NonNull
    public final android.support.v4.widget.Space space1;
    @NonNull
    public final android.support.v4.widget.Space space2;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final android.widget.TextView text3;
    @NonNull
    public final View toolbarShadow;
    // variables
    @Nullable
    private User mUser;
    @Nullable
    private boolean mRegistered;
    /**
     * Bit 0x1 marks a new user, 0x2 a new registered value and 0x4 a full refresh; -1 keeps every
     * bit set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentBonusesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Seventeen slots: 0 to 8 come from tagged views and 9 to 16 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appToolbar = (View) bindings[9];
        this.bonusesText = (TextView) bindings[4];
        // Views driven by expressions have their lookup tag cleared; views from the id table are
        // only stored.
        this.bonusesText.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.noRegisterTitle = (android.widget.TextView) bindings[1];
        this.noRegisterTitle.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[16];
        this.progressView = (RelativeLayout) bindings[15];
        this.promocodeLayout = (android.support.constraint.ConstraintLayout) bindings[6];
        this.promocodeLayout.setTag(null);
        this.promocodeText = (TextView) bindings[7];
        this.promocodeText.setTag(null);
        this.registerButton = (android.widget.Button) bindings[2];
        this.registerButton.setTag(null);
        this.shareButton = (android.widget.ImageView) bindings[13];
        this.space1 = (android.support.v4.widget.Space) bindings[11];
        this.space2 = (android.support.v4.widget.Space) bindings[12];
        this.text1 = (TextView) bindings[3];
        this.text1.setTag(null);
        this.text2 = (TextView) bindings[5];
        this.text2.setTag(null);
        this.text3 = (android.widget.TextView) bindings[14];
        this.toolbarShadow = (View) bindings[10];
        setRootTag(root);
        // Sets bit 0x4 so the first pass fills both the texts and the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks used in executeBindings, 0x5 and 0x6, so this one bit
                // refreshes everything.
                mDirtyFlags = 0x4L;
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
        // Unknown variable ids return false and change nothing.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((User) variable);
        }
        else if (BR.registered == variableId) {
            // The value is cast to Boolean and unboxed into the primitive setter.
            setRegistered((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable User User) {
        // Stores the reference without observing it, so later edits to this User mark nothing
        // dirty.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public User getUser() {
        return mUser;
    }

    public void setRegistered(boolean Registered) {
        // Only visibility depends on this flag: bit 0x2 is in mask 0x6 but not in 0x5, so the
        // texts are not re-read.
        this.mRegistered = Registered;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.registered);
        super.requestRebind();
    }
    public boolean getRegistered() {
        return mRegistered;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setter called during binding set
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        ru.selvavio.api.model.User user = mUser;
        boolean registered = mRegistered;
        java.lang.String userBonusesBalance = null;
        int registeredViewVISIBLEViewGONE = 0;
        java.lang.String userPromocodeCode = null;
        int registeredViewVISIBLEViewGONERegisteredViewGONEViewVISIBLE = 0;

        // Runs for a new user (0x1) or a full refresh (0x4). A null user, bonuses or promocode
        // leaves the matching string null, which clears that text view.
        if ((dirtyFlags & 0x5L) != 0) {
                ru.selvavio.api.model.Bonuses userBonuses = null;
                ru.selvavio.api.model.Promocode userPromocode = null;



                if (user != null) {
                    // read user.bonuses
                    userBonuses = user.bonuses;
                    // read user.promocode
                    userPromocode = user.promocode;
                }


                if (userBonuses != null) {
                    // read user.bonuses.balance
                    userBonusesBalance = userBonuses.getBalance();
                }
                if (userPromocode != null) {
                    // read user.promocode.code
                    userPromocodeCode = userPromocode.code;
                }
        }
        // Runs for a new registered value (0x2) or a full refresh (0x4); a change of user alone
        // skips this block.
        if ((dirtyFlags & 0x6L) != 0) {

            if((dirtyFlags & 0x6L) != 0) {
                if(registered) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read registered ? View.VISIBLE : View.GONE
                registeredViewVISIBLEViewGONE = ((registered) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read registered ? View.GONE : View.VISIBLE
                registeredViewVISIBLEViewGONERegisteredViewGONEViewVISIBLE = ((registered) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The texts are set even while the registered flag hides their views, so they already hold
        // current values when the flag flips.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bonusesText, userBonusesBalance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promocodeText, userPromocodeCode);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With registered true, the balance, the view in slot 8, the promocode block and both
            // texts are VISIBLE and the title and register button are GONE; false reverses every
            // one. Of these seven views, one group is always shown and the other is gone.
            this.bonusesText.setVisibility(registeredViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(registeredViewVISIBLEViewGONE);
            this.noRegisterTitle.setVisibility(registeredViewVISIBLEViewGONERegisteredViewGONEViewVISIBLE);
            this.promocodeLayout.setVisibility(registeredViewVISIBLEViewGONE);
            this.registerButton.setVisibility(registeredViewVISIBLEViewGONERegisteredViewGONEViewVISIBLE);
            this.text1.setVisibility(registeredViewVISIBLEViewGONE);
            this.text2.setVisibility(registeredViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding.
        return android.databinding.DataBindingUtil.<FragmentBonusesBinding>inflate(inflater, ru.selvavio.R.layout.fragment_bonuses, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs the tag check in bind.
        return bind(inflater.inflate(ru.selvavio.R.layout.fragment_bonuses, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBonusesBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBonusesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's first-variant tag, null included, throws with the tag it
        // actually carries.
        if (!"layout/fragment_bonuses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBonusesBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing here can mark the binding dirty; changes reach it only
        // through the setters.
        return false;
    }
}
