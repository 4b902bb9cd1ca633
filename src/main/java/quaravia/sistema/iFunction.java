/*
 * Serves as a general callback type with one run overload per argument shape. Every overload
 * returns null, so a subclass overrides only the shapes it is called with, and any other overload
 * yields null.
 */
package quaravia.sistema;

import android.content.Intent;
import android.view.View;

import quaravia.tools.dbtools.DataRow;

public abstract class iFunction  {
    public   Object run() { return null;}
    public   Object run(String tx) {return  null;};
    public   Object run(Object dr) {return  null;};
    public   Object run(int id) { return null;}
    
    public   Object run(DataRow dr) {return  null;};
    
    public   Object run(View vw, int i) { return null;}
    public   Object run(int requestCode, int resultCode, Intent data) { return null;};
}
