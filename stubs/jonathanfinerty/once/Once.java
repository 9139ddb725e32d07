/*
 * Stand-in for jonathanfinerty.once (Once), which no registry here serves: remembers when a tagged
 * action was last done, in SharedPreferences once initialise() has been given a context (so across
 * runs), else in memory.
 */
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class Once {
    private static final Map<String, Long> doneAt = new HashMap<>();
    private static SharedPreferences preferences;

    private Once() {
    }

    public static synchronized void initialise(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    public static synchronized void markDone(String tag) {
        long now = System.currentTimeMillis();
        doneAt.put(tag, now);
        if (preferences != null) {
            preferences.edit().putLong(tag, now).apply();
        }
    }

    /** Whether the tag has ever been marked done. */
    public static boolean beenDone(String tag) {
        return lastDone(tag) != null;
    }

    /** Whether the tag was marked done within the last timeSpanMillis. */
    public static boolean beenDone(long timeSpanMillis, String tag) {
        Long last = lastDone(tag);
        return last != null && System.currentTimeMillis() - last <= timeSpanMillis;
    }

    private static synchronized Long lastDone(String tag) {
        Long last = doneAt.get(tag);
        if (last == null && preferences != null && preferences.contains(tag)) {
            last = preferences.getLong(tag, 0L);
            doneAt.put(tag, last);
        }
        return last;
    }
}
