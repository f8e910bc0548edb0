/*
 * Launches the system camera or image picker for a result, tagging each launch with its own
 * request code so the host can tell the two apart.
 */
package com.velbeza.slac.func.mine.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 头像：拍照或从相册选择。结果回到宿主 Activity（IndexActivity）的 onActivityResult，
 * 请求码与 MineFragment 交给 ImageSelector 的一致：拍照 5555，相册 4444。
 */
public class TakePhotoUtil {
    public static final int REQUEST_CAMERA = 5555;
    public static final int REQUEST_ALBUM = 4444;

    public void takeCameraPhoto(Activity activity) {
        // Without EXTRA_OUTPUT, the camera returns only a small thumbnail bitmap in the result's
        // extras.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void takeAlbumPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
