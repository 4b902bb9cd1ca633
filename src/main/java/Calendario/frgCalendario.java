/*
 * Fragment that finds views through getView(int): from root while inicializando is true, and from
 * the host activity after that. onCreateView clears the flag and leaves view creation to Fragment.
 */
package Calendario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class frgCalendario extends Fragment {

    private View root;
    private boolean inicializando=true;



    private View getView(int view){
        if(inicializando)
            return  root.findViewById(view);
        return getActivity().findViewById(view);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        inicializando=false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }




}
