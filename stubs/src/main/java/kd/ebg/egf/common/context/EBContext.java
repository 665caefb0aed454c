// Stand-in for the platform's per-thread context: the current bank version and bank login.
package kd.ebg.egf.common.context;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = new ThreadLocal<>();

    private String bankVersionID;
    private String bankLoginID;

    /** The context of this thread, or null when none is set. */
    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }
}
