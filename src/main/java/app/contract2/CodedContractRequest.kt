/*
 * Contract request message that adds an integer code to the contract id it hands to MessageBase.
 */
package app.contract2

class CodedContractRequest(contractId: String, val code: Int) : MessageBase(contractId)
