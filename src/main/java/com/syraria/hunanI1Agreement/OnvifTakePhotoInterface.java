/*
 * Callback with a single method that starts taking a photo.
 */
package com.syraria.hunanI1Agreement;

public interface OnvifTakePhotoInterface {

    /**
     * 开始拍照
     */
    void startTakePhoto();
}
