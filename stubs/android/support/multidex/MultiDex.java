// Stand-in for the support library's MultiDex (not served by a reachable registry): on the JVM every class is already loadable, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
