// Stand-in for PhotoView 2's PhotoViewAttacher (com.github.chrisbanes.photoview, served by no registry): attaches to an ImageView and adds no zoom.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
    }
}
