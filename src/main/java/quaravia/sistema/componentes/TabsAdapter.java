/*
 * Keeps the pager's fragments and their ids in two parallel lists that addItem and clear always
 * change together, so index i in one matches index i in the other. Neither method calls
 * notifyDataSetChanged; the pager sees a change only when that is called, and then getItemPosition
 * decides which existing pages stay.
 */
package quaravia.sistema.componentes;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment a page in the order added. A CustomFragment names its tab
 * with getTitulo().
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One id per fragment added, never reused, so that a fragment added after clear() gets a page
     * of its own instead of the old fragment that stood at its position.
     */
    private final ArrayList<Long> ids = new ArrayList<>();
    /**
     * Not reset by clear(), so ids keep rising over the adapter's life; the first fragment ever
     * added gets 0.
     */
    private long nextId = 0;

    public TabsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The Context is neither stored nor used.
     */
    public TabsAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void addItem(Fragment fragment) {
        fragments.add(fragment);
        ids.add(nextId++);
    }

    public void clear() {
        fragments.clear();
        ids.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    /**
     * A page whose fragment is no longer in the list is dropped on notifyDataSetChanged().
     */
    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // A fragment that is not a CustomFragment gets a null title.
        return fragment instanceof CustomFragment ? ((CustomFragment) fragment).getTitulo() : null;
    }
}
