package quaravia.maestros.alternativos;

import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import quaravia.baseDatos.DbService;
import quaravia.tools.dbtools.c_Cursor;

public class RutaReparto implements Serializable
	{
	public String codigo;
	public String nombre;
	
	
/**
 * DEBUG - PARA PROBAR!!!	
 */
	
	public static RutaReparto getRutaActual() 
		{
		// Every call builds a new instance with the same fixed codigo and nombre, without reading
		// the database.
		RutaReparto ruta;
		ruta=new RutaReparto();
		ruta.codigo="000021";
		ruta.nombre="Ruta del lunes";
		return ruta;
		}
	
	public ArrayList<ClienteRuta> getClientes()
	/*
	 * Devuelve todos los clientes y, si existe, el direnvio de todos los clientes que formen parte de la ruta
	 */
		{
		ArrayList<ClienteRuta> arrayResult;
		arrayResult=new ArrayList<ClienteRuta>();
		
		ClienteRuta clienteRuta;
		String query;
		c_Cursor c1;
		//Las comillas simples se duplican para no romper el literal SQL
		query="SELECT direnvio, cliente from crutas where ruta = '"+String.valueOf(codigo).replace("'", "''")+"'";
		c1=DbService.get().executeCursor(query);
		if (c_Cursor.moveToFirst(c1)) 
			{
			do 
				{
				clienteRuta=new ClienteRuta();
				clienteRuta.codigoDirenv=c1.getString(0);
				clienteRuta.codigoCliente=c1.getString(1);
				// The result is not checked. A client whose data can't be loaded is still added,
				// with only its two codes set.
				clienteRuta.getDatosCliente();
				arrayResult.add(clienteRuta);
				}
			while (c1.next());
			c1.close();
			}
		// Never null. The list is empty when the route has no rows.
		return arrayResult;
		}

	public class ClienteRuta
		{
		public String codigoDirenv;//Código de la dir envío del cliente dentro de la ruta (puede estar vacío)
		public String codigoCliente;
		public String nComercial;
		public String direccion;//dirección
		public String poblacion;//población
		public String provincia;//provincia
		public String cpostal;//cp
		public String telefono;//telefono
		public String cif;//cif
		public String longitud;
		public String latitud;
		
		public Cliente cliente;
		
		public boolean getDatosCliente()
		/*
		 * Devuelve los datos del cliente (o de la direnvio si existe)
		 */
			{
			// Any exception, such as a null codigoDirenv, ends in false. Fields assigned before
			// the exception stay set.
			try 
				{
				//Si no se especifica una dir. de envio de la ruta...
				if ("".equals(codigoDirenv.trim()))
					{
					//Obtenemos TODOS los datos
					cliente=Cliente.localizaCliente(codigoCliente);
					codigoCliente=cliente.codigo;
					codigoDirenv="00";//Dir. FISCAL (de la cabecera del cliente)
					nComercial=cliente.nombreComercial;
					direccion=cliente.direccion;
					poblacion=cliente.poblacion;
					provincia=cliente.provincia;
					telefono=cliente.telefono1;
					cif=cliente.CIF;
					cpostal=cliente.codigoPostal;
					longitud=cliente.longitud;
					latitud=cliente.latitud;
					cliente.anotaciones=cliente.getAnotaciones();//Obtenemos las anotaciones
					return true;
					}
				else
					{//Si se especifica dir. envío...
					c_Cursor c2;
					// The row is looked up by coddir, client and route, and the first matching
					// row is used.
					String query = ("SELECT codcli, coddir, nobre, direc, poblac, provincia, telefono, cif, cpostal, longitud, latitud from crutas where coddir = '" + codigoDirenv.replace("'", "''") + "'"
							+ " and codcli = '" + String.valueOf(codigoCliente).replace("'", "''") + "'"
							+ " and ruta = '" + String.valueOf(codigo).replace("'", "''") + "'");
					c2 = DbService.get().executeCursor(query);
					if (c_Cursor.moveToFirst(c2))
						{
						//Rellenamos los datos con los que obtenemos a través de la key 'coddir'
						codigoCliente=c2.getString(0);
						codigoDirenv=c2.getString(1);
						nComercial=c2.getString(2);
						direccion=c2.getString(3);
						poblacion=c2.getString(4);
						provincia=c2.getString(5);
						telefono=c2.getString(6);
						cif=c2.getString(7);
						cpostal=c2.getString(8);
						longitud=c2.getString(9);
						latitud=c2.getString(10);
						cliente=Cliente.localizaCliente(codigoCliente);
						cliente.anotaciones=cliente.getAnotaciones();
						
						c2.close();
						return true;
						}
					else
						return false;
					}
				}
			 catch (Exception e) {}
			return false;//error
			}
		}//fin class ClienteRuta
// ********************************************************************************************************************************
	
	public final Callable<ArrayList<ClienteRuta>> clientesEnRutaTask = new Callable<ArrayList<ClienteRuta>>() 
		{
			@Override
			public ArrayList<ClienteRuta> call() throws Exception
			{
				// Only worker threads are lowered. A call on the main thread keeps its priority.
				if (Looper.getMainLooper() != Looper.myLooper())
					Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			
				try
				{
					// An already interrupted thread throws here before any query runs, and the
					// task then returns null.
					Thread.sleep(1);
					return getClientes();
				} catch (InterruptedException e) { e.printStackTrace(); }
				catch (Exception e) { e.printStackTrace(); }
				// Null means the task failed or was interrupted. An empty list means the route has
				// no clients.
				return null;
			}
		};
}
