// Stand-in for the iwgang CountdownView library: a TextView that counts down to zero as HH:mm:ss and then calls its end listener.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and sets plain HH:mm:ss text, whereas the library's CountdownView is a View
 * that draws its own time.
 */
public class CountdownView extends TextView implements Runnable {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener listener;
    private long end;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        end = SystemClock.elapsedRealtime() + millisecond;
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long left = Math.max(0, end - SystemClock.elapsedRealtime());
        long s = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        if (left > 0) {
            handler.postDelayed(this, Math.min(left, 1000));
        } else if (listener != null) {
            listener.onEnd(this);
        }
    }
}
