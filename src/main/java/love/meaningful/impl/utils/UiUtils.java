/*
 * Shows toasts from any thread, converts between dp and px with the application's display metrics,
 * and reads screen, window and bar sizes from an activity. Every toast goes through show, which
 * builds and shows it on the main thread: at once when already there, otherwise by posting it to a
 * handler bound to the main looper. The size helpers build on each other. The navigation bar
 * height is the real display height less the window's usable height. The content area falls back
 * to screen width and window height less the status bar when the window has not been laid out.
 */
package love.meaningful.impl.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowInsets;
import android.widget.Toast;

import love.meaningful.impl.BaseApplication;

/**
 * Toasts, dp/px conversion and screen sizes.
 */
public class UiUtils {
    /**
     * Bound to the main looper when the class loads, so posts from worker threads run on the UI
     * thread that Toast needs.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    /** A short toast in an eye-catching colour. */
    public static void showToastColorful(String text) {
        SpannableString colored = new SpannableString(text);
        // Colours the whole text orange (255, 106, 0) with a span, which is why show takes a
        // CharSequence rather than a String.
        colored.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x6A, 0x00)), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        show(colored, Toast.LENGTH_SHORT, false);
    }

    /** A long toast at the top of the screen. */
    public static void showTopLongToast(String text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    private static void show(final CharSequence text, final int duration, final boolean top) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast t = Toast.makeText(BaseApplication.getContext(), text, duration);
                if (top) {
                    // Placed 80 dp below the top edge and centred across the screen.
                    t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, dp2px(80));
                }
                t.show();
            }
        };
        // Running directly when already on the main thread keeps toasts from UI code immediate;
        // other threads go through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            mainHandler.post(toast);
        }
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * metrics().density);
    }

    public static int px2dp(float px) {
        // 100 px at density 3 is 33.3, giving 33.
        return Math.round(px / metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Height of the whole display, system bars included. */
    public static int getRealHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** Height the window may use. */
    public static int getHeightPx(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** Width and height in px of the area below the status bar. */
    public static int[] getDisplayContentPx(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        // The frame is empty before the decor view is attached and laid out, e.g. during onCreate.
        if (width <= 0 || height <= 0) {
            // not laid out yet: the window size less the status bar
            width = getScreenWidth();
            // e.g. a 2340 px window with an 80 px status bar gives 2260.
            height = getHeightPx(activity) - StatusBarUtil.getStatusBarHeight();
        }
        return new int[]{width, height};
    }

    /** {@link #getDisplayContentPx(Activity)} in dp. */
    public static int[] getDisplayContentDp(Activity activity) {
        int[] px = getDisplayContentPx(activity);
        // Each side is converted and rounded on its own.
        return new int[]{px2dp(px[0]), px2dp(px[1])};
    }

    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // A null inset means the view is not attached yet, which reports no notch even on a
            // notched device.
            return insets != null && insets.getDisplayCutout() != null;
        }
        // Cutout insets exist from API 28, so older devices always report none.
        return false;
    }

    public static boolean hasVirtualNaviBar(Activity activity) {
        return getVirtualBarHeight(activity) > 0;
    }

    /** Height of the navigation bar: the display's real height less the usable height. */
    public static int getVirtualBarHeight(Activity activity) {
        // e.g. 2400 real less 2280 usable gives 120; max keeps the result at 0 when the usable
        // height is not smaller.
        return Math.max(0, getRealHeight(activity) - getHeightPx(activity));
    }
}
