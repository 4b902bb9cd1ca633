/*
 * Builds a date entry row with separate day, month and year fields, plus optional hour and minute
 * fields, all inflated from a layout and wired up in init. One shared TextWatcher and one shared
 * focus listener serve all five fields. Typing two valid digits moves focus forward, leaving a
 * field rewrites its text, and every text change notifies the registered DateChangedListener. The
 * noCalcular flag is raised while code rewrites field text, so the watcher skips its advance and
 * validation logic. Getters assemble human, numeric and hour strings from the fields, and setFecha
 * and setHora split incoming strings back into them.
 */
package quaravia.sistema.componentes;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

/**
 * The public mEditText fields hold the inner editors taken from MHintEditText wrappers, so callers
 * can reach each part directly.
 */
public class c_DateText_new extends LinearLayout {

    /**
     * Set through setOnDateChangedListener and called from the watcher's finally block after each
     * text change in any of the five fields.
     */
    private DateChangedListener _DateChanged;
    TextView lblTitulo;
    public mEditText txtAnio;
    public mEditText txtMes;
    public mEditText txtDia;
    public ViewGroup lyHora;
    public mEditText txtHora;
    public mEditText txtMinuto;
    public View btnCalendario;
    /**
     * Read from the XML attributes in init; it controls whether the hour row is shown, where Enter
     * on the year goes, and whether losing focus reports the whole control as unfocused.
     */
    boolean mostrarHora = false;

    public c_DateText_new(Context context) {
        super(context);
        // With no attributes, init skips the styled-attribute block, so the title is hidden and
        // the hour row stays gone.
        init(null, 0, 0);
    }

    public c_DateText_new(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public c_DateText_new(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public c_DateText_new(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the day, month and year editors get the keyboard; the hour and minute editors are left
     * unchanged.
     */
    public void setNumericKeyboard(MKeyBoard keyBoard) {
        txtDia.setKeyBoard(keyBoard);
        txtMes.setKeyBoard(keyBoard);
        txtAnio.setKeyBoard(keyBoard);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is toggled by hand because disabling the layout alone does not reach the
        // inner editors.
        super.setEnabled(enabled);
        txtDia.setEnabled(enabled);
        txtMes.setEnabled(enabled);
        txtAnio.setEnabled(enabled);
        txtHora.setEnabled(enabled);
        txtMinuto.setEnabled(enabled);
        // btnCalendario stays null when init found no fragment manager, ran in edit mode or failed
        // early, so it is checked before use.
        if (btnCalendario != null) {
            if (enabled) {
                btnCalendario.setEnabled(true);
                btnCalendario.setVisibility(VISIBLE);
            } else {
                btnCalendario.setEnabled(false);
                btnCalendario.setVisibility(GONE);
            }
        }
    }

    public void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        LayoutInflater inf;
        inf = LayoutInflater.from(getContext());
        View view = inf.inflate(R.layout.c_datetext_new, this);
        lblTitulo = view.findViewById(R.id.lbl_c_datetext_new_titulo);
        try {
            this.setOrientation(LinearLayout.HORIZONTAL);
            // The same one-element array is given to both day and month, so both are capped at two
            // characters.
            InputFilter[] FilterArray = new InputFilter[1];

            FilterArray[0] = new InputFilter.LengthFilter(2);

            txtDia = ((MHintEditText) view.findViewById(R.id.txt_c_datetext_new_dia)).getEditText();
            txtDia.setFilters(FilterArray);
            txtDia.setInputType(InputType.TYPE_CLASS_NUMBER);
            // watcher and focus are instance field initializers, which run before any constructor
            // body, so they are already set when init attaches them here.
            txtDia.addTextChangedListener(watcher);
            txtDia.setOnFocusChangeListener(focus);
            txtDia.setOnEnterPressed(() -> {
                txtMes.requestFocus();
                return true;
            });


            txtMes = ((MHintEditText) view.findViewById(R.id.txt_c_datetext_new_mes)).getEditText();
            txtMes.setFilters(FilterArray);
            txtMes.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtMes.addTextChangedListener(watcher);
            txtMes.setOnFocusChangeListener(focus);
            txtMes.setOnEnterPressed(() -> {
                txtAnio.requestFocus();
                return true;
            });


            // A fresh array is built for the year's four-character cap so that the filter already
            // shared by day and month is not changed.
            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(4);
            txtAnio = ((MHintEditText) view.findViewById(R.id.txt_c_datetext_new_year)).getEditText();
            txtAnio.setFilters(FilterArray);
            txtAnio.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtAnio.addTextChangedListener(watcher);
            txtAnio.setOnFocusChangeListener(focus);
            txtAnio.setOnEnterPressed(() -> {
                // mostrarHora is read when Enter is pressed, not when this lambda is built, so the
                // attribute value loaded later in init applies.
                if (mostrarHora) {
                    txtHora.requestFocus();
                } else {
                    requestFocus(FOCUS_DOWN);
                }
                return true;
            });

            // HORAS
            lyHora = view.findViewById(R.id.ly_c_datetext_new_hora);
            // Hour and minute share this new two-character filter array.
            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(2);

            txtHora = ((MHintEditText) view.findViewById(R.id.txt_c_datetext_new_hora)).getEditText();
            txtHora.setFilters(FilterArray);
            txtHora.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtHora.addTextChangedListener(watcher);
            txtHora.setOnFocusChangeListener(focus);
            txtHora.setOnEnterPressed(() -> {
                txtMinuto.requestFocus();
                return true;
            });


            txtMinuto = ((MHintEditText) view.findViewById(R.id.txt_c_datetext_new_minutos)).getEditText();
            txtMinuto.setFilters(FilterArray);
            txtMinuto.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtMinuto.addTextChangedListener(watcher);
            txtMinuto.setOnFocusChangeListener(focus);
            txtMinuto.setOnEnterPressed(() -> {
                requestFocus(FOCUS_DOWN);
                return true;
            });


            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(2);

            /* icono calendario*/
            txtAnio.setOnTouchListener((view1, motionEvent) -> false);
            // Calendar wiring has its own try, so a failure here still lets the title and hour-row
            // setup below run.
            try {
                if (!isInEditMode()) {
                    // The fragment manager only decides whether the button gets a listener; the
                    // picker shown is a plain DatePickerDialog, not a fragment.
                    final FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        btnCalendario = view.findViewById(R.id.btn_c_datetext_new_calendario);
                        btnCalendario.setOnClickListener(view1 -> {
                            // The soft keyboard is hidden first so it does not cover the picker
                            // dialog.
                            InputMethodManager imm = (InputMethodManager) App.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                            }

                            if (fm == null) {
                                Sistema.showMessage("Error", "La pantalla no permite mostrar modales");
                            } else {
                                Calendar date = Calendar.getInstance();

                                // The picker opens on the typed date only when isValida passes,
                                // otherwise on today; month text "03" becomes Calendar.MONTH 2
                                // because Calendar months start at 0.
                                if (isValida()) {
                                    date.set(Calendar.YEAR,
                                            NumericTools.parseInt(txtAnio.getRawText()));
                                    date.set(Calendar.MONTH,
                                            NumericTools.parseInt(txtMes.getRawText()) - 1);
                                    date.set(Calendar.DAY_OF_MONTH,
                                            NumericTools.parseInt(txtDia.getRawText()));
                                }
                                int year = date.get(Calendar.YEAR);
                                int month = date.get(Calendar.MONTH);
                                int day = date.get(Calendar.DAY_OF_MONTH);
                                // The picker returns a 0-based month, so m = 2 is written back as
                                // "03"; each setText runs the watcher without noCalcular, so the
                                // listener fires once per field.
                                DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), (datePicker, y, m, d) -> {
                                    txtDia.setText(StringTools.Rellena(String.valueOf(d), "0", 0, 2));
                                    txtMes.setText(StringTools.Rellena(String.valueOf(m + 1), "0", 0, 2));
                                    txtAnio.setText(StringTools.Rellena(String.valueOf(y), "0", 0, 4));
                                }, year, month, day);

                                pickerDialog.show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
            /* fin icono calendario*/
            if (attrs != null) {
                // Styled attributes are read only when inflated from XML, and the TypedArray is
                // recycled once the three values are taken.
                TypedArray ca = getContext().obtainStyledAttributes(attrs,
                        R.styleable.c_DateText_new);
                // isNow fills today's date, mostrarHora shows the hour row.
                String title = ca.getString(R.styleable.c_DateText_new_dateTitle);
                lblTitulo.setText(title);
                boolean isNow = ca.getBoolean(R.styleable.c_DateText_new_isNow, false);
                if (isNow) {
                    Calendar fecha = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy"
                            , Locale.getDefault());
                    // A dd/MM/yyyy string is ten characters long, so setFecha takes its
                    // ten-character branch.
                    setFecha(sdf.format(fecha.getTime()));
                }

                mostrarHora = ca.getBoolean(R.styleable.c_DateText_new_mostrarHora, false);
                ca.recycle();
            }

            // A title that is missing or only spaces removes the label from the layout.
            if ("".equals(lblTitulo.getText().toString().trim())) {
                lblTitulo.setVisibility(GONE);
            }

            lyHora.setVisibility(mostrarHora ? VISIBLE : GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Looks for a FragmentActivity either as the context itself or as the base context of a
     * ContextThemeWrapper; any other context yields null.
     */
    private FragmentManager getFragmentManager() {
        FragmentManager fm = null;
        if (getContext() instanceof FragmentActivity) {
            fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        } else if (getContext() instanceof ContextThemeWrapper) {
            fm = ((FragmentActivity) ((ContextThemeWrapper) getContext()).getBaseContext())
                    .getSupportFragmentManager();
        }

        return fm;
    }

    public interface DateChangedListener {
        void onDateChange();
    }

    /**
     * Returns the hour and minute text joined with no separator; when either editor holds fewer
     * than two characters, that text goes through StringTools.Rellena with "0" and 2 first, and
     * any exception yields "".
     */
    public String getHourAsNumber() {
        String hora = "";
        try {
            String horas = txtHora.getText().toString();

            if (horas.length() < 2) {
                horas = StringTools.Rellena(horas, "0", 0, 2);
            }

            String minutos = txtMinuto.getText().toString();

            if (minutos.length() < 2) {
                minutos = StringTools.Rellena(minutos, "0", 0, 2);
            }
            hora = horas + minutos;
        } catch (Exception e) {
        }

        return hora;
    }

    /**
     * Same assembly as getHourAsNumber but joined with ":", and "" on any exception.
     */
    public String getHour() {
        try {
            String horas = txtHora.getText().toString();

            if (horas.length() < 2) {
                horas = StringTools.Rellena(horas, "0", 0, 2);
            }

            String minutos = txtMinuto.getText().toString();

            if (minutos.length() < 2) {
                minutos = StringTools.Rellena(minutos, "0", 0, 2);
            }
            return horas + ":" + minutos;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds day, month and year strings, hands them to DateTools.fecha, and returns that number
     * as text, or "" when it returns 0 or anything throws.
     */
    public String getDateAsNumber() {
        String fecha = "";
        try {
            String dia = txtDia.getText().toString();
            if (dia.length() < 2) {
                dia = StringTools.Rellena(dia, "0", 0, 2);
            }

            String mes = txtMes.getText().toString();

            if (mes.length() < 2) {
                mes = StringTools.Rellena(mes, "0", 0, 2);
            }

            String ano = txtAnio.getText().toString();

            // A short year is widened into the 2000s: "24" becomes "2024" and "124" becomes
            // "2124"; lengths 1 and 4 pass through unchanged.
            if (ano.length() == 2) {
                ano = "20" + ano;
            } else if (ano.length() == 3) {
                ano = "2" + ano;
            }

            Integer fechaInt = DateTools.fecha(ano, mes, dia);
            if (fechaInt == 0) {
                return "";
            }
            fecha = fechaInt.toString();
        } catch (Exception e) {
        }
        return fecha;
    }

    /**
     * Parses the string from getDateAsNumber with NumericTools.parseInt, so its result for an
     * empty or invalid date follows that helper.
     */
    public int getDateAsInt() {
        int fecha;
        fecha = NumericTools.parseInt(getDateAsNumber());
        return fecha;
    }

    /**
     * Falls back to dateDefault only when the formatted date is empty, which happens when the year
     * is blank or an exception occurs.
     */
    public String getDateAsHuman(String dateDefault) {
        String date = getDateAsHuman();
        return date.isEmpty() ? dateDefault : date;
    }

    /**
     * Only an empty year returns ""; blank day or month text is still passed through Rellena and
     * joined, so a partial entry can produce a string.
     */
    public String getDateAsHuman() {

        try {
            String dia = txtDia.getText().toString();
            if (dia.length() < 2) {
                dia = StringTools.Rellena(dia, "0", 0, 2);
            }

            String mes = txtMes.getText().toString();

            if (mes.length() < 2) {
                mes = StringTools.Rellena(mes, "0", 0, 2);
            }

            String ano = txtAnio.getText().toString();

            if (ano.length() == 2) {
                ano = "20" + ano;
            } else if (ano.length() == 3) {
                ano = "2" + ano;
            } else if (ano.length() == 0) {
                // With no year typed the date counts as absent, regardless of day and month.
                return "";
            }
            return dia + "/" + mes + "/" + ano;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splits a date into the three fields as year, month and day slices of a yyyyMMdd string; any
     * exception is swallowed, and fields already set stay set.
     */
    public void setFecha(String fecha) {
        try {
            if (fecha.trim().equals("")) {
                return;
            }

            // Accepts dd/MM/yyyy, yyyyMMdd or yyMMdd
            if (fecha.length() == 10) {
                // The ten-character form is converted through DateTools.fecha and its text is then
                // sliced as yyyyMMdd digits.
                fecha = DateTools.fecha(fecha).toString();
            } else if (fecha.length() == 8) {
                ;
            } else if (fecha.length() == 6) {
                // "240315" becomes "20240315", so the slices give year 2024, month 03 and day 15.
                fecha = "20" + fecha;
            }

            // The year is written first; setText runs the watcher, but only a focused field
            // triggers its advance logic.
            txtAnio.setText(fecha.substring(0, 4));
            txtMes.setText(fecha.substring(4, 6));
            txtDia.setText(fecha.substring(6, 8));
        } catch (Exception e) {
        }
    }

    /**
     * Splits hour text into the hour and minute editors, swallowing any exception.
     */
    public void setHora(String hora) {
        try {
            if (hora.trim().equals("")) {
                return;
            }

            if (hora.length() == 5) {
                // "09:30" has five characters and becomes "0930", giving hour "09" and minute
                // "30".
                hora = hora.replace(":", "");
            } else if (hora.length() == 4) {
                ;
            } else if (hora.length() < 4) {
                // Input shorter than four characters goes through Rellena with length 4 before
                // slicing.
                hora = StringTools.Rellena(hora, "0", 0, 4);
            }

            txtHora.setText(hora.substring(0, 2));
            txtMinuto.setText(hora.substring(2, 4));
        } catch (Exception e) {
        }
    }

    /**
     * On focus loss it rewrites the field's text; on focus gain it selects all text so typing
     * replaces it.
     */
    private final View.OnFocusChangeListener focus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            try {
                if (!b) {
                    if (view == txtDia) {
                        // noCalcular stops the watcher from treating this rewrite as typing, which
                        // could move focus or show an error while focus is leaving.
                        noCalcular = true;
                        String dia = StringTools.Rellena(txtDia.getText().toString(), "0",
                                0, 2);
                        txtDia.setText(dia);
                        noCalcular = false;
                    } else if (view == txtMes) {
                        noCalcular = true;
                        String mes = StringTools.Rellena(txtMes.getText().toString(), "0",
                                0, 2);
                        txtMes.setText(mes);
                        noCalcular = false;
                    } else if (view == txtAnio) {
                        // The year gets the same 20/2 prefix widening as the getters, so "24"
                        // shows as "2024" after leaving the field.
                        noCalcular = true;
                        String ano = txtAnio.getText().toString();
                        if (ano.length() == 2) {
                            ano = "20" + ano;
                        } else if (ano.length() == 3) {
                            ano = "2" + ano;
                        }
                        txtAnio.setText(ano);

                        noCalcular = false;
                    } else if (view == txtHora) {
                        noCalcular = true;
                        String hora = StringTools.Rellena(txtHora.getText().toString(),
                                "0",
                                0, 2);
                        txtHora.setText(hora);
                        noCalcular = false;
                    } else if (view == txtMinuto) {
                        noCalcular = true;
                        String minuto = StringTools.Rellena(txtMinuto.getText().toString(),
                                "0",
                                0, 2);
                        txtMinuto.setText(minuto);
                        noCalcular = false;
                    }
                } else {
                    // The cast relies on this listener being attached only to the five editors in
                    // init.
                    EditText et = (EditText) view;
                    et.setSelection(0, et.getText().length());
                }

            } finally {
                // The layout itself is reported as unfocused only when focus leaves a field and no
                // date field holds it; with the hour row shown this call never happens.
                if (!b && !txtAnio.isFocused() && !txtMes.isFocused() && !txtDia.isFocused() &&
                        !mostrarHora){
                    onFocusChanged(false, View.FOCUS_DOWN, null);
                }

            }
        }
    };

    /**
     * Clears only the date fields and leaves hour and minute as they are; the watcher's finally
     * still notifies the listener for each cleared field.
     */
    public void clean() {
        noCalcular = true;
        txtAnio.setText("");
        txtMes.setText("");
        txtDia.setText("");
        noCalcular = false;
    }

    public void setOnDateChangedListener(final DateChangedListener listener) {
        _DateChanged = listener;
    }

    /**
     * Passes only when day is 1 to 31, month 1 to 12 and year 2000 to 2500, each checked on its
     * own, so "15/13/2024" fails on the month.
     */
    public boolean isValida() {
        try {
            if (NumericTools.parseInt(txtDia.getText().toString().trim()) >= 1 &&
                    NumericTools.parseInt(txtDia.getText().toString().trim()) <= 31 &&
                    NumericTools.parseInt(txtMes.getText().toString().trim()) >= 1 &&
                    NumericTools.parseInt(txtMes.getText().toString().trim()) <= 12 &&
                    NumericTools.parseInt(txtAnio.getText().toString().trim()) >= 2000
                    && NumericTools.parseInt(txtAnio.getText().toString().trim()) <= 2500) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Shared by the watcher and the focus listener; code that rewrites field text sets it to true
     * and then back to false.
     */
    private boolean noCalcular = false;

    /**
     * One watcher serves all five editors and acts on whichever one has focus, so programmatic
     * text changes to unfocused fields only notify the listener.
     */
    TextWatcher watcher = new SimpleTextWatcher() {
        // Holds the last parsed two-digit value; it exists only for building the warning text.
        Integer valor = 0;

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // This return still runs the finally block, so guarded rewrites also notify the
                // listener.
                if (noCalcular) {
                    return;
                }

                if (txtDia.isFocused()) {
                    if (txtDia.getText().length() == 2) {
                        valor = NumericTools.parseInt(txtDia.getText().toString());
                        // Day 00 to 31 is accepted here and moves focus to the month with its text
                        // selected, so the next keystrokes replace it.
                        if (valor <= 31 && valor >= 0) {
                            txtMes.requestFocus();
                            txtMes.setSelection(0, txtMes.getText().length());
                        } else {
                            Sistema.showMessage("Atencion", "El dia " +
                                    valor + " no válido");

                            // Selection is posted so it runs after the current edit finishes,
                            // leaving the bad digits selected for retyping.
                            txtDia.post(() -> {
                                txtDia.selectAll();
                            });
                        }
                    }
                } else if (txtMes.isFocused()) {
                    if (txtMes.getText().length() == 2) {
                        valor = NumericTools.parseInt(txtMes.getText().toString());
                        if (valor <= 12 && valor >= 0) {
                            // The year has no branch of its own, so typing four digits does not
                            // move focus; Enter handles that.
                            txtAnio.requestFocus();
                            txtAnio.setSelection(0, txtAnio.getText().length());
                        } else {
                            Sistema.showMessage("Atencion", "El mes " +
                                    valor + " no válido");
                            txtMes.post(() -> {
                                txtMes.selectAll();
                            });
                        }
                    }
                } else if (txtHora.isFocused()) {
                    if (txtHora.getText().length() == 2) {
                        valor = NumericTools.parseInt(txtHora.getText().toString());
                        // Hours 00 to 24 move focus to the minutes.
                        if (valor <= 24 && valor >= 0) {
                            txtMinuto.requestFocus();
                            txtMinuto.setSelection(0, txtMinuto.getText().length());
                        } else {
                            Sistema.showMessage("Atencion", "Hora " +
                                    valor + " no válido");
                            txtHora.post(() -> {
                                txtHora.selectAll();
                            });
                        }
                    }
                } else if (txtMinuto.isFocused()) {
                    if (txtMinuto.getText().length() == 2) {
                        valor = NumericTools.parseInt(txtMinuto.getText().toString());
                        // A valid minute ends input with no focus move; only out-of-range values
                        // from 60 to 99 show a warning.
                        if (valor <= 59 && valor >= 0) {
                        } else {
                            Sistema.showMessage("Atencion", "Minuto " +
                                    valor + " no válido");
                            txtMinuto.post(() -> {
                                txtMinuto.selectAll();
                            });
                        }
                    }
                }
            } finally {
                // Runs whether the branches above returned early, accepted or warned, so listeners
                // see every edit, including partial ones.
                if (_DateChanged != null) {
                    _DateChanged.onDateChange();
                }
            }
        }
    };
}
