package proj.unions.general;

/**
 * Drives the spaces out of a string.
 */
public class StringDrivespac {
    public static String create(String text) {
        return text.replaceAll("\\s", "");
    }
}
