/*
 * Zero-argument function object whose behaviour depends on lambdaId. Id 0 runs a DjingoViewModel's
 * resend callback, and any other id opens a database connection and makes it read-only. receiver
 * and argument are cast according to that choice.
 */
package com.orange.care.djingo;

import kotlin.jvm.functions.Function0;

import database.DatabaseConnection;
import database.SQLiteDriverUtil;
import app.kernel.RoomDatabaseHelper;

public final class DjingoNorreVel implements Function0 {
    public final int lambdaId;
    public final Object receiver;
    public final Object argument;

    public DjingoNorreVel(int i, Object obj, Object obj2) {
        this.lambdaId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.lambdaId;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                // For id 0, receiver must be a Function0 and argument a DjingoViewModel, or the
                // casts throw.
                return DjingoViewModel.runResendCallback((Function0) obj2, (DjingoViewModel) obj);
            default:
                // For any other id, receiver must be a RoomDatabaseBuilder and argument the string
                // given to open.
                DatabaseConnection openDatabase = ((RoomDatabaseHelper.RoomDatabaseBuilder) obj2).open((String) obj);
                SQLiteDriverUtil.execute(openDatabase, "PRAGMA query_only = 1");
                return openDatabase;
        }
    }
}
