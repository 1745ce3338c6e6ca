/*
 * Callback that delivers a captured Bitmap together with a file path string.
 */
package com.syraria.Interface;

import android.graphics.Bitmap;

public interface RealVideoGetPictureCallback {


    public void getPicture(Bitmap bitmap, String path) ;
}
