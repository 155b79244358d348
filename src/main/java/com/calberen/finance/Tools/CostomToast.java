package com.calberen.finance.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calberen.finance.R;

/**
 * mToast, mHandler and runnable are static, so every instance shares one toast. A new message
 * rewrites the text of that toast instead of stacking another one.
 */
public class CostomToast {
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    private LinearLayout layout;
    private ImageView img;
    private static Runnable runnable = new Runnable() {
        public void run() {
            mToast.cancel();
        }
    };

    public void showTextToasr(Context context, String msg, int duration) {//纯文字吐司
        // Removing the pending cancel first keeps an older timer from closing the toast while it
        // shows the new message.
        mHandler.removeCallbacks(runnable);
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        // The duration is in milliseconds. The cancel is posted again for every message.
        mHandler.postDelayed(runnable, duration);
        mToast.show();
    }

    public void showImgToast(Context context, String msg, int duration, Bitmap bitmap) {//加图片的吐司
        mHandler.removeCallbacks(runnable);
        img = new ImageView(context);
        img.setImageBitmap(bitmap);
        if (mToast != null) {
            // The cast expects the toast's view to be a LinearLayout; any other view type throws
            // ClassCastException. The image of an earlier call is replaced.
            layout = (LinearLayout) mToast.getView();
            mToast.setGravity(Gravity.CENTER, 0, 0);
            if (layout.getChildAt(0) instanceof ImageView) layout.removeViewAt(0);
            layout.addView(img, 0);
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            layout = (LinearLayout) mToast.getView();
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // Index 0 puts the image before the text.
            layout.addView(img, 0);
        }
        mHandler.postDelayed(runnable, duration);
        mToast.show();
    }

    public void showCostom(Context context, String msg, int duration, Bitmap bitmap) {

    }

    /**
     * Builds a new local toast on each call, separate from the shared mToast and its cancel timer.
     * The text passed to makeText is empty because the inflated view replaces it.
     */
    public void text(Context context, String msg) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_toast, null);
        TextView toastHint = (TextView) view.findViewById(R.id.toastHint);
        toastHint.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
