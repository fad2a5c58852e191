package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch.CropView;

/**
 * Crops MainActivity.photo to the frame the user places, then opens EditActivity with the cut.
 */
public class CropImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        final CropView cropView = findViewById(R.id.cropview);
        cropView.setPhoto(getPhoto());
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCropped(cropView.getCroppedBitmap());
            }
        });
    }

    /**
     * The photo to crop.
     */
    protected Bitmap getPhoto() {
        return MainActivity.photo;
    }

    /**
     * Hands the cut on to the screen that needs it.
     */
    protected void onCropped(Bitmap cut) {
        MainActivity.photo = cut;
        startActivity(new Intent(this, EditActivity.class));
        finish();
    }
}
