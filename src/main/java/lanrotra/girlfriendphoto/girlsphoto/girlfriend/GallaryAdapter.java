/*
 * Backs a list or grid with image files. The count and each item come straight from the path list
 * given to the constructor, and the item id is the position. A view the list hands back is reused,
 * and only its bitmap is replaced.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows saved images, one file path an item, each decoded from its file whenever it is shown.
 */
public class GallaryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;

    public GallaryAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters written in gallary_item are
            // not applied here; the containing list gives the row its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.gallary_item, null);
        }
        ImageView image = convertView.findViewById(R.id.gallaryimg);
        // This decodes on every call, including when a row scrolls back into view. A missing or
        // unreadable file decodes to null, which leaves a reused row blank rather than showing its
        // old image.
        image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        return convertView;
    }
}
