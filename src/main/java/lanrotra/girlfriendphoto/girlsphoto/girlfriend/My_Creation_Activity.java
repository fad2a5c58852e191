/*
 * Shows the same saved-image folder as a grid, using its own static IMAGEALLARY list, separate
 * from MainActivity's. onCreate clears and refills that list with listAllImages, then attaches a
 * GallaryAdapter. Both the back arrow and the Back key restart MainActivity as the only activity
 * of a fresh task.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

public class My_Creation_Activity extends AppCompatActivity {

    private GridView lv_my_creation;
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    private GallaryAdapter gallaryAdapter;
    public static int pos;
    private ImageView fback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);

        lv_my_creation = findViewById(R.id.lv_my_creation);

        gallaryAdapter = new GallaryAdapter(My_Creation_Activity.this, IMAGEALLARY);

        // Cleared because the static list survives between openings of this screen; without this,
        // paths would repeat.
        IMAGEALLARY.clear();

        String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Glob.Edit_Folder_name+"/");

        File directory = new File(path);
        listAllImages(directory);

        lv_my_creation.setAdapter(gallaryAdapter);

        fback=findViewById(R.id.fback);
        fback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // MainActivity starts as a new instance and Back from it cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    private void listAllImages(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            // Same filter as MainActivity: reversed listing order, and only files over 1024 bytes
            // whose path contains .jpg, .png or .jpeg (case-sensitive); a null listing only prints
            // a message.
            for (int i = (files.length - 1); i >= 0; i--) {
                String filename = files[i].toString();
                File file = new File(filename);
                Log.d("" + file.length(), "" + file.length());
                // files of 1 KB or less are treated as broken images
                if (file.length() > 1024L) {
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
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


}
