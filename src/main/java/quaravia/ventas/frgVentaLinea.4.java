package quaravia.ventas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.ConfiguracionValor;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {
	private LinearLayout lyTallasColores;

	public LineaDocumento lineaActual;
    public Articulo articulo;



	public MHintEditText txtUnidades1;
	public MHintEditText txtUnidades2;
	public MHintEditText txtDtoPorcentual;
	public MHintEditText txtDtoImporte;
	public MHintEditText txtRegalo;
	public MHintEditText txtPrecio;
    private MHintEditText txtDtoEscalado;
	private TextView lblPrecioVentaPublico;
	public TextView lblImporte;
	private TextView lblRentabilidad;
	private MHintSpinner cbIVA;
	public MKeyBoard tecladoNumerico;
	private final boolean regaloSobreUnidadesVenta_590;
	public boolean NOautoRecalculaUnidades;

	/**
	 * Recalculates the line from the form fields and refreshes the amount, price, gift and margin
	 * views. Unless forzar is true, it does nothing while NOautoRecalculaUnidades is set. It is
	 * synchronized, so two calls on this fragment never run this body at the same time.
	 */
	private synchronized void actualizaImporte(boolean forzar) {
        if (lineaActual == null) return;
        if (!forzar)
            if (NOautoRecalculaUnidades)
                return;
        // The flag is kept here and put back in finally. While the body runs it is true, so any
        // call made meanwhile without forzar returns early.
        boolean autoRecalculaAnterior = NOautoRecalculaUnidades;
        long tiempoInicio = System.nanoTime();
        try {
            NOautoRecalculaUnidades = true;
            aplicarPromocion(false);

            // The first character of interno picks the field whose units feed the average per
            // unit: "S" uses units 1, anything else units 2. interno must not be empty, because
            // charAt(0) would throw.
            String tmp = String.valueOf(articulo.interno.charAt(0));
            EditText lineaMedida = null;
            if (tmp.equals("S")) {
                lineaMedida = txtUnidades1.getEditText();
            } else {
                lineaMedida = txtUnidades2.getEditText();
            }
            // A gift movement has its price forced to 0 only when par336 is 0.
            if (lineaActual.getTipoMovimiento().regalo && Parametros.getInstance().par336_RegaloAplica100x100Dto == 0) {
                txtPrecio.setText("0");
            }


            Double unidades1 = 0.0;
            Double unidades2 = 0.0;
            // When the sizes/colours panel is shown, the units are the sums over every
            // ConfiguracionView's added items. The line is computed with those totals.
            if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                for (int ix = 0; ix < lyTallasColores.getChildCount(); ix++) {

                    for (ConfiguracionValor item : ((ConfiguracionView) lyTallasColores.getChildAt(ix)).getItemsAdded()) {
                        unidades1 += item.unidad1;
                        unidades2 += item.unidad2;
                    }
                }
                // This keeps the typed units 2 so they can be put back after the line is stored.
                // Units 1 are not put back and keep the total.
                tmp= txtUnidades2.getText();
                txtUnidades1.setText(unidades1.toString());
                txtUnidades2.setText(unidades2.toString());
            }
            lineaActual.setUnidad1(txtUnidades1.getText());
            lineaActual.setUnidad2(txtUnidades2.getText());
            lineaActual.setDtoImpArticulo(txtDtoImporte.getText());
            lineaActual.setDtoPorcArticulo(txtDtoPorcentual.getText());
            lineaActual.setDtoEscalado(this.txtDtoEscalado.getText());
            // A blank price is stored as "0".
            lineaActual.setPrecioArticulo(txtPrecio.getText().trim().equals("")?"0":txtPrecio.getText());

            // Se restauran las unidades originales tras calcular la línea con el total de tallas/colores
            if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                txtUnidades2.setText(tmp );
            }
            Double importeLinea = lineaActual.getImporteLinea();
            // On the main thread the views are set directly. Otherwise the work is posted to the
            // UI thread. In that case the finally block has already put the flag back before the
            // posted code runs.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

                lblPrecioVentaPublico.setText("P.V.P. : "+lineaActual.getPrecioArticuloConIvaNuevo());
                if (lineaActual.composicion.size() >0) {
                    if (lineaActual.getPromocion()!=null && NumericTools.parseDouble(lineaActual.getPromocion().precio,0D)!=0D
                            && lineaActual.getPromocion().cumpleCondicionesOferta(txtUnidades1.getText(),txtUnidades2.getText()))
                        this.txtPrecio.setText(lineaActual.getPromocion().precio);
                    else
                        this.txtPrecio.setText(lineaActual.precioArticulo);
                }
                if (Parametros.getInstance().par209_MostrarRentabilidad <= 0) {
                    if (lineaActual.getPromocion() != null &&
                            NumericTools.parseDouble(lineaActual.getPromocion().regalo) > 0 &&
                            lineaActual.getPromocion().cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {


                        // When editing, the document's existing gift line for this line is deleted
                        // before the gift is computed again.
                        if (lineaActual.isEditando()) {
                            LineaDocumento tmpl = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);
                            if (tmpl != null)
                                tmpl.borrarLinea(true);
                        }

                        // When flag 590 is set, unidadesRegaladas is left as the promotion already
                        // holds it.
                        if (!regaloSobreUnidadesVenta_590) {
                            if (Parametros.get("591",Integer.valueOf(0)).equals(0)) {
                                // The gift is units 2 / minimo * regalo, with no rounding. For
                                // example, 12 / 6 * 1 = 2.0 and 10 / 6 * 1 = 1.666…
                                lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(txtUnidades2.getText()) /
                                        NumericTools.parseDouble(lineaActual.getPromocion().minimo) * NumericTools.parseDouble(lineaActual.getPromocion().regalo);

                            } else {
                                // With parameter 591 set, regalo is not used. For example, 12 / 6
                                // = 2.0.
                                lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(txtUnidades2.getText()) /
                                        NumericTools.parseDouble(lineaActual.getPromocion().minimo);
                            }
                        }


                        Double unidadesFinalesRegalo = lineaActual.getPromocion().unidadesRegaladas;
                        // The gift is written to the line and the field only when par300 > 0.
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                            lineaActual.setUnid2regalo(unidadesFinalesRegalo.toString());
                            this.txtRegalo.setText(unidadesFinalesRegalo.toString());
                        }
                    }else {
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea == 0) {
                            txtRegalo.setText("");
                        }
                    }
                }

                lblImporte.setText(String.format(Parametros.getInstance().FormatoImporteFinal, importeLinea ) + getString(R.string.moneda));
                if (tecladoNumerico != null) {
                    try {
                        String textoDescripcionLinea = "";
                        String simboloEuro = getString(R.string.moneda);
                        // The keypad text is "units measure a price€", plus a discount part such
                        // as "(-10%,-0.5€)". Units 1 and medi1 are used when presob is "S".
                        if (lineaActual.getPresob().equals("S")) {
                            textoDescripcionLinea = String.format(Locale.getDefault(), "%s %s a %s", txtUnidades1.getEditText().getText().toString(), articulo.medi1, txtPrecio.getText() + simboloEuro);

                        } else {
                            textoDescripcionLinea = String.format(Locale.getDefault(), "%s %s a %s", txtUnidades2.getEditText().getText().toString(), articulo.medi2, txtPrecio.getText() + simboloEuro);
                        }
                        // A discount that cannot be parsed counts as 0 only to decide whether it
                        // is shown. The text shown is the raw field.
                        double dtoPorcentual;
                        try{
                            dtoPorcentual = Double.parseDouble(txtDtoPorcentual.getText().trim());
                        }catch (Exception exception){
                            dtoPorcentual = 0.0;
                        }
                        double dtoImporte;
                        try{
                            dtoImporte = Double.parseDouble(txtDtoImporte.getText().trim());
                        }catch (Exception exception){
                            dtoImporte = 0.0;
                        }
                        if(dtoPorcentual!=0 || dtoImporte !=0){
                            textoDescripcionLinea+="(";
                            if(dtoPorcentual!=0){
                                textoDescripcionLinea += "-";
                                textoDescripcionLinea += txtDtoPorcentual.getText().trim() + "%";
                            }
                            if(dtoImporte !=0){
                                if(dtoPorcentual!=0){
                                    textoDescripcionLinea+=",";
                                }
                                textoDescripcionLinea += "-"+ txtDtoImporte.getText().trim() + simboloEuro;
                            }
                            textoDescripcionLinea+=")";
                        }
                        tecladoNumerico.setFreeText(textoDescripcionLinea);
                    } catch (Exception ignored) {
                        tecladoNumerico.setFreeText("");
                    }
                }
                // The margin is taken against the cost, or against the gross price when par209 is
                // 2.
                Double costo = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
                if (Parametros.getInstance().par209_MostrarRentabilidad == 2) {
                    costo = lineaActual.getObjetoImporteLinea().PrecioBrutoLinea;
                }

                // The average is the amount / (measure units + gift units). For example, 20 / (8 +
                // 2) = 2.0. These are Doubles, so a zero divisor gives Infinity or NaN, not an
                // exception.
                Double mediamercader = importeLinea / (NumericTools.parseDouble(lineaMedida.getText().toString()) +
                        NumericTools.parseDouble(txtRegalo.getText()));
                // The margin shows the amount and the percentage of the amount. For example, an
                // amount of 50 and a cost of 40 give "10€ 20%", rounded to par029 decimals.
                String cadenarentabilidad = (StringTools.redondeaToString((importeLinea - costo), Parametros.getInstance().par029_DecimalesImportes) + "€ ");
                cadenarentabilidad += (StringTools
                        .redondeaToString(((importeLinea - costo) * 100 / importeLinea), Parametros.getInstance().par029_DecimalesImportes) + "%");
                if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
                    lblRentabilidad.setText(cadenarentabilidad);
                } else {
                    lblRentabilidad.setText(StringTools.redondeaToString(mediamercader, Parametros.getInstance().par029_DecimalesImportes));
                }

                lineaActual.setImporteEnLinea(importeLinea.toString());
                // The spinner position is stored as the VAT, not a rate.
                lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));

                // The promotion is applied again once the new amounts are stored.
                aplicarPromocion(false);
            } else {
                // Fuera del hilo principal la interfaz se actualiza en el hilo de UI
                EditText lineaMedidaVal = lineaMedida;
                // The measure field is copied to a local so the lambda can capture it.
                getActivity().runOnUiThread(() -> {
                    // Nothing is updated if the shared recalculation thread has been interrupted.
                    if(ThreadRecalcularImporte.getInstance().isInterrupted()) return;
                    try {

                        if (lineaActual == null || importeLinea==null) return;
                        lblPrecioVentaPublico.setText("P.V.P. : "+lineaActual.getPrecioArticuloConIvaNuevo());
                        if (lineaActual.composicion.size() >0) {
                            if (lineaActual.getPromocion()!=null && NumericTools.parseDouble(lineaActual.getPromocion().precio,0D)!=0D
                                    && lineaActual.getPromocion().cumpleCondicionesOferta(txtUnidades1.getText(),txtUnidades2.getText()))
                                this.txtPrecio.setText(lineaActual.getPromocion().precio);
                            else
                                this.txtPrecio.setText(lineaActual.precioArticulo);
                        }
                        if (Parametros.getInstance().par209_MostrarRentabilidad <= 0) {
                            if (lineaActual.getPromocion() != null &&
                                    NumericTools.parseDouble(lineaActual.getPromocion().regalo) > 0 &&
                                    lineaActual.getPromocion().cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {


                                if (lineaActual.isEditando()) {
                                    LineaDocumento tmpl = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);
                                    if (tmpl != null)
                                        tmpl.borrarLinea(true);
                                }

                                if (!regaloSobreUnidadesVenta_590) {
                                    if (Parametros.get("591",Integer.valueOf(0)).equals(0)) {
                                        lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(this.txtUnidades2.getText()) /
                                                NumericTools.parseDouble(lineaActual.getPromocion().minimo) * NumericTools.parseDouble(lineaActual.getPromocion().regalo);

                                    } else {
                                        lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(this.txtUnidades2.getText()) /
                                                NumericTools.parseDouble(lineaActual.getPromocion().minimo);
                                    }
                                }


                                Double unidadesFinalesRegalo = lineaActual.getPromocion().unidadesRegaladas;
                                if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                                    lineaActual.setUnid2regalo(unidadesFinalesRegalo.toString());
                                    this.txtRegalo.setText(unidadesFinalesRegalo.toString());
                                }
                            }else {
                                // Here the gift field is cleared whatever par300 is.
                                txtRegalo.setText("");
                            }
                        }
                        // Inside the posted code, the flag stays true while the fields are set. It
                        // is then set to false, not back to its earlier value. If anything throws
                        // before that reset, the exception is dropped and the flag stays true.
                        this.NOautoRecalculaUnidades = true;


                        lblImporte.setText(String.format(Parametros.getInstance().FormatoImporteFinal, importeLinea ) + getString(R.string.moneda));
                        Double costo = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
                        if (Parametros.getInstance().par209_MostrarRentabilidad == 2) {
                            costo = lineaActual.getObjetoImporteLinea().PrecioBrutoLinea;
                        }

                        Double mediamercader = importeLinea / (NumericTools.parseDouble(lineaMedidaVal.getText().toString()) +
                                NumericTools.parseDouble(this.txtRegalo.getText()));
                        String cadenarentabilidad = (StringTools.redondeaToString((importeLinea - costo), Parametros.getInstance().par029_DecimalesImportes) + "€ ");
                        cadenarentabilidad += (StringTools
                                .redondeaToString(((importeLinea - costo) * 100 / importeLinea), Parametros.getInstance().par029_DecimalesImportes) + "%");
                        if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
                            lblRentabilidad.setText(cadenarentabilidad);
                        } else {
                            lblRentabilidad.setText(StringTools.redondeaToString(mediamercader, Parametros.getInstance().par029_DecimalesImportes));
                        }

                        lineaActual.setImporteEnLinea(importeLinea.toString());
                        lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));
                        NOautoRecalculaUnidades = false;
                        aplicarPromocion(false);
                    } catch (Exception ignored) {
                    }
                });
            }
        }finally {
            NOautoRecalculaUnidades = autoRecalculaAnterior;
            // The elapsed nanoseconds are logged at error level on every call.
            Log.e("ActualizaImporte", "Tiempo " +(System.nanoTime()-tiempoInicio));
        }
    }

}
