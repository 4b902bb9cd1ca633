/*
 * Factory for VentaAutomaticaViewModel with no dependencies; create returns one shared factory
 * instance, while get builds a new view model on every call.
 */
package quaravia.ventas.ventaautomatica.ui;

import dagger.internal.Factory;

public final class VentaAutomaticaViewModel_Factory implements Factory<VentaAutomaticaViewModel> {
  @Override
  public VentaAutomaticaViewModel get() {
    return newInstance();
  }

  public static VentaAutomaticaViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VentaAutomaticaViewModel newInstance() {
    return new VentaAutomaticaViewModel();
  }

  /**
   * The holder class defers building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final VentaAutomaticaViewModel_Factory INSTANCE = new VentaAutomaticaViewModel_Factory();
  }
}
