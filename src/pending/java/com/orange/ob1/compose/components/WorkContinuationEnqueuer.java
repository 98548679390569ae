/*
 * Runs one of two actions chosen by caseIndex. Case 0 treats the captured object as Compose state
 * and toggles it through TextsKt.toggleExpanded. Any other index treats it as a WorkChain and
 * enqueues it, first rejecting a chain whose own ids appear among its prerequisites. Within one
 * database transaction it then checks limits and processes the continuation. After the transaction
 * ends, it schedules work only if processing reported that scheduling is needed.
 */
package com.orange.ob1.compose.components;

import androidx.work.a_2;
import androidx.work.impl.WorkDatabase;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import work.WorkChain;
import work.WorkRuntime;
import work.WorkScheduler;

import workutils.WorkSpecCycleChecker;
import workutils.WorkSpecValidator;

public final class WorkContinuationEnqueuer implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;
    /**
     * Despite its name, this holds the expanded-state object for case 0; only other indexes expect
     * a WorkChain.
     */
    public final Object workContinuation;

    public WorkContinuationEnqueuer(Object workContinuation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.workContinuation = workContinuation;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return TextsKt.toggleExpanded((androidx.compose.runtime.a2_2) this.workContinuation);
            default:
                WorkChain workContinuation = (WorkChain) this.workContinuation;
                WorkRuntime workRuntime = workContinuation.runtime;
                // The continuation has a cycle when one of its own ids is also one of its prerequisites.
                HashSet<String> visitedIds = new HashSet<>();
                visitedIds.addAll(workContinuation.ids);
                HashSet prerequisiteIds = WorkChain.prerequisiteIds(workContinuation);
                boolean hasCycles = false;
                // For example, ids {a, b} with prerequisite ids {b} stops at b and sets hasCycles
                // to true.
                for (String id : visitedIds) {
                    if (prerequisiteIds.contains(id)) {
                        hasCycles = true;
                        break;
                    }
                }
                if (!hasCycles) {
                    visitedIds.removeAll(workContinuation.ids);
                }
                if (hasCycles) {
                    // Thrown before the transaction begins, so a cyclic chain writes nothing to
                    // the database.
                    throw new IllegalStateException("WorkContinuation has cycles (" + workContinuation + ")");
                }
                WorkDatabase workDatabase = workRuntime.database;
                a_2 configuration = workRuntime.configuration;
                workDatabase.beginTransaction();
                boolean needsScheduling;
                try {
                    WorkSpecValidator.checkLimits(workDatabase, configuration, workContinuation);
                    needsScheduling = WorkSpecCycleChecker.processContinuation(workContinuation);
                    // Reached only if both calls above return normally. If either throws,
                    // endTransaction runs in finally without this mark and nothing is committed.
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Scheduling runs after endTransaction, outside the transaction. It is skipped if
                // processing returned false or threw.
                if (needsScheduling) {
                    WorkScheduler.schedule(configuration, workRuntime.database, workRuntime.schedulers);
                }
                return Unit.INSTANCE;
        }
    }
}
