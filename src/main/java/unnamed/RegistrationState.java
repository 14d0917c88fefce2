package unnamed;

/** Whether push registration has delivered an id, kept in the app's preferences. */
public class RegistrationState {
    public static void setRegistered(boolean registered) {
        PreferenceUtils.putBoolean("PUSH_REGISTERED", registered);
    }
}
