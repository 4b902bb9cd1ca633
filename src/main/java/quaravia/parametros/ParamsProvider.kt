/*
 * Caches numbered application parameters read through Parametros. Each parameter is an enum whose
 * constants are its allowed integers, plus one class for the colon-separated unit pair of
 * parameter 240. Each enum keeps the cached integer in a private companion field, read when the
 * companion is first initialized. isSet on a constant compares that constant's value with the
 * cache, update writes through Parametros.setValorParametro and then refreshes the cache, and
 * current maps the cache back to a constant. ParamsProvider.reset reloads every enum's cache by
 * reflection, and until it runs, a value changed only in storage stays stale in memory.
 */
package quaravia.parametros

import quaravia.articulos.domain.Articulo
import quaravia.sistema.Parametros
import quaravia.tools.Logger
import quaravia.tools.NumericTools

class ParamsProvider {
    companion object {
        // Call all IParam implementers and reset their values
        fun reset() {
            try {
                // Finds the enums by reflection over the classes nested in ParamsProvider, so a
                // new nested enum implementing IParam is picked up without registration.
                // UnidadesAlInicio_240 is not an enum, so this loop never reloads its values.
                val classes = ParamsProvider::class.java.declaredClasses

                val enums = classes.filter { it.isEnum }

                for(e in enums) {
                    // Each constant's reset reloads the same shared companion field, so an enum
                    // with four constants reads its parameter four times with the same outcome as
                    // one read.
                    val paramSets = e.enumConstants.filterIsInstance<IParam>()
                    for(set in paramSets) set.reset()
                }
            }catch (excep:Exception) {
                // Any exception, such as a ClassCastException from a stored value that is not an
                // Int, is logged and not rethrown, and enums not yet visited keep their previous
                // cached values.
                Logger.log(excep)
            }

        }
    }

    /* Interfaz genérica para definir conjunto de parámetros: enum IParams {...} */
    interface IParam {
        /**
         * True when this constant's value equals the cached value; for example
         * Firmas_341.FIRMA_OBLIGATORIA.isSet() is true only while the cache holds 2.
         */
        fun isSet():Boolean

        fun isNotSet():Boolean

        /* Resetea el valor de los parámetros en la instancia */
        fun reset()
    }

    /* 35: Tipos de descuentos que se realiza en la venta */
    enum class UsoDeDescuentos_035(val value:Int): IParam {
        DTOI_DOTP(0), // DTOI y su DOTP son mutables
        DTOI(1),
        DTOP(2),
        NINGUNO(3),
        DTOI_DOTP_INMUTABLE(4), // DTOI y su DOTP son inmutables
        DTOESCALADO(5),
        DTOESCALADO_INMUTABLE(6),
        DTOI_MUTABLE_DTOP_INMUTABLE(7),
        DTOI_DTOESCALADO_INMUTABLE(8),
        DTOESCALADO_DTOP_MUTABLES(9),
        DTOESCALADO_MUTABLE_DTOP_INMUTABLE(10);

        override fun isSet():Boolean {
            return value == paramValue
        }

        override fun isNotSet():Boolean {
            return !isSet()
        }

        override fun reset() {
            // Passes DTOI_DOTP (0) as the default; the literal key and description repeat the
            // companion's parameter and description fields, so changing one means changing the
            // other.
            paramValue = Parametros.get("035", DTOI_DOTP.value,"Tipos de descuentos") as Int
        }

        companion object {
            private val description = "Tipos de descuentos"
            private val parameter = "035"
            /**
             * The as Int cast throws ClassCastException if Parametros.get returns a non-Int, and
             * because this runs in static initialization the failure appears when the enum class
             * is first used.
             */
            private var paramValue = Parametros.get(parameter, DTOI_DOTP.value,description) as Int

            fun update(newValue:UsoDeDescuentos_035) {
                // Persists before touching the cache, so if setValorParametro throws the cache
                // keeps its previous value.
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }

            fun current():UsoDeDescuentos_035 {
                // The !! throws NullPointerException when the cached value matches no constant,
                // for example a stored 11, since the constants cover 0 to 10.
                return UsoDeDescuentos_035.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 240: Unidades por defecto */
    // Observaciones: parámetro complejo: <Unid1>:<Unid2>
    class UnidadesAlInicio_240 {
        /**
         * Parts of the stored 240 string split on ':'; an empty stored string yields one empty
         * part, so isSet is false and both getters return 0.0.
         */
        var valores:Array<String> = arrayOf()

        init {
            initialize()
        }

        /**
         * Needs exactly two parts that both parse as numbers: "6:-1" is set, while "6" and "6:2:1"
         * are not.
         */
        fun isSet():Boolean {
            return valores.size == 2
                    && NumericTools.tryParseDouble(valores[0]) != null
                    && NumericTools.tryParseDouble(valores[1]) != null

        }

        /**
         * Returns 0.0 with fewer than two parts; with three or more parts it still reads the first
         * one even though isSet is then false. 0.0 is also the default handed to parseDouble.
         */
        fun getUnid1():Double {
            return if(valores.count() >= 2)
                NumericTools.parseDouble(valores[0], 0.0)
            else 0.000
        }

        fun getUnid2():Double {
            return if(valores.count() >= 2)
                NumericTools.parseDouble(valores[1], 0.0)
            else 0.000
        }

        /**
         * Turns the configured pair into quantities for articulo, where -1 in one position means
         * that value is derived from the other through CalculaUnidadesBultos. For example "6:-1"
         * passes "6.0" with BULTOS_UNIDAD and the article's unit, and the result replaces the
         * second value.
         */
        fun calculate(articulo:Articulo):Array<Double> {
            // Calculamos si alguno de sus componentes es -1
            var UNIDAD_1:Double = this.getUnid1()
            var UNIDAD_2:Double = this.getUnid2()

            // The second value is tested first, so with "-1:-1" only this branch runs: it converts
            // from "-1.0" and the first value stays -1.0.
            if (UNIDAD_2 == (-1.0)) {
                // Hay que traducir desde UNIDAD_1:
                // Calculamos la conversión
                val unidades1 = articulo.CalculaUnidadesBultos(UNIDAD_1.toString()
                    , Articulo.Relacion.BULTOS_UNIDAD
                    ,articulo.unidad
                )
                // A null conversion leaves -1.0 in the returned pair, so callers still see the
                // marker.
                if (unidades1 != null)
                    UNIDAD_2 = unidades1
            } else if (UNIDAD_1 == (-1.0)) {
                // Hay que traducir desde UNIDAD_2
                val unidades2 = articulo.CalculaUnidadesBultos(UNIDAD_2.toString()
                    ,Articulo.Relacion.UNIDAD_BULTOS
                    ,articulo.unidad
                )
                if (unidades2 != null)
                    UNIDAD_1 = unidades2
            }
            return arrayOf(UNIDAD_1, UNIDAD_2)
        }

        private fun initialize() {
            // Reads 240 with an empty-string default; the cast throws ClassCastException if a
            // non-String comes back.
            valores = (Parametros.get("240", "") as String).split(":").toTypedArray()
        }

        fun update(newValue: String) {
            Parametros.setValorParametro("240", newValue, "Unidades por defecto")
            // Re-reads from Parametros instead of splitting newValue, so valores matches what
            // storage returns.
            initialize()
        }
    }

    /* 341: Uso de firmas */
    enum class Firmas_341(val value:Int): IParam {
        DESACTIVADO(0),
        FIRMA_NO_OBLIGATORIA(1),
        FIRMA_OBLIGATORIA(2),
        FIRMA_Y_DNI_OBLIGATORIA(3);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("341", DESACTIVADO.value,"firmas de documentos") as Int
        }

        companion object {
            private val description = "firmas de documentos"
            private val parameter = "341"
            private var paramValue = Parametros.get(parameter, DESACTIVADO.value,description) as Int

            fun update(newValue:Firmas_341) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
            /**
             * Any cached value outside 0 to 3 makes the !! throw.
             */
            fun current():Firmas_341 {
                return Firmas_341.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 375: Control de existencias en la venta automática */
    enum class ControlExistenciasVentaAutomatica_375(val value:Int): IParam {
        NO_CONTROLA_EXISTENCIAS(0),
        SOLO_EXISTENCIAS_COMPLETAS(1),
        ALGUNA_EXISTENCIA(2);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("375", NO_CONTROLA_EXISTENCIAS.value,description) as Int
        }

        /**
         * This enum has no current(), so callers test the setting through isSet on individual
         * constants.
         */
        companion object {
            private val description = "Control de existencias en serv auto"
            private val parameter = "375"
            private var paramValue = Parametros.get(parameter, NO_CONTROLA_EXISTENCIAS.value,description) as Int

            fun update(newValue:ControlExistenciasVentaAutomatica_375) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
        }
    }

    /* STK: Control de existencias en tiempo real*/
    enum class StockEnTiempoReal_STK(val value:Int): IParam {
        DESACTIVADO(0),
        COMPRUEBA_EXISTENCIAS(1);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("STK", DESACTIVADO.value,description) as Int
        }

        companion object {
            private val description = "Stok tiempo real"
            /**
             * Keyed by the text "STK" instead of a number, unlike the other parameters here.
             */
            private val parameter = "STK"
            private var paramValue = Parametros.get(parameter, DESACTIVADO.value,description) as Int

            fun update(newValue:StockEnTiempoReal_STK) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
            fun current():StockEnTiempoReal_STK {
                return StockEnTiempoReal_STK.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 379: Orden de impresión de líneas */
    enum class OrdenImpresion_379(val value:Int): IParam {
        IDLINEA_ASC(1),
        DESCRIPCION_ASC(2),
        COD_LINEA_ASC(3),
        NUM_LINEA_PEDIDO_ASC(4),
        /**
         * Negative values are the descending counterparts of the positive ones, for example -2
         * against 2 for DESCRIPCION. No constant has 0, so a stored 0 makes current throw.
         */
        IDLINEA_DESC(-1),
        DESCRIPCION_DESC(-2),
        COD_LINEA_DESC(-3),
        NUM_LINEA_PEDIDO_DESC(-4);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            // Reloads with IDLINEA_ASC (1) as the default.
            paramValue = Parametros.get("379", IDLINEA_ASC.value,description) as Int
        }

        companion object {
            private val description = "Orden de lineas en impresion"
            private val parameter = "379"
            private var paramValue = Parametros.get(parameter, IDLINEA_ASC.value,description) as Int

            fun update(newValue:OrdenImpresion_379) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
            fun current():OrdenImpresion_379 {
                return OrdenImpresion_379.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 380: Control de Nif en el alta */
    enum class ControlNif_380(val value:Int): IParam {
        NO_CONTROLA_ALTA(0),
        CONTROLA_ALTA(1);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("380", NO_CONTROLA_ALTA.value,description) as Int
        }

        companion object {
            private val description = "Control de Nif"
            private val parameter = "380"
            private var paramValue = Parametros.get(parameter, NO_CONTROLA_ALTA.value,description) as Int

            /**
             * Like 375 and 385 this enum has no current(); a stored value other than 0 or 1 makes
             * every constant report isNotSet.
             */
            fun update(newValue:ControlNif_380) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
        }
    }

    /* 383: Permitir negativos en precios*/
    enum class NegativosEnPrecios_383(val value:Int): IParam {
        INDIFERENTE(0),
        SOLO_POSITIVOS(1),
        SOLO_POSITIVOS_Y_CERO(2);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("383", INDIFERENTE.value,description) as Int
        }

        companion object {
            private val description = "Negativos en precios"
            private val parameter = "383"
            private var paramValue = Parametros.get(parameter, INDIFERENTE.value,description) as Int

            fun update(newValue:NegativosEnPrecios_383) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
            /**
             * Cached values outside 0 to 2 make the !! throw.
             */
            fun current():NegativosEnPrecios_383 {
                return NegativosEnPrecios_383.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 385: Línea de envase automática */
    enum class Envases_385(val value:Int): IParam {
        NO_CONTROLA_ENVASES(0),
        LINEA_ENVASE_AUTOMATICA(1);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            paramValue = Parametros.get("385", NO_CONTROLA_ENVASES.value,description) as Int
        }

        companion object {
            private val description = "Linea de envase automatica"
            private val parameter = "385"
            private var paramValue = Parametros.get(parameter, NO_CONTROLA_ENVASES.value,description) as Int

            /**
             * Only update and the isSet checks are offered; while the stored value is 0 or 1,
             * LINEA_ENVASE_AUTOMATICA.isNotSet() equals NO_CONTROLA_ENVASES.isSet().
             */
            fun update(newValue:Envases_385) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
        }
    }

    /* 244: Venta especial */
    enum class VentaEspecialAlandaluz_244(val value:Int): IParam {
        DESACTIVADO(0),
        ACTIVADO(1);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        /**
         * Uses the same key and default as the companion initializer, so a reset changes the cache
         * only if the stored value changed since it was last read.
         */
        override fun reset() {
            paramValue = Parametros.get("244", DESACTIVADO.value,description) as Int
        }

        companion object {
            private val description = "Venta especial Ejemplo"
            private val parameter = "244"
            private var paramValue = Parametros.get(parameter, DESACTIVADO.value,description) as Int

            fun update(newValue:VentaEspecialAlandaluz_244) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }
            fun current():VentaEspecialAlandaluz_244 {
                // Cached values other than 0 or 1 make the !! throw.
                return VentaEspecialAlandaluz_244.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }

    /* 572: Uso de descuentos en Promociones  */
    enum class UsoDeDescuentosEnPromociones_572(val value:Int):IParam {
        /**
         * The numbering differs from 035: here DTOI_DOTP_INMUTABLE is 0 and DTOI_DOTP is 1, so raw
         * integers of the two parameters are not interchangeable.
         */
        DTOI_DOTP_INMUTABLE(0),
        DTOI_DOTP(1),
        DTOI_DOTP_PRECIO_INMUTABLE(2),
        DTOI_MUTABLE_NO_MAYOR_QUE_PROMO_Y_DTOESCALADO_INMUTABLE(3),
        DTOP_INMUTABLE_DTOESCALADO_MUTABLE(4);

        override fun isSet(): Boolean {
            return value == paramValue
        }

        override fun isNotSet(): Boolean {
            return !isSet()
        }

        override fun reset() {
            // Defaults to DTOI_DOTP (1), not to the constant numbered 0.
            paramValue = Parametros.get("572", DTOI_DOTP.value,description) as Int
        }

        companion object {
            private val description = "Descuentos en Promociones"
            private val parameter = "572"
            private var paramValue = Parametros.get(parameter, DTOI_DOTP.value, description) as Int

            fun update(newValue:UsoDeDescuentosEnPromociones_572) {
                Parametros.setValorParametro(parameter, newValue.value.toString(), description)
                paramValue = newValue.value
            }

            fun current():UsoDeDescuentosEnPromociones_572 {
                // Valid cached values are 0 through 4; anything else makes the !! throw.
                return UsoDeDescuentosEnPromociones_572.values().firstOrNull { it.value == paramValue }!!
            }
        }
    }
}
