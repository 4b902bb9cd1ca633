/*
 * Mutable holder pairing a document label and client key with a save or cancel state; updateState
 * changes the same instance and returns it, so calls can be chained.
 */
package quaravia.ventas;

public class SalesState {
    private String _document;
    private String _client;

    enum State {
        IDLE
        ,SAVING
        ,SAVED
        ,CANCELING
        ,CANCELED
    }
    private State _state;
    public SalesState(String document, String client, State state) {
        _document=document;
        _client=client;
        _state=state;
    }

    public SalesState(Venta venta){
        _document = venta.getDocumento().toString();
        // The client key joins codigo and env_codigo with a hyphen, so codigo 12 and env_codigo 3
        // give "12-3".
        _client = venta.getCliente().codigo + "-" + venta.getCliente().env_codigo;
        _state = State.IDLE;
    }

    public SalesState updateState(State newState){
        _state= newState;
        return this;
    }

    public String getDocument() {
        return _document;
    }

    public State getState() {
        return _state;
    }

    public String getClient(){
        return _client;
    }
}
