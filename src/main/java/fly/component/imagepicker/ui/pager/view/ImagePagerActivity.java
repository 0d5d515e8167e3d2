/*
 * Pages through the image paths or URIs passed in the launching intent, one full-size ImageView
 * per page, and keeps the title at "position/count". onCreate binds the title bar and back button,
 * reads the list, and gives the ViewPager an adapter that builds each page's view on demand and
 * removes it when the pager drops it. A page-change listener rewrites the title on each selection.
 * The title is also set once by hand after jumping to the starting page, so the first page shown
 * has a title even when that jump fires no selection.
 */
package fly.component.imagepicker.ui.pager.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import love.funny.helpful.chejinjing.R;

/**
 * Shows the images it is handed (paths or URIs in {@link #KEY_IMAGES}) one per page, starting at
 * {@link #KEY_INDEX}; the action bar shows "position/count" and a back button.
 */
public class ImagePagerActivity extends AppCompatActivity {
    public static final String KEY_IMAGES = "key_images";
    public static final String KEY_INDEX = "key_index";

    protected TitleBar titleBar;
    protected ImageView ivBack;
    protected ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        titleBar = new TitleBar(findViewById(R.id.layoutActionBar), findViewById(R.id.tvTitle));
        ivBack = findViewById(R.id.ivBack);
        // The back button only finishes the activity; nothing is handed back to the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        // An absent extra becomes an empty list, so getCount and the title code never touch null;
        // an empty list gives a pager with no pages.
        final ArrayList<String> list = images != null ? images : new ArrayList<String>();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is keyed by the ImageView that instantiateItem returns, so a view
                // matches only the object that is itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each string goes through Uri.parse before setImageURI, whether it was handed in
                // as a path or as a URI.
                imageView.setImageURI(Uri.parse(list.get(position)));
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view is the only cleanup; the pager calls this for pages it no
                // longer keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so on the first of 3 pages this reads "1/3".
                titleBar.getTitleTextView().setText((position + 1) + "/" + list.size());
            }
        });
        // Defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        viewPager.setCurrentItem(index, false);
        // An empty list shows no title rather than "1/0".
        titleBar.getTitleTextView().setText(list.isEmpty() ? "" : (index + 1) + "/" + list.size());
    }

    /** The action bar row and its title. */
    public static class TitleBar {
        public final View layoutActionBar;
        private final TextView tvTitle;

        public TitleBar(View layoutActionBar, TextView tvTitle) {
            this.layoutActionBar = layoutActionBar;
            this.tvTitle = tvTitle;
        }

        public TextView getTitleTextView() {
            return tvTitle;
        }
    }
}
