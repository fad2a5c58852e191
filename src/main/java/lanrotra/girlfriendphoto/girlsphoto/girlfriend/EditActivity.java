/*
 * Composes a picture inside mainframe from layers: a chosen background, a sticker image, a cropped
 * gallery photo, and any number of movable sticker or text overlays. It then flattens the frame
 * into a JPEG. onCreate fills four asset path lists from asset folders and wires each to a grid or
 * horizontal list; a click decodes the chosen asset into btmpgirl or bitmpbg, or into a new
 * StickerImageView. onClick switches which picker is visible and which of three image views takes
 * touch gestures. Bitmaps move between screens through static fields such as photogirl,
 * finalbitmap, MainActivity.photo and TextActivity.finalBitmapText.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AppManage;
import com.personal.adsdk.MyCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters.FrameAdapter;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters.StickerAdapter;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch.HorizontalListView;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch.MultiTouchListener;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.Text.TextActivity;
import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

/**
 * A single click listener serves every toolbar view; onClick tells them apart by view id.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView stickers, bgbtn;
    private ImageView str1, str2;
    private ImageView btmpgirl;
    ImageView setgirlfc;
    ImageView bitmpbg, stickerbtn;
    private ImageView save;
    /**
     * The last composite rendered by the save branch; public and static, so other classes can
     * reach it after this activity is gone.
     */
    public static Bitmap finalbitmap;
    LinearLayout strlist;
    private GridView girlsticker, girlsticker2;
    private HorizontalListView allstrlist;
    /**
     * photogirl is set from the gallery pick before the crop screen starts and is shown in
     * glrygirl when that request returns; btmfrmbg holds the last decoded background.
     */
    public static Bitmap photogirl = null, btmfrmbg;
    public static int idgirl;
    /**
     * Request codes that onActivityResult tells apart; the text screen uses the literal 5.
     */
    private static final int IMG_RESULT1 = 111;
    private static final int GIRL_CROP = 112;
    private RadioButton img1, img2, img3;
    private ArrayList<String> FrameList3;
    /**
     * Ids of every sticker and text view added to mainframe, in the order added; removeBorder
     * looks each one up again to hide its controls.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    public Bitmap btmfinalsticker;
    public Bitmap btmfinalsticker2;
    public Bitmap btmfinalsticker3;
    /**
     * Asset-relative paths, index-aligned with the adapters built on them, so a clicked position
     * maps straight to the file to open.
     */
    public ArrayList<String> Sticker_listPath = new ArrayList<String>();
    public ArrayList<String> Sticker_listPath2 = new ArrayList<String>();
    public ArrayList<String> Sticker_listPath3 = new ArrayList<String>();
    private Animation zoomOutScale;
    private int view_id;
    /**
     * Given to each new StickerImageView; whenever the view invokes it, the controls of every
     * recorded sticker are hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    private StickerImageView sticker;
    private HorizontalListView bglistview;
    private FrameLayout mainframe;
    /**
     * Display size, read once in onCreate and kept static.
     */
    static int width, height;
    ImageView glrygirl, imgcrop;
    private ImageView textbtn;
    private ImageView imgflip;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        imgcrop = findViewById(R.id.imgcrop);
        // Shows the bitmap held in MainActivity.photo as the base layer.
        imgcrop.setImageBitmap(MainActivity.photo);
        glrygirl = findViewById(R.id.glrygirl);
        // Bind must run before clickmethod and the listeners below, because they use the views it
        // looks up.
        Bind();
        clickmethod();
        zoomOutScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);
        girlsticker = findViewById(R.id.girlsticker);
        // Each list must be filled before its adapter is built. The loader replaces the field with
        // a new list, and the adapter keeps the list it was given.
        stickerslistview("stikerlist");
        StickerAdapter adapter = new StickerAdapter(this, Sticker_listPath);
        girlsticker.setAdapter(adapter);
        girlsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open(Sticker_listPath.get(i));
                    btmfinalsticker = BitmapFactory.decodeStream(istr);
                    istr.close();
                    btmpgirl.setImageBitmap(btmfinalsticker);
                    strlist.setVisibility(View.GONE);
                    setgirlfc.setVisibility(View.GONE);
                    glrygirl.setVisibility(View.GONE);
                    imgflip.setVisibility(View.GONE);

                } catch (IOException e) {
                    // If the asset cannot be opened, the exception is only logged and no view
                    // changes.
                    e.printStackTrace();
                }
            }
        });
        stickerslistview2("stikerlist2");
        StickerAdapter adapter1 = new StickerAdapter(this, Sticker_listPath2);
        girlsticker2.setAdapter(adapter1);
        girlsticker2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open(Sticker_listPath2.get(i));
                    btmfinalsticker2 = BitmapFactory.decodeStream(istr);
                    istr.close();
                    btmpgirl.setImageBitmap(btmfinalsticker2);
                    strlist.setVisibility(View.GONE);
                    setgirlfc.setVisibility(View.VISIBLE);
                    imgflip.setVisibility(View.VISIBLE);
                    glrygirl.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        allstrlist = findViewById(R.id.allstrlist);
        stickerslistview3("stikerlist3");
        FrameAdapter adapter2 = new FrameAdapter(Sticker_listPath3, EditActivity.this);
        allstrlist.setAdapter(adapter2);
        allstrlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open(Sticker_listPath3.get(i));
                    btmfinalsticker3 = BitmapFactory.decodeStream(istr);
                    istr.close();
                    // ADDSticker reads btmfinalsticker3, so it must be assigned first.
                    ADDSticker();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        bglistview = findViewById(R.id.bglistview);
        bglist("bg");
        FrameAdapter adapter3 = new FrameAdapter(FrameList3, EditActivity.this);
        bglistview.setAdapter(adapter3);
        bglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open(FrameList3.get(i));

                    btmfrmbg = BitmapFactory.decodeStream(istr);
                    istr.close();
                    bitmpbg.setImageBitmap(btmfrmbg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds Sticker_listPath3 from the entries of an asset folder, prefixing each entry with
     * the folder so the path can go straight to AssetManager.open. For example, folder
     * "stikerlist3" with entry "a.png" gives "stikerlist3/a.png". If listing throws, the list
     * stays empty.
     */
    private void stickerslistview3(String path) {

        Sticker_listPath3 = new ArrayList<String>();
        Sticker_listPath3.clear();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] list = assetManager.list(path);
            if (list != null) {
                // Entries keep the order that list returns, and adapter positions depend on that
                // order.
                for (int i = 0; i < list.length; i++) {
                    Sticker_listPath3.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds btmfinalsticker3 as a new movable sticker on top of mainframe. Its id is recorded so
     * removeBorder can find it later.
     */
    private void ADDSticker() {
        // Every overlay gets the same onTouchSticker callback.
        sticker = new StickerImageView(EditActivity.this, onTouchSticker);
        sticker.setImageBitmap(btmfinalsticker3);
        Random rand = new Random();
        // The id, not a field reference, is how removeBorder finds this view again through
        // findViewById.
        view_id = rand.nextInt();
        // make the random view id positive
        if (view_id < 0)
            view_id -= 2 * view_id;
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        // Tapping an overlay shows its controls again; save and onTouchSticker hide them.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });

        // Added last, so the frame draws it above every earlier child.
        mainframe.addView(sticker);
        // The one zoomOutScale instance is shared by all overlays.
        sticker.startAnimation(zoomOutScale);
        zoomOutScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Same scheme as stickerslistview3, filling Sticker_listPath2 for the second sticker grid.
     */
    private void stickerslistview2(String path) {
        Sticker_listPath2 = new ArrayList<String>();
        Sticker_listPath2.clear();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] list = assetManager.list(path);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    Sticker_listPath2.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scheme, filling FrameList3 with background asset paths for bglistview.
     */
    private void bglist(String path) {
        FrameList3 = new ArrayList<String>();
        FrameList3.clear();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] list = assetManager.list(path);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    FrameList3.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks up the toolbar and canvas views. btmpgirl starts with a multi-touch listener, the same
     * state the img2 choice sets in onClick.
     */
    private void Bind() {
        stickers = findViewById(R.id.stickers);
        strlist = findViewById(R.id.strlist);
        btmpgirl = findViewById(R.id.btmpgirl);
        btmpgirl.setOnTouchListener(new MultiTouchListener());
        bgbtn = findViewById(R.id.bgbtn);
        bitmpbg = findViewById(R.id.bitmpbg);
        mainframe = findViewById(R.id.mainframe);
        str2 = findViewById(R.id.str2);
        str1 = findViewById(R.id.str1);
        stickerbtn = findViewById(R.id.stickerbtn);
        girlsticker2 = findViewById(R.id.girlsticker2);
        setgirlfc = findViewById(R.id.setgirlfc);
        save = findViewById(R.id.save);
        img3 = findViewById(R.id.img3);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        textbtn = findViewById(R.id.textbtn);

        imgflip = findViewById(R.id.imgflip);

    }

    /**
     * Each view registered here is dispatched by id in onClick; a registered id without a case,
     * such as strlist, does nothing.
     */
    private void clickmethod() {
        strlist.setOnClickListener(this);
        stickers.setOnClickListener(this);
        bgbtn.setOnClickListener(this);
        str1.setOnClickListener(this);
        str2.setOnClickListener(this);
        setgirlfc.setOnClickListener(this);
        stickerbtn.setOnClickListener(this);
        img3.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        textbtn.setOnClickListener(this);
        save.setOnClickListener(this);

        imgflip.setOnClickListener(this);
    }

    /**
     * Same scheme, filling Sticker_listPath for the first sticker grid.
     */
    private void stickerslistview(String path) {
        Sticker_listPath = new ArrayList<String>();
        Sticker_listPath.clear();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] list = assetManager.list(path);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    Sticker_listPath.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every recorded id inside mainframe and hides that overlay's controls. A lookup that
     * returns null or a view of another type fails the instanceof test and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View viewById = mainframe.findViewById(stickerviewId.get(i));
            if (viewById instanceof StickerImageView) {
                ((StickerImageView) viewById).setControlItemsHidden(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // click on first customise button
            case R.id.stickers:
                // The sticker and background panels replace each other, and both close the overlay
                // list.
                strlist.setVisibility(View.VISIBLE);
                bglistview.setVisibility(View.GONE);
                allstrlist.setVisibility(View.GONE);
                break;
            case R.id.bgbtn:
                strlist.setVisibility(View.GONE);
                bglistview.setVisibility(View.VISIBLE);
                allstrlist.setVisibility(View.GONE);
                break;
            // str1 and str2 switch between the two sticker grids inside strlist.
            case R.id.str1:
                girlsticker2.setVisibility(View.GONE);
                girlsticker.setVisibility(View.VISIBLE);
                break;
            case R.id.str2:
                girlsticker2.setVisibility(View.VISIBLE);
                girlsticker.setVisibility(View.GONE);
                break;
            case R.id.imgflip:
                // Needs an image in glrygirl first. The drawable is cast to BitmapDrawable, which
                // holds because glrygirl is only filled through setImageBitmap.
                if (glrygirl.getDrawable() == null) {
                    Toast.makeText(this, "First select image", Toast.LENGTH_SHORT).show();
                } else {
                    strlist.setVisibility(View.GONE);
                    setgirlfc.setVisibility(View.GONE);
                    girlsticker2.setVisibility(View.GONE);
                    girlsticker.setVisibility(View.GONE);
                    bglistview.setVisibility(View.GONE);
                    allstrlist.setVisibility(View.GONE);
                    // The mirrored copy replaces the shown bitmap, so repeated taps flip the photo
                    // back and forth.
                    glrygirl.setImageBitmap(flipImage(((BitmapDrawable) glrygirl.getDrawable()).getBitmap()));

                }
                break;

            case R.id.setgirlfc:
                // Only starts the gallery request; the photo appears after the pick and crop steps
                // in onActivityResult.
                opengallery1();
                bglistview.setVisibility(View.GONE);
                break;
            case R.id.stickerbtn:
                girlsticker2.setVisibility(View.GONE);
                girlsticker.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                allstrlist.setVisibility(View.VISIBLE);
                break;
            case R.id.img1:
                // Exactly one of the three layers gets a fresh MultiTouchListener and the other
                // two lose theirs, so gestures move only the chosen layer.
                imgcrop.setOnTouchListener(new MultiTouchListener());
                btmpgirl.setOnTouchListener(null);
                glrygirl.setOnTouchListener(null);
                break;
            case R.id.img2:
                imgcrop.setOnTouchListener(null);
                btmpgirl.setOnTouchListener(new MultiTouchListener());
                glrygirl.setOnTouchListener(null);
                break;
            case R.id.img3:
                imgcrop.setOnTouchListener(null);
                btmpgirl.setOnTouchListener(null);
                glrygirl.setOnTouchListener(new MultiTouchListener());
                break;

            case R.id.save:
                // Pickers are hidden and borders removed before getbitmap, because mainframe is
                // drawn exactly as it looks at that moment.
                girlsticker2.setVisibility(View.GONE);
                girlsticker.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                allstrlist.setVisibility(View.GONE);
                setgirlfc.setVisibility(View.GONE);
                removeBorder();
                finalbitmap = getbitmap(mainframe);
                if (!saveImage(finalbitmap)) {
                    Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                    // On a failed save the share screen is not opened.
                    break;
                }
                // ShareActivity starts from the ad's callback rather than straight after saving.
                AppManage.getInstance(EditActivity.this).showInterstitialAd(R.mipmap.ic_launcher, EditActivity.this, new MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.textbtn:
                girlsticker2.setVisibility(View.GONE);
                girlsticker.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                allstrlist.setVisibility(View.GONE);
                Intent textIntent = new Intent(EditActivity.this, TextActivity.class);
                // Request code 5 is matched in onActivityResult, which then adds the returned text
                // as an overlay.
                startActivityForResult(textIntent, 5);
                break;

        }
    }

    /**
     * Returns a new bitmap mirrored left to right. The -1 x scale maps column x to -x, and
     * createBitmap moves the result back into positive space, so a 100 px wide image is still 100
     * px wide. It also closes the sticker panel.
     */
    private Bitmap flipImage(Bitmap src) {
        strlist.setVisibility(View.GONE);
        Matrix matrix = new android.graphics.Matrix();

        // mirror horizontally
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Asks a picker app for an image from the external MediaStore images; the result returns under
     * IMG_RESULT1.
     */
    private void opengallery1() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMG_RESULT1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMG_RESULT1 && resultCode == RESULT_OK
                && null != data && data.getData() != null) {
            Uri selectedImage = data.getData();
            try {
                // Decodes the picked image at full size; if this throws, the crop screen is not
                // started.
                photogirl = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                Intent intent = new Intent(EditActivity.this, CropImgActivity1.class);
                startActivityForResult(intent, GIRL_CROP);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (requestCode == GIRL_CROP) {
            // Runs for any result code of the crop request, including cancel, so glrygirl shows
            // whatever photogirl holds at that point.
            glrygirl.setImageBitmap(photogirl);
        }

        // Only a text confirmed in TextActivity is added; backing out adds nothing.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            addtext();
        }

    }

    /**
     * Works like ADDSticker but uses the bitmap left in TextActivity.finalBitmapText, and plays no
     * entry animation.
     */
    private void addtext() {
        sticker = new StickerImageView(EditActivity.this, onTouchSticker);
        sticker.setImageBitmap(TextActivity.finalBitmapText);
        Random rand = new Random();
        view_id = rand.nextInt();
        // make the random view id positive
        if (view_id < 0)
            view_id -= 2 * view_id;
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });

        mainframe.addView(sticker);


    }

    /**
     * Writes the image to Downloads/<Glob.Edit_Folder_name>/ under a "yyyyMMdd_HHmmss.jpeg" name.
     * Two saves in the same second map to the same file, and the later one overwrites it.
     * Returns false when the file could not be written.
     */
    private boolean saveImage(Bitmap image) {
        Log.v("TAG", "saveImageInCache is called");

        File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File mediafile = new File(rootDir + "/" + Glob.Edit_Folder_name);
        // If the folder cannot be made, opening the stream below throws and the method returns
        // false.
        mediafile.mkdirs();
        // A save at 14:05:09, for example, gets a name ending in "_140509.jpeg".
        String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File f = new File(mediafile, currentDateTime);

        f.renameTo(f);

        String uri = "file://" + rootDir + "/" + Glob.Edit_Folder_name + "/" + currentDateTime;
        // Glob._url is set before the write, so it holds this path even when the write fails. The
        // scan callback later replaces it with the scanned path and sets Glob.testUri.
        Glob._url = rootDir + "/" + Glob.Edit_Folder_name + "/" + currentDateTime;
        Log.d("cache uri=", uri);

        try {
            OutputStream fos = new FileOutputStream(f);
            // The method returns compress's result, and the close and scan steps still run when
            // that result is false.
            boolean written = image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The broadcasts and the MediaScannerConnection scan ask the system to index the new
            // file so media apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uri))));
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{Glob._url}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                        }

                        public void onScanCompleted(String path, Uri testUri) {
                            Glob._url = path;
                            Glob.testUri = testUri;
                        }
                    });
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uri))));
            return written;
        } catch (Exception e) {
            // Any exception, including a failed open, returns false, and the caller then shows a
            // toast.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view's current state into a new ARGB_8888 bitmap at its laid-out size. A 1080 x
     * 1350 frame takes 1080 * 1350 * 4 = 5,832,000 bytes. A view that is not laid out has width or
     * height 0, and createBitmap throws.
     */
    private Bitmap getbitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onBackPressed() {
        opendialogwarning();
    }

    private void opendialogwarning() {
        // A translucent, titleless theme, so only the leave_page layout is visible over the
        // editor.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.leave_page);
        // Not cancelable, so Back and taps outside do nothing; only the two buttons act.
        dialog.setCancelable(false);
        // Transparent, so only the layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the editor and all its layers unchanged.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this activity or dismissing the dialog.
                startActivity(new Intent(EditActivity.this, MainActivity.class));
            }
        });
        dialog.show();
    }



}
