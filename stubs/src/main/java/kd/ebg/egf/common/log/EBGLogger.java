// Stand-in for the platform's logger: hands on to java.util.logging.
package kd.ebg.egf.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EBGLogger {
    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(Logger.getGlobal());
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(Logger.getLogger(clazz.getName()));
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
