package com.braridor.fms;

import java.util.ArrayList;

import quaravia.maestros.c_Mensajes;
import quaravia.sistema.App;

/**
 * Singleton para anunciar a todos los
 * activitys suscritos que ha llegado un mansaje desde el servidor FMS
 */
public class FmcBroadcastNotification {

    /**
     * Registration order is delivery order. A listener that returns true stops delivery to every
     * listener after it.
     */
    private final ArrayList<OnMessageListener> listeners  ;

    private static FmcBroadcastNotification instance;


    /**
     * Created on the first call and kept for the life of the process.
     */
    public static FmcBroadcastNotification getInstance() {
        if(instance == null){
            instance = new FmcBroadcastNotification();
        }
        return instance;
    }


    private FmcBroadcastNotification() {
        listeners = new ArrayList<>();
    }

    public void addListener(OnMessageListener listener){
        // A listener that is added twice is still notified only once per broadcast.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMessageListener listener){
        listeners.remove(listener);
    }


    public void sendMessageBroadcast(final c_Mensajes mensaje){
        // Delivery is posted to App.mHanler and runs after this call returns, so listeners see the
        // list as it is when the Runnable runs.
        App.mHanler.post(new Runnable() {
            @Override
            public void run() {
                if(listeners != null) {
                    for (OnMessageListener listener : listeners) {
                        // A listener that throws is skipped, and the rest still get the message.
                        try {
                            if(listener.OnMessageArrived(mensaje)){
                                break;
                            }
                        } catch (Exception e) {

                        }
                    }
                }

            }
        });
    }


    public void sendMessagesBroadcast(final ArrayList<c_Mensajes> mensajes){
        App.mHanler.post(new Runnable() {
            @Override
            public void run() {
                if(listeners != null) {
                    for (OnMessageListener listener : listeners) {
                        if(listener.OnMessageArrived(mensajes)){
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * Returning true marks the message as handled and stops delivery to later listeners.
     */
    public interface OnMessageListener {
        /**
         * Cuando llega un mensaje desde el servidor FMC de Overlay para pedir un mensaje al servidor por medio del servidor web
         * @param mensaje
         */
        boolean OnMessageArrived(c_Mensajes mensaje);

        /**
         * Aqui se comunica que han llegado varios mensajes
         * @param mensajes
         */
        boolean OnMessageArrived(ArrayList<c_Mensajes> mensajes);
    }


}
