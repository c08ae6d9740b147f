// Stand-in for the face verification service's SDK, which no registry serves. No camera and no service
// are here, so it never passes a face: it answers AUDIT_FAIL with a code that tells why.
package com.alibaba.security.rp;

import android.content.Context;
import android.text.TextUtils;

public class RPSDK {
    private static Context application;

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void initialize(Context context) {
        application = context.getApplicationContext();
    }

    public static void start(String token, Context context, RPCompletedListener listener) {
        String code = application != context.getApplicationContext() ? "not_initialized"
                : TextUtils.isEmpty(token) ? "empty_token" : "no_face_check_on_this_machine";
        listener.onAuditResult(AUDIT.AUDIT_FAIL, code);
    }
}
