/*
 * Contract request message that carries only the contract id, which goes to MessageBase.
 */
package app.contract2

class ContractRequest @JvmOverloads constructor(contractId: String) : MessageBase(contractId)
