/*
 * Puts an ImageView inside a DemoStickerView as the sticker's content and adds an owner id string.
 * getMainView creates that ImageView on its first call and returns the same one afterwards, and
 * the image setters and getImageBitmap all act on it.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    public StickerImageView(Context context, AttributeSet attr, OnTouchSticker onTouchSticker) {
        super(context, attr, onTouchSticker);
    }

    public StickerImageView(Context context, AttributeSet attr, int defStyle, OnTouchSticker onTouchSticker) {
        super(context, attr, defStyle, onTouchSticker);
    }

    private ImageView iv_main;
    private String owner_id;

    public void setOwnerId(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwnerId() {
        return this.owner_id;
    }

    @Override
    public View getMainView() {
        // Lazy creation keeps one ImageView per sticker; the setters below dereference iv_main, so
        // getMainView must have run before any of them.
        if (iv_main == null) {
            iv_main = new ImageView(this.getContext());
        }
        return iv_main;
    }

    // Image Bitmap
    public void setImageBitmap(Bitmap bm) {
        iv_main.setImageBitmap(bm);
    }

    // Image Resource
    public void setImageResource(int resid) {
        iv_main.setImageResource(resid);
    }

    // Image Drawable
    public void setImageDrawable(Drawable drawable) {
        iv_main.setImageDrawable(drawable);
    }

    // Get Image Bitmap
    public Bitmap getImageBitmap() {
        // Throws ClassCastException unless the current drawable is a BitmapDrawable, as it is
        // after setImageBitmap; with no drawable set, the call fails with NullPointerException.
        return ((BitmapDrawable) iv_main.getDrawable()).getBitmap();
    }

}
