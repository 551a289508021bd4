/*
 * Binds the SMS confirmation screen's views and shows, in phoneLabel, a fixed Russian sentence
 * saying a confirmation code was sent, followed by the phone number held in mPhone. Setting the
 * phone, directly or through setVariable, sets bit 0x1 and asks for a rebind, while invalidateAll
 * sets bit 0x2. executeBindings later takes and clears those bits and rewrites the label when
 * either is set. The bind helpers end in the constructor, which pulls the views out of the
 * inflated tree and schedules a first full bind.
 */
package ru.selvavio.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.widget.Button;
import android.widget.TextView;

import ru.quaretia.BR;
import ru.selvavio.R;
import ru.selvavio.common.CalligraphyTextInputLayout;

public class ActivitySmsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed id to its slot in the bindings array; slots 0 and 1 (rootLayout and
        // phoneLabel) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 2);
        sViewsWithIds.put(android.R.id.title, 3);
        sViewsWithIds.put(R.id.code_layout, 4);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.code_text, 5);
        sViewsWithIds.put(ru.xzive.avotisushi.R.id.accept_button, 6);
        sViewsWithIds.put(R.id.progress_view, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }
    // views
    @NonNull
    public final android.widget.Button acceptButton;
    @NonNull
    public final android.support.v7.widget.Toolbar appToolbar;
    @NonNull
    public final ru.selvavio.common.CalligraphyTextInputLayout codeLayout;
    @NonNull
    public final android.support.design.widget.TextInputEditText codeText;
    // variables
    @Nullable
    private String mPhone;

    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout progressView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView title;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public ActivitySmsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots: index 0 is the root ConstraintLayout, 1 is phoneLabel, and 2 to 8 follow the
        // id table, so each cast below must match the view type in that slot.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.acceptButton = (Button) bindings[6];
        this.appToolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.codeLayout = (CalligraphyTextInputLayout) bindings[4];
        this.codeText = (TextInputEditText) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tags of the root layout and phoneLabel are cleared once they are located; setRootTag
        // then links the root view to this binding.
        this.rootLayout.setTag(null);
        this.phoneLabel = (TextView) bindings[1];
        this.phoneLabel.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[8];
        this.progressView = (android.widget.RelativeLayout) bindings[7];
        this.title = (android.support.v7.widget.AppCompatTextView) bindings[3];
        setRootTag(root);
        // Schedules the first bind, so phoneLabel gets its text even if setPhone is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces whatever flags were pending (the field starts at -1, all bits set) with
            // only the invalidate-all bit 0x2, which executeBindings treats the same as a phone
            // change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed; executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.phone is the id this layout uses for phone. Any other id returns false, meaning the
        // variable does not belong to this layout.
        if (BR.phone == variableId) {
            setPhone((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The phone is stored before bit 0x1 is set, so the next executeBindings reads the new value;
     * requestRebind schedules the bind rather than running it here.
     */
    public void setPhone(@Nullable String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.phone);
        super.requestRebind();
    }
    @Nullable
    public String getPhone() {
        return mPhone;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 to super, so nothing is observed and no field change can set a
        // flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this bind
            // sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phoneJavaLangObjectsNull = null;
        java.lang.String phone = mPhone;

        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers a phone change (0x1) and invalidateAll (0x2). The phone is appended
            // to the fixed sentence; by Java string concatenation a null phone is appended as the
            // text null, and a phone 123 gives the sentence ending in 123.
            phoneJavaLangObjectsNull = ("Вам отправлено смс с кодом для подтверждения номера ") + (phone);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneLabel, phoneJavaLangObjectsNull);
        }
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates into the given parent through DataBindingUtil with this layout and casts the
        // result to this class.
        return (ActivitySmsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sms, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySmsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then hands the view to bind, so the tag check
        // there applies.
        return bind(inflater.inflate(R.layout.activity_sms, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySmsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySmsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly layout/activity_sms_0 is accepted; any other tag,
        // including null, throws before a binding is built.
        if (!"layout/activity_sms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): phone
        flag 1 (0x2L): null
    flag mapping end*/
}
