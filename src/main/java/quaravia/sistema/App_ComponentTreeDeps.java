/*
 * Empty class with no members, state or behaviour.
 */
package quaravia.sistema;

class App_ComponentTreeDeps {
}
