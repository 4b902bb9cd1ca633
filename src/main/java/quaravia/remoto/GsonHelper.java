/*
 * Builds the Gson instance used for JSON mapping, with lenient number reading and a field-hiding
 * annotation. The Double and Integer adapters write nulls as JSON null. When reading, they turn
 * any value that does not parse into null instead of failing the whole document. createGson wires
 * both adapters and the exclusion strategy for @HiddenDeserialization into one configuration.
 */
package quaravia.remoto;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Modifier;

public class GsonHelper {

 /**
  * Kept at runtime so the exclusion strategy can find it by reflection; only fields can carry it.
  */
 @Retention(RetentionPolicy.RUNTIME)
 @Target({ElementType.FIELD})
 public @interface HiddenDeserialization {
 }
 public static class DoubleTypeAdapter extends TypeAdapter<Double> {
  @Override public void write(JsonWriter out, Double value) throws IOException {
   if (value == null) {
    out.nullValue();
    return;
   }
   out.value(value);
  }

  /**
   * nextString accepts a JSON number or a quoted string, so 3.5 and "3.5" both give 3.5, while
   * "abc" or "" give null.
   */
  @Override public Double read(JsonReader in) throws IOException {
   if (in.peek() == JsonToken.NULL) {
    in.nextNull();
    return null;
   }
   String value = in.nextString();
   try {
    return Double.valueOf(value);
   }
   catch (NumberFormatException e)   {
    return null;
   }
  }
 };
 public static class IntegerTypeAdapter extends TypeAdapter<Integer> {
  @Override public void write(JsonWriter out, Integer value) throws IOException {
   if (value == null) {
    out.nullValue();
    return;
   }
   out.value(value);
  }

  /**
   * Same rule as the Double adapter, but Integer.valueOf rejects decimals: "7" gives 7, while
   * "7.0" gives null.
   */
  @Override public Integer read(JsonReader in) throws IOException {
   if (in.peek() == JsonToken.NULL) {
    in.nextNull();
    return null;
   }
   String value = in.nextString();
   try {
    return Integer.valueOf(value);
   }
   catch (NumberFormatException e)   {
    return null;
   }
  }
 };

 public static class HiddenAnnotationExclusionStrategy implements ExclusionStrategy {

  public boolean shouldSkipClass(Class<?> clazz) {
   return clazz.getAnnotation(HiddenDeserialization.class) != null;
  }

  public boolean shouldSkipField(FieldAttributes f) {
   return f.getAnnotation(HiddenDeserialization.class) != null;
  }

 }
    /**
     * Because it is registered through setExclusionStrategies, the hidden-field rule applies when
     * writing as well as reading. Volatile fields are left out along with static and transient
     * ones.
     */
    public static Gson createGson() {
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                                .registerTypeAdapter(Double.class, new GsonHelper.DoubleTypeAdapter())
                                .registerTypeAdapter(Integer.class, new GsonHelper.IntegerTypeAdapter())
                                .setExclusionStrategies(new GsonHelper.HiddenAnnotationExclusionStrategy())
                                .create();
    }
}
