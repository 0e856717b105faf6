/*
 * Stand-in for the support library's local broadcast manager, which ships only as an AAR. Intents
 * stay in the process: a(Intent) delivers later on the main thread to each receiver whose filter
 * matches.
 */
package a.b.d.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    private static b_2 instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private b_2(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized b_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized void a(Intent intent) {
        final ArrayList<BroadcastReceiver> matched = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(context.getContentResolver(), intent, false, "b_2") >= 0) {
                matched.add(entry.getKey());
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BroadcastReceiver receiver : matched) {
                receiver.onReceive(context, intent);
            }
        });
    }
}
