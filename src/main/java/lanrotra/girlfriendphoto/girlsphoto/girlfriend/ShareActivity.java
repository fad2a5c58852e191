/*
 * Shows the finished image with its saved path and offers to share the saved file. bindView
 * displays EditActivity.finalbitmap and the path in Glob._url, starts a fake progress bar of about
 * three seconds that hides the saving overlay, and routes the buttons to onClick. onClick wraps
 * the file at Glob._url in a FileProvider content URI and sends it with ACTION_SEND, either to one
 * fixed app package or through a system chooser. Back opens a full-screen rating dialog whose
 * buttons store the choice in preferences through Glob.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivFinalImage;
    private TextView tvFinalImagePath;
    private ImageView ivWhatsApp;
    private ImageView ivFacebook;
    private ImageView ivInstagram;
    private ImageView ivHike;
    private ImageView ivShareMore;
    private String strSavedImage;
    private ProgressBar progressBar;
    /**
     * Static count of rate-button presses in this process; it starts at 0 after each process
     * start, whatever value was saved before.
     */
    static int id;

    private ImageView back;
    private TextView txtSave;
    private FrameLayout saveimageframe;
    /**
     * Written by the worker thread in setProgressBar and read by runnables posted to the main
     * thread.
     */
    private int progressStatus = 0;
    /**
     * Created while the activity is built on the main thread, so runnables posted to it update
     * views on that thread.
     */
    private Handler handler = new Handler();
    private LinearLayout llForMyCreation;
    private TextView album_btn;
    private Intent shareIntent;
    private String TAG = "Shareactiity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindView();
        Animation animBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        album_btn.startAnimation(animBlink);

    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and this returns false.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    private void bindView() {

        progressBar = findViewById(R.id.progressBar);
        saveimageframe = findViewById(R.id.saveimageframe);

        // Started before the remaining views are bound; the posted updates need only progressBar
        // and saveimageframe, which are already found above.
        setProgressBar();
        tvFinalImagePath = findViewById(R.id.ic_path);
        ivFinalImage = findViewById(R.id.ivFinalImage);
        tvFinalImagePath.setText(Glob._url);
        ivFinalImage.setImageBitmap(EditActivity.finalbitmap);
        ivFinalImage.setOnClickListener(this);


        ivWhatsApp = findViewById(R.id.iv_whatsapp);
        ivWhatsApp.setOnClickListener(this);

        ivFacebook = findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);

        ivInstagram = findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);

        ivHike = findViewById(R.id.iv_Hike);
        ivHike.setOnClickListener(this);

        ivShareMore = findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);

        album_btn = findViewById(R.id.album_btn);
        album_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The authority must match the FileProvider declared for this app. The URI and intent are
        // built on every click, even for the album button and the image view, which has no case
        // below and so does nothing.
        Uri uri = FileProvider.getUriForFile(this, "lanrotra.girlfriendphoto.girlsphoto.girlfriend.fileprovider", new File(Glob._url));

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        switch (view.getId()) {
            case R.id.album_btn:
                startActivity(new Intent(this, My_Creation_Activity.class));
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits the send to one app; if that app is absent, startActivity
                    // throws ActivityNotFoundException, which is caught and shown as a toast.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                Uri uri1 = FileProvider.getUriForFile(this, "lanrotra.girlfriendphoto.girlsphoto.girlfriend.fileprovider", new File(Glob._url));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

        }
    }


    @Override
    public void onBackPressed()
    {
        // Back asks for a rating instead of leaving this screen.
        showDialogforshow();
    }


    private void setProgressBar()
    {
        new Thread(new Runnable() {
            public void run() {
                // 100 steps of 30 ms take about 3 seconds; progressStatus stops at exactly 100
                // because the loop checks before each increment.
                while (progressStatus < 100)
                {

                    progressStatus += 1;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each posted runnable reads progressStatus when it runs, not when it was
                    // posted, so several may show the same value; the last post follows the step
                    // to 100, so at least that update sees 100 and hides the overlay.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);

                            if (progressStatus == 100)
                            {
                                saveimageframe.setVisibility(View.GONE);

                            }
                        }
                    });
                }
            }
        }).start();

    }

    public void showDialogforshow() {
        final Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double dheight = displayMetrics.heightPixels;
        double dwidth = displayMetrics.widthPixels;

        // Not cancelable, so the Back key and outside touches leave it open; only the three
        // buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        // A factor of 1.0 sizes the dialog to the full display width and height.
        dialog.getWindow().setLayout((int) (dwidth * 1.0), (int) (dheight * 1.0));
        dialog.setContentView(R.layout.rate_dialog);

        TextView rate, remind, no;
        rate = dialog.findViewById(R.id.rate);
        remind = dialog.findViewById(R.id.remindlater);
        no = dialog.findViewById(R.id.nothanks);

        ImageView img = dialog.findViewById(R.id.img);

        Animation animBlink = AnimationUtils.loadAnimation(ShareActivity.this, R.anim.blink);
        img.setAnimation(animBlink);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoStore();
                // Example: the first press in a process moves id from 0 to 1 and saves
                // dialog_count as 1.
                id++;
                Glob.setPref(ShareActivity.this, "dialog_count", id);
                Glob.setBoolPref(ShareActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remind-later and no-thanks store the same values: isRated false and dialog_count
                // reset to 1.
                Glob.setBoolPref(ShareActivity.this, "isRated", false);
                Glob.setPref(ShareActivity.this, "dialog_count", 1);
                dialog.cancel();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glob.setBoolPref(ShareActivity.this, "isRated", false);
                Glob.setPref(ShareActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void gotoStore() {
        Uri uri = Uri.parse(Glob.app_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The viewer starts in its own cleared task; if no app can open the link, the toast below
        // is shown instead.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

}
