/*
 * Inflates, under Robolectric, every layout resource the generated data-binding mapper knows. For
 * each one it checks that the binding's root is the view added to its parent, and that every
 * non-static View or nested-binding field of the binding is filled. It also counts the distinct
 * binding classes it meets, which must come to exactly 54, so adding or removing a bound layout
 * changes that number.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garbelix.spreadnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    /**
     * The application is wrapped in the app theme so that theme attributes used by the layouts
     * resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllViewsAndIncludes() throws Exception {
        DataBinderMapper mapper = new DataBinderMapperImpl();
        Set<Class<?>> bindingClasses = new HashSet<>();
        for (Field layout : R.layout.class.getFields()) {
            // A layout counts as bound only if the mapper gives a non-zero id for the tag
            // "layout/<name>_0". Any layout for which it answers 0 is skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") == 0) {
                continue;
            }
            FrameLayout parent = new FrameLayout(inflater.getContext());
            // With attachToParent set to true, the root is added to parent, so the parent's child
            // 0 must be the binding's root; the layout name is the assertion message.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), parent, true);
            assertSame(layout.getName(), parent.getChildAt(0), binding.getRoot());
            // This counts binding classes, not layouts: a layout whose binding class was already
            // seen adds nothing to the set.
            bindingClasses.add(binding.getClass());
            for (Field field : binding.getClass().getDeclaredFields()) {
                boolean bound = View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType());
                if (bound && !Modifier.isStatic(field.getModifiers())) {
                    // getDeclaredFields includes private fields, so access is turned on before
                    // each one is read.
                    field.setAccessible(true);
                    assertNotNull(layout.getName() + "." + field.getName(), field.get(binding));
                }
            }
        }
        // Exactly 54 distinct binding classes are expected across all bound layouts.
        assertEquals(54, bindingClasses.size());
    }
}
