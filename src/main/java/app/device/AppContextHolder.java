/*
 * Exposes App.INS as a static Context, captured once when this class first loads.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;

import com.peldarex.elves.App;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context context = App.INS;
}
