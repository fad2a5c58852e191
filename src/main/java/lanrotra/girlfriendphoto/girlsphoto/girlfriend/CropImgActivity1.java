package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.graphics.Bitmap;

/**
 * Crops EditActivity.photogirl, the face photo, and returns to EditActivity with RESULT_OK.
 */
public class CropImgActivity1 extends CropImgActivity {

    @Override
    protected Bitmap getPhoto() {
        return EditActivity.photogirl;
    }

    @Override
    protected void onCropped(Bitmap cut) {
        EditActivity.photogirl = cut;
        setResult(RESULT_OK);
        finish();
    }
}
