/*
 * Static helpers that convert dates between the compact yyyymmdd form, dd/MM/yyyy and a few other
 * layouts, read the current date and time in several formats, and do day and year arithmetic. Most
 * helpers first normalise their input to yyyymmdd through fecha(String), then split it into year,
 * month and day, build a GregorianCalendar at local midnight and format the result as dd/MM/yyyy.
 * Many methods catch all exceptions and return a fixed fallback such as "", "00:00" or
 * "01/01/1900", logging through Logger.
 */
package quaravia.tools;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTools {
    //----------------/
//  Tools de Fechas
//----------------/
    public static Integer fecha(String fecha, int defaultValue) {
        try {
            // The length picks the layout: 10 is dd/mm/yyyy or yyyy-mm-dd, 6 is yymmdd, 19 is a
            // date-time starting with yyyy-mm-dd. Other lengths are parsed as they are.
            if (fecha.length() == 10) {
                // Example: "25/12/2023" becomes "2023"+"12"+"25" = 20231225.
                String s = fecha.substring(6, 10) + fecha.substring(3, 5) + fecha.substring(0, 2);
                try {
                    int k = Integer.parseInt(s);
                    fecha = s;
                } catch (NumberFormatException ex) {
                    // For "2023-12-25" the reorder gives "2-253-20", which does not parse, so the
                    // separators are stripped instead and the result is 20231225.
                    fecha = fecha.replace("-", "").replace("/", "");
                }
            } else if (fecha.length() == 6) {
                // Assumes the 21st century: "231225" becomes 20231225.
                fecha = "20" + fecha.substring(0, 2) + fecha.substring(2, 4) + fecha.substring(4, 6);
            } else if (fecha.length() == 19) {
                fecha = fecha.substring(0, 4) + fecha.substring(5, 7) + fecha.substring(8, 10);
            }
            return Integer.parseInt(fecha);
        } catch (Exception e) {
            // Null input, an unparseable string and an out-of-range number all end here.
            return defaultValue;
        }
    }


    public static Integer fecha(String fecha) {
        return fecha(fecha,0);
    }

    /**
     * Valida que la fecha cumpla el formato
     *
     * @param fecha fecha a validar
     * @param Formato formato de SimpleDateFormat
     * @return true si la fecha es válida
     */
    public static boolean esFechaVálida(String fecha,String Formato) {
        if (fecha == null)
            return false;

        SimpleDateFormat formatoFecha = new SimpleDateFormat(Formato);
        // Non-lenient, so an impossible date such as 31/02/2023 with dd/MM/yyyy throws instead of
        // rolling into March.
        formatoFecha.setLenient(false);

        try {
            Date miFecha = formatoFecha.parse(fecha);
            System.out.println(miFecha); // imprimimos la fecha
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Integer fecha(String año, String mes, String dia) {
        try {
            // A blank input gives 0, while a non-numeric one is logged and gives null.
            if ((año + mes + dia).trim().equals("")) return 0;
            // Parts are concatenated as given, so the caller must zero-pad them:
            // ("2023","12","05") gives 20231205.
            return Integer.parseInt(año + mes + dia);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    public static String toFechaHumano(Integer fecha) {
        return toFechaHumano(fecha.toString());
    }

    public static String toFechaHumano(String fecha) {
        // 8 characters are read as yyyymmdd, 6 as yymmdd with the year prefixed by 20, and 19 as
        // yyyy-mm-dd plus time; all give dd/mm/yyyy, e.g. "231225" gives "25/12/2023".
        if (fecha.length() == 8)
            return fecha.substring(6, 8) + "/" + fecha.substring(4, 6) + "/" + fecha.substring(0, 4);
        else if (fecha.length() == 6)
            return fecha.substring(4, 6) + "/" + fecha.substring(2, 4) + "/" + "20" + fecha.substring(0, 2);
        else if (fecha.length() == 19)
            return fecha.substring(8, 10) + "/" + fecha.substring(5, 7) + "/" + fecha.substring(0, 4);

        // Any other length is returned unchanged.
        return fecha;
    }

    public static String toFechaHumano(java.util.Date fecha) {
        return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
    }

    public static String toFechaHumano(Calendar fecha) {
        return new SimpleDateFormat("dd/MM/yyyy").format(fecha.getTime());
    }

    public static String toHoraHumano(String hora) {
        try {
            // Takes the first four characters as hhmm: "1030" gives "10:30". A shorter string
            // throws inside the try and is returned as it is.
            hora = hora.substring(0, 2) + ":" + hora.substring(2, 4);
        } catch (Exception ex) {
        }
        return hora;
    }

    public static String toHoraHumano(Integer hora) {
        // Left-padded with zeros to six digits as hhmmss, so 93000 gives "093000" and then
        // "09:30"; a value longer than six digits is returned unformatted.
        String s = hora.toString();
        while (s.length() < 6) s = "0" + s;
        if (s.length() != 6) return s;
        return s.substring(0, 2) + ":" + s.substring(2, 4);
    }

    //------------------/
    // Get fecha actual
    //------------------/
    //Obtiene la fecha actual en formato yyyymmdd
    public static String nowDate() {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            return new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "";
        }
    }

    //Obtiene el año
    public static int  nowYear() {
        Calendar fecha = java.util.Calendar.getInstance();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        return  fecha.get(java.util.Calendar.YEAR);
    }

    //Obtiene la fecha actual en formato yyyymmdd
    public static int  nowAsInt() {
        Calendar fecha = java.util.Calendar.getInstance();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd",Locale.getDefault());

        // Gives today as a number such as 20231225, which compares in date order with other
        // yyyymmdd ints.
        return  Integer.parseInt(sdf.format(fecha.getTime()));
    }

    public static String nowDateTest(int año, int mes, int dia) {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            fecha.set(Calendar.YEAR,año);
            // Calendar.MONTH counts from 0, so mes 0 is January: (2024, 0, 15) gives "20240115".
            fecha.set(Calendar.MONTH,mes);
            fecha.set(Calendar.DAY_OF_MONTH,dia);
            return new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "";
        }
    }

    //Obtiene la fecha actual en formato dd/mm/yyyy
    public static String nowHumanDate() {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            return new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault()).format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "01/01/1900";
        }
    }

    //Obtiene la fecha actual en formato dd/mm/yyyy HH:mm:SS
    public static String now() {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",Locale.getDefault()).format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "01/01/1900";
        }
    }

    //Obtiene la fecha actual en dd/MM/YYYY de la fecha y el valor añadido plus
    public static String nowHumanDate(int plus) {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            // plus is a count of days and may be negative; add carries over month and year ends.
            fecha.add(Calendar.DAY_OF_MONTH, plus);
            SimpleDateFormat fomatoFecha = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
            return fomatoFecha.format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "01/01/1900";
        }
    }

    //Obtiene la hora actual en formato HH:mm
    public static String nowHumanHour() {
        try {
            return toHoraHumano(nowTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "00:00";
        }
    }

    public static String nowHumanHourTest(Integer hora, Integer minutos) {
        try {
            // Both values must be two digits for the hhmm split to line up: (10, 30) gives
            // "103000" and then "10:30".
            return toHoraHumano(hora.toString() + minutos.toString() + "00");
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "00:00";
        }
    }

    //Obtiene la hora actual en formato hhmmss
    public static String nowTime() {
        try {
            Calendar fecha = java.util.Calendar.getInstance();
            // HH is the 24-hour clock, so 3 pm gives "150000".
            return new SimpleDateFormat("HHmmss").format(fecha.getTime());
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "";
        }
    }

    //Obtiene la hora actual con segundos formato (ssmmhh)
    public static String nowExactTime() {
        try {
            Time ahora = new Time();
            ahora.setToNow();
            String hora_ahora = String.valueOf(ahora.second)+ahora.minute+ahora.hour;
            return 0+hora_ahora;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "";
        }
    }

    //Obtiene la hora actual con segundos formato (HH:mm:ss)
    public static String nowExactTimeHuman() {
        try {
            Time ahora = new Time();
            ahora.setToNow();
            return StringTools.Rellena(String.valueOf(ahora.hour),"0",0,2) + ":" + StringTools.Rellena(String.valueOf(ahora.minute),"0",0,2) + ":" + StringTools.Rellena(String.valueOf(ahora.second),"0",0,2);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return "";
        }
    }

    //--------------------/
    // Operaciones con Fechas
    //--------------------/
    //Diferencia de dias entre dos fechas en formato dd/mm/yyyy o yyyymmdd
    public static int DateDiff(String f1, String f2) {
        Date fd1;
        Date fd2;

        // Inputs longer than 8 characters are converted to yyyymmdd first; if that conversion
        // fails it yields 0, and the substring calls throw.
        if (f1.length() > 8) f1 = fecha(f1).toString();
        int año = Integer.parseInt(f1.substring(0, 4));
        int mes = Integer.parseInt(f1.substring(4, 6));
        int dia = Integer.parseInt(f1.substring(6, 8));
        // GregorianCalendar months count from 0, hence mes - 1.
        fd1 = new GregorianCalendar(año, mes - 1, dia).getTime();

        if (f2.length() > 8) f2 = fecha(f2).toString();
        año = Integer.parseInt(f2.substring(0, 4));
        mes = Integer.parseInt(f2.substring(4, 6));
        dia = Integer.parseInt(f2.substring(6, 8));
        // Rounding the millisecond difference to whole days keeps a 23- or 25-hour day at a clock
        // change from being counted wrong; ("01/03/2024", "20240305") gives 4, and the result is
        // negative when f2 is earlier.
        fd2 = new GregorianCalendar(año, mes - 1, dia).getTime();

        // redondeo para que los cambios de horario no resten un dia
        return (int) Math.round((fd2.getTime() - fd1.getTime()) / 86400000.0);//tiempo en milisegundos -> diferencia de dias
    }

    //Suma incremento a una fecha en formato dd/mm/yyyy o yyyymmdd
    public static String IncDate(String f1, String inc) {

        // inc must be a numeric string, otherwise NumberFormatException reaches the caller.
        Integer días = Integer.parseInt(inc);

        if (f1.length() > 8) f1 = fecha(f1).toString();

        int año = Integer.parseInt(f1.substring(0, 4));
        int mes = Integer.parseInt(f1.substring(4, 6));
        int dia = Integer.parseInt(f1.substring(6, 8));

        java.util.Date date = new GregorianCalendar(año, mes - 1, dia).getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_YEAR addition carries into the next year: "20231230" plus "5" gives "04/01/2024".
        cal.add(Calendar.DAY_OF_YEAR, días);
        date = cal.getTime();
        // The output is always dd/MM/yyyy, whatever form the input had.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    public static String FechaConIncrementoDeAnios(String fecha, int anios) {
        if (fecha.length() > 8) fecha = fecha(fecha).toString();
        int año = Integer.parseInt(fecha.substring(0, 4));
        int mes = Integer.parseInt(fecha.substring(4, 6));
        int dia = Integer.parseInt(fecha.substring(6, 8));

        java.util.Date date = new GregorianCalendar(año, mes-1, dia).getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add keeps the day within the target month, so "29/02/2024" plus 1 year gives
        // "28/02/2025".
        cal.add(Calendar.YEAR, anios);
        return new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault()).format(cal.getTime());
    }

    public static String FechaConIncrementoDeDias(String fecha, int dias) {
        if (fecha.length() > 8) fecha = fecha(fecha).toString();
        int año = Integer.parseInt(fecha.substring(0, 4));
        int mes = Integer.parseInt(fecha.substring(4, 6));
        int dia = Integer.parseInt(fecha.substring(6, 8));
        java.util.Date date = new GregorianCalendar(año, mes - 1, dia).getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Same arithmetic as IncDate but with an int count: ("20240228", 2) gives "01/03/2024" in
        // a leap year.
        cal.add(Calendar.DAY_OF_YEAR, dias);
        return new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault()).format(cal.getTime());
    }

    //------------------/
    // Tools de Horas
    //------------------/
    //Obtiene la hora siempre en formato numerico
    public static String getHoraAsNumero(String hora) {
        try {
            // A blank string is returned as it is; null throws, is caught, and null is returned.
            if (hora.trim().equals("")) return hora;
            String hh;
            String mm;
            if (hora.length() == 4) {
                hh = hora.substring(0, 2);
                mm = hora.substring(2, 4);
            } else if (hora.length() == 5) {
                hh = hora.substring(0, 2);
                mm = hora.substring(3, 5);
            } else {hh="00"; mm="00"; }
            // "10:30" gives "1030" and "1030" stays "1030"; any length other than 4 or 5 gives
            // "0000".
            hora = hh + mm;
        } catch (Exception ex) {
        }
        return hora;
    }

    //Obtiene la hora siempre en formato humano
    public static String getHoraAsHumano(String hora) {
        try {
            if (hora.trim().equals("")) return hora;
            String hh;
            String mm;
            if (hora.length() == 4) {
                hh = hora.substring(0, 2);
                mm = hora.substring(2, 4);
            } else if (hora.length() == 5) {
                hh = hora.substring(0, 2);
                mm = hora.substring(3, 5);
            } else {hh="00"; mm="00"; }
            // "1030" gives "10:30"; any length other than 4 or 5 gives "00:00".
            hora = hh + ":" + mm;
        } catch (Exception ex) {
        }
        return hora;
    }

    ///
    /// Obtenemos la diferencia en la unidad de tiempo
    /// deseada que hay entre dos fechas
    ///
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        // TimeUnit.convert truncates toward zero, so 90 minutes in HOURS gives 1. The result is
        // negative when date2 is before date1.
        return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    public static boolean entreFechas(int fechaIni, int fechaFin,int fecha){
        // Both ends are inclusive; yyyymmdd ints sort in date order, so 20240615 lies between
        // 20240101 and 20241231.
        return fecha >= fechaIni && fecha <= fechaFin;
    }
}
