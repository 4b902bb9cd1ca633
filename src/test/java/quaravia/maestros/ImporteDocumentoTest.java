package quaravia.maestros;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.parametros.ParamsProvider.UsoDeDescuentos_035;
import quaravia.testing.AppFixture;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.VentasTestData;

/**
 * The amount rules of a sale line and of the document totals that the delivery note, order,
 * invoice and quote rest on: the order of the line discounts, the scaled discount and a price with
 * VAT included, for a client with and without recargo.
 */
@RunWith(RobolectricTestRunner.class)
public class ImporteDocumentoTest {

    @Before
    public void datos() {
        VentasTestData.clienteArticulosSerieYStock();
        // the VAT table is built once per process, from the parameters of that moment
        ReflectionHelpers.setStaticField(Iva.class, "instancia", null);
        UsoDeDescuentos_035.Companion.update(UsoDeDescuentos_035.DTOI_DOTP);
    }

    @After
    public void usoDeDescuentosPorDefecto() {
        UsoDeDescuentos_035.Companion.update(UsoDeDescuentos_035.DTOI_DOTP);
    }

    /** A line of article A1 (VAT code 1) filled as the sale screen saves it. */
    private static LineaDocumento linea(String precio, String unidades, String dtoPorc, String dtoImp, String escalado, String ivaIncluido) {
        Articulo articulo = Articulo.buscar("A1");
        LineaDocumento linea = new LineaDocumento(TipoMovimientoRepository.get().getTipoMovimiento("1"), articulo);
        linea.setPresob(articulo.interno.charAt(0) + "");
        linea.setIVA(articulo.tipoiv);
        linea.setIVAIncluido(ivaIncluido);
        linea.setPrecioArticulo(precio);
        linea.setUnidad1("1");
        linea.setUnidad2(unidades);
        linea.setDtoPorcArticulo(dtoPorc);
        linea.setDtoImpArticulo(dtoImp);
        linea.setDtoEscalado(escalado);
        return linea;
    }

    private static double importe(LineaDocumento linea) {
        return linea.getObjetoImporteLinea().ImporteLineaActual;
    }

    @Test
    public void elParametro832OrdenaLosDescuentosDeLinea() {
        // '0': 2 off per unit first, then 10% of 98
        ImporteDocumento importes = linea("100", "1", "10", "2", "", "N").getObjetoImporteLinea();
        assertEquals(88.2, importes.ImporteLineaActual, 1e-9);
        assertEquals(11.8, importes.ImporteDtosLineaActual, 1e-9);
        // '1': 10% of 100 first, then 2 off
        AppFixture.param("832", "1");
        assertEquals(88.0, importe(linea("100", "1", "10", "2", "", "N")), 1e-9);
    }

    @Test
    public void elDescuentoEscaladoYSuLugarSegunElParametro035() {
        // 10 units at 10: "10+5" takes 5% of the running 90, "10/5" 5% of the original 100
        assertEquals(85.5, importe(linea("10", "10", "0", "0", "10+5", "N")), 1e-9);
        assertEquals(85.0, importe(linea("10", "10", "0", "0", "10/5", "N")), 1e-9);
        // "2e" is 2 off per unit; by default after the 10%: 100 - 10 - 20
        ImporteDocumento despues = linea("10", "10", "10", "0", "2e", "N").getObjetoImporteLinea();
        assertEquals(70.0, despues.ImporteLineaActual, 1e-9);
        assertEquals(20.0, despues.ImporteDtoEscLineaActual, 1e-9);
        // immutable scaled discount: first, on the gross amount: (100 - 20) less 10%
        UsoDeDescuentos_035.Companion.update(UsoDeDescuentos_035.DTOI_DTOESCALADO_INMUTABLE);
        ImporteDocumento antes = linea("10", "10", "10", "0", "2e", "N").getObjetoImporteLinea();
        assertEquals(72.0, antes.ImporteLineaActual, 1e-9);
        assertEquals(80.0, antes.ImporteBruto, 1e-9);
    }

    @Test
    public void elIvaIncluidoSaleDelImporteYElRecargoSeSumaAlClienteConRecargo() {
        LineaDocumento ivaIncluido = linea("12.10", "1", "0", "0", "", "S");
        ImporteDocumento importes = ivaIncluido.getObjetoImporteLinea();
        assertEquals(10.0, importes.ImporteLineaActual, 1e-9);
        assertEquals(10.0, importes.ImporteUnitario, 1e-9);
        assertEquals(12.1, importes.ImporteLineaTotalconIVA, 1e-9);
        // outside a document's totals no recargo is added
        assertEquals(12.1, importes.ImporteLineaConIVAYRecargo, 1e-9);

        AppFixture.param("913", "5.2");
        AppFixture.sql("update cclientes set recargo = 'S' where codigo = '000001'");
        Documento documento = new Documento();
        documento.setCodigoCliente("000001");
        documento.setTipo('A');
        documento.addLinea(ivaIncluido);
        documento.addLinea(linea("100", "1", "0", "0", "", "N"));
        ImporteDocumento totales = documento.getImporteDocumento();
        // the last line: 100 at 21% + 5.2%
        assertEquals(126.2, totales.ImporteLineaConIVAYRecargo, 1e-9);
        assertEquals(110.0, totales.SumaBases, 1e-9);
        assertEquals(23.1, totales.SumaIvas, 1e-9);
        assertEquals(5.72, totales.SumaRecs, 1e-9);
        assertEquals(138.82, totales.ImporteTotal, 1e-9);
    }

    @Test
    public void conElParametro209A2ElBeneficioNoCreceAlRecalcularLosTotales() {
        AppFixture.param("209", "2");
        AppFixture.sql("update cartic set preciobruto = '60' where codigo = 'A1'");
        Documento documento = new Documento();
        documento.setCodigoCliente("000001");
        documento.setTipo('A');
        documento.addLinea(linea("100", "1", "0", "0", "", "N"));
        documento.getImporteDocumento();
        // 100 of base less 60 of gross price, however often the totals are worked out
        assertEquals(40.0, documento.getImporteDocumento().ImporteRentabilidad, 1e-9);
    }

    @Test
    public void unaLineaConComposicionNoSumaLosImportesConIvaDeLaLineaAnterior() {
        // the printout works every line out on one object
        ImporteDocumento importes = new ImporteDocumento().Inicializa();
        importes.DameImporteLinea(linea("121", "1", "10", "0", "", "S"));
        LineaDocumento compuesta = linea("0", "1", "0", "0", "", "N");
        LineaDocumento componente = linea("10", "1", "0", "0", "", "N");
        componente.unid1Pedido = "1";
        componente.unid2Pedido = "2";
        compuesta.composicion.add(componente);
        importes.DameImporteLinea(compuesta);
        // two units at 10 and 21% VAT, with no discount
        assertEquals(24.2, importes.ImporteLineaTotalconIVA, 1e-9);
        assertEquals(0.0, importes.ImporteDtosLineaActual, 1e-9);
    }
}
