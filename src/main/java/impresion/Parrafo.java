/*
 * Collects Formato text runs into one paragraph that a printer renders. Runs are appended with the
 * chainable add, and imprimir hands the whole paragraph to I_Impresora.impresion.
 */
package impresion;

import impresion.impresoras.I_Impresora;

import java.util.ArrayList;

public class Parrafo {
	public final ArrayList<Formato> textos = new ArrayList<Formato>();
	/**
	 * Set only through the boolean constructor and otherwise false.
	 */
	public boolean forzarImpresion = false;
	
	public Parrafo(){}
	/**
	 * Returns this, so the paragraph can still be chained after printing.
	 */
	public Parrafo imprimir(I_Impresora impresora){
		impresora.impresion(this);

		return this;
	}
	
	public Parrafo(boolean aImprimir){
		forzarImpresion = aImprimir;
	}

	public Parrafo add(Formato f){
		textos.add(f);
		return this;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this paragraph.
	 */
	public ArrayList<Formato> get(){
		return this.textos;
	}


	public void dispose() {
		textos.clear();
	}

	@Override
	public String toString() {
		// Joins the texts, each followed by "_", e.g. "a" and "b" give "a_b_"; an empty paragraph
		// gives "".
		try{
			String lLinea = "";
			for (Parrafo.Formato formato : textos) {
				lLinea+=formato.texto+"_";
			}
			return lLinea;
		} catch (Exception e) {

		}

		return super.toString();
	}

	/**
	 * One text run with its style flags; all fields are public and setText returns the run for
	 * chaining.
	 */
	public static class Formato {
		public Formato setText(String sTexto){texto = sTexto;return this;}
		public String  texto 		= "";
		public boolean negrita		= false;
		public boolean rojo 		= false;
		public boolean cursiva 		= false;
		public boolean subrrayado 	= false;
		public boolean doble		= false;
		public String  fontSize     = "1";
		public String  fontType     = "4";
		public int longitud         = 60;
		public String alineado      = "I";
		public int pos_inicio       = 0;
	}
}
