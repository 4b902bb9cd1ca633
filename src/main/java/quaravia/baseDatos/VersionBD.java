package quaravia.baseDatos;

import comunicaciones.services.ComunicacionesService;
import comunicaciones.services.MiClaseEventListener;
import comunicaciones.services.MiEvento;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_Cursor;

public class VersionBD {

	/**
	 * Holds a single listener; addMiEventoListener replaces it rather than adding another.
	 */
	private MiClaseEventListener EventoExterno;

	public VersionBD() {
        // A no-op default so progress events can be fired before any listener is set.
        this.EventoExterno = new MiClaseEventListener() {
            @Override
            public void capturarMiEvento(MiEvento evento) {

            }
        };
    }

	public boolean CompruebaVersionBD(String ruta) {
    	DocumentBuilderFactory factory=null;
    	DocumentBuilder builder=null;
    	Document doc=null;
        
    	factory = DocumentBuilderFactory.newInstance();
    	try {
    		// se desactivan las entidades externas si el parser lo permite
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	} catch (ParserConfigurationException e) {
    	}
        
    	// If a parser rejects those features, the exception is ignored and parsing continues with
    	// the factory defaults.
    	try {
    
    		builder = factory.newDocumentBuilder();            
    		// Cargar el documento a memoria
    		
    		InputStream in = getInputStream(ruta,true);
    		
    		// getInputStream returns null for a missing file, so parse throws here; the catch
    		// below only logs it.
    		doc = builder.parse(in);
    		
    		Element raiz = doc.getDocumentElement();
            
    		NodeList nodos_aplicacion= raiz.getElementsByTagName("aplicacion");

    		for (int i=0;i<nodos_aplicacion.getLength();i++){
        		Node nodo_aplicacion =nodos_aplicacion.item(i);
        		
        		NamedNodeMap atributos_aplicacion = nodo_aplicacion.getAttributes();
        		
        		Node nombre_aplicacion = atributos_aplicacion.getNamedItem("nombre");
        		
        		String n=nombre_aplicacion.getNodeValue();
        		
        		// Both application names get the same processing, and names are compared ignoring
        		// case.
        		if (n.compareToIgnoreCase("quaravia")==0) {  
        			procesarQuaravia(nodos_aplicacion.item(i).getChildNodes());
        		}
        		if (n.compareToIgnoreCase("quaraviaAnexos")==0) {  
        			procesarQuaravia(nodos_aplicacion.item(i).getChildNodes());
        		}
    		}
       
    		
        } catch (Exception ex) {
        	// Any parse or processing error is only logged as Grave; the method still returns
        	// true, so callers cannot tell a failure from success.
        	Logger.inform(ex, Logger.ErrorLevel.Grave);
        }
       
	return true;
	}

	private void procesarQuaravia(NodeList nodos) {
		String campoDef="";
		// CNJ picks which suffixed length tag applies; "longitud" plus this value is the only
		// suffixed tag that is used.
		String cnj = Parametros.get("CNJ","");
		
		Double porcentaje;
		for (int i=0;i<nodos.getLength();i++) {
			try {
				// Progress is the share of child nodes already handled: with 4 nodes the events
				// carry 0.0, 25.0, 50.0 and 75.0, then "100" after the loop.
				porcentaje=(double)(i*100)/(nodos.getLength());
				EventoExterno.capturarMiEvento(new MiEvento(this,"0",ComunicacionesService.Acciones.PORCENTAJE,porcentaje.toString()));
			 
			
				Node nodo=nodos.item(i);
				
			
				/*para el caso del tag tablas, comprobaremos campo a campo que estan todos*/
				if (nodo.getNodeName().toLowerCase().compareToIgnoreCase("tablas")==0) {
					//obtenemos el nombre de la tabla
					NamedNodeMap atributos=nodo.getAttributes();
					// The table name is lowercased and used as-is in the DDL below.
					String t=atributos.getNamedItem("t").getNodeValue().toLowerCase();
					Tabla campos=ObtenerDatosTabla(t);
					List<String>CamposCrear=new ArrayList<String>();
					NodeList hijos = nodo.getChildNodes(); 
					boolean campoEncontrado;
					// These flags hold for the whole table, not each field: once any field is
					// autoinc, no _id column is added and later fields get no length.
					boolean generarId=true;
					boolean esAutoinc=false;
					//Recorremos todos los elementos que biene definidos para ver si encontramos los campos en la tabla
					for (int j=0;j<hijos.getLength();j++) {
						NodeList hijosCampos = hijos.item(j).getChildNodes();				
						int longTems=0;
						// A field with no nombre child stays marked as present and is never
						// created.
						campoEncontrado=true;
						//cada campo contiene nodos hijos con su nombre, tipo y longitud
						for (int k=0;k<hijosCampos.getLength();k++) {
							Node nodoCampo=hijosCampos.item(k);
							String atributo =nodoCampo.getNodeName().toLowerCase();
							
							// For a missing column, its definition starts with the lowercased
							// name; tipo and longitud nodes that come after it add to the same
							// text.
							if (atributo.equals("nombre")) {
								//comprobaremos que el campo este en la lista 
								campoEncontrado=campos.existeCampo(nodoCampo.getFirstChild().getNodeValue().toLowerCase());
								if (!campoEncontrado)
									campoDef=nodoCampo.getFirstChild().getNodeValue().toLowerCase();
								longTems=0;
							} else if (atributo.equals("tipo")) {
								if (!campoEncontrado) {
									String getattr=nodoCampo.getFirstChild().getNodeValue();
									getattr=getattr.toLowerCase();
									// autoinc becomes an integer primary key autoincrement column
									// and replaces the implicit _id column.
									if (getattr.equalsIgnoreCase("autoinc")) {
										campoDef+= "  integer primary key autoincrement ";
										generarId=false;
										esAutoinc=true;
									} else
										campoDef+=" "+getattr;
								}
								
							} else if (atributo.startsWith("longitud")) {
								if (!esAutoinc) {
									// A suffixed length applies only when it matches the CNJ
									// parameter, and it marks longTems so a later plain longitud
									// for this field adds nothing.
									if (atributo.length()>8 ) {
										//comprobamos si el tem es el correspondiente
										if (("longitud"+cnj).equals(atributo))
											if (!campoEncontrado) {
												campoDef+=" ("+nodoCampo.getFirstChild().getNodeValue().toLowerCase() +")";
												longTems=1;//hemos metido un tamaño de campo							
											}	
									}
									else {
										// A plain longitud is used only when no matching suffixed
										// length was applied before it; a suffixed length that
										// comes after can still add a second size.
										if (!campoEncontrado) {
											if (longTems==0)
											campoDef+=" ("+nodoCampo.getFirstChild().getNodeValue().toLowerCase()+")";
										}
										}
								}
							} 
							
						}
						
						// Collects the finished definition, for example "nombre text (40)", to run
						// once all fields of the table are checked.
						if (!campoEncontrado) {
							CamposCrear.add(campoDef);
						}							
						campoDef="";
					}
					//busca si hay que crear el campo de identificador
					if (generarId!=false) {
						// Adds an _id key to tables that lack one, unless an autoinc field already
						// gives them a key.
						if (!campos.existeCampo("_id"))
							CamposCrear.add("_id integer primary key autoincrement");
					}
						
					//en caso de haber campos que crear
					if (CamposCrear.size()>0) {
						//si la tabla es nueva se crea entera
						if ( campos.esNueva()) { // CREAR LA TABLA
							// A new table is created in one statement with the definitions
							// separated by commas; _id, when added, is last.
							String creacion="CREATE TABLE "+t+"(";							
							for (int k=0;k<CamposCrear.size()-1;k++)
								creacion+=CamposCrear.get(k)+",";
	
							creacion+=CamposCrear.get(CamposCrear.size()-1)+")";
							DbService.get().executeNonQuery(creacion);
						} else { //se trata de una actualizacion de la tabla							
							for (int k=0;k<CamposCrear.size();k++) {								
								// An existing table gets one ALTER TABLE ... add statement for
								// each missing column, so a failing statement does not stop the
								// next one.
								String alterTable="ALTER TABLE "+t+" add "+CamposCrear.get(k);
								DbService.get().executeNonQuery(alterTable);
							}
						}
					}
					
				}
				
				
				/*para el caso del tag indices comprobaremosi podemos generarlos*/
				if (nodo.getNodeName().toLowerCase().compareToIgnoreCase("indices")==0) {
					NodeList hijosInd = nodo.getChildNodes(); 
					for (int j=0;j<hijosInd.getLength();j++)
						try {
							//obtenemos el nombre de la tabla
							String nombreTabla=nodo.getAttributes().item(0).getNodeValue().toLowerCase();
						
					    	// Attributes are read by position: the index name first, the column
					    	// second, and an optional third equal to UNIQUE; a missing column
					    	// attribute skips the index.
					    	String nombreIndice=hijosInd.item(j).getAttributes().item(0).getNodeValue().toLowerCase();
					    	NamedNodeMap atrCampos=hijosInd.item(j).getAttributes();
					    	try {
					    		String campoIndice=atrCampos.item(1).getNodeValue().toLowerCase();
							
							boolean esUnico=false;
							try{
								//miramos si el indice es unico 
								if (hijosInd.item(j).getAttributes().item(2).getNodeValue().equalsIgnoreCase("UNIQUE"))
									esUnico=true;
								else 
									esUnico=false;
							} catch (Exception e) {}
							
							
							String elunico="";
							if (esUnico==true)
								elunico=" UNIQUE ";
							String create = "CREATE "+elunico+" INDEX "+nombreIndice +" ON "+ nombreTabla +"("+ campoIndice+")";
							DbService dbSrv = DbService.get();
							try {
								// Errors are ignored, so an index that already exists does not
								// stop the others.
								dbSrv.executeNonQuery(create, false);								
							} catch (Exception e) {
								//ya existe?
							}	
					    	}catch (Exception ce) {
					
					    	}
					}catch (Exception e) {
				}
		  }
			} catch (Exception ex) {
				// An error outside the inner catches ends processing at once; later nodes are
				// skipped and the final "100" is not sent.
				ex.printStackTrace();
				return;
			}
			campoDef="";
		}
		
		EventoExterno.capturarMiEvento(new MiEvento(this,"0",ComunicacionesService.Acciones.PORCENTAJE,"100"));
		
		return ;

	}
	private Tabla ObtenerDatosTabla(String t) {
		Tabla tabla;
		
		// A missing table gives a Tabla marked new with no columns, so every field counts as
		// missing and CREATE TABLE is used.
		if (DbService.get().tableExist(t)) {
			tabla=new Tabla();
			//obtenemos la lista de campos de la tabla esto nos devuelve un  cursor con la lista de campos de la tabla
			c_Cursor columnas = DbService.get().executeCursor("PRAGMA TABLE_INFO("+t+")");
			if (c_Cursor.init(columnas)){
				//al gusto de cada uno recogemos los datos como queramos
				do {
					tabla.setNumCampos(columnas.getCount());
					tabla.add(columnas.getString(columnas.getColumnIndex("name")));
				}while (columnas.next());
				columnas.close();
			}
		} else {
			tabla=new Tabla(true);
		}
		return tabla;
	}
	/**
	 * With esFichero true the path is used as given; otherwise it is taken relative to
	 * Sistema.DATA_PATH. A missing file gives null after printing the stack trace.
	 */
	private InputStream getInputStream(String ruta,boolean esFichero)  {
		InputStream miInputStream = null;
		try {
			if (!esFichero)
				miInputStream = new FileInputStream(Sistema.DATA_PATH + ruta);
			else
				miInputStream = new FileInputStream(ruta);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return miInputStream;
	}

	/**
	 * Column names of one existing table, or an empty list marked new when the table does not
	 * exist.
	 */
	class Tabla {
		private final List<String> Campos = new ArrayList<>();
		private int numCampos;
		private final boolean nuevaTabla;

		public Tabla(boolean nuevaTabla) {
			this.nuevaTabla = nuevaTabla;
		}

		public Tabla() {
			this(false);
		}

		public boolean esNueva() {
			return nuevaTabla;
		}

		public void setNumCampos(int numCampos) {
			this.numCampos = numCampos;
		}

		public int getNumCampos() {
			return numCampos;
		}

		public List<String> getCampos() {
			return Campos;
		}

		public void add(String v) {
			Campos.add(v);
		}

		public boolean existeCampo(String buscado) {
			// A null name counts as present, so it never leads to a column being created; other
			// names are compared ignoring case.
			if (buscado == null) return true;
			boolean encontrado = false;

			for (int i = 0; i < Campos.size(); i++) {
				if (Campos.get(i).compareToIgnoreCase(buscado) == 0)
					return true;
			}
			return encontrado;
		}
	}

	/**
	 * Returns this so the listener can be set in the same expression that creates the object.
	 */
	public VersionBD addMiEventoListener(MiClaseEventListener eventoExterno) {
		this.EventoExterno=eventoExterno;
		return this;
	}

}
