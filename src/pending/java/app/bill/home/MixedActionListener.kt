package app.bill.home

import com.orange.care.bill.model.bill.zoom.Push

class MixedActionListener : (Any) -> Any {

    private var fragment: BillHomeFragment? = null
    private var push: Push? = null
    private var status: k7.g0_2.b_2? = null
    private var id : String = ""


    constructor(fragment: BillHomeFragment, push: Push) {
        this.fragment = fragment
        this.push = push
    }

    constructor(status: k7.g0_2.b_2, id : String) {
        this.status = status
        this.id = id

    }

    override fun invoke(value: Any): Any {
        // Only the push constructor sets fragment, so that mode ignores value and returns Unit.
        if (fragment != null) {
            fragment!!.onCommercialPushClick(push!!)
            return Unit
        }

        // In the status mode value must be the database object; another type throws.
        val database = value as v6.b_2
        val prepareStatement = database.g1(
            "UPDATE workspec SET state=? WHERE id=?"
        )

        // The finally closes the statement even when a call in the try throws.
        try {
            prepareStatement.bindLong(1, s7.e1_2.f(status!!).toLong())
            prepareStatement.J(2, id)
            prepareStatement.d1()
            return q6.l_2.a(database)
        } finally {
                prepareStatement.close()
        }
    }
}
