/*
 * Applies an Operator to each element in order and collects the results in a new ArrayList; the
 * array overload wraps the array with Arrays.asList and reuses the list version.
 */
package quaravia.maestros;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mapper<T,R> {


    public List<R> map(List<T> collection,Operator<T,R> operator){

        List<R> result = new ArrayList<>();
        for (T item:collection){
            result.add(operator.execute(item));
        }
        return result;
    }
    public List<R> map(T[] collection,Operator<T,R> operator){
        return map(Arrays.asList(collection),operator);
    }

    public interface Operator<T,R>{
        R execute(T item);
    }



}
