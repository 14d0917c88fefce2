package unnamed;

public class RuntimeChecker {
    /** ART reports VM version 2.0 or later; Dalvik 1.x. */
    public static boolean isArtInUse() {
        String version = System.getProperty("java.vm.version");
        return version != null && version.startsWith("2.");
    }
}
