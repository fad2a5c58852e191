/*
 * Empty text is refused with a toast, and the screen stays open. Otherwise the bitmap is stored in
 * the static field before setResult and finish, so it is already there when EditActivity handles
 * RESULT_OK.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.R;

/**
 * Renders the typed text into a bitmap just big enough for it. EditActivity adds that bitmap to
 * its frame as a sticker when this screen returns RESULT_OK.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * The last rendered text, read by EditActivity.addtext.
     */
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        final EditText editText = findViewById(R.id.edittext);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = editText.getText().toString();
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = render(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF4081);
        // 40 dp scaled by the display density, so the text has the same physical size on any
        // screen.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text's advance, and height runs from ascent (negative) to descent, both
        // rounded up so no glyph edge is cut. An ascent of -37.1 and a descent of 9.8 give
        // ceil(46.9) = 47 rows.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // A baseline at -ascent puts the top of the tallest glyph on row 0; with an ascent of
        // -37.1 the baseline is at y 37.1.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
