// Stand-in for PhotoView 2's PhotoView (com.github.chrisbanes.photoview, served by no registry): a plain ImageView, without zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
