package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garbelix.spreadnews.BR;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.ItemNews2Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllViewsAndIncludes() throws Exception {
        DataBinderMapper mapper = new e();
        Set<Class<?>> bindingClasses = new HashSet<>();
        for (Field layout : R.layout.class.getFields()) {
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") == 0) {
                continue;
            }
            FrameLayout parent = new FrameLayout(inflater.getContext());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), parent, true);
            assertSame(layout.getName(), parent.getChildAt(0), binding.getRoot());
            bindingClasses.add(binding.getClass());
            for (Field field : binding.getClass().getDeclaredFields()) {
                boolean bound = View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType());
                if (bound && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    assertNotNull(layout.getName() + "." + field.getName(), field.get(binding));
                }
            }
        }
        assertEquals(54, bindingClasses.size());
    }

    @Test
    public void newsRowShowsItsNewsAfterExecutePendingBindings() {
        ItemNews2Binding binding = DataBindingUtil.inflate(inflater, R.layout.item_news2, null, false);
        NewsBean news = new NewsBean();
        news.setTitle("Rain tomorrow");
        news.setSource("City Daily");
        news.setClick_num(42);
        news.setImg(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg"));

        binding.setVariable(BR.bean, news);
        binding.executePendingBindings();

        assertEquals("Rain tomorrow", binding.tvTitle.getText().toString());
        assertEquals("City Daily", binding.tvSource.getText().toString());
        assertEquals("42次阅读", binding.tvClickNum.getText().toString());
        assertNotNull(binding.ivImage2.getDrawable());
    }

    @Test
    public void viewOfAnotherLayoutIsRefused() {
        View news3 = inflater.inflate(R.layout.item_news3, null, false);
        assertThrows(IllegalArgumentException.class,
                () -> DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), news3, R.layout.item_news2));
        View plain = inflater.inflate(R.layout.item_sign_day, null, false);
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(plain));
    }
}
