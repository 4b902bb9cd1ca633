/*
 * Checks the two ways a fragment is handed to a hosting screen. MotrarFragmentEnMenu starts an
 * activity from the parent, and building iuFragmentContainer from that captured intent shows the
 * very same fragment instance in R.id.root. iuMenuFragments instead receives its fragment through
 * the static setFragment and shows it in R.id.root_fragment.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;

/** The screens that host a fragment handed to them (nothing in the sources opens them) show it. */
@RunWith(RobolectricTestRunner.class)
public class iuFragmentContainerTest {

    @Test
    public void fragmentShownInItsOwnActivity() {
        FragmentActivity parent = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment frg = new Fragment();
        iuFragmentContainer.MotrarFragmentEnMenu(parent, frg, true, null);
        // The intent is taken from the parent's shadow, because Robolectric records started
        // activities without creating them.
        Intent started = shadowOf(parent).getNextStartedActivity();

        FragmentActivity container = Robolectric.buildActivity(iuFragmentContainer.class, started).setup().get();
        assertSame(frg, container.getSupportFragmentManager().findFragmentById(R.id.root));

        Fragment other = new Fragment();
        // The fragment is stored statically before the activity is built, and the assertion below
        // relies on that order.
        iuMenuFragments.setFragment(other);
        FragmentActivity fragments = Robolectric.buildActivity(iuMenuFragments.class).setup().get();
        assertSame(other, fragments.getSupportFragmentManager().findFragmentById(R.id.root_fragment));
    }
}
