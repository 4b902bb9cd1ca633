/*
 * Supplies the view model key string as a Dagger Factory; create returns one lazily built shared
 * instance, and get delegates to KeyModule.provide, checking that the result is non-null.
 */
package quaravia.ventas.ventaautomatica.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VentaAutomaticaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VentaAutomaticaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(VentaAutomaticaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VentaAutomaticaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VentaAutomaticaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
