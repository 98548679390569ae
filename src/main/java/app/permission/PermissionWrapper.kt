/*
 * Abstract Serializable holder of a Permission, which must itself be serializable for
 * serialization to succeed.
 */
package app.permission

import com.orange.care.compref.model.Permission
import java.io.Serializable

abstract class PermissionWrapper(val permission: Permission) : Serializable
