package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable sticker: the subclass's main view inside a border, with a delete control at the top
 * left and a scale control at the bottom right. One finger drags the sticker; dragging the scale
 * control resizes it.
 */
public abstract class DemoStickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private static final int SIZE_DP = 120;
    private static final int CONTROL_DP = 28;

    private OnTouchSticker onTouchSticker;
    private View border;
    private ImageView deleteControl, scaleControl;
    /**
     * Screen position of the finger at the last event when dragging; where it went down on the
     * scale control when resizing.
     */
    private float lastX, lastY;
    /**
     * The sticker's size when the finger went down on the scale control.
     */
    private int startWidth, startHeight;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        this(context, null, onTouchSticker);
    }

    public DemoStickerView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker) {
        this(context, attrs, 0, onTouchSticker);
    }

    public DemoStickerView(Context context, AttributeSet attrs, int defStyle, OnTouchSticker onTouchSticker) {
        super(context, attrs, defStyle);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        final int control = (int) (CONTROL_DP * density);

        // The main view and its border sit half a control in, so the controls overlap the corners.
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(getMainView(), inner);
        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        addView(border, new LayoutParams(inner));
        deleteControl = addControl(android.R.drawable.ic_delete, Gravity.TOP | Gravity.START, control);
        scaleControl = addControl(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END, control);

        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        scaleControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    startWidth = params.width;
                    startHeight = params.height;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Measured from where the finger went down, so moves of under a pixel add up.
                    // The sticker grows on both sides of its centre, so twice the finger's move
                    // keeps the control under the finger.
                    params.width = Math.max(2 * control, startWidth + 2 * (int) (event.getRawX() - lastX));
                    params.height = Math.max(2 * control, startHeight + 2 * (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                return true;
            }
        });
        int size = (int) (SIZE_DP * density);
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
    }

    public abstract View getMainView();

    private ImageView addControl(int image, int gravity, int size) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(image);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    /**
     * Hides or shows the border and both controls.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        scaleControl.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchSticker != null) {
            onTouchSticker.onTouchedSticker();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // A tap still reaches the OnClickListener.
        super.onTouchEvent(event);
        return true;
    }
}
