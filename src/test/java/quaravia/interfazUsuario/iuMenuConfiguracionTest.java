/*
 * Robolectric tests of iuMenuConfiguracion's pager tabs: series on tab 0, parameters on tab 1 and
 * terminal settings on tab 3. open builds the activity through the shared controller, moves the
 * pager to a tab and idles, after which the tests reach each tab's views through
 * mAdapter.getItem(n).getView(). A click on a series or parameter row opens an AlertDialog of
 * choices, where item 0 edits and item 1 deletes. The results are checked in cseries, cparam,
 * Parametros, App, ApiRest and remote.cfg, or in the MENSAJE extra of the iuDialogAlert activity
 * the screen starts.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import overlay.quaravia.interfazUsuario.R;
import quaravia.remoto.apirest.ApiRest;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.iuDialogAlert;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.testing.AppFixture;
import quaravia.tools.FileTools;

/**
 * The configuration screen started as the main menu's Intent starts it, behind
 * the configuration key (whose wrong entry iuMenuPrincipalTest refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class iuMenuConfiguracionTest {

    /**
     * The controller is kept in a field so that a test can drive the rest of the lifecycle after
     * open, as the Parametros test does.
     */
    ActivityController<iuMenuConfiguracion> controller;

    iuMenuConfiguracion open(int tab) {
        controller = Robolectric.buildActivity(iuMenuConfiguracion.class).setup();
        iuMenuConfiguracion screen = controller.get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(tab);
        // setCurrentItem scrolls smoothly here, so one second of looper time lets the scroll
        // settle and the tab's view be created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Taps the row of the parameters tab that shows the code. */
    static void clickParameter(iuMenuConfiguracion screen, String code) {
        // The RecyclerView binds only the rows on screen, so each position is scrolled to and
        // idled before findViewHolderForAdapterPosition can return its row.
        RecyclerView list = screen.mAdapter.getItem(1).getView().findViewById(R.id.rv_iumenuparametros_parametros);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (code.equals(((TextView) row.findViewById(R.id.lbl_item_parametro_codigo)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // If no row shows the code, the test fails here instead of clicking nothing.
        throw new AssertionError("no parameter " + code);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aSeriesCounterIsEditedAndSavedToCseries() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cseries (tipo, serie, contador, descri, desde, hasta) values ('F', 'A1', 7, 'Facturas', '20000101', '29991231')");
        View series = open(0).mAdapter.getItem(0).getView();
        ListView rows = series.findViewById(R.id.grid_iumenuseries_series);
        // A row click opens the AlertDialog of choices, and its item 0 loads that series into the
        // form.
        rows.performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        MHintEditText contador = series.findViewById(R.id.txt_iumenuseries_contador);
        // MHintEditText.getText is compared directly with a String here.
        assertEquals("7", contador.getText());
        // on a phone the list and every field of the series are reached on the tab
        MenuMaestros.alcanzables(series, R.id.grid_iumenuseries_series, R.id.spinner_iumenuseries_tipo, R.id.txt_iumenuseries_serie, R.id.txt_iumenuseries_contador,
                R.id.txt_iumenuseries_descripcion, R.id.txt_iumenuseries_proveedor, R.id.txt_iumenuseries_tarifaDefecto);
        contador.setText("42");
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        // Accept updates the existing row with type F and series A1 in place.
        assertEquals("42", AppFixture.scalar("select contador from cseries where tipo='F' and serie='A1'"));
    }

    @Test
    public void theDefaultTariffOfASavedSeriesIsNotSavedIntoTheNextOneEdited() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cseries (tipo, serie, contador, descri, desde, hasta) values ('F', 'A1', 7, 'Facturas', '20000101', '29991231')");
        View series = open(0).mAdapter.getItem(0).getView();
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_serie)).setText("B2");
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_contador)).setText("1");
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_tarifaDefecto)).setText("T2");
        // The first accept inserts series B2 with tariff T2. Row 0 is then loaded and saved again,
        // and the checks show that T2 stays only on B2 while A1's tariff stays empty (ifnull turns
        // NULL into an empty string).
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        ((ListView) series.findViewById(R.id.grid_iumenuseries_series)).performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        assertEquals("T2", AppFixture.scalar("select tarifaDefecto from cseries where serie='B2'"));
        assertEquals("", AppFixture.scalar("select ifnull(tarifaDefecto, '') from cseries where serie='A1'"));
    }

    @Test
    public void anEditedSeriesKeepsItsPromotionSeriesAndDefaultTariff() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cseries (tipo, serie, contador, descri, desde, hasta, promocion_serie, tarifadefecto) values ('F', 'A1', 7, 'Facturas', '20000101', '29991231', 'PR', 'T9')");
        View series = open(0).mAdapter.getItem(0).getView();
        ((ListView) series.findViewById(R.id.grid_iumenuseries_series)).performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_contador)).setText("42");
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        // The concatenation checks three columns in one string: the new counter 42, plus PR and T9
        // kept from the insert.
        assertEquals("42 PR T9", AppFixture.scalar("select contador||' '||promocion_serie||' '||tarifadefecto from cseries where serie='A1'"));
    }

    @Test
    public void aSeriesOfTypeOtrosKeepsItsTypeWhenSaved() {
        AppFixture.freshDatabase();
        // The type '_' stands for Otros, and the saved row must still be found under tipo='_'.
        AppFixture.sql("insert into cseries (tipo, serie, contador, descri, desde, hasta) values ('_', 'O1', 7, 'Otros', '20000101', '29991231')");
        View series = open(0).mAdapter.getItem(0).getView();
        ((ListView) series.findViewById(R.id.grid_iumenuseries_series)).performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_contador)).setText("42");
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        assertEquals("42", AppFixture.scalar("select contador from cseries where tipo='_' and serie='O1'"));
    }

    @Test
    public void aParameterIsChangedAndReadBackByParametrosOnLeaving() {
        AppFixture.freshDatabase();
        iuMenuConfiguracion screen = open(1);
        clickParameter(screen, "902");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_input_param_valor)).setText("07");
        input.findViewById(R.id.btn_input_param_aceptar).performClick();
        // The asserted value is read from Parametros on leaving, so the activity is finished and
        // driven through pause, stop and destroy before the assert.
        screen.finish();
        controller.pause().stop().destroy();
        // The value keeps its leading zero as text.
        assertEquals("07", Parametros.getInstance().par902_CodigoAgente);
    }

    @Test
    public void theTerminalSavesTheRestHostWhereApiRestReadsItAndChecksTheDatabase() {
        AppFixture.freshDatabase();
        AppFixture.param("RMT", "1");
        iuMenuConfiguracion screen = open(3);
        View terminal = screen.mAdapter.getItem(3).getView();
        ((MHintEditText) terminal.findViewById(R.id.txt_frconfiguracionterminal_host)).setText("http://127.0.0.1:8099");
        ((Spinner) terminal.findViewById(R.id.cb_frconfiguracionterminal_orientacion)).setSelection(1);
        // Grabar writes the host to remote.cfg under Sistema.BD_PATH, sets it on ApiRest and
        // stores orientation 1. It then starts iuMenuConfiguracion again as the next activity.
        terminal.findViewById(R.id.btnGrabar).performClick();
        assertEquals("http://127.0.0.1:8099", FileTools.readFileAsString(new File(Sistema.BD_PATH + "remote.cfg")));
        assertEquals("http://127.0.0.1:8099", ApiRest.getInstance().getHost());
        assertEquals(1, Parametros.getInstance().orientacion);
        assertEquals(iuMenuConfiguracion.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The database check reports base_de_datos_correcta through the iuDialogAlert activity
        // started from App.
        terminal.findViewById(R.id.btn_frconfiguracionterminal_comprobarBD).performClick();
        Intent message = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(screen.getString(R.string.base_de_datos_correcta), message.getStringExtra(iuDialogAlert.MENSAJE));
    }

    /** The form's rules: serie and counter are required, a new series is inserted and tied to its
     * supplier in CPROVE, and a series is deleted from its row. */
    @Test
    public void aNewSeriesNeedsSerieAndCounterIsTiedToItsSupplierAndIsDeleted() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cprove (codigo, descri) values ('P1', 'Proveedor')");
        View series = open(0).mAdapter.getItem(0).getView();
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_serie)).setText("B2");
        // With a series but no counter, the save is refused and cseries stays empty.
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        assertEquals("0", AppFixture.scalar("select count(*) from cseries"));

        ((MHintSpinner) series.findViewById(R.id.spinner_iumenuseries_tipo)).setSelection(2);
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_contador)).setText("1");
        ((MHintEditText) series.findViewById(R.id.txt_iumenuseries_proveedor)).setText("P1");
        series.findViewById(R.id.btn_iumenuseries_aceptar).performClick();
        assertEquals("1", AppFixture.scalar("select contador from cseries where tipo='P' and serie='B2'"));
        // Saving also writes the new series into the supplier row P1 in cprove.
        assertEquals("B2", AppFixture.scalar("select serie from cprove where codigo='P1'"));

        ((ListView) series.findViewById(R.id.grid_iumenuseries_series)).performItemClick(null, 0, 0);
        // Item 1 of the row's dialog deletes the series.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("0", AppFixture.scalar("select count(*) from cseries"));
    }

    /** The parameters' search matches whatever the case typed. */
    @Test
    public void aSearchInCapitalsFindsTheParameter() {
        AppFixture.freshDatabase();
        AppFixture.param("T01", "1");
        View parametros = open(1).mAdapter.getItem(1).getView();
        ((MHintEditText) parametros.findViewById(R.id.txt_iumenuparametros_buscar)).setText("T01");
        // The search filter is applied only after looper time passes, so the list is read after
        // idling one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = parametros.findViewById(R.id.rv_iumenuparametros_parametros);
        // Exactly one parameter matches the code typed in capitals.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A new parameter's code is padded to the column's width; a parameter is deleted from its row. */
    @Test
    public void aNewParameterIsStoredUnderItsPaddedCodeAndIsDeleted() {
        AppFixture.freshDatabase();
        iuMenuConfiguracion screen = open(1);
        screen.mAdapter.getItem(1).getView().findViewById(R.id.btn_iumenuparametros_parametros_add).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_input_param_codigo)).setText("7");
        ((EditText) input.findViewById(R.id.txt_input_param_valor)).setText("X");
        input.findViewById(R.id.btn_input_param_aceptar).performClick();
        // The code 7 is stored padded as 007 in cparam's f1, with the value in f3.
        assertEquals("X", AppFixture.scalar("select f3 from cparam where f1='007'"));

        clickParameter(screen, "007");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // scalar gives null when no row exists, which shows the parameter was deleted.
        assertEquals(null, AppFixture.scalar("select f3 from cparam where f1='007'"));
    }

    /** Modo PC is saved at once, without Grabar; the database is optimised (VACUUM). */
    @Test
    public void modoPcIsSavedAtOnceAndTheDatabaseIsOptimised() {
        AppFixture.freshDatabase();
        View terminal = open(3).mAdapter.getItem(3).getView();
        ((CheckBox) terminal.findViewById(R.id.btn_frconfiguracionterminal_modopc)).setChecked(true);
        assertTrue(App.getInstance().modoPC);
        assertTrue(App.getInstance().getQuaraviaSharedPreferences().getBoolean("modopc", false));

        // The optimise button reports base_de_datos_optimizada_correctamente through the
        // iuDialogAlert activity started from App.
        terminal.findViewById(R.id.btn_frconfiguracionterminal_limpiarbd).performClick();
        Intent message = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(App.getInstance().getString(R.string.base_de_datos_optimizada_correctamente), message.getStringExtra(iuDialogAlert.MENSAJE));
    }
}
