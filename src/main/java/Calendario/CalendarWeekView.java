/*
 * Shows one Monday-to-Sunday week as seven LyDay columns inside an inflated layout, and places
 * appointment rows at a height that matches their time. Each constructor adds the layout through
 * inicializar. setFecha or setCalendar must run next, because inicializarSemana binds the columns,
 * fills fechas with yyyyMMdd dates and marks today. Only after that can addEvento place rows; each
 * row is tagged with a datosCita whose client code comes from CCLIENTES. Tapping a column reports
 * its date and a half-hour slot to the day listener, and tapping a row offers to delete it and
 * then calls the event-change listener.
 */
package Calendario;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;

import overlay.quaravia.interfazUsuario.R;

public class CalendarWeekView extends RelativeLayout {

    private View root = null;
    private LayoutInflater inflater;
    /**
     * Receives taps on empty column space; while it is null, taps are ignored.
     */
    private OnDayClickLinstener _OnDayClickLinstener;

    public interface OnDayClickLinstener {
        void onDayClick(String fecha, String hora, CalendarWeekView calendarWeekView);
    }

    public interface OnEventChangeListener {
        void onEventChange(CalendarWeekView calendarWeekView);
    }

    public void setOnDayClickListener(OnDayClickLinstener OnDayClickLinstener) {
        this._OnDayClickLinstener = OnDayClickLinstener;
    }

    public CalendarWeekView(Context context) {
        super(context);
        inicializar();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar();
    }


    public CalendarWeekView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        inicializar();
    }

    /**
     * Column views bound by inicializarSemana; they stay null until setFecha or setCalendar runs,
     * so addEvento fails if called earlier.
     */
    LyDay lunes;
    LyDay martes;
    LyDay miercoles;
    LyDay jueves;
    LyDay viernes;
    LyDay sabado;
    LyDay domingo;

    private Calendar _calendar;

    public Calendar getCalendar() {
        return _calendar;
    }

    /**
     * mes is zero-based, as Calendar.set expects (0 is January). Stepping back (DAY_OF_WEEK + 5) %
     * 7 days lands on that week's Monday: Monday (2) steps back 0, Wednesday (4) steps back 2, and
     * Sunday (1) steps back 6, so a Sunday belongs to the week that began six days earlier.
     */
    public void setFecha(int dia, int mes, int anio) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(anio, mes, dia);
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        _calendar = cal;
        inicializarSemana(cal);

    }

    /**
     * Starts from the current date, moves to Monday and then to week SemanaAnio of the current
     * year. Week numbering follows the default locale, since no first day of week is set here.
     */
    public Calendar setCalendar(int SemanaAnio) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.WEEK_OF_YEAR, SemanaAnio);
        inicializarSemana(cal);
        _calendar = cal;
        return cal;
    }

    /**
     * dia indexes the columns and fechas from 0 (Monday) to 6 (Sunday). Any other value adds the
     * row to no column, and getFechas()[dia] then throws. hora is HHmm text.
     */
    public void addEvento(String nombre, String direccion, int dia, String hora) {
        View newView = inflater.inflate(R.layout.row_calendario_citadia, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        newView.setPadding(0, 2, 4, 0);

        switch (dia) {
            case 0:
                lunes.addView(newView);
                break;
            case 1:
                martes.addView(newView);
                break;
            case 2:
                miercoles.addView(newView);
                break;
            case 3:
                jueves.addView(newView);
                break;
            case 4:
                viernes.addView(newView);
                break;
            case 5:
                sabado.addView(newView);
                break;
            case 6:
                domingo.addView(newView);
                break;

        }
        // Vertical position is hours times pixelHour plus minutes times 2 (120 / 60 px per
        // minute), so "0930" gives 9×120 + 30×2 = 1140 px from the column top. A hora shorter than
        // two characters makes substring throw.
        String Hora = hora.substring(0, 2);
        String minuto = hora.substring(2);
        newView.setY((NumericTools.parseInt(Hora) * LyDay.pixelHour) + (NumericTools.parseInt(minuto) * (LyDay.pixelHour / 60)));
        newView.setLayoutParams(lp);

        // The tag carries what the delete dialog needs: the column's date, and the client code
        // looked up by nomco.
        datosCita tag = new datosCita();
        tag.direccion = direccion;
        tag.nombre = nombre;
        tag.hora = Hora + minuto;
        tag.fecha = getFechas()[dia];
        // Se escapan las comillas simples del nombre para no romper la consulta
        String nombreSql = tag.nombre == null ? null : tag.nombre.replace("'", "''");
        tag.codigo = DbService.get().executeEscalar("select codigo from  CCLIENTES  where nomco='" + nombreSql + "'");

        ((TextView) newView.findViewById(R.id.lblHora)).setText(Hora + ":" + minuto);
        ((TextView) newView.findViewById(R.id.lblNomCom)).setText(tag.nombre);
        ((TextView) newView.findViewById(R.id.lblDire)).setText(tag.direccion);
        // The click listener reads this tag back, so every row needs both the listener and the
        // tag.
        newView.setOnClickListener(OnClicCita);
        newView.setTag(tag);

    }
    /**
     * Told after an appointment is deleted; while it is null, nobody is told.
     */
    private OnEventChangeListener _OnEventChangeListener;
    public void setOnEventChangeListener(OnEventChangeListener onEventChangeListener){
        _OnEventChangeListener = onEventChangeListener;
    }

    /**
     * Removes appointment rows only. Before the columns are bound they are null, and the exception
     * that results is swallowed, so an early call does nothing.
     */
    public void limpiarEventos()
    {
        try {
            lunes.removeAllViews();
            martes.removeAllViews();
            miercoles.removeAllViews();
            jueves.removeAllViews();
            viernes.removeAllViews();
            sabado.removeAllViews();
            domingo.removeAllViews();
        }catch (Exception e){}
    }

    /**
     * Appointment data stored as a row's view tag; fecha is yyyyMMdd and hora is HHmm, the same
     * forms the queries use.
     */
    class datosCita {
        String hora = "";
        String nombre = "";
        String codigo = "";
        String fecha = "";
        String direccion = "";
    }

    /**
     * Asks for confirmation, and the dialog can only be closed with its buttons. On SI it deletes
     * the CRUTAS row that matches the tag's date and client code, then tells the event-change
     * listener so the owner can redraw. The row view itself is not removed here.
     */
    View.OnClickListener OnClicCita = new View.OnClickListener() {
        public void onClick(View v) {


            CustomAlertDialog dlg = new CustomAlertDialog(getContext(), R.style.Theme2_NewDialog);
            dlg.setMessage("¿Quieres eliminar la cita?")
                    .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                            datosCita tag = (datosCita) v.getTag();
                            c_CreaQuerys q = new c_CreaQuerys();
                            q.Inicilaiza(" CRUTAS ");
                            q.Inserta("cliente", tag.codigo, c_CreaQuerys.TiposDatos.STR);
                            q.setWhere("fecha='" + tag.fecha + "' and cliente='" + tag.codigo + "'");
                            q.Genera(c_CreaQuerys.TipoSentencia.DELETE);
                            DbService.get().delete(q);
                            //La ruta debe de eliminarse?
                            String codigoRuta = DbService.get().executeEscalar("select codigoruta from  CCABRUTAS  where codigoruta in (select ruta from  CRUTAS  where fecha='" + tag.fecha + "' ) ");
                            if (codigoRuta == null || codigoRuta.equals("")) {
                                int nuevaRuta = 0;
                                nuevaRuta = NumericTools.parseInt(DbService.get().executeEscalar("select max(ruta) from  CRUTAS ")) + 1;

                                c_CreaQuerys q1 = new c_CreaQuerys();
                                q1.Inicilaiza(" CCABRUTAS ");
                                q1.Inserta("codigoruta", "", c_CreaQuerys.TiposDatos.STR);
                                q1.setWhere("codigoruta='" + String.valueOf(nuevaRuta) + "' ");
                                DbService.get().delete(q1);
                            }

                            //Ya eliminé y debo de recargar el calendario
                            if(_OnEventChangeListener!=null)
                                _OnEventChangeListener.onEventChange(CalendarWeekView.this);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false);
            dlg.show();


        }
    };

    /**
     * Turns the point where a touch lifts into a half-hour slot. y / pixelHour gives fractional
     * hours; the whole part is the hour, and a fraction under 0.5 maps to "00", otherwise "30".
     * For example, y = 1150 gives 9.58, so hour 9 and "30". Which view was touched picks the index
     * into fechas. Returning true consumes every event, which keeps the gesture coming through to
     * ACTION_UP.
     */
    OnTouchListener OnDayClick = new OnTouchListener() {


        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                double horadoble = (event.getY() / (LyDay.pixelHour * 1f));
                long hora = (int) horadoble;
                String sHora = StringTools.Rellena(String.valueOf(hora), "0", 0, 2);
                if ((horadoble - hora) < 0.5)
                    sHora += "00";
                else
                    sHora += "30";

                if (v == lunes)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[0], sHora, CalendarWeekView.this);

                if (v == martes)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[1], sHora, CalendarWeekView.this);

                if (v == miercoles)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[2], sHora, CalendarWeekView.this);

                if (v == jueves)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[3], sHora, CalendarWeekView.this);

                if (v == viernes)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[4], sHora, CalendarWeekView.this);

                if (v == sabado)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[5], sHora, CalendarWeekView.this);

                if (v == domingo)
                    if (_OnDayClickLinstener != null)
                        _OnDayClickLinstener.onDayClick(fechas[6], sHora, CalendarWeekView.this);

            }
            return true;
        }
    };

    /**
     * yyyyMMdd date for each column, Monday first; getFechas hands out this same array.
     */
    String[] fechas = new String[7];

    /**
     * Column backgrounds as the layout first set them, captured only once. Each week change
     * restores them before today's column is tinted CIAN; capturing them again would save the
     * tint.
     */
    private Drawable[] fondos = null;

    /**
     * Walks seven days from c. For each day it builds an "EEEE d" header with a capital first
     * letter and a yyyyMMdd date, and it notes which index equals today. c moves forward one day
     * on each pass, seven in all, and is not reset.
     */
    private void inicializarSemana(Calendar c) {
        DateFormat formatter = new SimpleDateFormat("EEEE d", Locale.getDefault());
        String[] dias = new String[7];
        String fechaHoy = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        int HoyEs = -1;
        for (int k = 0; k < 7; k++) {
            dias[k] = formatter.format(c.getTime());
            fechas[k] = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
            if (fechas[k].equals(fechaHoy)) {
                HoyEs = k;
            }
            dias[k] = dias[k].substring(0, 1).toUpperCase(Locale.getDefault()) + dias[k].substring(1);
            c.add(Calendar.DATE, 1);
        }

        // Columns are looked up on every call; this works because inicializar already added the
        // inflated layout as a child.
        lunes = (LyDay) findViewById(R.id.ly_calendar_week_view_lunes);
        martes = (LyDay) findViewById(R.id.ly_calendar_week_view_martes);
        miercoles = (LyDay) findViewById(R.id.ly_calendar_week_view_miercoles);
        jueves = (LyDay) findViewById(R.id.ly_calendar_week_view_jueves);
        viernes = (LyDay) findViewById(R.id.ly_calendar_week_view_viernes);
        sabado = (LyDay) findViewById(R.id.ly_calendar_week_view_sabado);
        domingo = (LyDay) findViewById(R.id.ly_calendar_week_view_domingo);

        // Clears the previous week's rows, so events must be added again after every week change.
        lunes.removeAllViews();
        martes.removeAllViews();
        miercoles.removeAllViews();
        jueves.removeAllViews();
        viernes.removeAllViews();
        sabado.removeAllViews();
        domingo.removeAllViews();

        lunes.setOnTouchListener(OnDayClick);
        martes.setOnTouchListener(OnDayClick);
        miercoles.setOnTouchListener(OnDayClick);
        jueves.setOnTouchListener(OnDayClick);
        viernes.setOnTouchListener(OnDayClick);
        sabado.setOnTouchListener(OnDayClick);
        domingo.setOnTouchListener(OnDayClick);
        LyDay[] columnas = {lunes, martes, miercoles, jueves, viernes, sabado, domingo};
        if (fondos == null) {
            fondos = new Drawable[7];
            for (int k = 0; k < 7; k++)
                fondos[k] = columnas[k].getBackground();
        }
        // Restore first, then tint; without the restore, a day highlighted earlier would stay
        // tinted after moving to another week.
        for (int k = 0; k < 7; k++)
            columnas[k].setBackground(fondos[k]);
        //dia a resaltar
        if (HoyEs > -1) {
            // Reached only when today falls in the shown week; HoyEs is its column index.
            switch (HoyEs) {
                case 0:
                    lunes.setBackgroundResource(R.color.CIAN);
                    break;
                case 1:
                    martes.setBackgroundResource(R.color.CIAN);
                    break;
                case 2:
                    miercoles.setBackgroundResource(R.color.CIAN);
                    break;
                case 3:
                    jueves.setBackgroundResource(R.color.CIAN);
                    break;
                case 4:
                    viernes.setBackgroundResource(R.color.CIAN);
                    break;
                case 5:
                    sabado.setBackgroundResource(R.color.CIAN);
                    break;
                case 6:
                    domingo.setBackgroundResource(R.color.CIAN);
                    break;
            }
        }

        ((TextView) root.findViewById(R.id.txt_calendar_week_view_lunes)).setText(dias[0]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_martes)).setText(dias[1]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_miercoles)).setText(dias[2]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_jueves)).setText(dias[3]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_viernes)).setText(dias[4]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_sabado)).setText(dias[5]);
        ((TextView) root.findViewById(R.id.txt_calendar_week_view_domingo)).setText(dias[6]);
    }

    /**
     * Returns the live array, not a copy, so writes by callers change the dates that the touch and
     * add methods use.
     */
    public String[] getFechas() {
        return fechas;
    }

    /**
     * Inflating with a null parent drops the XML root's layout params, so MATCH_PARENT params are
     * set explicitly before the root is added as a child.
     */
    private void inicializar() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inflater = LayoutInflater.from(getContext());
        root = inflater.inflate(R.layout.calendar_week_view, null);
        root.setLayoutParams(lp);
        addView(root);
    }

}
