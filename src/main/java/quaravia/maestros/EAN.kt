/*
 * Parses a barcode string into a list of identifiers (IA), each a code plus a value, and looks up
 * article data for an IA value. parse walks the string once. It grows a prefix until the prefix
 * equals a key of IA_Map, then reads either a fixed number of characters or a variable value ended
 * by a separator or by the end of the string. Each recognised IA is a fresh copy of its map entry
 * with its value set. It is appended in reading order to the EAN's IAs list, which getIA and
 * contieneIA then search.
 */
package quaravia.maestros

import java.io.Serializable
import java.util.zip.DataFormatException
import quaravia.baseDatos.DbService
import quaravia.tools.StringTools

class EAN (val ean:String) : Serializable {
    /**
     * Only parse fills this list, in the order the identifiers appear in the string; a code that
     * appears twice is added twice.
     */
    val IAs: MutableList<IA> = ArrayList()
    var CodForm = ""

    /**
     * Scans the list in order and returns the first IA whose code matches, or null when none does;
     * contieneIA turns that null into false.
     */
    fun getIA(code: String): IA? {
        IAs.forEach {
            if (it.codgo == code) return it
        }
        return null
    }

    fun contieneIA(code: String): Boolean {
        return getIA(code) != null
    }


    companion object {
        @JvmField
        val separador = charArrayOf('w', 0x1D.toChar(), '@')
        /**
         * Template table keyed by identifier code. size is the fixed value length in characters,
         * and -1 marks a value that runs until a separator or the end of the string. parse never
         * hands these entries out; it builds copies of them.
         */
        private val IA_Map = hashMapOf(
                "00" to IA("00", 18),
                "01" to IA("01", 14),
                "02" to IA("02", 14),
                "10" to IA("10",-1),
                "11" to IA("11", 6),
                "12" to IA("12", 6),
                "13" to IA("13", 6),
                "15" to IA("15", 6),
                "17" to IA("17", 6),
                "20" to IA("20", 2),
                "21" to IA("21",-1),
                "22" to IA("22",-1),
                "23" to IA("23",-1),
                "240" to IA("240",-1),
                "241" to IA("241",-1),
                "250" to IA("250",-1),
                "30" to IA("30",-1),
                "37" to IA("37",-1),
                "337" to IA("337", 6),
                "390" to IA("390",-1),
                "319" to IA("319",-1),
                "400" to IA("400",-1),
                "401" to IA("401",-1),
                "402" to IA("402",17),
                "403" to IA("403",-1),
                "410" to IA("410",13),
                "411" to IA("411",13),
                "412" to IA("412",13),
                "413" to IA("413",13),
                "414" to IA("414",13),
                "415" to IA("415",13),
                "420" to IA("420",-1),
                "421" to IA("421",-1),
                "422" to IA("422",14),
                "3100" to IA("3100",6),
                "3101" to IA("3101",6),
                "3102" to IA("3102",6),
                "3103" to IA("3103",6),
                "8001" to IA("8001",-1),
                "8002" to IA("8002",-1),
                "8003" to IA("8003",-1),
                "8004" to IA("8004",-1),
                "8005" to IA("8005",6),
                "8006" to IA("8006",18),
                "8007" to IA("8007",-1),
                "8018" to IA("8018",18),
                "8020" to IA("8020",-1),
                "8100" to IA("8100",6),
                "8101" to IA("8101",10),
                "8102" to IA("8102",2)
        )
        @JvmStatic
        @Throws(DataFormatException::class)
        fun parse(data:Any): EAN? {
            // Any non-String argument is rejected with an unchecked RuntimeException rather than
            // the declared DataFormatException.
            if (data !is String) throw RuntimeException ("El tipo de dato utilizado no es válido")
            val ean: String = data
            // Together with the next check, only strings whose trimmed length is 13 or more are
            // parsed, and shorter ones, including length 8, give null. The parsing below then
            // works on the untrimmed string.
            if (!ean.trim().toString().length.let{it == 8||it == 13||it == 14||it == 15||it >= 16}) return null
            if (ean.trim().toString().length == 8) return null
            val EANObject = EAN(ean)
            // Llenamos el objeto EAN con los IA leídos del código
            val IALenghtBuilder = StringBuilder()
            val IAValueBuilder = StringBuilder()
            val eanLength = ean.length
            var i = 0

            // Example: "01", then 14 digits, then "10LOTE" (20 characters). Prefix "0" is no key
            // but "01" is, so the digits at 2..15 become its value and i ends at 16. Then "1" is
            // no key, "10" is variable, and the inner loop collects "LOTE" until i reaches 20.
            while (i < eanLength) {
                IALenghtBuilder.append(ean[i]) // Type of IA
                // The lookup runs after every appended character, so the first prefix equal to a
                // key is taken. A new IA is built from the entry, so setValor never writes into
                // the shared table.
                var IA = IA_Map[IALenghtBuilder.toString()]?.let { EAN.IA(it.codgo, it.size) }
                // Unknown prefix: the character stays in the builder and the next one is appended
                // to it.
                if (IA == null) {
                    i++
                    continue
                }
                if (IA.size == -1) {// Variable values
                    // Steps past the code and collects characters. A separator stores the value
                    // and empties the builder, which ends the loop with i on the separator, so the
                    // i++ below skips it. A separator right after the code stores an empty value.
                    do {
                        i++
                        if (i == ean.length) {
                            IA.setValor(IAValueBuilder.toString())
                            IAValueBuilder.setLength(0)
                            break
                        }
                        val c = ean[i]
                        if (isSeparator(c))  {
                            IA.setValor(IAValueBuilder.toString())
                            IAValueBuilder.setLength(0)
                        } else IAValueBuilder.append(c)

                    } while (IAValueBuilder.isNotEmpty())
                } else {// Fixed values
                    // Throws DataFormatException when fewer than size characters
                    // remain. Afterwards i points at the last value character.
                    if (i + 1 + IA.size > eanLength) throw DataFormatException("Longitud insuficiente para el IA ${IA.codgo}")
                    IA.setValor(ean.substring(i + 1, i + 1 + IA.size))
                    i += IA.size
                }
                // Cleared so that the next identifier code is read from scratch.
                IALenghtBuilder.setLength(0)
                EANObject.IAs.add(IA)
                i++
            }
            // A string in which no identifier was recognised yields null rather than an empty EAN.
            return if(EANObject.IAs.isNotEmpty()) EANObject else null

        }

        private fun isSeparator(c: Char): Boolean {
            return separador.any { it == c }
        }
    }

    class IA(val codgo:String,
             val size:Int) : Serializable {
       private var valor : String? = null
        fun setValor(valor:String) : IA {
            this.valor = valor
           return this
        }

        fun getValor(): String? {
            return valor
        }

        /**
         * Prefixes the value with four zeros and queries ccean with that text passed through
         * StringTools.Rellena for lengths 13, 14 and 15 in turn. The first non-empty row is
         * returned, otherwise the result of the length-15 query. Single quotes are doubled before
         * the text is embedded in the SQL.
         */
        fun getDatos() : Array<String>{
            fun String.toEAN13() = StringTools.Rellena(this,"0",0, 13)
            fun String.toEAN14() = StringTools.Rellena(this,"0",0, 14)
            fun String.toEAN15() = StringTools.Rellena(this,"0",0, 15)
            val eanNumber = "0000${valor}"
            DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean='${eanNumber.toEAN13().replace("'", "''")}'").also {
                if(it.isEmpty()) {
                    DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean='${eanNumber.toEAN14().replace("'", "''")}'").also {
                        if(it.isEmpty()){
                            return DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean='${eanNumber.toEAN15().replace("'", "''")}'")
                        }else return it
                    }
                }
                else return it
            }
        }

        /**
         * Two IAs are equal when their codes match; size and value are not compared.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is IA ) other.codgo == codgo  else    super.equals(other)
        }

        /**
         * Mixes code, size and value with the multiplier 31; a null value counts as 0.
         */
        override fun hashCode(): Int {
            var result = codgo.hashCode()
            result = 31 * result + size
            result = 31 * result + (valor?.hashCode() ?: 0)
            return result
        }
    }
}
