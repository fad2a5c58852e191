package lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a photo with a rectangular crop frame over it. Dragging inside the frame moves it,
 * dragging a corner resizes it, and it stays on the photo. The frame is kept in photo pixels.
 */
public class CropView extends ImageView {

    /**
     * Smallest side of the frame, in photo pixels.
     */
    private static final float MIN_SIDE = 16;
    /**
     * How near a corner, in screen pixels, a finger grabs it.
     */
    private static final float GRAB = 48;

    private Bitmap photo;
    private final RectF frame = new RectF();
    private final Paint paint = new Paint();
    /**
     * The frame's edges that the finger moves: all four inside the frame, two at a corner.
     */
    private boolean left, top, right, bottom;
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the photo with the frame over its middle.
     */
    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        // One drawable pixel is one photo pixel, so the image matrix maps photo pixels to the view.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), photo);
        drawable.setTargetDensity(photo.getDensity());
        setImageDrawable(drawable);
        frame.set(photo.getWidth() / 4f, photo.getHeight() / 4f, photo.getWidth() * 3 / 4f, photo.getHeight() * 3 / 4f);
    }

    /**
     * The frame in photo pixels.
     */
    public Rect getCropRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    public Bitmap getCroppedBitmap() {
        Rect rect = getCropRect();
        return Bitmap.createBitmap(photo, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF onScreen = new RectF();
        getImageMatrix().mapRect(onScreen, frame);
        canvas.drawRect(onScreen, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix toPhoto = new Matrix();
        getImageMatrix().invert(toPhoto);
        float[] point = {event.getX(), event.getY()};
        toPhoto.mapPoints(point);
        float x = point[0], y = point[1];
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float grab = toPhoto.mapRadius(GRAB);
            left = Math.abs(x - frame.left) < grab;
            right = !left && Math.abs(x - frame.right) < grab;
            top = Math.abs(y - frame.top) < grab;
            bottom = !top && Math.abs(y - frame.bottom) < grab;
            if (!(left || right) || !(top || bottom)) {
                // Away from the corners: inside the frame the finger moves all of it.
                left = top = right = bottom = frame.contains(x, y);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (left && right) {
                frame.offset(clamp(x - lastX, -frame.left, photo.getWidth() - frame.right),
                        clamp(y - lastY, -frame.top, photo.getHeight() - frame.bottom));
            } else {
                if (left) frame.left = clamp(frame.left + x - lastX, 0, frame.right - MIN_SIDE);
                if (right) frame.right = clamp(frame.right + x - lastX, frame.left + MIN_SIDE, photo.getWidth());
                if (top) frame.top = clamp(frame.top + y - lastY, 0, frame.bottom - MIN_SIDE);
                if (bottom) frame.bottom = clamp(frame.bottom + y - lastY, frame.top + MIN_SIDE, photo.getHeight());
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
