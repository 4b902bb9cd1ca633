/*
 * Turns each Parrafo into one fixed-width text row and appends that row to a file under
 * Sistema.BD_PATH. The class reports itself as a ticket printer. Calls must run in order:
 * preImpresion opens the writer, impresion writes rows, printSaltoPagina adds blank lines, and
 * postImpresion flushes, closes and checks that the file exists. The header runner given to
 * setCabecera runs once, before the first row. The footer is accepted but ignored, and the line
 * and page counters stay at 1.
 */
package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class Extech3750 implements I_Impresora {

	public Papel papel = new Papel();

	private IPrintRunner pie;
	int sizePie = 0;
	private IPrintRunner cabecera;
	int sizeCabecera = 0;

	protected Integer posLineaPapel = 1;
	protected Integer numPagina = 1;

	private PrintWriter pw = null;
	private final String filename;

	/**
	 * Starts true and is cleared on the first impresion call; preImpresion never resets it, so a
	 * reused instance does not run the header again.
	 */
	private boolean inicio = true;

	public Extech3750(String nombre) {
		filename = Sistema.BD_PATH + nombre;
	}

	@Override
	public boolean isTicket() {
		return true;
	}

	@Override
	public boolean preImpresion() {

		try {
			// The FileWriter replaces any earlier content at filename. If opening fails, the
			// exception is logged as a warning and false is returned.
			pw = new PrintWriter(new FileWriter(filename));
			return true;
		} catch (Exception e) {
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
			return false;
		}
	}

	@Override
	public boolean impresion(Parrafo parrafo) {
		try {
			if (inicio) {
				inicio = false;
				if (this.cabecera != null) this.cabecera.run();
			}

			String valor;


			// Row buffer is Rellena of a single space at papel.ancho width; every cell is copied
			// into it by position.
			char[] caracteres = StringTools.Rellena(" ", " ", "I", papel.ancho).toCharArray();
			for(int i = 0; i < parrafo.get().size(); i++) {

				// A null text becomes an empty string before padding.
				valor =	((parrafo.get().get(i).texto) != null) ? parrafo.get().get(i).texto : "";
				// Se invierte la alineacion antes de rellenar
				if (parrafo.get().get(i).alineado.equals("I"))
					parrafo.get().get(i).alineado = "D";
				else parrafo.get().get(i).alineado = "I";

				// The flipped alignment is written back into the Parrafo's own format, so printing
				// the same Parrafo twice flips it back.
				char[] texto = StringTools.Rellena(valor, " ", parrafo.get().get(i).alineado,  parrafo.get().get(i).longitud).toCharArray();



				for (int j = 0; j < texto.length; j++) {
					try {
						// For example, pos_inicio 10 with a padded text of 5 characters fills
						// caracteres[10] to [14]; characters past the end of the buffer are
						// dropped by the swallowed exception.
						caracteres[parrafo.get().get(i).pos_inicio + j] =  texto[j];
					} catch (Exception es) {}
				}
			}

			// A row is written only if it holds something other than whitespace, or if the Parrafo
			// forces printing.
			if (new String(caracteres).trim().length() != 0 || parrafo.forzarImpresion) {


				String cadena = new String(caracteres);
				// A forced row that is all blank is written as two spaces.
				cadena = (cadena.trim().equals("")) ? "  " : cadena;
				pw.println(cadena);

			}

			return true;
		} catch (Exception ex) {
			// Any failure returns false, and rows already written stay in the file.
			return false;
		}
	}

	@Override
	public boolean impresionEAN(String value) {
		return false;
	}

	@Override
	public boolean postImpresion() {
		if (pw!=null) {
			pw.flush();
			pw.close();
		}

		File file = new File(filename);
		return file.exists();
	}

	@Override
	public void init() {

	}
	
	@Override
	public void close() {

	}

	public Papel getPapel() {
		return papel;
	}

	public Integer getNumeroLinea() {
		return posLineaPapel;
	}

	public Integer getNumeroPagina() {
		return numPagina;
	}

	@Override
	public int getTipo() {
		return Impresoras.EXTECH_2.ordinal();
	}

	@Override
	public void setCabecera(IPrintRunner cabecera, int tamano) {
		this.cabecera = cabecera;
		this.sizeCabecera = tamano;

	}

	@Override
	public void setPie(IPrintRunner pie, int tamano) {
	}

	@Override
	public void printSaltoPagina() {
		// Writes five empty lines through pw, so preImpresion must have run first.
		for (int x = 0; x < 5; x++)
			pw.println("");
	}
}
