/*
 * Lists saved images from a fixed folder under the public Downloads directory and lets the user
 * pick a new photo from the device gallery. onCreate fills the static IMAGEALLARY list through
 * listAllImages, hands it to a GallaryAdapter1 on a horizontal list, and shows an empty-state view
 * when nothing qualifies. A gallery pick leaves through opengallery and comes back in
 * onActivityResult, which decodes the bitmap into the static photo field and then starts
 * CropImgActivity.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters.GallaryAdapter1;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch.HorizontalListView;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Activitiess.Splash_Activity1;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

public class MainActivity extends AppCompatActivity {

    private HorizontalListView firstcrationn;
    public static Bitmap photo;
    private static final int IMG_RESULT = 12;
    /**
     * Static, so it outlives any one instance of this activity; onCreate clears it before
     * refilling, otherwise each re-creation would append the same paths again.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    private GallaryAdapter1 gallaryAdapter;
    private TextView album, emptyimg,savimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImageView getgallary = findViewById(R.id.startapp);
        emptyimg = findViewById(R.id.emptyimg);
        savimg = findViewById(R.id.savimg);
        album = findViewById(R.id.album);
        firstcrationn = findViewById(R.id.firstcrationn);

        // The adapter gets the list before it is cleared and filled, and is attached to the view
        // only after listAllImages has run.
        gallaryAdapter = new GallaryAdapter1(MainActivity.this, IMAGEALLARY);

        IMAGEALLARY.clear();

        // Example: with folder name F the path is the Downloads directory followed by /F/; if that
        // folder does not exist, listFiles returns null and the list stays empty.
        String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Glob.Edit_Folder_name + "/");

        File directory = new File(path);
        listAllImages(directory);

        firstcrationn.setAdapter(gallaryAdapter);

        // Only the empty case changes visibility; when images exist, the three views keep whatever
        // visibility the layout gives them.
        if (IMAGEALLARY.isEmpty())
        {
            emptyimg.setVisibility(View.VISIBLE);
            savimg.setVisibility(View.GONE);
            album.setVisibility(View.GONE);
        }

        getgallary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Glob.onviewtouch(MainActivity.this, view);
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires after Glob.onviewtouch runs.
                return false;
            }
        });

        getgallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opengallery();
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, My_Creation_Activity.class));
            }
        });
    }


    private void opengallery()
    {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, IMG_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is ignored with no message.
        if (requestCode == IMG_RESULT && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            Uri uri = data.getData();
            try {
                // On IOException the stack trace is printed and the crop screen is not started.
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                startActivity(new Intent(MainActivity.this,CropImgActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    private void listAllImages(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            // Walks the array from its last index down to 0; File.listFiles gives no ordering
            // guarantee, so the list holds the file system's order reversed.
            for (int i = (files.length - 1); i >= 0; i--) {
                String filename = files[i].toString();
                File file = new File(filename);
                Log.d("" + file.length(), "" + file.length());
                // files of 1 KB or less are treated as broken images
                if (file.length() > 1024L) {
                    // Case-sensitive substring test on the whole path: a 2048-byte x.png is added,
                    // while a 2048-byte x.PNG or a 900-byte x.png is not.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(filename);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(filename);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays in the back stack while the
        // splash screen starts on top of it.
        startActivity(new Intent(MainActivity.this, Splash_Activity1.class));
    }
}
