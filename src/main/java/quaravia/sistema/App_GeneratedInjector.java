/*
 * Declares the single method through which the Hilt singleton component injects the App.
 */
package quaravia.sistema;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
