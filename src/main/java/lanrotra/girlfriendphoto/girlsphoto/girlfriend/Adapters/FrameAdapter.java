/*
 * Supplies list rows that each show an image decoded from an app asset path. The list of asset
 * paths given to the constructor sets the row count and the item values. For each row, getView
 * reuses the passed-in view when there is one, or else inflates the vertical_menu layout. It then
 * opens the asset at that position, decodes it to a bitmap and shows it in the frameid image view.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.R;

public class FrameAdapter extends BaseAdapter {
    /**
     * Asset-relative paths, one per row, kept by reference as passed to the constructor.
     */
    ArrayList<String> frameList;
    Context context;

    public FrameAdapter(ArrayList<String> frameList, Context context) {
        this.context=context;
        this.frameList=frameList;
    }
    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();
        if(convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.vertical_menu,null);
        }
        holder.ivframeitem = convertView.findViewById(R.id.frameid);
        AssetManager assetManager=context.getAssets();
        try {

            // An unknown path throws IOException, which is caught below, so a reused row keeps its
            // previous image.
            InputStream inf=assetManager.open(frameList.get(position));
            Bitmap bitmap=BitmapFactory.decodeStream(inf);
            inf.close();
            holder.ivframeitem.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
       return convertView;
    }

    public class ViewHolder {
        ImageView ivframeitem;
    }
}
