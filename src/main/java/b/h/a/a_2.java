/*
 * Implements o.b_2 as a factory whose a method builds a b.m.a.a.a.c_2 from the owner, lifecycle,
 * request tree node and context it receives.
 */
package b.h.a;

import android.content.Context;

import androidx.annotation.NonNull;

import b.h.a.m.l;
import b.h.a.m.o;
import b.h.a.m.p;

public final class a_2 implements o.b_2 {

    @NonNull
    @Override
    public h_2 a(@NonNull c_2 owner, @NonNull l lifecycle, @NonNull p requestTreeNode, @NonNull Context context) {
        // A new instance is created on every call; nothing is cached.
        return new b.m.a.a.a.c_2(owner, lifecycle, requestTreeNode, context);
    }
}
