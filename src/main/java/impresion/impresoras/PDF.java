/*
 * Builds a PDF with iText from the same fixed-width rows that the text printers produce. Each row
 * is added as a Paragraph to a buffer that is flushed at page breaks and at the end. Lines are
 * counted against papel.alto. When the footer area is reached, the buffer goes into the document,
 * the footer runner prints, a new page starts and the header runner prints again. The header also
 * runs before the first row. preImpresion must open the document before any impresion call, and
 * either postImpresion or close ends it.
 */
package impresion.impresoras;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.File;
import java.io.FileOutputStream;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class PDF implements I_Impresora {

	//Configuraciones//
	public Papel papel = new Papel();

	private IPrintRunner pie;
	int sizePie = 0;
	private IPrintRunner cabecera;
	int sizeCabecera = 0;

	/**
	 * Collects rows until they are added to document, either at a page break or in postImpresion.
	 */
	Paragraph paragraph = null;
	Document document = null;

	protected Integer posLineaPapel = 1;
	protected Integer numPagina = 1;

	/**
	 * Set while the footer and the repeated header run. Both call impresion back, and the flag
	 * stops their own rows from starting another page break.
	 */
	private boolean imprimiendoPie = false;

	private String filename;

	private boolean inicio = true;

	public PDF(String nombre) {
		filename = Sistema.BD_PATH + nombre;
		// A missing .pdf extension is appended, so "informe" becomes "informe.pdf".
		if (!filename.endsWith(".pdf"))
			filename += ".pdf";
	}

	@Override
	public boolean isTicket() {
		return false;
	}

	@Override
	public boolean preImpresion() {

		try {
			paragraph = new Paragraph();

			document = new Document();
			// Binds a PdfWriter on the file to the document. The document must be opened before
			// paragraphs can be added.
			PdfWriter.getInstance(document, new FileOutputStream(filename));
			document.open();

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
				if (cabecera != null) cabecera.run();
			}

			String valor;


			char[] caracteres = StringTools.Rellena(" ", " ", "I", papel.ancho).toCharArray();
			for(int i = 0; i < parrafo.get().size(); i++) {

				valor =	parrafo.get().get(i).texto;
				// Se invierte la alineacion antes de rellenar
				if (parrafo.get().get(i).alineado.equalsIgnoreCase("I"))
					parrafo.get().get(i).alineado = "D";
				else parrafo.get().get(i).alineado = "I";

				char[] texto = StringTools.Rellena(valor, " ", parrafo.get().get(i).alineado,  parrafo.get().get(i).longitud).toCharArray();



				for (int j = 0; j < texto.length; j++) {
					try {
						caracteres[parrafo.get().get(i).pos_inicio + j] =  texto[j];
					} catch (Exception es) {}
				}
			}

			// Only rows that are not blank, or forced rows, reach the PDF or move the line
			// counter.
			if (new String(caracteres).trim().length() != 0 || parrafo.forzarImpresion) {


				//Se escribe el archivo...

				paragraph.add(new Paragraph(new String(caracteres)));


				//Revisar si estamos en el final del papel.
				if (posLineaPapel >= papel.alto - sizePie && !imprimiendoPie) {

					//Primero escribo el pie...
					document.add(paragraph);
					// The buffer is replaced after every add, so that footer rows are collected
					// apart from body rows.
					paragraph = new Paragraph();

					imprimiendoPie = true;
					if (pie != null) pie.run();
					// Adds the footer rows collected in the fresh buffer to the current page
					// before the page break.
					document.add(paragraph);
					paragraph = new Paragraph();

					document.newPage();

					numPagina++;

					//Imprimo nuevamente la cabecera...
					if (cabecera != null) cabecera.run();

					// Cleared only after the header ran, so the header's rows cannot trigger a
					// break either.
					imprimiendoPie = false;
				}


				if (posLineaPapel < papel.alto)
					posLineaPapel++;
				else
					posLineaPapel = 1;


			}

			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean impresionEAN(String value) { return false; }

	@Override
	public boolean postImpresion() {
		try {

            if (document != null) {
                try {
                    // Rows still buffered are added before closing. A DocumentException is
                    // printed, and closing goes ahead anyway.
                    document.add(paragraph);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                if (document.isOpen()) document.close();
            }

            File file = new File(filename);
            return file.exists();
        } catch (Exception e) {
            return false;
        }

	}
	
	@Override
	public void close() {
		// Closes without adding the buffered paragraph, unlike postImpresion.
		if (document != null)
		document.close();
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
		return Impresoras.PDF.ordinal();
	}

	/**
	 * Empty; in this output, new pages come only from the footer check in impresion.
	 */
	@Override
	public void printSaltoPagina() {
	}

	@Override
	public void init() {

	}

	@Override
	public void setCabecera(IPrintRunner cabecera, int tamano) {
		this.cabecera = cabecera;
		this.sizeCabecera = tamano;

	}

	@Override
	public void setPie(IPrintRunner pie, int tamano) {
		this.pie = pie;
		this.sizePie = tamano;
	}
}
