/*
 * Plays two short confirmation beeps, OK and error, through one shared SoundPool held by a lazily
 * created singleton. The constructor loads both raw sounds once using the application context from
 * App. Both play methods work from any thread: off the main thread they repost themselves through
 * App.mHanler and return, so playback always happens on the main looper's thread.
 */
package quaravia.tools;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Looper;
import android.util.Log;

import quaravia.sistema.App;

import overlay.quaravia.interfazUsuario.R;

public class BeepsTool {
    /**
     * Created on the first getInstance call, so both sounds load at that moment and not at class
     * load.
     */
    private static BeepsTool _instance ;
    public static BeepsTool getInstance() {
        if (_instance == null) _instance= new BeepsTool();
        return _instance;
    }
    private final SoundPool soundPool;
    final int beepOkID;
    final int beepErrorID;

    private BeepsTool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // With one stream, at most one beep sounds at a time.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
        // Loading is asynchronous; this listener only logs and keeps no ready flag, so the play
        // methods do not check whether loading has finished.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Log.v("Quaravia","Sonidos de Ok y Cancel cargados y listos para usar");
            }
        });
        // The sample IDs returned here are what play takes later, not the resource IDs.
        beepOkID = soundPool.load(App.getContext(), R.raw.beep_ok,1);
        beepErrorID = soundPool.load(App.getContext(), R.raw.beep_error,1);
    }

    public void playOk(){
        try {
            // The method re-enters itself on the handler instead of playing here, which is why the
            // return is needed.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                App.mHanler.post(this::playOk);
                return;
            }
            // Left and right volume 1, priority 1, loop 0 (play once), rate 1 (normal speed).
            soundPool.play(beepOkID, 1, 1, 1, 0, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void playError(){
        // Same thread hop as playOk, but with no try/catch, so any exception here reaches the
        // caller.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()){
            App.mHanler.post(this::playError);
            return;
        }
        soundPool.play(beepErrorID,1,1,1,0,1);
    }
}
