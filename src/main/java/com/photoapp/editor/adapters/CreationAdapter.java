/*
 * Fills a grid with one image cell for each file path in the given list, in list order, using the
 * position as the item id. Each picture is decoded twice: first only for its size, then for its
 * pixels at a reduced sample size.
 */
package com.photoapp.editor.adapters;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnovex.armyphotoeditor.R;
import com.elnovex.armyphotoeditor.activity.Activity_MyCreation;

import java.util.ArrayList;

/** The creations grid: a cell for each saved picture, downsampled. */
public class CreationAdapter extends BaseAdapter {

    public final Activity_MyCreation activity;
    public final ArrayList<String> paths;

    public CreationAdapter(Activity_MyCreation activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell from the grid is reused; otherwise a new one is inflated. The cast
        // requires the layout's root to be an ImageView.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.creation_item, parent, false));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(position), options);
        // The smallest power of two that brings the longer side to 256 pixels or less.
        options.inSampleSize = 1;
        // Integer division: a 1000x3000 file gives 3000, 1500, 750, 375, then 187, so inSampleSize
        // ends at 16.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 256) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        cell.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return cell;
    }
}
