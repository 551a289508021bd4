package android.databinding;

import android.view.View;

import ru.selvavio.R;
import ru.selvavio.databinding.ActivityOrderBinding;
import ru.selvavio.databinding.ActivitySmsBinding;
import ru.selvavio.databinding.AppMenuItemButtonsBinding;
import ru.selvavio.databinding.FragmentAppBasketMenuItemBinding;
import ru.selvavio.databinding.FragmentAppMenuGroupsItemBinding;
import ru.selvavio.databinding.FragmentAppOrderMenuItemInfoBinding;
import ru.selvavio.databinding.FragmentAppOrderMenuItemsItemBinding;
import ru.selvavio.databinding.FragmentAppOrdersHistoryItemBinding;
import ru.selvavio.databinding.FragmentBonusesBinding;
import ru.selvavio.databinding.FragmentMenuItemModifiersBinding;
import ru.selvavio.databinding.LayoutMenuItemButtonsBinding;
import ru.quaretia.databinding.FragmentBasketMenuItemBinding;
import ru.quaretia.databinding.FragmentGalleryItemsItemBinding;
import ru.quaretia.databinding.FragmentMenuGroupsItemBinding;
import ru.quaretia.databinding.FragmentMenuItemInfoBinding;
import ru.quaretia.databinding.FragmentMenuItemInfoImageOnlyBinding;
import ru.quaretia.databinding.FragmentMenuItemsItemBinding;
import ru.quaretia.databinding.FragmentOrderMenuItemInfoBinding;
import ru.quaretia.databinding.FragmentOrderMenuItemsItemBinding;
import ru.quaretia.databinding.FragmentOrdersHistoryItemBinding;
import ru.quaretia.databinding.LayoutModDefaultItemBinding;
import ru.quaretia.databinding.LayoutModItemBasketBinding;
import ru.quaretia.databinding.LayoutModMultipleItemBinding;
import ru.quaretia.databinding.LayoutModSectionBinding;
import ru.quaretia.databinding.LayoutModSingleItemBinding;
import ru.quaretia.databinding.MenuItemButtonsBinding;

/**
 * One mapper creates the bindings of both ru.selvavio.databinding and ru.quaretia.databinding.
 * getDataBinder and getLayoutId list the same 26 layouts in two separate switches, so adding,
 * removing or renaming a layout means editing both, plus the tag string in each.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for an inflated layout from its resource id and root view. The root must
     * carry the tag "layout/<layout name>_0". A missing tag throws RuntimeException, any other tag
     * throws IllegalArgumentException, and a layout id with no case here returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels mix ids from this module's R and from ru.quaretia.R. Java requires them to be
        // compile-time constants and pairwise distinct, so two layouts resolving to the same id
        // would stop this switch from compiling.
        switch (layoutId) {
            case R.layout.activity_order: {
                final Object tag = view.getTag();
                // A null tag is reported on its own, so the message for a wrong tag never reads
                // "Received: null".
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The literal comes first in equals, so a tag of any type, not only a String, is
                // compared without a cast. A mismatch reaches the throw below instead of failing
                // here.
                if ("layout/activity_order_0".equals(tag)) {
                    return new ActivityOrderBinding(bindingComponent, view);
                }
                // Reached when the tag names another layout or uses a suffix other than _0, e.g.
                // "layout/activity_order_1". The message prints the tag through its toString().
                throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
            }
            case R.layout.activity_sms: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_sms_0".equals(tag)) {
                    return new ActivitySmsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_sms is invalid. Received: " + tag);
            }
            case R.layout.app_menu_item_buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/app_menu_item_buttons_0".equals(tag)) {
                    return new AppMenuItemButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_menu_item_buttons is invalid. Received: " + tag);
            }
            case R.layout.fragment_app_basket_menu_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_app_basket_menu_item_0".equals(tag)) {
                    return new FragmentAppBasketMenuItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_app_basket_menu_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_app_menu_groups_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_app_menu_groups_item_0".equals(tag)) {
                    return new FragmentAppMenuGroupsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_app_menu_groups_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_app_order_menu_item_info: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_app_order_menu_item_info_0".equals(tag)) {
                    return new FragmentAppOrderMenuItemInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_app_order_menu_item_info is invalid. Received: " + tag);
            }
            case R.layout.fragment_app_order_menu_items_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_app_order_menu_items_item_0".equals(tag)) {
                    return new FragmentAppOrderMenuItemsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_app_order_menu_items_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_app_orders_history_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_app_orders_history_item_0".equals(tag)) {
                    return new FragmentAppOrdersHistoryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_app_orders_history_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_basket_menu_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_basket_menu_item_0".equals(tag)) {
                    return new FragmentBasketMenuItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_basket_menu_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_bonuses: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_bonuses_0".equals(tag)) {
                    return new FragmentBonusesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonuses is invalid. Received: " + tag);
            }
            case R.layout.fragment_gallery_items_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_gallery_items_item_0".equals(tag)) {
                    return new FragmentGalleryItemsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_gallery_items_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_menu_groups_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_groups_item_0".equals(tag)) {
                    return new FragmentMenuGroupsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_groups_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_menu_item_info: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_item_info_0".equals(tag)) {
                    return new FragmentMenuItemInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_item_info is invalid. Received: " + tag);
            }
            case R.layout.fragment_menu_item_info_image_only: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_item_info_image_only_0".equals(tag)) {
                    return new FragmentMenuItemInfoImageOnlyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_item_info_image_only is invalid. Received: " + tag);
            }
            case R.layout.fragment_menu_item_modifiers: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_item_modifiers_0".equals(tag)) {
                    return new FragmentMenuItemModifiersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_item_modifiers is invalid. Received: " + tag);
            }
            case R.layout.fragment_menu_items_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_items_item_0".equals(tag)) {
                    return new FragmentMenuItemsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_items_item is invalid. Received: " + tag);
            }
            case R.layout.fragment_order_menu_item_info: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_order_menu_item_info_0".equals(tag)) {
                    return new FragmentOrderMenuItemInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_menu_item_info is invalid. Received: " + tag);
            }
            case R.layout.fragment_order_menu_items_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_order_menu_items_item_0".equals(tag)) {
                    return new FragmentOrderMenuItemsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_menu_items_item is invalid. Received: " + tag);
            }
            // This id is taken from ru.quaretia.R, while fragment_app_orders_history_item above comes
            // from this module's R. They are separate layouts bound by classes from different
            // packages, and the same split applies to the layout_mod_* and menu_item_buttons cases
            // below.
            case ru.quaretia.R.layout.fragment_orders_history_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_orders_history_item_0".equals(tag)) {
                    return new FragmentOrdersHistoryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_orders_history_item is invalid. Received: " + tag);
            }
            case R.layout.layout_menu_item_buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_menu_item_buttons_0".equals(tag)) {
                    return new LayoutMenuItemButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_menu_item_buttons is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.layout_mod_default_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_mod_default_item_0".equals(tag)) {
                    return new LayoutModDefaultItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_mod_default_item is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.layout_mod_item_basket: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_mod_item_basket_0".equals(tag)) {
                    return new LayoutModItemBasketBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_mod_item_basket is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.layout_mod_multiple_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_mod_multiple_item_0".equals(tag)) {
                    return new LayoutModMultipleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_mod_multiple_item is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.layout_mod_section: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_mod_section_0".equals(tag)) {
                    return new LayoutModSectionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_mod_section is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.layout_mod_single_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_mod_single_item_0".equals(tag)) {
                    return new LayoutModSingleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_mod_single_item is invalid. Received: " + tag);
            }
            case ru.quaretia.R.layout.menu_item_buttons: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/menu_item_buttons_0".equals(tag)) {
                    return new MenuItemButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for menu_item_buttons is invalid. Received: " + tag);
            }
        }
        // Any layout id without a case above gives null rather than an exception, so callers must
        // be ready for a null binding.
        return null;
    }

    /**
     * Always returns null: this mapper builds no binding from several root views at once, whatever
     * layout id is passed.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null has to be handled before
        // the switch.
        if (tag == null) {
            return 0;
        }
        // The order of these cases has no effect. Each tag must be exactly the string that
        // getDataBinder checks for the same layout, and it must return the same id that
        // getDataBinder switches on. Otherwise a lookup by tag and a bind by id will disagree.
        switch (tag) {
            case  "layout/layout_mod_section_0" : {
                return ru.quaretia.R.layout.layout_mod_section;
            }
            case  "layout/fragment_menu_item_modifiers_0" : {
                return R.layout.fragment_menu_item_modifiers;
            }
            case  "layout/layout_mod_item_basket_0" : {
                return ru.quaretia.R.layout.layout_mod_item_basket;
            }
            case  "layout/activity_order_0" : {
                return R.layout.activity_order;
            }
            case  "layout/activity_sms_0" : {
                return R.layout.activity_sms;
            }
            case  "layout/fragment_menu_item_info_image_only_0" : {
                return R.layout.fragment_menu_item_info_image_only;
            }
            case  "layout/fragment_basket_menu_item_0" : {
                return R.layout.fragment_basket_menu_item;
            }
            case  "layout/layout_menu_item_buttons_0" : {
                return R.layout.layout_menu_item_buttons;
            }
            case  "layout/fragment_order_menu_items_item_0" : {
                return R.layout.fragment_order_menu_items_item;
            }
            case  "layout/fragment_app_menu_groups_item_0" : {
                return R.layout.fragment_app_menu_groups_item;
            }
            case  "layout/menu_item_buttons_0" : {
                return ru.quaretia.R.layout.menu_item_buttons;
            }
            case  "layout/fragment_app_orders_history_item_0" : {
                return R.layout.fragment_app_orders_history_item;
            }
            case  "layout/fragment_bonuses_0" : {
                return R.layout.fragment_bonuses;
            }
            case  "layout/fragment_app_basket_menu_item_0" : {
                return R.layout.fragment_app_basket_menu_item;
            }
            case  "layout/fragment_app_order_menu_item_info_0" : {
                return R.layout.fragment_app_order_menu_item_info;
            }
            case  "layout/app_menu_item_buttons_0" : {
                return R.layout.app_menu_item_buttons;
            }
            case  "layout/fragment_menu_items_item_0" : {
                return R.layout.fragment_menu_items_item;
            }
            case  "layout/fragment_order_menu_item_info_0" : {
                return R.layout.fragment_order_menu_item_info;
            }
            case  "layout/layout_mod_multiple_item_0" : {
                return ru.quaretia.R.layout.layout_mod_multiple_item;
            }
            case  "layout/fragment_gallery_items_item_0" : {
                return R.layout.fragment_gallery_items_item;
            }
            case  "layout/layout_mod_default_item_0" : {
                return ru.quaretia.R.layout.layout_mod_default_item;
            }
            case  "layout/fragment_orders_history_item_0" : {
                return ru.quaretia.R.layout.fragment_orders_history_item;
            }
            case  "layout/layout_mod_single_item_0" : {
                return ru.quaretia.R.layout.layout_mod_single_item;
            }
            case  "layout/fragment_menu_groups_item_0" : {
                return R.layout.fragment_menu_groups_item;
            }
            case  "layout/fragment_app_order_menu_items_item_0" : {
                return R.layout.fragment_app_order_menu_items_item;
            }
            case  "layout/fragment_menu_item_info_0" : {
                return R.layout.fragment_menu_item_info;
            }
        }
        // 0 is never a valid Android resource id, so it signals "no layout". This covers a null
        // tag and any tag not listed below, including a variant of one of these layouts with a
        // suffix other than _0.
        return 0;
    }

    /**
     * Returns the variable name stored at the given id, or null for any id outside the table. It
     * never throws.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Valid ids run from 0 to sKeys.length - 1, here 0 to 21. For example, 8 yields "item" and
        // 21 yields "user", while -1 or 22 fall through to null instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Holder class: sKeys is built only when this class is first initialized, which happens on the
     * first convertBrIdToString call rather than when the mapper is created. Each name's position
     * in the array is its id. "_all" sits at 0 and the rest follow in alphabetical order, so
     * inserting, removing or reordering a name shifts the string returned for every later id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all",
            "basketCost",
            "basketCostWithoutCount",
            "checked",
            "clickHandler",
            "count",
            "favorite",
            "isBasket",
            "item",
            "modSection",
            "model",
            "modelItem",
            "modsBasketCost",
            "modsClickHandler",
            "ordersCount",
            "ordersValueWithRub",
            "phone",
            "pickup",
            "registered",
            "state",
            "text",
            "user"};
    }
}
