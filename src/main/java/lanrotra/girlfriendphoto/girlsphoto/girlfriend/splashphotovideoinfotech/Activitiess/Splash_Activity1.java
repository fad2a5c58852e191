/*
 * Start puts a new MainActivity on top without finishing this screen, so this screen stays beneath
 * it in the back stack.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MainActivity;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.R;

/**
 * Start screen shown by MainActivity's back key. Start goes back to MainActivity; back here
 * closes the app.
 */
public class Splash_Activity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Splash_Activity1.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and every activity below it in the task that shares its affinity.
        finishAffinity();
    }
}
