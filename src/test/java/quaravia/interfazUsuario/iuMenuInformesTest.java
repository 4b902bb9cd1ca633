/*
 * Drives the report screen end to end under Robolectric. Each test resets the database, writes the
 * query of report n to Sistema.BD_PATH plus "00" and n, and inserts the filter field, its format,
 * the view and the view's output columns. It then opens iuMenuInformes with n in the INFORMES
 * extra, fills the first filter widget of the screen's root layout and clicks the button that
 * follows it. Finally it waits until the screen has started another activity and checks the
 * listing written to tmp.imp.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;
import quaravia.tools.FileTools;

/** A configurable report (SQL file 00<n>, its filter fields and view) is run into tmp.imp and previewed. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuInformesTest {

    @Test
    public void configurableReportRun() throws Exception {
        AppFixture.freshDatabase();
        // The query names its parameter :DESDE, the same code as the ccamposfiltros row inserted
        // below, so the value typed into that field is what restricts the client codes.
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "007"), "select * from cclientes where codigo >= :DESDE order by codigo");
        // Filter DESDE uses format COD (six wide, filled with '0'). View V1 of report 7 prints
        // CODIGO with COD and NOMCO with TXT, under one title row of order 1. With "2" typed, the
        // expected listing starts at 000002 and leaves 000001 out.
        AppFixture.sql(
                "insert into cclientes (codigo, nomco) values ('000001', 'Bar Pepe')",
                "insert into cclientes (codigo, nomco) values ('000002', 'Casa Luis')",
                "insert into cclientes (codigo, nomco) values ('000003', 'Kiosco Ana')",
                "insert into ccamposfiltros (codigo, tipo, texto, valor, formato) values ('DESDE', '2', 'Desde cliente', '', 'COD')",
                "insert into cformatoscampo (codigo, tamano, relleno, donde, tipodato, decimales) values ('COD', '6', '0', 'I', 'C', '0')",
                "insert into cformatoscampo (codigo, tamano, relleno, donde, tipodato, decimales) values ('TXT', '12', ' ', 'D', 'C', '0')",
                "insert into cvistasinformes (codigo_informe, codigo_vista, nombre, alto_pagina, ancho_pagina, alto_pie, impresora) values ('7', 'V1', 'Clientes', '60', '40', '0', '0')",
                "insert into ccampossalida (codigo_vista, campo, formato, tamano) values ('V1', 'CODIGO', 'COD', '6')",
                "insert into ccampossalida (codigo_vista, campo, formato, tamano) values ('V1', 'NOMCO', 'TXT', '12')",
                "insert into ctitinformes (idinformes, idvista, donde, orden, texto) values ('7', 'V1', 'T', '1', 'LISTADO DE CLIENTES')");
        // setup() carries the activity through create, start and resume, so the filter fields are
        // already laid out when the test looks them up.
        iuMenuInformes informe = Robolectric.buildActivity(iuMenuInformes.class, new Intent().putExtra(iuMenuInformes.INFORMES, 7)).setup().get();

        // the filter field DESDE, then Imprimir
        LinearLayout campos = (LinearLayout) ((android.view.ViewGroup) informe.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) ((LinearLayout) campos.getChildAt(0)).getChildAt(1)).setText("2");
        ((Button) campos.getChildAt(1)).performClick();

        // The preview may start after performClick has returned, so the test polls for it.
        // peekNextStartedActivity only looks at the recorded start, which leaves the intent in
        // place for getNextStartedActivity on the next line.
        ReportsWait.until(() -> shadowOf(informe).peekNextStartedActivity() != null);
        Intent preview = shadowOf(informe).getNextStartedActivity();
        assertEquals(iuMenuPreImpresion.class.getName(), preview.getComponent().getClassName());
        // The extra carries only the file name; the file itself is read from Sistema.BD_PATH
        // below.
        assertEquals("tmp.imp", preview.getStringExtra("FICHERO"));
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File(Sistema.BD_PATH + "tmp.imp").toPath())) {
            // Trimming and dropping blank lines keeps the check independent of the 60-line page
            // height and of any padding the TXT format adds to names shorter than 12.
            if (!line.trim().isEmpty()) lines.add(line.trim());
        }
        // The title comes first, then the clients from 000002 on in code order, because the query
        // orders by codigo.
        assertEquals(Arrays.asList("LISTADO DE CLIENTES", "000002 Casa Luis", "000003 Kiosco Ana"), lines);
    }

    @Test
    public void aFilterWhoseFormatHasNoSizeIsApplied() throws Exception {
        AppFixture.freshDatabase();
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "008"), "select * from cclientes where codigo >= :DESDE order by codigo");
        // Format LIBRE has size 0 and the full code is typed. The listing shows Casa Luis without
        // Bar Pepe only if a size-0 format passes the typed value to the query whole.
        AppFixture.sql(
                "insert into cclientes (codigo, nomco) values ('000001', 'Bar Pepe')",
                "insert into cclientes (codigo, nomco) values ('000002', 'Casa Luis')",
                "insert into ccamposfiltros (codigo, tipo, texto, valor, formato) values ('DESDE', '2', 'Desde cliente', '', 'LIBRE')",
                "insert into cformatoscampo (codigo, tamano, relleno, donde, tipodato, decimales) values ('LIBRE', '0', ' ', 'I', 'C', '0')",
                "insert into cvistasinformes (codigo_informe, codigo_vista, nombre, alto_pagina, ancho_pagina, alto_pie, impresora) values ('8', 'V1', 'Clientes', '60', '40', '0', '0')",
                "insert into ccampossalida (codigo_vista, campo, formato, tamano) values ('V1', 'NOMCO', 'LIBRE', '12')");
        iuMenuInformes informe = Robolectric.buildActivity(iuMenuInformes.class, new Intent().putExtra(iuMenuInformes.INFORMES, 8)).setup().get();
        LinearLayout campos = (LinearLayout) ((android.view.ViewGroup) informe.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) ((LinearLayout) campos.getChildAt(0)).getChildAt(1)).setText("000002");
        ((Button) campos.getChildAt(1)).performClick();

        ReportsWait.until(() -> shadowOf(informe).peekNextStartedActivity() != null);
        String listado = FileTools.getStringFromFile(Sistema.BD_PATH + "tmp.imp");
        // The whole listing is the failure message, so a failing run shows what was written.
        assertTrue(listado, listado.contains("Casa Luis") && !listado.contains("Bar Pepe"));
    }

    @Test
    public void aFilterValueInCapitalsFindsItsRow() throws Exception {
        AppFixture.freshDatabase();
        // The query tests equality against codes stored in capitals, so the row is found only if
        // "CASA01" reaches the query with its case unchanged.
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "009"), "select * from cclientes where codigo = :CODIGO");
        AppFixture.sql(
                "insert into cclientes (codigo, nomco) values ('BAR01', 'Bar Pepe')",
                "insert into cclientes (codigo, nomco) values ('CASA01', 'Casa Luis')",
                "insert into ccamposfiltros (codigo, tipo, texto, valor, formato) values ('CODIGO', '2', 'Cliente', '', 'LIBRE')",
                "insert into cformatoscampo (codigo, tamano, relleno, donde, tipodato, decimales) values ('LIBRE', '0', ' ', 'I', 'C', '0')",
                "insert into cvistasinformes (codigo_informe, codigo_vista, nombre, alto_pagina, ancho_pagina, alto_pie, impresora) values ('9', 'V1', 'Clientes', '60', '40', '0', '0')",
                "insert into ccampossalida (codigo_vista, campo, formato, tamano) values ('V1', 'NOMCO', 'LIBRE', '12')");
        iuMenuInformes informe = Robolectric.buildActivity(iuMenuInformes.class, new Intent().putExtra(iuMenuInformes.INFORMES, 9)).setup().get();
        LinearLayout campos = (LinearLayout) ((android.view.ViewGroup) informe.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) ((LinearLayout) campos.getChildAt(0)).getChildAt(1)).setText("CASA01");
        ((Button) campos.getChildAt(1)).performClick();

        ReportsWait.until(() -> shadowOf(informe).peekNextStartedActivity() != null);
        String listado = FileTools.getStringFromFile(Sistema.BD_PATH + "tmp.imp");
        assertTrue(listado, listado.contains("Casa Luis") && !listado.contains("Bar Pepe"));
    }

    @Test
    public void aListFilterKeepsTheCapitalsOfItsValues() throws Exception {
        AppFixture.freshDatabase();
        // Report 10 is read from "0010": the file name is "00" followed by the number, not a
        // number padded to a fixed width.
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "0010"), "select * from cclientes where codigo = :CODIGO");
        // Tipo '5' with valor 'BAR01;CASA01' turns the field into a list, which the test reads
        // back as a Spinner.
        AppFixture.sql(
                "insert into cclientes (codigo, nomco) values ('BAR01', 'Bar Pepe')",
                "insert into cclientes (codigo, nomco) values ('CASA01', 'Casa Luis')",
                "insert into ccamposfiltros (codigo, tipo, texto, valor, formato) values ('CODIGO', '5', 'Cliente', 'BAR01;CASA01', 'LIBRE')",
                "insert into cformatoscampo (codigo, tamano, relleno, donde, tipodato, decimales) values ('LIBRE', '0', ' ', 'I', 'C', '0')",
                "insert into cvistasinformes (codigo_informe, codigo_vista, nombre, alto_pagina, ancho_pagina, alto_pie, impresora) values ('10', 'V1', 'Clientes', '60', '40', '0', '0')",
                "insert into ccampossalida (codigo_vista, campo, formato, tamano) values ('V1', 'NOMCO', 'LIBRE', '12')");
        iuMenuInformes informe = Robolectric.buildActivity(iuMenuInformes.class, new Intent().putExtra(iuMenuInformes.INFORMES, 10)).setup().get();
        // Position 1 is the second value, CASA01; the assertion shows it reaches the query in
        // capitals, as stored.
        LinearLayout campos = (LinearLayout) ((android.view.ViewGroup) informe.findViewById(android.R.id.content)).getChildAt(0);
        ((Spinner) ((LinearLayout) campos.getChildAt(0)).getChildAt(1)).setSelection(1);
        ((Button) campos.getChildAt(1)).performClick();

        ReportsWait.until(() -> shadowOf(informe).peekNextStartedActivity() != null);
        String listado = FileTools.getStringFromFile(Sistema.BD_PATH + "tmp.imp");
        assertTrue(listado, listado.contains("Casa Luis") && !listado.contains("Bar Pepe"));
    }
}
