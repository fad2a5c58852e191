package lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger and pinch-scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Screen position of the one finger at the last event; NaN while no finger drags alone.
     */
    private float lastX = Float.NaN, lastY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            startSpacing = spacing(event, view);
            startScale = view.getScaleX();
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            if (startSpacing > 0) {
                float scale = startScale * spacing(event, view) / startSpacing;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastX)) {
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
        }
        // When the second finger lifts, the drag starts again from where the other one is then.
        boolean alone = event.getPointerCount() == 1
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        lastX = alone ? event.getRawX() : Float.NaN;
        lastY = event.getRawY();
        return true;
    }

    /**
     * Distance between the two fingers in the parent's pixels: the event's coordinates are the
     * view's own, which shrink as the view is scaled up.
     */
    private static float spacing(MotionEvent event, View view) {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
