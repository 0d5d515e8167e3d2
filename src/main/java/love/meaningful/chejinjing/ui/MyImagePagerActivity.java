package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import d.g.b.a;

import fly.component.imagepicker.ui.pager.view.ImagePagerActivity;

import me.shaohui.shareutil.R;

/**
 * Image pager with a black action bar, white title and white back icon.
 */
public class MyImagePagerActivity extends ImagePagerActivity {

    public final void applyActionBarStyle() {
        // If h is null, the default style stays.
        if (null == h) {
            return;
        }
        h.layoutActionBar.setBackgroundColor(a.b(this, R.color.black));
        h.getTitleTextView().setTextColor(a.b(this, R.color.white));
        l.setImageResource(love.funny.helpful.chejinjing.R.drawable.icon_back_white);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which it relies on for h and l.
        applyActionBarStyle();
    }
}
