// Stand-in for the freight-location SDK and its platform, which no registry serves: it keeps in memory
// the app's authorisation and each shipping note's state and count of sends, and answers from them.
package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationOpenApi {
    private static final String RUNNING = "running";
    private static final String PAUSED = "paused";
    private static final String ENDED = "ended";

    private static Context context;
    private static boolean authorised;
    /** Each started note's state and sends, by shipping note number and serial number. */
    private static final Map<String, String> states = new HashMap<>();
    private static final Map<String, Integer> sends = new HashMap<>();

    public static void init(Context context) {
        LocationOpenApi.context = context.getApplicationContext();
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        String missing = TextUtils.isEmpty(appId) ? "app id" : TextUtils.isEmpty(appSecurity) ? "app security"
                : TextUtils.isEmpty(enterpriseSenderCode) ? "enterprise sender code"
                : TextUtils.isEmpty(environment) ? "environment" : null;
        String[] failure = LocationOpenApi.context == null ? new String[]{"1", "the SDK is not initialised"}
                : missing != null ? new String[]{"1", "the " + missing + " is empty"} : null;
        authorised = failure == null;
        answer(failure, new ShippingNoteInfo[0], listener);
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(TextUtils.isEmpty(vehicleNumber) || TextUtils.isEmpty(driverName)
                ? new String[]{"2", "the vehicle number and the driver name are needed"}
                : move(notes, RUNNING), notes, listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnSendResultListener listener) {
        String[] failure = move(notes, RUNNING, RUNNING);
        List<ShippingNoteInfo> list = Arrays.asList(notes);
        if (failure != null) {
            listener.onFailure(failure[0], failure[1], list);
            return;
        }
        for (ShippingNoteInfo note : notes) {
            note.setAlreadySendCount(sends.merge(key(note), 1, Integer::sum));
        }
        listener.onSuccess(list);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(notes, PAUSED, RUNNING), notes, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(notes, RUNNING, PAUSED), notes, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(notes, ENDED, RUNNING, PAUSED), notes, listener);
    }

    /** Moves all notes to the state to, when each is in one of the states from (any, where none is given). */
    private static String[] move(ShippingNoteInfo[] notes, String to, String... from) {
        if (!authorised) {
            return new String[]{"1", "the app is not authorised"};
        }
        if (notes.length == 0) {
            return new String[]{"2", "no shipping notes"};
        }
        for (int i = 0; i < notes.length; i++) {
            if (TextUtils.isEmpty(notes[i].getShippingNoteNumber())) {
                return new String[]{"2", "shipping note " + (i + 1) + " has no number"};
            }
            String state = states.get(key(notes[i]));
            if (from.length > 0 && !Arrays.asList(from).contains(state)) {
                return new String[]{"3", "shipping note " + key(notes[i]) + " is "
                        + (state == null ? "not started" : state) + ", not " + String.join(" or ", from)};
            }
        }
        for (ShippingNoteInfo note : notes) {
            states.put(key(note), to);
        }
        return null;
    }

    private static String key(ShippingNoteInfo note) {
        return note.getShippingNoteNumber() + "/" + note.getSerialNumber();
    }

    private static void answer(String[] failure, ShippingNoteInfo[] notes, OnResultListener listener) {
        if (failure == null) {
            listener.onSuccess(Arrays.asList(notes));
        } else {
            listener.onFailure(failure[0], failure[1]);
        }
    }
}
