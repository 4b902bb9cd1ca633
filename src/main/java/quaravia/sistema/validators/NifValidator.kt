package quaravia.sistema.validators

import java.util.Locale

import quaravia.tools.extensions.isNull

/**
 * Validates NIF, NIE and CIF identifiers by recomputing their final control character.
 */
object NifValidator: IValidator {

    override fun checkValid(data: Any?, proces: (isValid: Boolean, message: String) -> Unit): Boolean {
        if(data.isNull()) {
            proces(false, "Data is null")
        }

        // Any value is checked through its string form. The callback receives the same verdict
        // that is returned.
        val nif = "$data"
        return if(checkValid(nif)) {
            proces(true, "")
            true
        } else {
            proces(false, "El nif $nif no parece válido")
            false
        }

    }

    override fun checkValid(nif: String): Boolean {
        return ValidacionesNIF.validar(nif)
    }

    object ValidacionesNIF {

        /**
         * Requires 8 or 9 characters, otherwise throws IllegalArgumentException. Returns the
         * control character the last position should hold.
         */
        fun calculaDigitoDeControl(nifNieCif: String): Char {
            require(nifNieCif.isNotBlank()) { "El NIF/NIE/CIF no puede ser vacío" }
            require(!(nifNieCif.length < 8 || nifNieCif.length > 9)) { "El NIF/NIE/CIF debe tener al menos 8 caracteres + dígito de control" }
            var tempNifNieCif: String = nifNieCif.uppercase(Locale.getDefault())

            // Comprobamos si se trata de NIE Extranjeros:
            //  para ellos la letra/prefijos X, Y o Z se sustituyen por los números 0,1,2 respectivamente:
            val matchStartLetterNie: Boolean = "^(X|Y|Z).*".toRegex().matches(tempNifNieCif)

            // Comprobamos, también, si se trata de un CIF:
            //  En este caso el primer caractér es una letra entre 'A' y 'W' (debemos verificarlo):
            var esCIF = false
            if (!matchStartLetterNie) {
                esCIF = "^[A-W].*".toRegex().matches(tempNifNieCif)
            }

            if (matchStartLetterNie) {
                // Si es NIE extranjero sustituimos su letra de prefijo por su equivalente de control:
                tempNifNieCif = when (tempNifNieCif[0]) {
                    'X' -> tempNifNieCif.replaceFirst("X", "0")
                    'Y' -> tempNifNieCif.replaceFirst("Y", "1")
                    'Z' -> tempNifNieCif.replaceFirst("Z", "2")
                    else -> tempNifNieCif
                }
            }

            // Vamos a quedarnos sólamente con los dígitos de la cadena parseada (pueden ser 8 o 9):
            val sDigits = StringBuilder()
            for (c in tempNifNieCif) {
                if (Character.isDigit(c)) sDigits.append(c)
            }
            // Throws NumberFormatException when the text holds no digit. Example: "X1234567L"
            // becomes "01234567", read as 1234567, and picks letras[1234567 % 23] = letras[19].
            val lDigitStr = sDigits.toString().toInt()
            if (esCIF) {
                // Verificamos caracteres primero y observamos si es CIF válido:
                return CalculaDigitoControlCif(tempNifNieCif, lDigitStr)
            }
            // el resto de casos será porque es NIF válido:

            // Sacamos la letra del mapa que corresponde y la devolvemos:
            val letras = "TRWAGMYFPDXBNJZSQVHLCKE"

            return letras[lDigitStr % 23]
        }

        private fun CalculaDigitoControlCif(
            nifNieCif: String,
            _valorEntero: Int
        ): Char {
            // Sacamos la letra del mapa para cifs que comienzan por 'K', 'P', 'Q', 'S', 'W' o bién son < 100000:
            val digitoControlStringMap = "JABCDEFGHI"
            var valorEntero = _valorEntero
            // An 8-digit value still carries the trailing control digit, which is dropped to leave
            // the 7 digits weighted below.
            if (valorEntero.toString().length == 8
                        || valorEntero.toString().length < 8 && nifNieCif[1] == '0'
                && nifNieCif.last().isDigit()
            ) {
                valorEntero /= 10
            }
            val cifDigits = dameDigitos(valorEntero)
            // Worked: "B12345674" gives 1234567 and digits 1..7. Positions 1, 3, 5 give 2+4+6 =
            // 12. Positions 0, 2, 4, 6 doubled give 2, 6, 10→1, 14→5, summing 14. Total 26, 26 %
            // 10 = 6, control 10 − 6 = 4, matching the final '4'.
            val c = cifDigits[1] + cifDigits[3] + cifDigits[5] +
                    (sumaDigitos(cifDigits[0] * 2) + sumaDigitos(cifDigits[2] * 2) +
                            sumaDigitos(cifDigits[4] * 2) + sumaDigitos(cifDigits[6] * 2))
            var digitoControl = c % 10
            // A sum ending in 0 gives control 0, not 10.
            if (digitoControl != 0) digitoControl = 10 - digitoControl
            val matchStartLetterCif = "^([ABEH]).*".toRegex().matches(nifNieCif)
            val hastaCincoCifras = valorEntero < 100000
            val tipoIdentificacion: String =
                when { // Comprobamos los caracteres validos a través de una Expresion Regular:
                    // The control digit 0..9 indexes digitoControlStringMap, so these identifiers
                    // get a letter.
                    !matchStartLetterCif && ("^([KPQSW]).*".toRegex().matches(nifNieCif) || hastaCincoCifras) -> {
                        digitoControlStringMap[digitoControl].toString() + ""
                    }

                        matchStartLetterCif -> {
                            // CIF que comienza por 'A', 'B', 'E' o 'H': el control es numérico
                            digitoControl.toString()
                        }

                    else -> {
                        // No se reconoce el caracter identificativo del CIF, devolvemos el digito de control:
                        digitoControl.toString()

                    }
                }
            return tipoIdentificacion[0]
        }


        @Suppress("UNUSED_PARAMETER")
        private fun reemplazarPrimerCaracter(entrada: String, reemplazable: String, reemplazo: String): String {
            return Regex.escapeReplacement(entrada).replaceFirst(entrada, reemplazo)
        }

        private fun dameDigitos(numero: Int): IntArray {
            // Pads to at least 7 digits, e.g. 1234 gives [0,0,0,1,2,3,4]. A longer value yields
            // more entries, but only the first 7 are read.
            val sDigits = String.format("%07d", numero)
            val arrDigits = IntArray(sDigits.length)

            var i = 0
            for (c in sDigits.toCharArray()) {
                arrDigits[i] = c.toString().toInt()
                i++
            }
            return arrDigits;
        }

        private fun sumaDigitos(v: Int): Int {
            var v = v
            // Doubled digits are at most 18. Values 5 to 9 stay unchanged because v / 10 is 0, and
            // 14 becomes 4 + 1 = 5.
            if (v >= 5) {
                v =
                    v % 10 + v / 10
            }
            return v
        }

        /**
         * Esta función valida el NIF, el NIE, el CIF, tanto chequeando
         * formato como comprobando la Letra/Dígito de Control.
         *
         * @param nifNieCif es de tipo String obligatorio.
         * @return true si el nifNieCif es válido.
         */
        fun validar(nifNieCif: String): Boolean {
            var retVal = false
            if (nifNieCif.isNotBlank()) {
                // The length is checked first, so calculaDigitoDeControl's length requirement
                // never throws on this path. The result is true only when the last character
                // equals the computed one.
                retVal = if (nifNieCif.length in 8..9) nifNieCif.last() == try { calculaDigitoDeControl(nifNieCif) } catch (e: NumberFormatException) { null }
                else false
            }
            return retVal
        }

        /**
         * Validación de NIF sin comprobaciones: siempre devuelve true.
         *
         * @param nif es de tipo String obligatorio.
         * @return true.
         */
        @Suppress("UNUSED_PARAMETER")
        fun validarNIF(nif: String): Boolean {
            var retVal = true
            return retVal
        }


        /**
         * Validación de NIE sin comprobaciones: siempre devuelve true.
         *
         * @param nie es de tipo String obligatorio.
         * @return true.
         */
        @Suppress("UNUSED_PARAMETER")
        fun validarNIE(nie: String): Boolean {
            var retVal = true
            return retVal
        }

        /**
         * Validación de CIF sin comprobaciones: siempre devuelve true.
         *
         * @param cif es de tipo String obligatorio.
         * @return true.
         */
        @Suppress("UNUSED_PARAMETER")
        fun validarCIF(cif: String): Boolean {
            var retVal = true

            return retVal
        }

    }
}
