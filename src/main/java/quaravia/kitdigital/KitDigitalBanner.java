/*
 * Shows a header strip with company name, agent name, current date and an optional logo, inflated
 * from a layout into this FrameLayout. Every constructor runs init, which reads parameters, loads
 * empresa.png with Glide when the file exists and hides the image otherwise. Parameter KIT then
 * decides whether the banner shows.
 */
package quaravia.kitdigital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;

import quaravia.interfazUsuario.agentes.data.AgenteRepository;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

public class KitDigitalBanner extends FrameLayout {
    private TextView lblEmpresa;
    private TextView lblUsuario;
    private TextView lblFecha;
    private ImageView imgLogo;

    public KitDigitalBanner(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // "-EMPRESA-" appears when parameter EMP is unset.
        String empresa = Parametros.get("EMP", "-EMPRESA-");
        String agente = AgenteRepository.Companion.get().getNombre(Parametros.getInstance().par902_CodigoAgente);

        // formamos la fecha actual en formato simple humanamente legible
        String fecha = DateTools.nowHumanDate();


        // obtener el LayoutInflater del contexto
        LayoutInflater inflater = LayoutInflater.from(context);
        // Not attached here; the inflated root is added to this view at the end of init.
        View myLayout = inflater.inflate(R.layout.kit_digital_banner , this, false);

        // obtenemos las referencia a los elementos de texto
        lblEmpresa = myLayout.findViewById(R.id.empresa);
        lblEmpresa.setText(empresa);

        lblUsuario = myLayout.findViewById(R.id.usuario);
        lblUsuario.setText(agente);

        lblFecha = myLayout.findViewById(R.id.fecha);
        lblFecha.setText(fecha);

        // cargamos el logo de la empresa
        imgLogo = myLayout.findViewById(R.id.logo);

        try {
            // BD_PATH is joined to the file name with no separator, so it must end with one.
            File file = new File(Sistema.BD_PATH+"empresa.png");
            if (file.exists()) {
                Glide.with(context)
                        .load(Sistema.BD_PATH+"empresa.png")
                        .fitCenter()
                        .into(imgLogo);
            }else {
                imgLogo.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            // Any failure while locating or loading the logo hides it instead of breaking
            // construction.
            imgLogo.setVisibility(View.GONE);
        }
        addView(myLayout);
        if (!visibleForced) {
            // sistema de visibilidad y oculatción.
            final int kit = ((Number)(Parametros.get("KIT", 0, "Kit digital 2023/24"))).intValue();
            setVisibility(kit==0?View.GONE:View.VISIBLE);
        }
    }


    /**
     * attrs is passed to the superclass, but init does not read it.
     */
    public KitDigitalBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KitDigitalBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public KitDigitalBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    /**
     * Set to false after the FrameLayout constructor returns and before init runs; the override
     * below sets it true on every call, including the one from init.
     */
    private boolean visibleForced = false;
    @Override
    public void setVisibility(int visibility) {
        // forzamos saltarnos las normas de visibilidad basada en los datos de parámteros
        this.visibleForced = true;
        // Skipping this call would leave the view's visibility unchanged even though the flag is
        // set.
        super.setVisibility(visibility);
    }
}
