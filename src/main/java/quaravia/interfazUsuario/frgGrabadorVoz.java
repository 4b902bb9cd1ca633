/*
 * Dialog that records one voice note from the microphone into the fixed file Sistema.BD_PATH +
 * Fichero and plays it back with a seek bar. The shared onClick listener toggles recording or
 * playback, disabling the other button meanwhile, and the grabando and reproduciendo flags flip
 * after each press. During playback a background thread posts the player position to the seek bar
 * once a second through App.mHanler. Saving keeps the file and discarding deletes it; both dismiss
 * and then ask the hosting activity, if it is an iuMenuIncidencia, to refresh its state.
 */
package quaravia.interfazUsuario;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;

import quaravia.sistema.App;
import quaravia.sistema.Sistema;

import overlay.quaravia.interfazUsuario.R;

/*
 * Dialogo para grabar y reproducir una nota de voz, que se guarda en
 * Sistema.BD_PATH + Fichero
 */
public class frgGrabadorVoz extends BaseDialogFragment {
	
	public static final String Fichero=  "/records/temp.mp4";
	private Button btnGrabar;
	private Button btnReproducir;
	private SeekBar timer;

	/**
	 * True only while onCreateView runs, so getView searches the freshly inflated root, which is
	 * not yet attached to the activity.
	 */
	private boolean estoyIniciandoFormulario=false;
	private boolean grabando=false;
	private boolean reproduciendo=false;
	private Button btnGrabarArchivo = null;
	private Button btnCancelarArchivo = null;
	
    private MediaPlayer   mPlayer = null;
    private MediaRecorder mRecorder = null;
    private View root;
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		try {
			getDialog().setTitle(getString(R.string.grabador_de_voz));
		} catch (Exception e) {}

		estoyIniciandoFormulario=true;

		root=inflater.inflate(R.layout.iugrabarvoz, container, false);
		
		btnGrabar=(Button)getView(R.id.btn_grabarvoz_grabar);
		btnGrabar.setText(getString(R.string.grabar));
		btnReproducir=(Button)getView(R.id.btn_grabarvoz_reproducir);
		btnReproducir.setText(getString(R.string.reproducir));
		
		timer=(SeekBar)getView(R.id.timer);
		
		btnGrabar.setOnClickListener(onClick);
		btnReproducir.setOnClickListener(onClick);
		
		btnGrabarArchivo=(Button)getView(R.id.btn_grabarvoz_guardar);
		btnGrabarArchivo.setOnClickListener(onClick);
		btnCancelarArchivo=(Button)getView(R.id.btn_grabarvoz_descartar);
		btnCancelarArchivo.setOnClickListener(onClick);
		
		estoyIniciandoFormulario=false;
		
		return root;
	}

	private void startPlaying() {
		mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(Sistema.BD_PATH + Fichero);
            mPlayer.prepare();
            
            timer.setMax(mPlayer.getDuration());
            // Playback resumes from wherever the seek bar stands, so after a stop partway through
            // it continues from that point; completion resets the bar to 0.
            mPlayer.seekTo(timer.getProgress());
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clicking the play button runs the stop branch of onClick, which releases the
					// player and restores the button labels and flags.
					btnReproducir.performClick();
					timer.setProgress(0);
				}
			});
            
            mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					timer.setProgress(mPlayer.getCurrentPosition());
				}
            });

            //Lanzo un hilo para mostrar el progreso
            try {
		        // Any previous progress thread is interrupted so that a new playback does not
		        // leave the old poller running.
		        if (hilo!=null) hilo.interrupt();

		        hilo=new Thread() {
	            	public void run() {
	            		super.run();
	            		try {
							while (true) {
								
								if (interrupted()) break;
								
								App.mHanler.post(new Runnable() {
									public void run() {
											
											try {
												
												timer.setProgress(mPlayer.getCurrentPosition());
												
											} catch (Exception e) {
												// Once the player has been released and nulled, this
												// update throws, and interrupting the thread ends
												// the polling loop; this is how the poller stops
												// after playback ends.
												hilo.interrupt();
											}
										}
				            	});
								
								try {
									Thread.sleep( 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
								if (interrupted()) break;
							}
	            		} catch (Exception e) {}
	            	}
				};
				hilo.start();
            } catch (Exception e) {}
            
            timer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					try {
						// Applies the position the user dragged to; it only takes effect while a
						// player exists, and otherwise the exception is ignored.
						mPlayer.pause();
						mPlayer.seekTo(seekBar.getProgress());
						mPlayer.start();
					} catch (Exception e) {}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
			
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	
				}
			});
        } catch (Exception e) {
            Log.e("Quaravia ", "startPlaying failed :: " + e);
        }
    }

    private void stopPlaying() {
    	try {
	        mPlayer.release();
	        mPlayer = null;
    	} catch (Exception e) {}
    }

    private void startRecording() {
    	
    	File f=new File(Sistema.BD_PATH + "/records/");
    	if (!f.exists()) f.mkdirs();
        
        timer.setProgress(0);
        
    	mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(Sistema.BD_PATH + Fichero);
        // Audio is AMR narrowband inside an MPEG-4 container, matching the .mp4 name in Fichero.
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("Quaravia", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
    }

    private void stopRecording() {
    	try {
	        mRecorder.stop();
    	} catch (Exception e) {}
    	try {
	        mRecorder.release();
	        mRecorder = null;
    	} catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
        stopRecording();
    }
	
    Thread hilo;
    
    Button.OnClickListener onClick = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v==btnGrabar) {
				if (grabando) {
					stopRecording();
					btnGrabar.setText(getString(R.string.grabar));
					
					btnReproducir.setEnabled(true);
				} else {
					btnGrabar.setText(getString(R.string.detener));
					btnReproducir.setEnabled(false);
					startRecording();
				}
				// The flag flips after the branch runs, so it records the state that branch has
				// just moved to.
				grabando^=true;
			} else if (v==btnReproducir) {
				if (reproduciendo) {
					stopPlaying();
					btnReproducir.setText(getString(R.string.reproducir));
					
					btnGrabar.setEnabled(true);
				} else {
					btnReproducir.setText(getString(R.string.detener));
					btnGrabar.setEnabled(false);
					startPlaying();
				}
				reproduciendo^=true;
			}  else if (v==btnGrabarArchivo) {
				//Si se acepta conservamos el archivo
				dismiss();
				
				try {
					((iuMenuIncidencia)getActivity()).ActualizaEstado();
				} catch (Exception e) {}
				
			} else if (v==btnCancelarArchivo) {
				//borramos el fichero y salimos
				File f=new File(Sistema.BD_PATH + Fichero);
				if (f.exists()) f.delete();
				
				dismiss();
				
				try {
					((iuMenuIncidencia)getActivity()).ActualizaEstado();
				} catch (Exception e) {}
			} 
		}
		
	};
	
	
	/**
	 * Outside onCreateView the lookup goes through the activity's view hierarchy rather than
	 * through root.
	 */
	private View getView(int nView) {
		if (estoyIniciandoFormulario) {
			return root.findViewById(nView);
		} else {
			return (View)getActivity().findViewById(nView);
		}
		
	}
}
