/*
 * Holds one snapshot of radio state, stamped with its creation time in milliseconds. It also holds
 * a derived preferred generation: the highest of the network type's generation, the cell's network
 * type's generation and the cell's own generation, ranked by enum ordinal. Equality and hashing
 * include the timestamp, so two snapshots with identical fields created in different milliseconds
 * are unequal.
 */
package radio.state

import app.radio.SimInfo
import app.telephony5.ConnectionEnums

class RadioInformation(
  val networkType: NetworkType?,
  val simInformation: SimInfo?,
  val cellInformation: CellDetails?,
  val networkStatus: RadioNetworkState,
  val dataStatus: DataConnectionState,
  val nrState: ConnectionEnums.ConnectionType?,
) {
  val timestamp = System.currentTimeMillis()
  /**
   * Example: with the network type's generation at ordinal 2 and the cell's generation at ordinal
   * 3, the result is the cell's generation. With every input null, the result is null.
   */
  val preferredNetworkType = listOfNotNull(
    listOfNotNull(networkType, cellInformation?.networkType).maxByOrNull { it.generation.ordinal }?.generation,
    cellInformation?.generation,
  ).maxByOrNull { it.ordinal }

  /**
   * preferredNetworkType is left out because it is derived only from fields already compared here.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RadioInformation) return false

    if (networkType != other.networkType) return false
    if (simInformation != other.simInformation) return false
    if (cellInformation != other.cellInformation) return false
    if (networkStatus != other.networkStatus) return false
    if (dataStatus != other.dataStatus) return false
    if (nrState != other.nrState) return false
    if (timestamp != other.timestamp) return false

    return true
  }

  override fun hashCode(): Int {
    var result = networkType?.hashCode() ?: 0
    result = 31 * result + (simInformation?.hashCode() ?: 0)
    result = 31 * result + (cellInformation?.hashCode() ?: 0)
    result = 31 * result + networkStatus.hashCode()
    result = 31 * result + dataStatus.hashCode()
    result = 31 * result + (nrState?.hashCode() ?: 0)
    result = 31 * result + timestamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "RadioInformation(networkType=$networkType, simInformation=$simInformation, cellInformation=$cellInformation, networkStatus=$networkStatus, dataStatus=$dataStatus, nrState=$nrState, timestamp=$timestamp)"
  }
}
