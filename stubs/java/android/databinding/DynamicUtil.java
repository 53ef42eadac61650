/* Stand-in for the data-binding runtime's DynamicUtil (absent from the served 1.3.1 library): safeUnbox, null giving 0. */
package android.databinding;

public class DynamicUtil {
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }
}
