/*
 * Downloads "<name>.json" from the default Firebase Storage bucket, parses it as a JSON object and
 * logs it. initStorage must run first to set the activity and storage instance. Because the
 * listener is scoped to the activity, it is removed when that activity stops, and a later result
 * is then not delivered.
 */
package shooter.bubble.pop.kitty.analytics;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.nortarix.monetization.Logger;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseStorage {
    private static final String TAG = "FireBaseStorage";
    /**
     * This is 1 MiB. A file larger than this makes the download task fail rather than arrive
     * truncated.
     */
    private static final long MAX_JSON_SIZE = 1024 * 1024;
    private Activity mActivity;
    private FirebaseStorage mStorage;

    public boolean isEnabled() {
        return true;
    }

    public void initStorage(Activity activity) {
        mActivity = activity;
        mStorage = FirebaseStorage.getInstance();
    }

    public void getJsonFromFirebaseStorage(final String name) {
        // For example, name "levels" reads "levels.json" at the bucket root.
        mStorage.getReference(name + ".json").getBytes(MAX_JSON_SIZE).addOnCompleteListener(mActivity, new OnCompleteListener<byte[]>() {
            @Override
            public void onComplete(Task<byte[]> task) {
                // Any failure, such as a missing file, a network error or an oversize file, is
                // only logged and not retried.
                if (!task.isSuccessful()) {
                    Logger.logmsg(TAG, "Download of " + name + ".json failed: " + task.getException());
                    return;
                }
                try {
                    // The bytes are decoded as UTF-8. The top level must be an object, so a JSON
                    // array raises JSONException.
                    JSONObject json = new JSONObject(new String(task.getResult(), Charset.forName("UTF-8")));
                    Logger.logmsg(TAG, name + ".json: " + json);
                } catch (JSONException e) {
                    Logger.logmsg(TAG, name + ".json is not a JSON object: " + e.getMessage());
                }
            }
        });
    }
}
