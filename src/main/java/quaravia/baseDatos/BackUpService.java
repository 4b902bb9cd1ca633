package quaravia.baseDatos;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

public class BackUpService  implements Serializable {

	private static final long serialVersionUID = -465025258605398952L;
	private final String ruta;
	private final DataXmlExporter xmlExporter;
	private final Handler mHandler;
	private Message msg;
	public static final String BACKUP = "BACKUP";
	public static final String FINALIZADO="BackUP finalizado";
	/** Sent instead of FINALIZADO when a file of a restore could not be restored. */
	public static final String FALLIDO="BackUP fallido";
	public static final String PROGRESO="Progreso : ";
	public static final String COMENZANDO="Comenzando : ";
	/**
	 * Ordinals are compared with codtrabajo in CTRABAJOSSEGURIDAD, so adding or reordering
	 * constants changes which stored jobs match.
	 */
	public enum Operaciones{
		Manual,
		Finalizar,
		Comunicar,
		Inicio,
		Operaciones
	};
	
	/**
	 * Names come back in declaration order, so index i corresponds to ordinal i.
	 */
	public static String[] getOperaciones() {
		Operaciones[] values=Operaciones.values();
		String[] aux=new String[values.length];
		int cont=0;
		for (Operaciones operaciones : values) {
			aux[cont++]=operaciones.toString();
		}
		return aux;
	}
	
	public static final String BackUPPrefix="BackUP_";
	
	/**
	 * Each exporter event is posted to the handler as a Message. arg1 carries the percent (0 for
	 * start and end) and obj carries the text.
	 */
	public BackUpService(final String ruta, Handler handler){
		mHandler = handler;
		xmlExporter = new DataXmlExporter(DbService.get());
		xmlExporter.setProgressFunction(new iProgress() {
			
			@Override
			public void starting(String table) {
				msg = mHandler.obtainMessage();
	            msg.arg1 =0;
	            msg.obj = COMENZANDO+table;
	            mHandler.sendMessage(msg);
			}
			
			@Override
			public void progress(int progress) {
				if (mHandler != null) {
					msg = mHandler.obtainMessage();
	                msg.arg1 =progress ;
	                msg.obj = PROGRESO;
	                mHandler.sendMessage(msg);
	            }
			
			}
			
			@Override
			public void endProcess() {
				if (mHandler != null) {
					msg = mHandler.obtainMessage();
	                msg.arg1 =0;
	                msg.obj = FINALIZADO;
	                mHandler.sendMessage(msg);
	            }
				
			}
		});
		this.ruta = ruta;
	}	
	
	
	public void realizarBackUP(final String[] tablas){
		try {
			Thread thread = new Thread() {
				@Override
				public void run() {
					// Every file of one run shares this date_time stamp. The files go under ruta +
					// BackUP_ + today's date, with one file per table.
					String fnombre = DateTools.nowDate() +  "_" + DateTools.nowTime();
					for (int i = 0; i < tablas.length; i++){
						if(!tablas[i].contains("metadata") && !tablas[i].contains("sqlite"))
							xmlExporter.exportTable(tablas[i],  ruta + BackUPPrefix + DateTools.nowDate() + "/" + fnombre + "_"+tablas[i] );
					}
					// Runs on the worker thread once every table has been attempted.
					if (mHandler != null) {
						msg = mHandler.obtainMessage();
		                msg.arg1 =0;
		                msg.obj = FINALIZADO;
		                mHandler.sendMessage(msg);
		            }
				}
			};
			thread.start();
		} catch (Exception e ) {
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
		}
	}
	
	/**
	 * When rutaAux is not null it is prefixed to each entry of tablas to form the file path read.
	 * Each file is restored on its own; FALLIDO is sent at the end when any of them failed.
	 */
	public void RestaurarBackUP(final String[] tablas, final String rutaAux){
		try {
			Thread thread2 = new Thread() {
				@Override
				public void run() {
						boolean restaurado = true;
						for (int i = 0; i < tablas.length; i++){
							restaurado &= xmlExporter.procesarCopia(((rutaAux!=null)?rutaAux:"")+tablas[i]);
						}
						if (mHandler != null) {
							msg = mHandler.obtainMessage();
			                msg.arg1 =0;
			                msg.obj = restaurado ? FINALIZADO : FALLIDO;
			                mHandler.sendMessage(msg);
			            }
					
				}
			};
			thread2.start();
		} catch (Exception e  ) {
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
		}
	}
	
	/**
	 * limpiartrabajos counts calls for this job. The backup runs when nveces <= count, and the
	 * count then returns to 0. Otherwise the count rises by 1. With nveces 3 and the count at 0,
	 * calls one to three raise it to 3 and call four backs up, so a backup runs every nveces+1
	 * calls. Returns true only when a backup was started.
	 */
	public boolean RealizarCopiaSiProcede(Operaciones operaciones){
		
		boolean borrar=false;
		try {
			Integer limpiar=0;
			c_Cursor crslTabXoperacion = DbService.get().executeCursor("select tabla, nveces, limpiartrabajos from  CTRABAJOSSEGURIDAD "+
					" where codtrabajo='"+operaciones.ordinal()+"'");
			if (c_Cursor.moveToFirst(crslTabXoperacion)){//si hay alguna fila
				String[] tablas=new String[crslTabXoperacion.getCount()];
				borrar=true;

				int nveces=crslTabXoperacion.getInt(1) ; //cogemos el nveces , debe ser el mismo
				limpiar=crslTabXoperacion.getInt(2) ; //cogemos limpiar trabajos , debe ser el mismo
				int i=0;
				do{
					tablas[i++]=crslTabXoperacion.getString(0);//tabla
				}while(crslTabXoperacion.next());
				
				crslTabXoperacion.close();
				if (nveces <= limpiar) { //ya hemos cumplido todos
					//mandamos a que se realice la copia
					realizarBackUP(tablas);
					limpiar=0;// se devolvera un 0 , que es el que usaremos para actualizar la tabla
				}
				else {//no hemos cumplido todos, no se actualizara el cmpo nveces, pero si limpiar trabajos
					borrar=false;
					
					limpiar++;
				}
				c_CreaQuerys creaQuerys	= new c_CreaQuerys();			
				for (int i2 = 0; i2 < tablas.length; i2++) {
										
					creaQuerys.Inicilaiza(" CTRABAJOSSEGURIDAD ");
					creaQuerys.Inserta("limpiartrabajos",limpiar.toString(),c_CreaQuerys.TiposDatos.STR);
					creaQuerys.setWhere("codtrabajo ='"+operaciones.ordinal()+"'");				
					DbService.get().update(creaQuerys);
				}
				
			}
		} catch (Exception e) {
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
			borrar=false;
		}
		return borrar;
	}
	
}
