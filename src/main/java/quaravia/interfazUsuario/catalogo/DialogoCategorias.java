/*
 * Shows a dialog with one swipeable tab per catalog category read from the database, and each tab
 * is a FrgCatalogos given that category's code as its group. postCreate queries the categories and
 * builds or reuses one tab fragment per row. It wraps them in MyPagerAdapter and binds that to the
 * pager and the tab strip. Clicking an item in any tab passes its code to the listener set through
 * setOnItemClick and closes the dialog. onStart sizes the window by orientation, and onDestroy
 * removes the tab fragments again.
 */
package quaravia.interfazUsuario.catalogo;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evralio.components.PagerSlidingTabStrip;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomViewPager;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.ly_catalogos)
public class DialogoCategorias extends BaseAutowireDialogFragment {

    @AndroidView(R.id.pager)
    private CustomViewPager mPager;

    @AndroidView(R.id.indicator)
    public PagerSlidingTabStrip mIndicator;
    public static final String CATALOGO = "CATALOGO";
    private FrgCatalogos[] subCatcalogos;
    public MyPagerAdapter mAdapter;
    OnItemClick mOnItemClick = null;

    public static DialogoCategorias newInstance() {
        Bundle args = new Bundle();
        DialogoCategorias fragment = new DialogoCategorias();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Portrait fills the whole screen; any other orientation takes 90% of each screen
            // side, so a 2000x1200 screen gives an 1800x1080 window after truncation to int.
            if (Sistema.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                Sistema.getScreenSize();
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                Point size = Sistema.getScreenSize();
                int width = (int) (size.x * 0.9);
                int height = (int) (size.y * 0.9);
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup vg) {
        super.onCreate(savedInstanceState);

        // Rows with category code '0' are left out, so each remaining row becomes one tab, in the
        // order the query returns them.
        c_Cursor c = DbService.get().executeCursor("Select * from ccatalogcateg where codigo <> '0'");
        if (c_Cursor.init(c)) {
            // The array is sized to the row count, so index runs from 0 to getCount()-1 in step
            // with the cursor rows.
            subCatcalogos = new FrgCatalogos[c.getCount()];
            int index = 0;
            do {
                final FrgCatalogos fc = frgCatalogos(index);
                fc.setGrupo(c.getString("codigo"));
                fc.setTitulo(c.getString("descripcion"));
                // The listener field is read at click time, so setOnItemClick must have been
                // called before any item is clicked; after forwarding the code the dialog
                // dismisses itself.
                fc.setOnItemClick(id -> {
                    mOnItemClick.OnClick(id);
                    dismiss();
                });
                subCatcalogos[index] = fc;
                index++;
            } while (c.next());
            c.close();
        } else {
            // No categories in the database: show a single general tab
            subCatcalogos = new FrgCatalogos[1];

            FrgCatalogos fc = frgCatalogos(0);
            fc.setGrupo("00000");
            fc.setTitulo("General");
            fc.setOnItemClick(id -> {
                mOnItemClick.OnClick(id);
                dismiss();
            });
            subCatcalogos[0] = fc;
        }


        // Any exception while building the adapter or binding the views is only printed, which
        // leaves the pager without pages.
        try {
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            for (FrgCatalogos sc : subCatcalogos) {
                // Pages are added in array order, which keeps each page position equal to the
                // index that frgCatalogos used to look up a restored fragment.
                mAdapter.addPagina(new MyPagerAdapter.Pagina(sc.getTitulo(), sc));
            }

            mPager.setAdapter(mAdapter);
            mIndicator.setShouldExpand(true);
            mIndicator.setViewPager(mPager);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The tab at this position as the child fragment manager restored it after a recreation (the
     * adapter finds it by this tag and then never asks getItem), else a new one.
     */
    private FrgCatalogos frgCatalogos(int position) {
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return restored instanceof FrgCatalogos ? (FrgCatalogos) restored : new FrgCatalogos();
    }

    public DialogoCategorias setOnItemClick(OnItemClick listener) {
        mOnItemClick = listener;
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // subCatcalogos is still null if postCreate never ran; that exception, like any
            // failure to remove a fragment, is swallowed by the empty catch.
            for (FrgCatalogos fc : subCatcalogos) {
                getFragmentManager().beginTransaction().remove(fc).commit();
            }
        } catch (Exception e) {

        }
        System.gc();
    }

    /**
     * Serves the prebuilt fragments in the order they were added; getItem never creates one
     * itself, so pages are added before the adapter is set on a pager.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Pagina> paginas = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addPagina(Pagina pagina) {
            paginas.add(pagina);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return paginas.get(position).titulo;
        }

        @Override
        public int getCount() {
            return paginas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return paginas.get(position).fragment;
        }

        /**
         * Pairs a tab title with the fragment shown under that tab.
         */
        public static class Pagina {
            public String titulo;
            public Fragment fragment;

            public Pagina(String title, Fragment fragment) {
                this.titulo = title;
                this.fragment = fragment;
            }
        }
    }

    /**
     * Receives the code string handed back by a tab's item click, just before the dialog dismisses
     * itself.
     */
    public interface OnItemClick {
        void OnClick(String codigo);
    }
}
