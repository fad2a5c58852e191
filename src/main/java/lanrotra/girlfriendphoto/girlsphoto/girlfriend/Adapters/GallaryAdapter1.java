package lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters;

import android.content.Context;

import java.util.ArrayList;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.GallaryAdapter;

/**
 * MainActivity's horizontal list of saved images: the same items as My_Creation_Activity's grid.
 */
public class GallaryAdapter1 extends GallaryAdapter {

    public GallaryAdapter1(Context context, ArrayList<String> imagePaths) {
        super(context, imagePaths);
    }
}
