/*
 * Contract shared by the printer outputs. A print session opens with preImpresion, makes one
 * impresion call per Parrafo row, and ends with postImpresion. The contract also offers paper and
 * counter accessors, a type code, and optional header and footer runners. The nested Impresoras
 * enum lists the printer kinds, each with an integer value.
 */
package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import quaravia.maestros.Mapper;

public interface I_Impresora {

    public boolean preImpresion ();
    public boolean impresion (Parrafo parrafo);
    public boolean impresionEAN (String value);
    public boolean postImpresion ();
    public boolean isTicket();

    void init();
    void close();

    Papel getPapel();
    Integer getNumeroLinea();
    Integer getNumeroPagina();
    /**
     * The implementations shown return the ordinal of their Impresoras constant.
     */
    int getTipo();

    enum Impresoras {
        STAR(0),
        EXTECH(1),
        EXTECH_2(2),
        GENERICA(3),
        STAR_AJUSTE(4),
        APEX4_ONEIL(5),
        ARCHIVO(6),
        PDF(7),
        ZJ8001LD(8),
        RP4(9),
        USB(10),
        START_TERMICA(11);

        /**
         * Every constant's value equals its ordinal, from 0 through 11.
         */
        private final int value;

        Impresoras(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Impresoras fromValue(int value){
            boolean existe = false;
            Impresoras[] arr = Impresoras.values();

            // Looks for value in the list that Mapper builds from each constant's value; a value
            // not found throws IllegalArgumentException.
            existe = new Mapper<>().map(arr, x-> ((Impresoras)x).value).indexOf(value) != -1;
            if (!existe) throw new IllegalArgumentException("La impresora no existe : "+value);
            // Indexes values() by the number itself, which works because each value matches its
            // position; for example, 7 passes the check and returns PDF.
            return arr[value];
        }
    }

    void printSaltoPagina();

    /**
     * sizeCabecera and sizePie give the number of rows the runner prints.
     */
    public void setCabecera(IPrintRunner cabecera, int sizeCabecera);
    public void setPie(IPrintRunner pie, int sizePie);
}
