/*
 * Exercises the app's data-binding mapper on Robolectric. One test opens the about screen and
 * reads its binding back from the content view. It checks that the policy text comes from the view
 * model, and that tapping its first link starts the web view activity with the view model's link
 * in the TAG_URL extra. The others check that a layout without binding tags yields no binding,
 * that layout tags map to ids only for known tag strings, and that a view tagged for another
 * layout is refused with an IllegalArgumentException naming both.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding2.AboutBindingImpl;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.ui.AboutActivity;
import love.meaningful.chejinjing.ui.MyWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {

    /**
     * A bare activity built for each test instance, used only as the context for inflating
     * layouts.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void aboutScreenShowsItsViewModel() {
        // AboutActivity inflates activity_about through DataBindingUtil and binds its view model
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs pending main-looper tasks so binding updates posted during setup reach the views
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The bound layout is the first child of the content frame, and getBinding returns the
        // binding attached to it when it was inflated.
        AboutBindingImpl binding = DataBindingUtil.getBinding(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));

        CharSequence policy = binding.tvPolicy.getText();
        assertEquals(binding.mViewModel.policyText, policy.toString());
        // The policy text must be Spanned and hold at least one ClickableSpan, or links[0] fails.
        ClickableSpan[] links = ((Spanned) policy).getSpans(0, policy.length(), ClickableSpan.class);
        links[0].onClick(binding.tvPolicy);
        // Robolectric records started activities instead of running them; this reads the one the
        // link started.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(binding.mViewModel.policyLinkText.get(), page.getStringExtra("TAG_URL"));
    }

    @Test
    public void unknownLayoutAndTagGiveNothing() {
        AppDataBinderMapper mapper = new AppDataBinderMapper();
        View plain = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null, false);
        // activity_splash carries no binding tag, so both the mapper and DataBindingUtil return
        // null.
        assertNull(mapper.getDataBinder(null, plain, R.layout.activity_splash));
        assertNull(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_splash, null, false));
        // Tags have the form "layout/<name>_0"; a suffix the mapper does not know, such as _1,
        // gives 0.
        assertEquals(R.layout.item_poi, mapper.getLayoutId("layout/item_poi_0"));
        assertEquals(0, mapper.getLayoutId("layout/item_poi_1"));
    }

    @Test
    public void wrongTagIsRefused() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_more, null, false);
        try {
            // The view is inflated from item_more but the id asked for is item_say_say, so the tag
            // check throws.
            new AppDataBinderMapper().getDataBinder(null, view, R.layout.item_say_say);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for item_say_say is invalid. Received: layout/item_more_0", e.getMessage());
        }
    }
}
