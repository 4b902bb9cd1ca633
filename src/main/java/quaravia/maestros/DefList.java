/*
 * Reads the column layout for a listing type from cdeflist as a list of Campo entries. Each entry
 * holds a known column and its width. The list supports lookup by column and a total width.
 */
package quaravia.maestros;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.tools.dbtools.c_Cursor;

public class DefList
{
	public enum TipoListado {CARGA, RECUENTO, TRASPASO} 
	public enum Campos{CODIGO, DESCRIPCION, LOTE, UNIDAD1, UNIDAD2, DESCONOCIDO}
	
	public static class Campo
	{
		public int size = 0;
		public Campos campo = Campos.DESCONOCIDO;
		
		/**
		 * Two entries are equal when both name the same column. A non-Campo argument makes the
		 * cast fail, and the check falls back to identity.
		 */
		@Override
		public boolean equals(Object other)
		{
			try
			{
				return ((Campo)other).campo.equals(this.campo);
			}
			catch(Exception e)
			{
				return super.equals(other);
			}
		}//equals
	}//Campo
	
	/**
	 * This is an inner class, so it can only be created through a DefList instance. get returns
	 * the first entry for a column, or null if there is none.
	 */
	public class ListadoCampos extends ArrayList<Campo>
	{
		public Campo get(Campos campo)
		{
			for (Campo cp : this)
				if (cp.campo.equals(campo))
					return cp;
			return null;
		}//get
		
		/**
		 * Sums the widths and adds one per column when separators are included. Sizes 10, 30 and 5
		 * give 45, or 48 with separators.
		 */
		public int MaxWidth (boolean incSeparador)
		{
			int width = 0;
			for (Campo cp : this)
			{
				width += cp.size;
				if (incSeparador)
					width++;
			}//foreach
			return width;
		}//MaxWidth
	}//ListadoCampos
	
	private String TipoListadoToString(TipoListado tipo)
	{
		switch (tipo)
		{
			case CARGA: return "C";
			case RECUENTO: return "R";
			case TRASPASO: return "T";
			default: return "";
		}//tipo
	}//TipoListadoToString
	
	/**
	 * Column names match without regard to case, and an unknown name keeps DESCONOCIDO but is
	 * still added. Any failure, such as a non-numeric tamano, is swallowed, and the method returns
	 * the columns read so far.
	 */
	public ListadoCampos GetDefList(TipoListado tipo)
	{
		final ListadoCampos result = new ListadoCampos ();
		try
		{			
			final c_Cursor rsCampos = DbService.get().
					executeCursor("select campo, titulo, tamano from cdeflist where listado ='" + this.TipoListadoToString(tipo) + "'");
			
			if (c_Cursor.init(rsCampos))
			{ 
				do
				{
					Campo  cp = new Campo();
					cp.size =  Integer.parseInt(rsCampos.getString(2));
					
					if (rsCampos.getString(0).equalsIgnoreCase("codigo"))
					{
						cp.campo = Campos.CODIGO;
					}
					else if (rsCampos.getString(0).equalsIgnoreCase("descrip"))
					{
						cp.campo = Campos.DESCRIPCION;
					}
					else if (rsCampos.getString(0).equalsIgnoreCase("lote"))
					{
						cp.campo = Campos.LOTE;
					}
					else if (rsCampos.getString(0).equalsIgnoreCase("u1"))
					{
						cp.campo = Campos.UNIDAD1;
					}
					else if (rsCampos.getString(0).equalsIgnoreCase("u2"))
					{
						cp.campo = Campos.UNIDAD2;
					}
					
					result.add(cp);
				}while (rsCampos.next());
				rsCampos.close();
			}//init
		}catch (Exception e){}
        return result;
	}

}
