/*
 * Reads and sets an EditText's character limit through InputFilter.LengthFilter.
 */
package quaravia.tools;

import android.text.InputFilter;
import android.widget.EditText;

public class ViewTools {
	
	public static int getMaxEms(EditText et, int defaultValue) {
		try {
			// Only the first filter is read; no filters, or a different filter type, yields
			// defaultValue.
			return ((InputFilter.LengthFilter) et.getFilters()[0]).getMax();
			
		} catch (Exception e) {
			return defaultValue;					
		}
	}
	
	public static void setMaxLength(EditText et, int maxlength) {
		// Replaces all existing filters.
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxlength) });
		
	}
}
