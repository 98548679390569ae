/*
 * Builds at most one PremiumStatusEntity from premium_table for the number given at construction,
 * reading the first row the query returns. Text columns that may be null are checked with isNull
 * before getText, while the id, flag, date, charge and increment columns are read directly. The
 * four slice columns come back as text and are turned into arrays by the CivilityScreens parse
 * helpers. The prepared statement is closed in a finally block on every path.
 */
package directory

import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection

// Reads the premium status stored for one number, or null when there is none.
class PremiumByIdQuery(val premiumId: String?) : Function1<SQLiteConnection,PremiumStatusEntity?> {
    override fun invoke(connection: SQLiteConnection): PremiumStatusEntity? {
        val statement = connection.prepare("SELECT * FROM premium_table WHERE id = ? ORDER BY id")
        try {
            var argIndex = 1
            // Parameters are 1-based, so index 1 binds the single '?' in the WHERE clause. The !!
            // makes a null premiumId throw NullPointerException before the query runs.
            statement.bindText(argIndex, premiumId!!)
            // Positions are looked up by column name, so they do not depend on the table's column
            // order.
            val cursorIdx = getColumnIndex(statement, "id")
            val cursorPremium = getColumnIndex(statement, "mPremium")
            val cursorForFrance = getColumnIndex(statement, "mForFrance")
            val cursorType = getColumnIndex(statement, "mType")
            val cursorLastUpdate = getColumnIndex(statement, "mLastUpdate")
            val cursorTariff = getColumnIndex(statement, "mTariff")
            val cursorEditor = getColumnIndex(statement, "mEditor")
            val cursorCategory = getColumnIndex(statement, "mCategory")
            val cursorColor = getColumnIndex(statement, "mColor")
            val cursorOpCallCharged = getColumnIndex(statement, "mOpCallCharged")
            val cursorIncrementCost = getColumnIndex(statement, "mIncrementCost")
            val cursorCurrency = getColumnIndex(statement, "mCurrency")
            val cursorPriceSlices = getColumnIndex(statement, "mPriceSlices")
            val cursorPricePerSlice = getColumnIndex(statement, "mPricesPerSlice")
            val cursorFixedFeeSlice = getColumnIndex(statement, "mFixedFeeSlices")
            val cursorFixedPricePerSlice = getColumnIndex(statement, "mFixedFeesPerSlice")

            // res stays null when step() finds no row, and that null is what callers get for an
            // unknown number.
            var res: PremiumStatusEntity? = null
            // Only one step is taken, so any further rows matching the id would be ignored.
            if (statement.step()) {
                var pId: String
                val idStr = statement.getText(cursorIdx)
                pId = idStr
                var premium: Boolean
                val tmpPremium = statement.getLong(cursorPremium).toInt()
                // Flags are stored as integers: 0 gives false and any other value, such as 1,
                // gives true. This matches the 1L/0L written by PremiumInsertAdapter.
                premium = tmpPremium != 0
                var forFrance:Boolean
                val tmpForFrance = statement.getLong(cursorForFrance).toInt()
                forFrance = tmpForFrance != 0
                var type: String? = null
                if (!statement.isNull(cursorType)) {
                    type = statement.getText(cursorType)
                }
                var lastUpdate: Long = statement.getLong(cursorLastUpdate)
                var tariff: String? = null
                if (!statement.isNull(cursorTariff)) {
                    tariff = statement.getText(cursorTariff)
                }
                var editor: String? = null
                if (!statement.isNull(cursorEditor)) {
                    editor = statement.getText(cursorEditor)
                }
                var category: String? = null
                if (!statement.isNull(cursorCategory)) {
                    category = statement.getText(cursorCategory)
                }
                var color: String? = null
                if (!statement.isNull(cursorColor)) {
                    color = statement.getText(cursorColor)
                }
                var opCallCharged : Double = statement.getDouble(cursorOpCallCharged)
                // The integer is read as a Long and narrowed with toInt, which mirrors the toLong
                // used when binding it.
                var incrementCost : Int = statement.getLong(cursorIncrementCost).toInt()
                var currency: String? = null
                if (!statement.isNull(cursorCurrency)) {
                    currency = statement.getText(cursorCurrency)
                }
                var priceSlices: String? = null
                if (!statement.isNull(cursorPriceSlices)) {
                    priceSlices = statement.getText(cursorPriceSlices)
                }
                // A null priceSlices string is passed on as it is; how it is parsed is left to
                // CivilityScreens.parseIntArray.
                val priceSlicesDeserialized = CivilityScreens.parseIntArray(priceSlices)

                var pricePerSlice: String? = null
                if (!statement.isNull(cursorPricePerSlice)) {
                    pricePerSlice = statement.getText(cursorPricePerSlice)
                }
                // This column holds decimals, so it goes through the Double parser, while
                // priceSlices above uses the Int one.
                val pricesPerSliceDeserialized = CivilityScreens.parseDoubleArray(pricePerSlice)


                var fixedFeesSlices: String? = null
                if (!statement.isNull(cursorFixedFeeSlice)) {
                    fixedFeesSlices = statement.getText(cursorFixedFeeSlice)
                }
                val fixedFeesSlicesDeserialized = CivilityScreens.parseIntArray(fixedFeesSlices)


                var fixedFeesPerSlice: String? = null
                if (!statement.isNull(cursorFixedPricePerSlice)) {
                    fixedFeesPerSlice = statement.getText(cursorFixedPricePerSlice)
                }
                val fixedFeesPerSliceDeserialized = CivilityScreens.parseDoubleArray(fixedFeesPerSlice)


                // Arguments are positional, so their order must match the PremiumStatusEntity
                // constructor exactly.
                res = PremiumStatusEntity(
                    pId,
                    premium,
                    forFrance,
                    type,
                    lastUpdate,
                    tariff,
                    editor,
                    category,
                    color,
                    opCallCharged,
                    incrementCost,
                    currency,
                    priceSlicesDeserialized,
                    pricesPerSliceDeserialized,
                    fixedFeesSlicesDeserialized,
                    fixedFeesPerSliceDeserialized
                )
            }
            return res
        } finally {
            statement.close()
        }
    }
}
