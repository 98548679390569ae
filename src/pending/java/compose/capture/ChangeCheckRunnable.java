/*
 * When session.e() is true, runs inside a ContentCapture:changeChecker trace section. It calls the
 * view's a(true), then walks the int ids held in l. For each id that d().a rejects, it adds an m_2
 * built with VIEW_DISAPPEAR to d and passes Unit to h.g. It then calls g inside a nested
 * sendAppearEvents section, passes d() to b, calls k() and clears n.
 */
package compose.capture;

import android.os.Trace;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;

import collection.q_2;
import compose.capture.b_2;
import compose.capture.m_2;
import compose.capture.n_2;

public final class ChangeCheckRunnable implements Runnable {
    public final b_2 session;

    public ChangeCheckRunnable(b_2 session) {
        this.session = session;
    }

    @Override
    public final void run() {
        b_2 accountInfo = this.session;
        boolean enabled = accountInfo.e();
        AndroidComposeView androidComposeView = accountInfo.a;
        // The early return comes before any beginSection, so every section that is opened is
        // always closed by its finally.
        if (!enabled) {
            return;
        }
        Trace.beginSection("ContentCapture:changeChecker");
        try {
            androidComposeView.a(true);
            q_2 previousIds = accountInfo.l;
            int[] elements = previousIds.b;
            long[] metadata = previousIds.a;
            // With fewer than two metadata entries, lastGroup is negative and no slot is visited.
            int lastGroup = metadata.length - 2;
            // Walk the packed metadata groups and visit each occupied slot
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // A byte matches this test when its top bit is set and its lowest bit is
                    // clear, for example 0x80 or 0xFE. A group is skipped only when all eight of
                    // its bytes match.
                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                        // Gives 8 while group is below lastGroup and 7 when they are equal: with
                        // both at 0, ~0 is -1, and its unsigned shift by 31 gives 1.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((0xffL & slots) < 128L) {
                                int i = elements[(group << 3) + slot];
                                if (!accountInfo.d().a(i)) {
                                    accountInfo.d.add(new m_2(i, accountInfo.k, n_2.VIEW_DISAPPEAR, null));
                                    accountInfo.h.g(Unit.INSTANCE);
                                }
                            }
                            slots >>= 8;
                        }
                        // Only the last group has a short count, so the walk ends there.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
            Trace.beginSection("ContentCapture:sendAppearEvents");
            try {
                accountInfo.g(androidComposeView.getSemanticsOwner().a(), accountInfo.m);
                Unit unit = Unit.INSTANCE;
            } finally {
                Trace.endSection();
            }
            accountInfo.b(accountInfo.d());
            accountInfo.k();
            accountInfo.n = false;
        } finally {
            Trace.endSection();
        }
    }
}
