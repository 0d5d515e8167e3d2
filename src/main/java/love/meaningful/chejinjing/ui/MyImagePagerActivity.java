package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import fly.component.imagepicker.ui.pager.view.ImagePagerActivity;

import love.funny.helpful.chejinjing.R;

/**
 * Image pager with a black action bar, white title and white back icon.
 */
public class MyImagePagerActivity extends ImagePagerActivity {

    public final void applyActionBarStyle() {
        // If titleBar is null, the default style stays.
        if (null == titleBar) {
            return;
        }
        titleBar.layoutActionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        titleBar.getTitleTextView().setTextColor(ContextCompat.getColor(this, R.color.white));
        ivBack.setImageResource(R.drawable.icon_back_white);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which it relies on for titleBar and ivBack.
        applyActionBarStyle();
    }
}
