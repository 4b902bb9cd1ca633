/*
 * Process-wide hub that passes sent and received chat messages to registered handlers in a chain.
 * Handlers are tried newest first, and the first one that returns true stops the chain for that
 * message. The boolean result tells the caller whether any handler consumed it.
 */
package quaravia.remoto.chat;

import java.util.ArrayList;

import quaravia.remoto.chat.mensaje.Mensaje;

public class ChatInstance {


    public interface IChatInstanceHandler {
        boolean onMenssajeRecived(Mensaje men);

        boolean onMenssajeSended(Mensaje men);
    }

    /**
     * Created lazily by getInstance on first use and then kept for the rest of the process.
     */
    static ChatInstance instance;
    public static ChatInstance getInstance(){
        if( instance == null )
            instance = new ChatInstance();
        return instance;
    }

    final ArrayList<IChatInstanceHandler> listeners = new ArrayList<>();

    private ChatInstance(){

    }

    public ChatInstance addListener(IChatInstanceHandler handler){
        // A handler already present is ignored; a new one goes to the front, so the most recently
        // registered handler sees each message first.
        if(!listeners.contains(handler))
            listeners.add(0,handler);
        return this;
    }

    public ChatInstance removeListener(IChatInstanceHandler handler){
        listeners.remove(handler);
        return this;
    }

    /**
     * Returns true only if some handler consumed the message; with no handlers, or none returning
     * true, the result is false.
     */
    public boolean onMenssajeRecived(Mensaje men){
        boolean consumed = false;
        for(IChatInstanceHandler handler : listeners){
            consumed = handler.onMenssajeRecived(men);
            if(consumed)
                break;
        }
        return consumed;
    }

    /**
     * Follows the same newest-first chain as onMenssajeRecived, stopping at the first handler that
     * returns true.
     */
    public boolean onMenssajeSended(Mensaje men){
        boolean consumed = false;
        for(IChatInstanceHandler handler : listeners){
            consumed = handler.onMenssajeSended(men);
            if(consumed)
                break;
        }
        return consumed;
    }
}
