/*
 * Writes each Parrafo as one fixed-width text row to a plain file under Sistema.BD_PATH. While
 * doing so it tracks the line position within papel.alto and a page number. Calls run in order:
 * preImpresion opens the file, impresion is called once per row, and postImpresion flushes, closes
 * and reports whether the file exists. Header and footer runners are ignored, and isTicket is
 * false.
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

public class Generica implements I_Impresora {

	//Configuraciones//
	public Papel papel = new Papel();

	protected Integer posLineaPapel = 1;
	protected Integer numPagina = 1;

	private PrintWriter pw = null;
	private final String filename;

	public Generica(String nombre) {
		filename = Sistema.BD_PATH + nombre;
	}

	@Override
	public boolean isTicket() {
		return false;
	}

	@Override
	public boolean preImpresion() {

		try {
			// Opening the file replaces its old content. On failure the exception is logged as a
			// warning and false is returned.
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
			String valor;

			// Row buffer of papel.ancho spaces, built by Rellena, into which each cell is copied.
			char[] caracteres = StringTools.Rellena(" ", " ", "I", papel.ancho).toCharArray();
			for(int i = 0; i < parrafo.get().size(); i++) {

				valor =	parrafo.get().get(i).texto;
				// Se invierte la alineacion antes de rellenar
				if (parrafo.get().get(i).alineado.equals("I"))
					parrafo.get().get(i).alineado = "D";
				else parrafo.get().get(i).alineado = "I";

				// The alignment flipped just above stays written into the Parrafo's format.
				char[] texto = StringTools.Rellena(valor, " ", parrafo.get().get(i).alineado,  parrafo.get().get(i).longitud).toCharArray();



				for (int j = 0; j < texto.length; j++) {
					try {
						// For example, pos_inicio 3 with a 4-character padded text fills indexes 3
						// to 6; indexes beyond the buffer are silently skipped.
						caracteres[parrafo.get().get(i).pos_inicio + j] =  texto[j];
					} catch (Exception es) {}
				}
			}

			// Blank rows are skipped unless forced, and skipped rows do not move the line counter.
			if (new String(caracteres).trim().length() != 0 || parrafo.forzarImpresion) {


				pw.println(new String(caracteres));


				// For example, with alto 3, the first two rows raise posLineaPapel to 3; the third
				// row bumps numPagina to 2 and resets posLineaPapel to 1.
				if (posLineaPapel >= papel.alto) {
					numPagina++;


				}

				if (posLineaPapel < papel.alto)
					posLineaPapel++;
				else
					posLineaPapel = 1;

			}

			return true;
		} catch (Exception ex) {
			// Any exception yields false without touching the counters further.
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
		return Impresoras.GENERICA.ordinal();
	}

	@Override
	public void printSaltoPagina() {
		// The loop runs for x from 0 to 5 inclusive, so six empty lines are written.
		for (int x = 0; x <= 5; x++)
			pw.println("");
	}

	@Override
	public void setCabecera(IPrintRunner cabecera, int tamano) {
	}

	@Override
	public void setPie(IPrintRunner pie, int tamano) {
	}
}
