// Stand-in for the platform's resource texts: gives the text itself.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceID, String project) {
        return text;
    }
}
