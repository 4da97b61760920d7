/*
 * Deprecated listener interface with one no-argument notification, onModulesReady.
 */
package app.glide.modules;

@Deprecated
public interface ModuleCallback {

    void onModulesReady();
}
