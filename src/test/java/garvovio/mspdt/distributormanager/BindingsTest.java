package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every view-binding class inflates its layout and binds all its views: a missing id or a view of
 * another type than the binding's field makes its bind() throw.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        String[] files = new File("src/main/java/garvovio/mspdt/distributormanager/databinding").list();
        for (String file : files) {
            String name = "garvovio.mspdt.distributormanager.databinding." + file.replace(".java", "");
            // A fresh screen for each: two layouts hold the same map fragment.
            LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals(164, files.length);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
