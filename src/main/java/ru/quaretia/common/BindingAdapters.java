/*
 * Static data binding adapters that layouts reach through custom attributes: they fill modifier
 * lists for a menu item, wire a two-way selected value on a spinner, and load images with Glide.
 * bindModsData inflates one section layout per ModSection and hands it the section, the item and
 * the basket flag. bindSingleModItemsData takes attributes with those same names and fills one
 * section's container with either basket text or single, multiple or default rows. The spinner
 * pair works as set and capture: bindSpinnerData fires the change event, and captureSelectedValue
 * reads the selection back. The URL image adapters clear the view when the URL is empty, while the
 * file-path one leaves the view untouched.
 */
package ru.quaretia.common;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

import ru.brisarex.DimensUtilsKt;
import ru.brisarex.views.ViewIdGenerator;
import ru.quaretia.App;
import ru.quaretia.databinding.LayoutModDefaultItemBinding;
import ru.quaretia.databinding.LayoutModItemBasketBinding;
import ru.quaretia.databinding.LayoutModMultipleItemBinding;
import ru.quaretia.databinding.LayoutModSectionBinding;
import ru.quaretia.databinding.LayoutModSingleItemBinding;
import ru.quaretia.fragments.ModificatorsAdapter;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.DefaultModItemModel;
import ru.quaretia.model.ModItem;
import ru.quaretia.model.ModSection;
import ru.quaretia.model.MultipleModItemModel;
import ru.quaretia.model.OnDefaultModsClickListener;
import ru.quaretia.model.SectionItem;
import ru.quaretia.model.SingleModItemModel;

public class BindingAdapters {

    /**
     * One listener is shared by every default-type row; it holds no state and acts only on the
     * ModItem passed to it.
     */
    private static OnDefaultModsClickListener OnDefaultModsClick = new OnDefaultModsClickListener() {
        @Override
        public void onPlus(@NotNull ModItem item) {
            item.setCount(item.getCount()+1);
        }

        @Override
        public void onMinus(@NotNull ModItem item) {
            // The count stops at zero: a count of 3 goes to 2, but 0 stays 0 because max(-1, 0) is
            // 0.
            item.setCount(Math.max(item.getCount() - 1, 0));
        }
    };

    /**
     * Rebuilds the whole section list on every call. item and isBasket must be non-null, because
     * parseMods is called and isBasket is unboxed before any check; a null section just leaves the
     * container empty.
     */
    @BindingAdapter({"section", "item", "isBasket"})
    public static void bindModsData(LinearLayout container, SectionItem section, BarMenuItem item, Boolean isBasket) {
        // Clearing first keeps a rebind from stacking new section views on top of the old ones.
        container.removeAllViews();
        ModItem[] mods = item.parseMods();
        // In basket mode, an item with no parsed mods shows nothing at all.
        if (isBasket && (mods == null || mods.length == 0)) return;
        if (section != null) {
            for (ModSection modSection : section.getMods()) {
                // In the basket, only sections that hold at least one of the item's parsed mods
                // get a view.
                if (isBasket && !modSection.hasAny(mods)) continue;
                // Inflated with attachToRoot true, so the section view is added to the container
                // here; the three values set next match the attributes that bindSingleModItemsData
                // accepts.
                LayoutModSectionBinding binding = LayoutModSectionBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
                binding.setModSection(modSection);
                binding.setItem(item);
                binding.setIsBasket(isBasket);
            }
        }
    }

    /**
     * Fills one section's container, and isBasket must be non-null because it is unboxed. In
     * basket mode the container gets one text row summing up the item's mods for this section's
     * id. Otherwise each ModItem gets a row whose layout depends on the section type, and any type
     * other than single, multiple or default leaves the container empty.
     */
    @BindingAdapter({"modSection", "item", "isBasket"})
    public static void bindSingleModItemsData(LinearLayout container, ModSection modSection, BarMenuItem item, Boolean isBasket) {
        container.removeAllViews();
        if(isBasket){
            // An item with no mods gets no basket row for this section.
            if (item.getMods() == null) return;
            String modsText = MenuDataUtilsKt.getModsBasketText(item, modSection.getId());
            // Inflated unattached so the id can be set before addView; every row type below
            // follows the same steps: inflate, set the id, then add.
            LayoutModItemBasketBinding binding = LayoutModItemBasketBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            binding.setText(modsText);
            View itemView = binding.getRoot();
            itemView.setId(ViewIdGenerator.INSTANCE.generateViewId());
            container.addView(itemView);
        }else{
            if (modSection.getItems() == null) return;
            if ("single".equals(modSection.getType())) {
                // A single-choice section always starts with one option selected: if none is
                // checked, the first item is checked before the rows are built. An empty item list
                // skips this step.
                if(!modSection.isAnyChecked()&& modSection.getItems().size()>0) {
                    modSection.getItems().get(0).setChecked(true);
                }
                for (ModItem modItem : modSection.getItems()) {
                    LayoutModSingleItemBinding binding = LayoutModSingleItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
                    binding.setModel(new SingleModItemModel(modSection, modItem));
                    View itemView = binding.getRoot();
                    itemView.setId(ViewIdGenerator.INSTANCE.generateViewId());
                    container.addView(itemView);
                }
            }else if("multiple".equals(modSection.getType())){
                for (ModItem modItem : modSection.getItems()) {
                    LayoutModMultipleItemBinding binding = LayoutModMultipleItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
                    binding.setModel(new MultipleModItemModel(modSection, modItem));
                    View itemView = binding.getRoot();
                    itemView.setId(ViewIdGenerator.INSTANCE.generateViewId());
                    container.addView(itemView);
                }
            }else if("default".equals(modSection.getType())){
                for (ModItem modItem : modSection.getItems()) {
                    LayoutModDefaultItemBinding binding = LayoutModDefaultItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
                    binding.setModel(new DefaultModItemModel(modSection, modItem));
                    // Default rows are the only ones given a click handler, the shared plus/minus
                    // counter above.
                    binding.setClickHandler(OnDefaultModsClick);
                    View itemView = binding.getRoot();
                    itemView.setId(ViewIdGenerator.INSTANCE.generateViewId());
                    container.addView(itemView);
                }
            }
        }

    }


    /**
     * requireAll is false, so any attribute the layout leaves out arrives as null or 0. A null
     * items list makes the whole call do nothing, which leaves any earlier listener and adapter in
     * place.
     */
    @BindingAdapter(value = {"selectedValue", "selectedValueAttrChanged", "items", "viewResId", "dropDownViewResId"}, requireAll = false)
    public static void bindSpinnerData(
            AppCompatSpinner spinner,
            BarMenuItem newSelectedValue,
            final InverseBindingListener selectedValueAttrChanged,
            List<BarMenuItem> items,
            int viewResId,
            int dropDownViewResId
    ) {
        if(items != null) {
            // Each call replaces the old listener with a new one that holds this call's
            // newSelectedValue.
            spinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Compares by reference: when the spinner reports the same object the
                            // binding just pushed, the selection came from setSelection below, so
                            // no change event is sent and the two-way binding does not loop.
                            if (newSelectedValue != null && newSelectedValue == parent.getSelectedItem()) {
                                // данное значение из биндинга
                                return;
                            }
                            // обёрнуто значение, генерируем событие оповещения (a one-way
                            // selectedValue comes without the listener)
                            if (selectedValueAttrChanged != null) {
                                // Makes data binding call captureSelectedValue and write the new
                                // item back to the bound property.
                                selectedValueAttrChanged.onChange();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // need for implement method
                        }
                    }
            );

            // A missing or zero resource id falls back to the default modificator layouts; for
            // example, viewResId 0 picks R.layout.modificator_item.
            int vResId = viewResId == 0 ? ru.quaretia.R.layout.modificator_item : viewResId;
            int vDropDownResId = dropDownViewResId == 0 ? ru.quaretia.R.layout.modificator_dropdown_item : dropDownViewResId;

            // A fresh adapter is built on every call that has items.
            spinner.setAdapter(new ModificatorsAdapter(spinner.getContext(), items, vResId, vDropDownResId));
            if (newSelectedValue != null) {
                int pos = ((ModificatorsAdapter) spinner.getAdapter()).getPosition(newSelectedValue);
                // Passing false selects the item without animation; when the item at pos is the
                // bound value, the reference check above ignores the onItemSelected that follows.
                spinner.setSelection(pos, false);
            }
        }
    }

    @InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
    public static BarMenuItem captureSelectedValue(AppCompatSpinner spinner) {
        // Runs after selectedValueAttrChanged fires. The cast expects every spinner entry to be a
        // BarMenuItem, since the adapter is built from a List<BarMenuItem>.
        return (BarMenuItem) spinner.getSelectedItem();
    }


    /**
     * Sets the view height so the image keeps its aspect ratio at the view's measured width; for
     * example, a 400x300 drawable in a 1080 px wide view gives 300 * 1080 / 400 = 810 px.
     * Multiplying before dividing keeps integer precision. The drawable width must be non-zero,
     * and a view not yet measured has width 0, which gives height 0.
     */
    private static void setImageViewHeight(GlideDrawable resource, ImageView imageView) {
        int imgWidth = resource.getMinimumWidth(); // original width
        int imgHeight = resource.getMinimumHeight(); // original height
        int screenWidth = imageView.getMeasuredWidth();

        imageView.getLayoutParams().height = imgHeight * screenWidth / imgWidth;
        imageView.requestLayout();
    }

    /**
     * Loads the URL with no transformation so the drawable keeps its own size, then resizes the
     * view from that size once the image is ready.
     */
    @BindingAdapter("imageUrlWithDinamicHeight")
    public static void imageUrlWithDinamicHeight(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            final ImageView imageView = view;
            Glide.with(imageView.getContext())
                    .load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide run its normal failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Runs before Glide puts the drawable into the view; returning false
                            // still lets Glide do that.
                            setImageViewHeight(resource, imageView);
                            return false;
                        }
                    })
                    .dontTransform()
                    .into(imageView);
        } else {
            // An empty or null URL clears the view so an earlier image does not stay visible.
            view.setImageDrawable(null);
        }
    }

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).into(view);
        } else {
            view.setImageDrawable(null);
        }
    }

    @BindingAdapter("photoUrl")
    public static void photoUrl(PhotoView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).into(view);
        } else {
            view.setImageDrawable(null);
        }
    }

    @BindingAdapter("imageDrawable")
    public static void imageDrawable(ImageView view, Drawable drawable){
        view.setImageDrawable(drawable);
    }

    /**
     * Lets a binding expression pass an int resource id to android:src, which is then applied
     * through setImageResource.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }

    /**
     * Both attributes are required. Unlike the URL adapters, an empty path does nothing, so any
     * image already in the view stays. If loading fails, Glide shows the given error drawable, and
     * fitCenter scales the image to fit inside the view.
     */
    @BindingAdapter({"itemFilePath","error"})
    public static void loadImageFromPath(ImageView view, String path, Drawable error) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(view.getContext()).load(path).error(error).fitCenter().into(view);
        }
    }

    @BindingAdapter(value = {"imageUrlWithCorners", "corner"}, requireAll = false)
    public static void loadImageWithCorners(ImageView view, String url, float corner) {
        if (!TextUtils.isEmpty(url)) {
            // Because requireAll is false, a missing corner arrives as 0, and 0 means the 10 dp
            // default. So corner 0 and corner 10 both give 10 dp, which dip2px turns into pixels.
            float c = corner == 0.0F ? 10.0F : corner;
            int cornersVal = DimensUtilsKt.dip2px(c, App.getInstance());
            Glide.with(view.getContext())
                    .load(url)
                    .bitmapTransform(
                            new CenterCrop(view.getContext()),
                            new RoundedCornersTransformation(
                                    view.getContext(),
                                    cornersVal,
                                    0
                            )
                    )
                    .into(view);
        } else {
            view.setImageDrawable(null);
        }
    }

}
