/*
 * Registers VentaAutomaticaViewModel with Hilt through two Dagger modules: BindsModule puts the
 * view model into a map of ViewModel keyed by its class name, and KeyModule adds the same name to
 * a set of strings.
 */
package quaravia.ventas.ventaautomatica.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VentaAutomaticaViewModel_HiltModules {
  private VentaAutomaticaViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("quaravia.ventas.ventaautomatica.ui.VentaAutomaticaViewModel")
    public abstract ViewModel binds(VentaAutomaticaViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, since both strings identify the same view
      // model.
      return "quaravia.ventas.ventaautomatica.ui.VentaAutomaticaViewModel";
    }
  }
}
