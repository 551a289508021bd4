/*
 * Provides a data binding adapter that puts a section's placeholder drawable into an ImageView
 * and, when a URL is present, loads that URL over it with Glide, using noimg if the load fails.
 */
package ru.selvavio.menu;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.selvavio.R;

public class ModelItemBindingUtils {
    /**
     * Codes "101" to "114" map to goods01 to goods14, "-1" maps to goods_favorites, and anything
     * else maps to noimg. A null id throws NullPointerException in the string switch.
     */
    private static int getMainGroupDefaultImage(String mainGroupId) {
        switch (mainGroupId) {
            case "101":
                return R.drawable.goods01;
            case "102":
                return R.drawable.goods02;
            case "103":
                return R.drawable.goods03;
            case "104":
                return R.drawable.goods04;
            case "105":
                return R.drawable.goods05;
            case "106":
                return R.drawable.goods06;
            case "107":
                return R.drawable.goods07;
            case "108":
                return R.drawable.goods08;
            case "109":
                return R.drawable.goods09;
            case "110":
                return R.drawable.goods10;
            case "111":
                return R.drawable.goods11;
            case "112":
                return R.drawable.goods12;
            case "113":
                return R.drawable.goods13;
            case "114":
                return R.drawable.goods14;
            case "-1":
                return R.drawable.goods_favorites;
            default:
                return R.drawable.noimg;
        }
    }

    /**
     * The adapter applies only when both attributes are set on the view.
     */
    @BindingAdapter({"sectionId", "mainGroupImageUrl"})
    public static void loadImage(ImageView view, String mainGroupId, String url) {
        // The placeholder is set right away, so it shows while Glide loads. With a null or empty
        // URL it is the final image.
        view.setImageResource(getMainGroupDefaultImage(mainGroupId));
        if (!TextUtils.isEmpty(url))
            Glide.with(view.getContext())
                    .load(url)
                    .error(R.drawable.noimg)
                    .into(view);
    }
}
