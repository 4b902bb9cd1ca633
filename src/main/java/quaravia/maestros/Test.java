/*
 * Copies a list into a new ArrayList and adds Map, which applies an Operator to each element in
 * iteration order and returns the results as a new list.
 */
package quaravia.maestros;

import java.util.ArrayList;
import java.util.List;

public class Test<T> extends ArrayList<T> {

    public Test(List<T> array) {
        this.addAll(array);
    }

    public <RR> List<RR> Map(Operator<T, RR> operator) {
        List<RR> result = new ArrayList<>();
        for (T object : this) {
            result.add(operator.execute(object));
        }
        return result;
    }

    public interface Operator<T, R> {
        R execute(T item);
    }
}
