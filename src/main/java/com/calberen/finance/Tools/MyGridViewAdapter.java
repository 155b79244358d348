/*
 * Adapts a ProjectMoreImgs list to grid cells, each an image spanning the column width, 90 dp tall
 * and centre-cropped, loaded through ImageLoader. The small image URL is preferred, with the full
 * URL as fallback.
 */
package com.calberen.finance.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.models.ProjectMoreImgs;

public class MyGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final ProjectMoreImgs.ProjectMoreImgsData data;

    public MyGridViewAdapter(Context context, ProjectMoreImgs.ProjectMoreImgsData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; layout params and scale type are set only when a new
        // ImageView is created.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (90 * context.getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ProjectMoreImgs img = data.data.get(position);
        // A null or empty img_small_url falls back to imgurl.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(img.img_small_url) ? img.imgurl : img.img_small_url, imageView);
        return imageView;
    }
}
