/*
 * Builds VentaAutomaticaDialog instances for Dagger. get pulls a Pedido from the provider on each
 * call and passes it to the constructor through newInstance, so each dialog receives whatever
 * Pedido the provider yields at that moment.
 */
package quaravia.ventas.ventaautomatica.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import quaravia.ventas.pedidos.models.Pedido;

public final class VentaAutomaticaDialog_Factory implements Factory<VentaAutomaticaDialog> {
  private final Provider<Pedido> pedidoProvider;

  public VentaAutomaticaDialog_Factory(Provider<Pedido> pedidoProvider) {
    this.pedidoProvider = pedidoProvider;
  }

  @Override
  public VentaAutomaticaDialog get() {
    return newInstance(pedidoProvider.get());
  }

  public static VentaAutomaticaDialog_Factory create(Provider<Pedido> pedidoProvider) {
    return new VentaAutomaticaDialog_Factory(pedidoProvider);
  }

  public static VentaAutomaticaDialog newInstance(Pedido pedido) {
    return new VentaAutomaticaDialog(pedido);
  }
}
