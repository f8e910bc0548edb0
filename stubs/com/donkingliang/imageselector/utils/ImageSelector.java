// Stand-in for donkingliang ImageSelector (com.donkingliang.imageselector.utils), which no reachable registry
// serves: start() opens the system's image picking instead of the library's own screens. The result comes back
// to activity.onActivityResult(requestCode, ...) as the system sends it: the picked image's Uri in
// data.getData() (several in data.getClipData() when not single), or, for onlyTakePhoto, the camera's
// thumbnail Bitmap in the "data" extra.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImageSelector {

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean single;
        private boolean onlyTakePhoto;

        /** Offers the camera next to the gallery. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** Accepted; the system pickers do not crop. */
        public ImageSelectorBuilder setCrop(boolean crop) {
            return this;
        }

        /** Accepted; the system pickers do not crop. */
        public ImageSelectorBuilder setCropRatio(float ratio) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** Accepted; the system picker has its own preview. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        /** Goes straight to the camera. */
        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Intent intent;
            if (onlyTakePhoto) {
                intent = capture;
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
                intent = pick;
                if (useCamera) {
                    intent = Intent.createChooser(pick, null);
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
                }
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
