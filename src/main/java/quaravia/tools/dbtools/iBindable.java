/*
 * Persistence operations a bound row object offers; DataRow.remove calls Delete.
 */
package quaravia.tools.dbtools;

public interface iBindable {
    public boolean Delete();
    public boolean Update();
    public boolean Insert();

}
