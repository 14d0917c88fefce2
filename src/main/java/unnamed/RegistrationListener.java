/*
 * Callback given the id that a registration produced.
 */
package unnamed;

public interface RegistrationListener {
    void onRegistered(String id);
}
