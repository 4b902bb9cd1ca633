/*
 * Holds one route's header data and manages which route is active. The active route code lives in
 * valor1 and a saved order in valor2 of the cgeneral row with codigo '0001'. setRutaActiva writes
 * that row, updates rutaActual and reloads the companion's me_clientes cache, which all instances
 * share. iniciaRutaBD does the same from the stored value on a background thread. Client lists
 * come from crutas, and the detailed load runs on a separate thread while the caller waits on a
 * latch. Route names and codes are resolved against ccabrutas, and the class passes between
 * Android components as a Parcelable.
 */
package quaravia.maestros

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.OnCompleteListener
import quaravia.tools.dbtools.c_Cursor

class Rutas : Parcelable {

    var ruta :String = ""
    var nombre :String = ""
    var orden:String = ""
    var fecha:String = ""
    var hora:String = ""

    /**
     * A string of single-digit day numbers on which the route is delivered; proximoReparto(Int)
     * reads each character as one day.
     */
    var proximoReparto = ""
    var rutaActual:String= ""

    interface Callback<T> {
        fun onComplete(result: T)
    }

    constructor() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so the two must change
     * together; a null string becomes empty.
     */
    constructor(parcel: Parcel) {
        ruta = parcel.readString() ?: ""
        nombre = parcel.readString() ?: ""
        orden = parcel.readString() ?: ""
        fecha = parcel.readString() ?: ""
        hora = parcel.readString() ?: ""
        rutaActual = parcel.readString() ?: ""
        proximoReparto = parcel.readString() ?: ""
    }


    fun tieneProximoReparto() = proximoReparto.isNotEmpty()



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruta)
        parcel.writeString(nombre)
        parcel.writeString(orden)
        parcel.writeString(fecha)
        parcel.writeString(hora)
        parcel.writeString(rutaActual)
        parcel.writeString(proximoReparto)
    }

    override fun describeContents(): Int = 0

    fun resetClienteEnRuta(){
        // Clears the cache held in the companion, so this affects every instance, not only this
        // one.
        me_clientes = null
    }

    /**
     * When sobreEscribirOrden is true, the saved order in valor2 is also reset to '0', and
     * getOrdenRutaActiva then returns 0. The client reload at the end blocks the calling thread
     * until the background query finishes.
     */
    fun setRutaActiva(ruta:String, sobreEscribirOrden :Boolean) {
        val rutaSql = ruta.replace("'", "''")
        var sql ="UPDATE CGENERAL SET valor1='$rutaSql' WHERE codigo='0001'"
        if (sobreEscribirOrden){
            sql = "UPDATE CGENERAL SET valor1='$rutaSql', valor2='0' WHERE codigo='0001'"
        }
        DbService.get().executeNonQuery(sql)
        rutaActual = ruta
        me_clientes = getClientesRutaDetalle()
    }

    fun iniciaRutaBD(){
        // Each call creates a new single-thread executor. The stored route is activated without
        // resetting its order, and any error is only printed.
        Executors.newSingleThreadExecutor().execute {
            try {
                DbService.get().executeCursor("SELECT * FROM cgeneral WHERE codigo='0001'").also {
                    if (c_Cursor.init(it)) {
                        setRutaActiva(it.getString("valor1"), false)
                        it.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Works like the overload above, but onComplete runs in finally on the background thread. So
     * it also fires when no row exists or the load fails.
     */
    fun iniciaRutaBD(onCompleteListener : OnCompleteListener){
        Executors.newSingleThreadExecutor().execute {
            try {
                DbService.get().executeCursor("SELECT * FROM cgeneral WHERE codigo='0001'").also {
                    if (c_Cursor.init(it)) {
                        setRutaActiva(it.getString("valor1"), false)
                        it.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                onCompleteListener.onComplete()
            }
        }
    }

    /**
     * Returns the first delivery day on or after today, wrapping round to the earliest day; day 0
     * is treated as 7. With "135", day 4 gives 5; day 6 finds none and gives 1; day 0 becomes 7
     * and also gives 1. An empty string gives -1, and a non-digit character throws
     * NumberFormatException.
     */
    fun proximoReparto(diaActual :Int) :Int{
        var reparto = diaActual
        if (diaActual == 0) reparto = 7
        if (proximoReparto.isEmpty())  return -1
        val mayor = proximoReparto.toCharArray().map { it.toString().toInt() }.sorted()
        mayor.forEach {
            if (it >= reparto) {
                return it
            }
        }
        return mayor.first()
    }

    /**
     * Saved order from valor2; a null value, non-numeric text or a query error all give 0.
     */
    fun getOrdenRutaActiva() :Int =
        try {
            DbService.get().executeEscalar("SELECT valor2 FROM cgeneral WHERE codigo='0001'")?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }



    /**
     * The write runs on another thread and this returns before it happens, so an immediate
     * getOrdenRutaActiva may still see the old value.
     */
    fun setOrden(index : Int){
        Executors.newSingleThreadExecutor().execute{
            DbService.get().executeNonQuery("UPDATE cgeneral SET valor2='$index' WHERE codigo='0001'")
        }
    }


    /**
     * Turns the async loader into a blocking call. The callback stores the array in a one-slot
     * holder and counts the latch down, and await holds the caller until then. The loader calls
     * back from finally, so the latch is released even when loading fails.
     */
    private fun getClientesRutaDetalle(ruta : String): Array<Cliente> {
        // Crear un array para almacenar el resultado
        val clientesResult = arrayOfNulls<Array<Cliente>>(1)
        val latch = CountDownLatch(1) // Para sincronizar el hilo que llama con el secundario

        // Usar la versión asíncrona y esperar el resultado
        getClientesRutaDetalleAsync(ruta, object : Callback<Array<Cliente>> {
            override fun onComplete(result: Array<Cliente>) {
                clientesResult[0] = result // Almacenar el resultado
                latch.countDown() // Avisar que el async ha terminado
            }
        })
        latch.await() // Bloquear el hilo que llama hasta que el hilo secundario termine
        return clientesResult[0] ?: emptyArray() // Retornar el resultado o un array vacío si es nulo
    }


    /**
     * Runs on a new single-thread executor; on any exception the error is printed and an empty
     * array is passed to the callback instead.
     */
    private fun getClientesRutaDetalleAsync(ruta: String, callback: Callback<Array<Cliente>>) {
        // Crear un ejecutor de un solo hilo
        val executor = Executors.newSingleThreadExecutor()

        // Ejecutar la tarea de forma asíncrona
        executor.execute {
            var clientes = emptyArray<Cliente>()
            try {
                clientes = getClientesRutaDetalleInternal(ruta)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                callback.onComplete(clientes)
            }
        }
    }


  private  fun getClientesRutaDetalleInternal(ruta: String): Array<Cliente> {
        val clientes = mutableListOf<Cliente>()
        val res = emptyArray<Cliente>()

        var orden = ""
        // The count covers all routes, not only this one. If any row has a time, rows are sorted
        // by hora; otherwise they are sorted by orden cast to an integer, so 10 sorts after 2.
        val numConHora = DbService.get().executeEscalar("SELECT COUNT(ruta) FROM crutas WHERE hora <> ''")
        if (Integer.parseInt(numConHora) > 0) orden = " ORDER BY hora" else orden = " ORDER BY ordennume"

        // A null cursor returns the empty array without further queries.
        val cRs = DbService.get().executeCursor("SELECT cliente, hora, orden, CAST(orden AS INTEGER) as ordennume FROM  CRUTAS  WHERE ruta='${ruta.replace("'", "''")}'$orden")
            ?: return res

        try {
            if (c_Cursor.init(cRs)) {
                val nColCliente = cRs.getColumnIndex("cliente")
                val nColHora = cRs.getColumnIndex("hora")
                val nColOrden = cRs.getColumnIndex("orden")
                do {
                    // Rows whose client Cliente.buscar cannot find are skipped. The shipping
                    // address is looked up for the route stored in cgeneral, not for the ruta
                    // parameter.
                    Cliente.buscar(cRs.getString(nColCliente)).also { cliente ->
                        if (cliente != null) {
                            cliente.hora_visita = cRs.getString(nColHora)
                            cliente.orden_visita = cRs.getString(nColOrden)
                            // Dirección de envío del cliente en la ruta activa
                            cliente.getDireccionDeEnvioEnRuta(Rutas.getRutaActiva(), cliente.orden_visita);
                            cliente.enRuta = true
                            clientes.add(cliente)
                        }
                    }
                } while (cRs.next())
            }
        } catch (e: Exception) {
            // An exception stops the loop, but the clients read so far are still returned; the
            // cursor is closed either way.
            e.printStackTrace()
        } finally {
            cRs.close()
        }

        return   clientes.toTypedArray()
    }


    private fun getClientesRutaDetalle(): Array<Cliente> = getClientesRutaDetalle(rutaActual)


    fun getClientesRuta(ruta:String): List<String> {
        val clientes = mutableListOf<String>()
        // Sorted by orden as stored, without the integer cast used in the detailed load. A null
        // cursor gives an empty list, and errors are ignored, keeping the codes read so far.
        DbService.get().executeCursor("SELECT cliente,orden FROM  CRUTAS  WHERE ruta='${ruta.replace("'", "''")}' ORDER BY orden")
            ?.also { cRs ->
                try {
                    if (cRs.moveToFirst()) {
                        do {
                            val nColCliente = cRs.getColumnIndex("cliente")
                            clientes.add(cRs.getString(nColCliente))
                        } while (cRs.next())
                    }
                } catch (e: Exception) {
                } finally {
                    cRs.close()
                }
            }
        return clientes
    }

    fun getClientesRuta(): List<String> = getClientesRuta(rutaActual)

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<Rutas> {

        // Client list of the active route, shared by all instances; setRutaActiva sets it and
        // resetClienteEnRuta clears it.
        var me_clientes: Array<Cliente>? = null

        override fun createFromParcel(parcel: Parcel): Rutas {
            return Rutas(parcel)
        }

        override  fun newArray(size: Int): Array<Rutas?> = arrayOfNulls(size)

        @Volatile
        private var instance: Rutas? = null
        // Creation is lazy and synchronized, so concurrent first calls get the same instance.
        @Synchronized
        fun getInstance(): Rutas{
            if (instance == null) instance = Rutas()
            return instance!!
        }


        // Active route code from valor1; empty when the value is missing or the query fails.
        fun getRutaActiva() :String{
            return try {
                DbService.get().executeEscalar("SELECT valor1 from cgeneral where codigo='0001'") ?: ""
            } catch (e:Exception){
                ""
            }
        }

        // Fills only code, name and delivery days; orden, fecha and hora stay empty. Returns null
        // when no header row exists.
        fun getRuta(codigoRuta: String) : Rutas? {
            val cRsRuta = DbService.get().executeCursor("SELECT * FROM ccabrutas WHERE codigoruta='${codigoRuta.replace("'", "''")}'")
            return if (c_Cursor.init(cRsRuta)) {
                Rutas().apply {
                    ruta = cRsRuta.getString("codigoruta")
                    nombre = cRsRuta.getString("descrip")
                    proximoReparto = cRsRuta.getString("proximoreparto")
                    cRsRuta.close()
                }
            } else null
        }

        // Falls back to the given code when no description is found or the query fails;
        // getCodigoRuta below does the reverse lookup with the same fallback.
        fun getNombreRuta( codigoRuta:String) :String{
            var codigo = codigoRuta
            try {
                DbService.get().executeEscalar("SELECT descrip FROM cCabRutas WHERE CodigoRuta='${codigoRuta.replace("'", "''")}'").also {
                    if(it != null) codigo = it
                }
            } catch (e:Exception){

            }
            return codigo
        }

        fun getCodigoRuta( nombre:String) :String{
            var codigo = nombre
            try {
                DbService.get().executeEscalar("SELECT CodigoRuta FROM cCabRutas WHERE descrip='${nombre.replace("'", "''")}'").also {
                    if(it != null) codigo = it
                }
            } catch (e:Exception){}
            return codigo
        }
    }
}
