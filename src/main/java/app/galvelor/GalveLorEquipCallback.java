package app.galvelor;

import b.o.a.e_2;
import b.o.a.f_2;

import com.peldarex.elves.page.tool.sight.GalveLorEquipActivity;

import java.util.List;

final public class GalveLorEquipCallback implements f_2 {

    public final GalveLorEquipActivity activity;

    public GalveLorEquipCallback(GalveLorEquipActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards both arguments unchanged to the activity's static handler, along with the activity
     * this callback was built for.
     */
    @Override public final void b(List list, boolean z) {
        GalveLorEquipActivity.handlePermissionResult(activity, list, z);
    }

    @Override public void a(List list, boolean z) {
        e_2.a(this, list, z);
    }
}
