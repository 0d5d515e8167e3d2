/*
 * Opens MyImagePagerActivity with two image paths and start index 1, passed through
 * ImagePagerActivity's extras. It then checks the pager's page count and position, the "n/total"
 * title, the black bar with white title text, and that the title follows a page change. A tap on
 * the back icon must finish the activity.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import fly.component.imagepicker.ui.pager.view.ImagePagerActivity;
import love.funny.helpful.chejinjing.R;

@RunWith(RobolectricTestRunner.class)
public class MyImagePagerActivityTest {

    @Test
    public void showsTheImagesItIsHandedUnderTheBlackBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.KEY_IMAGES, new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png")));
        intent.putExtra(ImagePagerActivity.KEY_INDEX, 1);
        // setup runs the activity from create through resume before any view is read.
        MyImagePagerActivity activity = Robolectric.buildActivity(MyImagePagerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 is the second of two pages, so the title reads "2/2"; moving to page 0 gives
        // "1/2".
        assertEquals("2/2", title.getText().toString());
        // The bar's background is expected to be a ColorDrawable, otherwise the cast fails.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.layoutActionBar).getBackground()).getColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        pager.setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
