/*
 * Feeds a grid of sticker thumbnails, each decoded from an asset path. The path list passed in
 * with the activity sets the cell count and the item values, and each cell's position serves as
 * its item id. For each cell, getView reuses the supplied view or else inflates
 * grid_sticker_layout. It then decodes the asset at that position and shows it in the stckid image
 * view.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend.Adapters;

import android.app.Activity;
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

public class StickerAdapter extends BaseAdapter {
    /**
     * Holds the activity as a Context, which is used both to inflate cells and to reach the asset
     * manager.
     */
    private Context editActivity = null;

    private ArrayList<String> sticker_listPath;

    public StickerAdapter(Activity editActivity,ArrayList<String> sticker_listPath) {
        this.editActivity = editActivity;
        this.sticker_listPath=sticker_listPath;
    }

    @Override
    public int getCount() {
        return sticker_listPath.size();
    }

    @Override
    public Object getItem(int position) {
        return sticker_listPath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder{
        ImageView stckid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();
        if (convertView==null){
            convertView= LayoutInflater.from(editActivity).inflate(R.layout.grid_sticker_layout,null);
        }
        holder.stckid = convertView.findViewById(R.id.stckid);

        AssetManager assetManager=editActivity.getAssets();
        try {
            InputStream is=assetManager.open(sticker_listPath.get(position));
            // BitmapFactory returns null for data it cannot decode, and passing that null to the
            // image view clears the cell's picture.
            Bitmap bitmap= BitmapFactory.decodeStream(is);
            is.close();
            holder.stckid.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
