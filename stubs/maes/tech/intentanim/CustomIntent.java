/* Stand-in for CustomIntent (maes.tech.intentanim, not served): the activity transition types. */
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {
    public static void customType(Context context, String type) {
        if (context instanceof Activity && "fadein-to-fadeout".equals(type)) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
