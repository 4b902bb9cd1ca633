/*
 * Inflates every view-binding class compiled into this package under Robolectric and fails with
 * one line for each binding whose inflate throws. bindingClasses scans the package's class folders
 * on the class path for top-level classes that implement ViewBinding. The test then calls each
 * binding's static inflate by reflection, through a themed inflater whose factory replaces
 * fragment hosts. A binding without the three-argument inflate is taken as a merge-root layout and
 * inflated into a fresh FrameLayout parent instead. Failures are collected rather than thrown, so
 * one run reports every broken layout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import overlay.quaravia.interfazUsuario.R;

/** Every compiled binding class inflates its layout, with each view it binds of the type it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts are inflated under the app's theme, so theme attribute references in them
        // resolve as they do in the app's screens.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // <fragment> tags are the host activity's to fill; here they stand as empty frames, and a
        // FragmentContainerView that names its fragment stands empty.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                if (FragmentContainerView.class.getName().equals(name)) {
                    View container = new FragmentContainerView(ctx);
                    // The container keeps the id from the layout, so a binding that looks it up by
                    // id still finds it. No other attribute is applied, so the fragment class it
                    // names is never instantiated.
                    container.setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID));
                    return container;
                }
                // Null for every other tag hands creation back to the inflater's default path.
                return "fragment".equals(name) ? new FrameLayout(ctx, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                // The parentless variant delegates, so both inflater entry points apply the same
                // substitutions.
                return onCreateView(null, name, ctx, attrs);
            }
        });
        List<String> failures = new ArrayList<>();
        for (Class<?> binding : bindingClasses()) {
            try {
                try {
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, null, false);
                } catch (NoSuchMethodException mergeRoot) {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    inflate.invoke(null, inflater, new FrameLayout(context));
                }
            } catch (InvocationTargetException e) {
                // Reflection wraps the binding's exception, so the loop walks down to the
                // innermost cause. The report then shows the root error rather than its wrappers.
                Throwable cause = e.getCause();
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // The message gives the count and lists every failure, one per line.
        assertTrue(failures.size() + " bindings fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The ViewBinding classes of this package found on the class path (the build may leave some out). */
    private static List<Class<?>> bindingClasses() throws Exception {
        String pkg = BindingsInflateTest.class.getPackage().getName();
        // The TreeSet removes duplicate names and sorts them, so bindings are tried, and failures
        // listed, in the same order on every run.
        Set<String> names = new TreeSet<>(); // a class folder may stand twice on the class path
        for (URL url : Collections.list(BindingsInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            // Only file: URLs are listed as folders; a package directory found inside a jar yields
            // no names.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File f : files == null ? new File[0] : files) {
                String name = f.getName();
                // Names containing '$' are nested or synthetic classes and are skipped. The six
                // characters cut are ".class", e.g. "FooBinding.class" gives "FooBinding".
                if (name.endsWith(".class") && !name.contains("$")) names.add(name.substring(0, name.length() - 6));
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName(pkg + "." + name);
            // Class.forName loads and initializes each class; only those implementing ViewBinding
            // are kept, so any other class in the package is ignored.
            if (ViewBinding.class.isAssignableFrom(c)) found.add(c);
        }
        return found;
    }
}
