/*
 * Holds one shared AtomicInteger counter that starts at 1.
 */
package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(1);
}
