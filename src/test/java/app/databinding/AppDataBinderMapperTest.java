package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding2.ItemSaySayBinding;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.SaySayBean;

@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void sayItemShowsItsPost() {
        // the list adapter inflates each row through DataBindingUtil and sets the item as variable 3
        ItemSaySayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_say_say, null, false);
        SaySayBean bean = new SaySayBean();
        bean.setContent("东五环新增了一个摄像头");
        bean.setReply("已核实");
        assertTrue(binding.setVariable(3, bean));
        binding.executePendingBindings();

        assertEquals("东五环新增了一个摄像头", binding.tvContent.getText().toString());
        assertEquals("已核实", binding.tvReply.getText().toString());
        assertEquals(View.VISIBLE, binding.tvReply.getVisibility());
        assertEquals(bean, binding.getRoot().getTag());
    }

    @Test
    public void unknownLayoutAndTagGiveNothing() {
        AppDataBinderMapper mapper = new AppDataBinderMapper();
        View plain = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null, false);
        assertNull(mapper.getDataBinder(null, plain, R.layout.activity_splash));
        assertNull(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_splash, null, false));
        assertEquals(R.layout.item_poi, mapper.getLayoutId("layout/item_poi_0"));
        assertEquals(0, mapper.getLayoutId("layout/item_poi_1"));
    }

    @Test
    public void wrongTagIsRefused() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_more, null, false);
        try {
            new AppDataBinderMapper().getDataBinder(null, view, R.layout.item_say_say);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for item_say_say is invalid. Received: layout/item_more_0", e.getMessage());
        }
    }
}
